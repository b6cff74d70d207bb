package lanrilio.truyen.offline.sachiep.dinhcapluumanh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** ChapterActivity's banner and interstitial, as MainActivity's flags choose them. */
@RunWith(RobolectricTestRunner.class)
public class ChapterAdsTest {
    private final String bannerFlag = MainActivity.ADS_FLAG_BANNER_CHAPTER;
    private final String interstitialFlag = MainActivity.ADS_FLAG_INTERSTITIAL_CHAPTER;
    private final String admobBanner = MainActivity.ADMOB_BANNER_CHAPTER_ID;
    private final String admobInterstitial = MainActivity.ADMOB_INTERSTITIAL_CHAPTER_ID;
    private final String fanBanner = MainActivity.FAN_BANNER_CHAPTER_ID;
    private final Integer count = MainActivity.ADS_FLAG_INTERSTITIAL_CHAPTER_COUNT;

    @After
    public void restoreFlags() {
        MainActivity.ADS_FLAG_BANNER_CHAPTER = bannerFlag;
        MainActivity.ADS_FLAG_INTERSTITIAL_CHAPTER = interstitialFlag;
        MainActivity.ADMOB_BANNER_CHAPTER_ID = admobBanner;
        MainActivity.ADMOB_INTERSTITIAL_CHAPTER_ID = admobInterstitial;
        MainActivity.FAN_BANNER_CHAPTER_ID = fanBanner;
        MainActivity.ADS_FLAG_INTERSTITIAL_CHAPTER_COUNT = count;
    }

    /** Opens the first chapter from MainActivity and returns the banner it ends with, or null. */
    private static View bannerFor(String flag) {
        MainActivity.ADS_FLAG_BANNER_CHAPTER = flag;
        ChapterActivity chapter = AppTest.openChapter(AppTest.startMain(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout container = chapter.findViewById(R.id.bannerAdsChapter);
        return container.getChildCount() == 0 ? null : container.getChildAt(0);
    }

    private static void assertShown(Class<? extends View> network, View banner) {
        assertEquals(network, banner.getClass());
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) if (item.msg.contains(message)) return true;
        return false;
    }

    @Test
    public void bannerComesFromTheNetworkThatTheFlagNames() {
        assertShown(com.google.android.gms.ads.AdView.class, bannerFor("10"));
        assertShown(com.facebook.ads.AdView.class, bannerFor("20"));
        assertNull(bannerFor("00"));
    }

    @Test
    public void failedBannerFallsBackOnlyWhenTheFlagSaysSo() {
        MainActivity.ADMOB_BANNER_CHAPTER_ID = "";
        assertShown(com.facebook.ads.AdView.class, bannerFor("12"));
        assertEquals(View.GONE, bannerFor("10").getVisibility());

        MainActivity.ADMOB_BANNER_CHAPTER_ID = admobBanner;
        MainActivity.FAN_BANNER_CHAPTER_ID = "";
        assertShown(com.google.android.gms.ads.AdView.class, bannerFor("21"));
    }

    @Test
    public void countedBannerLoadRequestsAndShowsTheInterstitial() {
        MainActivity.ADS_FLAG_INTERSTITIAL_CHAPTER = "10";
        bannerFor("10");
        assertFalse(logged("ADMOB onAdLoaded"));

        MainActivity.ADS_FLAG_INTERSTITIAL_CHAPTER_COUNT = 0;
        bannerFor("10");
        assertTrue(logged("ADMOB onAdLoaded"));

        MainActivity.ADS_FLAG_INTERSTITIAL_CHAPTER = "12";
        MainActivity.ADMOB_INTERSTITIAL_CHAPTER_ID = "";
        bannerFor("10");
        assertTrue(logged("FAN onAdLoaded"));
    }
}
