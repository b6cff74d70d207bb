/*
 * Shows one chapter's title and text, passed in through an Intent bundle, in a scrolling text view
 * styled from the "appconfig" shared preferences, with a banner ad below and an occasional
 * full-screen ad. onCreate first reads the preferences, then copies the ad IDs, flags and count
 * from MainActivity's static fields through getVar, then calls loadBannerAd. Each banner listener
 * may fall back to the other network, as set by the banner flag, and every successful banner load
 * raises intCount. When intCount reaches intCountLoadAds, loadInterstitialAd runs, and the
 * full-screen ad it loads is shown from its own onAdLoaded. onDestroy destroys the banner views
 * and detaches the interstitial listeners.
 */
package lanrilio.truyen.offline.sachiep.dinhcapluumanh;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;

public class ChapterActivity extends AppCompatActivity {

    /**
     * A new AdMob interstitial is built on each loadADMOBInterstitial call and replaces this
     * field, so onDestroy reaches only the latest one.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * The AdMob banner view; initADMOBBanner replaces it on each call, and onDestroy destroys it.
     */
    private com.google.android.gms.ads.AdView mAdView;
    /**
     * The FAN interstitial; loadFANInterstitialAd rebuilds it on each call, the same way as
     * mInterstitialAd.
     */
    private com.facebook.ads.InterstitialAd fInterstitialAd;
    /**
     * The FAN banner view; initFANBanner replaces it on each call.
     */
    private com.facebook.ads.AdView fAdView;
    /**
     * Holds at most one banner, because each banner setup calls removeAllViews before adding its
     * own view, so a fallback banner replaces the failed one instead of stacking under it.
     */
    LinearLayout adContainer;

    private String ADS_FLAG_INTERSTITIAL_CHAPTER; // 00: disable, 10: admob, 20: fan; 12: admob -> fan, if admob failed and auto show fan, 21:fan -> admob, if fan failed and auto show admob
    private String ADS_FLAG_BANNER_CHAPTER; // 00: disable, 10: admob, 20: fan; 12: admob -> fan, if admob failed and auto show fan, 21:fan -> admob, if fan failed and auto show admob
    /**
     * These IDs stay null until getVar copies them from MainActivity, so the ad methods need
     * getVar to have run first.
     */
    private String ADMOB_BANNER_ID;
    private String ADMOB_INTERSTITIAL_ID;
    private String FAN_BANNER_ID;
    private String FAN_INTERSTITIAL_ID;
    private String ADMOB_APP_ID;
    /**
     * getVar replaces this default with MainActivity's count whenever that count is non-null.
     */
    private Integer intCountLoadAds = 6; // number of banner loads before an interstitial is requested
    /**
     * Both networks' banner listeners share this counter. The check runs before the increment, so
     * with a limit of 6 the loads seen at 0 through 5 are skipped and the seventh successful load
     * requests the interstitial. After that the counter keeps rising past the limit, so the
     * interstitial is requested once per activity instance.
     */
    private Integer intCount = 0; // banner loads so far; the interstitial is requested when it equals intCountLoadAds

    Toolbar toolbar;
    /* Sử dụng để đọc truyện theo pref config */
    Integer intTextSize, intBackgroundColor;

    /**
     * Order matters here: the preferences must be read before the text view is styled, and getVar
     * must run before the banner flag is used.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter);

        //toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The home arrow this enables is handled in onOptionsItemSelected, which finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.toolbar_layout);
        // The expanded title is made transparent, so the title set below shows only once the
        // toolbar collapses.
        collapsingToolbarLayout.setExpandedTitleColor(ContextCompat.getColor(getApplicationContext(),android.R.color.transparent));

        // Admob banner ads container
        adContainer = findViewById(R.id.bannerAdsChapter);

        Intent intent = getIntent();
        TextView myTextView = findViewById(R.id.txtScrolling);
        myTextView.setMovementMethod(new ScrollingMovementMethod()); // Important for scrolling textview....

        // Loading preference setting into textview
        restoringPreferencesChapterConfig();
        // intTextSize is an Integer and stays null until restoringPreferencesChapterConfig fills
        // it; it is unboxed here to the float that setTextSize takes in scaled pixels.
        myTextView.setTextSize(intTextSize);
        // A stored value outside 1 to 4 matches no case, and the view keeps the colors from its
        // layout.
        switch (intBackgroundColor) {
            case 1: //White + Black
                myTextView.setBackgroundColor(Color.parseColor("#EEEEEE"));
                myTextView.setTextColor(Color.parseColor("#000000"));
                break;
            case 2: //Sepia + Black
                myTextView.setBackgroundColor(Color.parseColor("#EAE4D3"));
                myTextView.setTextColor(Color.parseColor("#000000"));
                break;
            case 3: // Blue + Black
                myTextView.setBackgroundColor(Color.parseColor("#B1CEE3"));
                myTextView.setTextColor(Color.parseColor("#000000"));
                break;
            case 4: // Dark + Light grey
                myTextView.setBackgroundColor(Color.parseColor("#003838"));
                myTextView.setTextColor(Color.parseColor("#C0C4C9"));
                break;
        }

        // Without the "chapterPackage" bundle, no title or text is set and getVar is not called.
        Bundle bundleExtra = intent.getBundleExtra("chapterPackage");
        if (bundleExtra != null)
        {
            String strTitle = bundleExtra.getString("bundle_main_to_chapter_title");
            String strContent = bundleExtra.getString("bundle_main_to_chapter_content");

            // Copies the ad settings that loadBannerAd reads at the end of onCreate.
            this.getVar();

            this.setTitle(strTitle);

            // When the has_title string resource equals "1" in any case, only the content is
            // shown; otherwise the title goes before it, followed by a blank line.
            if(getString(R.string.has_title).equalsIgnoreCase("1")) {
                myTextView.setText(strContent);
            } else {
                myTextView.setText(strTitle + "\n\n" + strContent);
            }
        }

        // Ads
        MobileAds.initialize(getApplicationContext(), ADMOB_APP_ID);
        // This banner request begins the chain that may later load an interstitial through the
        // banner listeners.
        this.loadBannerAd(ADS_FLAG_BANNER_CHAPTER);
    }

    /**
     * Reads MainActivity's static fields as they are at the moment of the call; no link to them
     * remains afterwards.
     */
    private void getVar()
    {
        this.ADMOB_APP_ID = MainActivity.ADMOB_APP_ID;

        this.ADS_FLAG_INTERSTITIAL_CHAPTER = MainActivity.ADS_FLAG_INTERSTITIAL_CHAPTER;
        this.ADS_FLAG_BANNER_CHAPTER = MainActivity.ADS_FLAG_BANNER_CHAPTER;
        this.ADMOB_BANNER_ID = MainActivity.ADMOB_BANNER_CHAPTER_ID;
        
        this.ADMOB_INTERSTITIAL_ID = MainActivity.ADMOB_INTERSTITIAL_CHAPTER_ID;
        this.FAN_BANNER_ID = MainActivity.FAN_BANNER_CHAPTER_ID;
        this.FAN_INTERSTITIAL_ID = MainActivity.FAN_INTERSTITIAL_CHAPTER_ID;

        // If MainActivity's count is null, intCountLoadAds keeps its default of 6.
        if (MainActivity.ADS_FLAG_INTERSTITIAL_CHAPTER_COUNT != null) this.intCountLoadAds = MainActivity.ADS_FLAG_INTERSTITIAL_CHAPTER_COUNT;
        
    }
    /**
     * Only the first network is chosen here: "20", "21" and "212" start FAN; "10", "12", "121" and
     * any unlisted value start AdMob; "00" shows no banner. Any fallback is decided later in the
     * listeners, which read the field ADS_FLAG_BANNER_CHAPTER, not this argument.
     */
    private void loadBannerAd(String adFlag) {

        Log.v("", "BUGS: INFO-002: loadBannerAd adFlag: "+adFlag);

        // A switch on a String needs adFlag to be non-null.
        switch (adFlag)
        {
            case "20":
                // Load Banner from fan
                Log.v("", "BUGS: INFO-003: 20 - initFANBanner");
                this.initFANBanner();
                break;
            case "10":
                Log.v("", "BUGS: INFO-003: 10 - loadADMOBInterstitial");
                this.initADMOBBanner();
                break;
            case "12":
                Log.v("", "BUGS: INFO-003: 12 - initADMOBBanner");
                this.initADMOBBanner();
                break;
            case "121":
                Log.v("", "BUGS: INFO-003: 12 - initADMOBBanner");
                this.initADMOBBanner();
                break;
            case "21":
                Log.v("", "BUGS: INFO-003: 21 - initFANBanner");
                this.initFANBanner();
                break;
            case "212":
                Log.v("", "BUGS: INFO-003: 21 - initFANBanner");
                this.initFANBanner();
                break;
            case "00":
                // No banner ads
                break;
            default:
                // default, load admob banner ads...
                Log.v("", "BUGS: INFO-003: default - initADMOBBanner");
                this.initADMOBBanner();
                break;            
        }
    }

    // ADMOB Banner
    private void initADMOBBanner()
    {
        // Builds a fresh AdMob smart banner, places it in the container, requests an ad, and then
        // attaches the listener that shows it, counts it or falls back.
        mAdView = new com.google.android.gms.ads.AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(ADMOB_BANNER_ID);
        // The banner stays hidden until onAdLoaded, so no blank strip shows while it loads or
        // after it fails.
        mAdView.setVisibility(View.GONE);
        // This also removes a failed FAN banner when AdMob is the fallback.
        adContainer.removeAllViews();
        adContainer.addView(mAdView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Gone the banner ads
                mAdView.setVisibility(View.GONE);
                Log.v("", "BUGS: ERROR-004: Lỗi ADMOB Banner "+ errorCode);

                // compareTo returning 0 means the strings are equal. The banner falls back to FAN
                // only for "12" and "212"; with "10", a failure just leaves the banner hidden.
                if (ADS_FLAG_BANNER_CHAPTER.compareTo("12") == 0 || ADS_FLAG_BANNER_CHAPTER.compareTo("212") == 0)
                {
                    // Load facebook ads
                    initFANBanner();
                }
            }
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);

                if (intCount == intCountLoadAds)
                {
                    // Load and show interstitial after the banner has loaded count times...
                    loadInterstitialAd(ADS_FLAG_INTERSTITIAL_CHAPTER);
                }
                // The increment comes after the check, so the first successful load is compared
                // while intCount is 0.
                intCount++;

            }
        });
    }
    /**
     * Does only the view setup part of initADMOBBanner, without a request; requestAdmobBanner
     * reads mAdView, so this must run before it.
     */
    private void initAdmobBanner()
    {
        mAdView = new com.google.android.gms.ads.AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(ADMOB_BANNER_ID);
        mAdView.setVisibility(View.GONE);
        adContainer.removeAllViews();
        adContainer.addView(mAdView);
    }
    /**
     * Works like the request and listener in initADMOBBanner, except that the interstitial check
     * also needs intCountLoadAds > 0. With a count of 0, the first load, seen at intCount 0, does
     * not trigger one here.
     */
    private void requestAdmobBanner()
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Gone the banner ads
                mAdView.setVisibility(View.GONE);
                Log.v("", "BUGS: ERROR-004: Lỗi Banner "+errorCode);

                if (ADS_FLAG_BANNER_CHAPTER.compareTo("12") == 0 || ADS_FLAG_BANNER_CHAPTER.compareTo("212") == 0)
                {
                    // Load Banner from fan
                    initFANBanner();
                }
            }
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);

                // The > 0 guard keeps a count of 0 from triggering an interstitial on the very
                // first load.
                if (intCount == intCountLoadAds && intCountLoadAds > 0)
                {
                    // Load and show interstitial
                    loadInterstitialAd(ADS_FLAG_INTERSTITIAL_CHAPTER);
                }
                intCount++;

            }
        });
    }

    /**
     * FAN Banner
     */
    private void initFANBanner()
    {
        // Builds a 50dp-high FAN banner. Its listener is attached before the view goes into the
        // container and before loadAd is called, so no callback can arrive without it.
        fAdView = new com.facebook.ads.AdView(this, FAN_BANNER_ID, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        fAdView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.v("", "BUGS: ERROR-007: FAN Banner " + adError.getErrorCode()+  " - "+adError.getErrorMessage());
                fAdView.setVisibility(View.GONE);

                // The banner falls back to AdMob only for "21" and "121"; other flags just leave
                // the FAN banner hidden.
                if (ADS_FLAG_BANNER_CHAPTER.compareTo("21") == 0 || ADS_FLAG_BANNER_CHAPTER.compareTo("121") == 0)
                {
                    // Load Banner from admob
                    initADMOBBanner();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                fAdView.setVisibility(View.VISIBLE);

                // This is the same shared counter and guard as in the AdMob listener, so loads
                // from either network count toward one limit.
                if (intCount == intCountLoadAds && intCountLoadAds > 0)
                {
                    // Load and show interstitial
                    loadInterstitialAd(ADS_FLAG_INTERSTITIAL_CHAPTER);
                }
                intCount++;
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // Replaces whatever banner was in the container, including a failed AdMob one when FAN is
        // the fallback.
        adContainer.removeAllViews();
        adContainer.addView(fAdView);

        fAdView.loadAd();
    }
    /**
     * END BANNER ADS
     */

    /**
     * Handle when click the back button...
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow only closes this activity, returning to the screen that launched
        // it.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back does the same thing as the toolbar arrow and just finishes the activity.
        finish();
    }

    /**
     * Loads an interstitial (admob or fan) chosen by the given flag; it is shown as soon as it loads.
     * @param adFlag
     */
    private void loadInterstitialAd(String adFlag) {

        Log.v("", "BUGS: INFO-002: adFlag: "+adFlag);

        // Unlike loadBannerAd, this switch has no default, so an unlisted flag loads no
        // interstitial. "20", "21" and "212" start FAN, while "10", "12" and "121" start AdMob.
        switch (adFlag) {
            case "20":
                // Load full screen ads from fan
                loadFANInterstitialAd();
                break;
            case "10":
                // Load full screen ads from admob
                loadADMOBInterstitial();
                break;
            case "12":
                loadADMOBInterstitial();
                break;
            case "121":
                loadADMOBInterstitial();
                break;
            case "21":
                loadFANInterstitialAd();
                break;
            case "212":
                loadFANInterstitialAd();
                break;
            case "00":
                // No interstitial ads
                break;
        }
    }

    /**
     * Load ADMOB Interstitial
     */
    private void loadADMOBInterstitial()
    {
        // Builds a new interstitial with the listener set before loadAd, so onAdLoaded can show it
        // at once.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(ADMOB_INTERSTITIAL_ID);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.v("", "BUGS: ERROR-008: Lỗi ADMOB INTERSTITAL - "+errorCode);

                // The interstitial falls back to FAN only when the field equals "12" or "212".
                if (ADS_FLAG_INTERSTITIAL_CHAPTER.compareTo("12") == 0 || ADS_FLAG_INTERSTITIAL_CHAPTER.compareTo("212") == 0)
                {
                    // Load FAN ADS if failed load admob ads
                    loadFANInterstitialAd();
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.v("", "BUGS: INFO-008: ADMOB onAdLoaded");
                /* show as soon as loaded */
                mInterstitialAd.show();
            }
        });
        // The request goes out after the listener is attached, so the load callback is never
        // missed.
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
    /**
     * Shows the interstitial only if one exists and has finished loading, so it never calls show
     * too early.
     */
    private void showADMOBInterstitial()
    {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
    private void loadFANInterstitialAd()
    {
        // Uses the application context rather than the activity. The listener is set before
        // loadAd, the same as on the AdMob side.
        fInterstitialAd = new com.facebook.ads.InterstitialAd(getApplicationContext(), FAN_INTERSTITIAL_ID);
        fInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.v("", "BUGS: ERROR-009: Lỗi FAN INTERSTITAL - "+adError);
                // The interstitial falls back to AdMob only for "21" and "121".
                if (ADS_FLAG_INTERSTITIAL_CHAPTER.compareTo("21") == 0 || ADS_FLAG_INTERSTITIAL_CHAPTER.compareTo("121") == 0)
                {
                     // Load admob ads if failed load fan ads
                     loadADMOBInterstitial();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.v("", "BUGS: INFO-009: FAN onAdLoaded");
                /* show as soon as loaded */
                fInterstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // The load result arrives later through the listener: onAdLoaded shows the ad, and onError
        // may start the AdMob fallback.
        fInterstitialAd.loadAd();
    }
    /**
     * Shows the FAN interstitial only if one exists and isAdLoaded reports it ready.
     */
    private void showFANInterstitialAd()
    {
        if (fInterstitialAd != null && fInterstitialAd.isAdLoaded()) {
            fInterstitialAd.show();
        }
    }
    /**
     * END INTERSTITIAL ADS SECTION
     */

    /*
    Load Preferences Config for this activity
     */
    public void restoringPreferencesChapterConfig() {
        // Fills intTextSize and intBackgroundColor from the private "appconfig" file, using the
        // defaults when a key is absent; onCreate unboxes both, so this must run first.
        SharedPreferences pref = getSharedPreferences("appconfig", MODE_PRIVATE);

        // Font size: default is 16
        intTextSize            = pref.getInt("CHAPTER_TEXTSIZE", 16);
        /* Background color:
                1: White + Black
                2: Sepia + Black
                3: Blue + Black
                4: Dark + Light grey
         */
        intBackgroundColor     = pref.getInt("CHAPTER_BACKGROUND_COLOR", 1);

    }


    /**
     * The banner views are destroyed to release them, while the interstitials only lose their
     * listeners, so a load that finishes late does not call show after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (fAdView != null) {
            fAdView.destroy();
        }
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdListener(null);
        }
        if (fInterstitialAd != null) {
            fInterstitialAd.setAdListener(null);
        }
        super.onDestroy();
    }
}
