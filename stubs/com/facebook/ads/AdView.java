// Stand-in for the Facebook Audience Network SDK, which cannot be had here: only what ChapterActivity calls.
// A load answers once, later on the main thread: loaded when the placement id is set, else an error (no fill).
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener == null) return;
                if (placementId != null && !placementId.isEmpty()) adListener.onAdLoaded(AdView.this);
                else adListener.onError(AdView.this, new AdError(1001, "No fill"));
            }
        });
    }

    /** A banner is as wide as it may be and 50dp high. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (50 * getResources().getDisplayMetrics().density));
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
