// Stand-in for the Google Mobile Ads SDK, which cannot be had here: only what ChapterActivity calls.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
