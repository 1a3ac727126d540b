/*
 * Builds a settings screen with a pager of option pages and a page indicator, wrapped in
 * interstitial and native ads from the Facebook and AdMob ad libraries. onCreate starts every
 * interstitial load first, then shows a loader dialog whose finish action decides whether to show
 * an opening interstitial. It then wires the apply and more buttons so that chosen taps show an
 * interstitial whose close callback opens the preview or more-themes screen. Boolean flags written
 * by ad load callbacks are shared between the listeners and the button handlers, and Facebook is
 * checked before AdMob. Subclasses supply the adapters, the hint bitmap and the first-run and
 * listener hooks.
 */
package com.cylatra.application;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.cylatra.application.ads.AdTypes;
import com.cylatra.application.selector.OptionsPagerAdapter;
import com.cylatra.application.selector.WrapContentHeightViewPager;
import com.cylatra.application.selector.indicator.IndicatorAdapter;
import com.cylatra.template.R;

public abstract class SettingsActivityTemplate extends AppCompatActivity {

    private boolean applyAdNotClicked=true;
    private InterstitialAd mAdmobInterstitialAd;
    /**
     * The AdMob flags start true and only turn false when a load fails, so true means no failure
     * has been reported yet, not that an ad is ready.
     */
    private boolean AdmobInterApplyLoaded=true;
    private boolean AdmobInterOpenLoaded=true;
    /**
     * The Facebook flags start false and turn true only in onAdLoaded; startMediation clears them
     * again before showing an ad.
     */
    private boolean FBadLoadedMore;

    /**
     * The more ad's AdMob listener clears this flag, and the more button reads it.
     */
    private boolean AdmobInterRandomLoaded=true;
    protected Button mButtonApply;
    private Button mButtonRandom;
    private com.facebook.ads.InterstitialAd mInterstitialAd;
    private com.facebook.ads.InterstitialAd mInterstitialAdOpen;
    private com.facebook.ads.InterstitialAd mInterstitialAdMore;

    private boolean FBadLoaded;
    private boolean FBadLoadedOpen;
    private WrapContentHeightViewPager mPager;
    protected OptionsPagerAdapter mPagerAdapter;
    public LoaderDialog myDialog;
    public boolean dialogFinished=true;
    /**
     * Starts at 1 and drops to 0 after the first showRandomInterstitial call, so that method tries
     * an ad at most once per activity instance.
     */
    private int mCount=1;
    private NativeAd nativeAd;
    private DisplayMetrics metrics;
    private AdChoicesView adChoicesView;
    /**
     * Counts apply taps; only the value 1 leads to an ad.
     */
    private int applyCount = 0;
    /**
     * Becomes 1 after the first more tap and stays there.
     */
    private int moreCount=0;
    /**
     * Both intents are built at the end of onCreate and reused by every navigation path, including
     * the ad close callbacks.
     */
    private Intent intentMore;
    private Intent intentPreview;
    private InterstitialAd mAdmobInterstitialAdApply;
    private InterstitialAd mAdmobInterstitialAdMore;
    /**
     * These hold the launching intent's "rate" and "more" extras, which default to -1 when absent.
     */
    private int rateExtra;
    private int moreExtra;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsExceptionApplication.track("App opened", "open", "settings");
        // Ad loads start before the layout exists so they have as much time as possible to finish
        // before the loader dialog ends.
        requestAllAds();
        // The native ad callbacks look up views and read metrics, which only exist once
        // setContentView and the metrics lines below have run; the callbacks arrive after onCreate
        // returns.
        showNativeAd(AdTypes.NATIVE);
        setContentView(R.layout.activity_settings);
        initPager();
        // This must follow requestAllAds, because it attaches listeners to the AdMob objects
        // created there.
        listenToAdClosing();
        myDialog = new LoaderDialog(this);
        // This must follow the LoaderDialog construction, since it shows the dialog and attaches
        // its finish action.
        initLoader();
        initToolbar();
        initButtons();
        registerListeners();
        firstTime();
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        intentMore = new Intent(this, MoreThemes.class);
        intentPreview = new Intent(this, PreviewActivity.class);
    }

    /**
     * Starts three Facebook loads (open, random, more) and three AdMob loads, each with its own
     * unit id. The Facebook listeners are set before loading; the AdMob listeners are attached
     * afterwards in listenToAdClosing.
     */
    private void requestAllAds() {
        requestNewInterstitialFacebook(AdTypes.INTERSTITIAL_OPEN);
        requestNewInterstitialFacebook(AdTypes.INTERSTITIAL_RANDOM);
        loadFBinterstitialMORE();
        // Admob preload
        mAdmobInterstitialAd = new InterstitialAd(this);
        mAdmobInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
        mAdmobInterstitialAd.loadAd(new AdRequest.Builder().build());

        mAdmobInterstitialAdApply = new InterstitialAd(this);
        mAdmobInterstitialAdApply.setAdUnitId(getResources().getString(R.string.admob_interstitial_id_apply));
        mAdmobInterstitialAdApply.loadAd(new AdRequest.Builder().build());



        mAdmobInterstitialAdMore = new InterstitialAd(this);
        mAdmobInterstitialAdMore.setAdUnitId(getResources().getString(R.string.admob_interstitial_id_more));
        mAdmobInterstitialAdMore.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Attaches the AdMob listeners. Closing the open ad dismisses the loader, closing the apply ad
     * opens the preview and closing the more ad opens more themes. A load failure clears the
     * matching flag, which the loader and the button handlers consult before trying that ad.
     */
    private void listenToAdClosing() {
        mAdmobInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                myDialog.dismiss();
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {

                AdmobInterOpenLoaded = false;
            }
        });

        mAdmobInterstitialAdApply.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                startActivity(intentPreview);
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {

                AdmobInterApplyLoaded = false;
            }
        });

        mAdmobInterstitialAdMore.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                startActivity(intentMore);
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {

                AdmobInterRandomLoaded = false;
            }
        });
    }

    /**
     * Does nothing when the AdMob open ad hasn't finished loading.
     */
    protected void showAdmobOpen(){
        if (mAdmobInterstitialAd.isLoaded()) {
            mAdmobInterstitialAd.show();
        }
    }

    /**
     * This is the fallback banner that showNativeAd loads into adViewadmob when the Facebook
     * native ad fails. The request also registers a test device.
     */
    private void initAdmobNative() {

        AdView adView = (AdView) this.findViewById(R.id.adViewadmob);
        AdRequest request = new AdRequest.Builder()
                .addTestDevice("852C768F42B81634B2834FCB0DB98354")
                .build();
        adView.loadAd(request);

    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Clearing the built-in title leaves only the custom tvTitle text visible, in the shared
        // app typeface.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tvTitle);
        tvTitle.setText(getAppTitle());
        tvTitle.setTypeface(Util.getAppTypeface(getApplicationContext()));
    }

    protected void initButtons() {
        mButtonApply = (Button) findViewById(R.id.button_apply);
        mButtonRandom = (Button) findViewById(R.id.button_random);

        mButtonApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the second tap, when applyCount is 1, tries an interstitial; every other tap
                // opens PreviewActivity directly. applyCount keeps growing, so taps three and later
                // never show an ad.
                if(applyCount==1) {

                    // When both apply ads are out, the tap opens the preview at once, so the user
                    // is never left without navigation.
                    if ((!AdmobInterApplyLoaded)&&(!FBadLoaded))
                        startActivity(intentPreview);
                    else
                        {
                            // Facebook wins when both are available. Its onInterstitialDismissed
                            // opens the preview, so no startActivity call is made here.
                            if(FBadLoaded){
                                mInterstitialAd.show();
                            }else {


                                // This is reached while no AdMob load failure has been reported;
                                // the listener from listenToAdClosing opens the preview on close.
                                mAdmobInterstitialAdApply.show();

                            }
                        }
                }
                else {
                    startActivity(intentPreview);
                }
                applyCount++;
            }
        });

        mButtonRandom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first more tap tries an ad. moreCount is set to 1 after every tap, so
                // later taps go straight to MoreThemes.
                if(moreCount==0){

                    if((!AdmobInterRandomLoaded)&&(!FBadLoadedMore))
                        startActivity(intentMore);
                    else{
                        // When the ad is shown, its close or dismiss listener starts MoreThemes
                        // instead of this handler.
                        if(FBadLoadedMore){
                            mInterstitialAdMore.show();
                        }else{
                            mAdmobInterstitialAdMore.show();
                        }
                    }

                }
                else {
                    startActivity(intentMore);
                }
                moreCount=1;


            }
        });

        mButtonApply.setTypeface(Util.getAppTypeface(getApplicationContext()));
        mButtonRandom.setTypeface(Util.getAppTypeface(getApplicationContext()));
    }

    /**
     * Subclasses may override this to show a different toolbar title.
     */
    protected String getAppTitle(){
        return getResources().getString(R.string.app_title);
    }

    /**
     * Called near the end of onCreate, after the pager, buttons and listeners are ready.
     */
    protected abstract void firstTime();

    protected abstract void onApplyClickListener();


    protected void initPager() {
        mPager = (WrapContentHeightViewPager) findViewById(R.id.view_pager);
        // The offscreen limit equals the number of option entries, so every page stays created
        // while the user swipes.
        mPager.setOffscreenPageLimit(getResources().getStringArray(R.array.options).length);
        mPagerAdapter = new OptionsPagerAdapter(this);
        mPager.setAdapter(mPagerAdapter);

        // The adapters come from the subclass hooks, so those hooks must return ready adapters
        // this early in onCreate.
        mPagerAdapter.registerActorAdapter(getActorsAdapter());
        mPagerAdapter.registerBackgroundAdapter(getBackgroundsAdapter());



        final RecyclerView indicator = (RecyclerView) findViewById(R.id.recycler_indicator);
        indicator.setHasFixedSize(true);
        indicator.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        indicator.setAdapter(new IndicatorAdapter(getApplicationContext(), mPager, getActorHint()));

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // The wrap-content pager recomputes its height for the newly selected page, and
                // the indicator redraws to mark it.
                mPager.reMeasureCurrentPage(position);
                indicator.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // If there is no intent, both extras stay 0 and neither branch below fires.
        if(getIntent()!=null) {
             rateExtra = getIntent().getIntExtra("rate", -1);
            moreExtra = getIntent().getIntExtra("more", -1);
        }
        // For example, "rate"=4 selects page index 2 and logs rate, and "more"=3 without rate=4
        // also selects page 2 but logs more apps. With no extras, both values are -1 and the pager
        // stays on its first page.
        if(rateExtra==4) {
            mPager.setCurrentItem(2);
            AnalyticsExceptionApplication.track("Push notification", "open", "rate");
        }
        else if (moreExtra==3){
            mPager.setCurrentItem(2);
            AnalyticsExceptionApplication.track("Push notification", "open", "more apps");
        }
    }

    /**
     * Shows the loader at once. When it finishes, an open interstitial is tried only if one could
     * be available and the user hasn't left the app; otherwise the loader is just dismissed. Once
     * an ad is shown, the ad callbacks dismiss the loader.
     */
    private void initLoader() {
        myDialog.show();
        myDialog.setOnFinishAction(new Runnable() {
            @Override
            public void run() {
                if (FBadLoadedOpen||AdmobInterOpenLoaded) {

                    if(dialogFinished)
                         startMediation(AdTypes.INTERSTITIAL_OPEN);
                    else
                         myDialog.dismiss();
                }
                else
                    myDialog.dismiss();
            }
        });
    }

    @Override
    protected void onUserLeaveHint (){

        // Stays false for the rest of this instance, so the loader's finish action won't show an
        // ad after the user has left the app.
        dialogFinished = false;
        super.onUserLeaveHint();

    }

    public abstract RecyclerView.Adapter getActorsAdapter();

    public abstract Bitmap getActorHint();

    public abstract RecyclerView.Adapter getBackgroundsAdapter();

    public abstract void randomize();

    /**
     * Each call builds a new Facebook interstitial for the given type and replaces the stored
     * field. Types other than OPEN and RANDOM are ignored.
     */
    protected void requestNewInterstitialFacebook(AdTypes adType){

        switch(adType){
            case INTERSTITIAL_OPEN:

                mInterstitialAdOpen = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.facebook_interstitial_open));
                mInterstitialAdOpen.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // The loader is dismissed as soon as the ad appears, and again when it is
                        // dismissed.
                        myDialog.dismiss();
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        myDialog.dismiss();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        mInterstitialAdOpen.destroy();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        FBadLoadedOpen = false;
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        FBadLoadedOpen = true;
                    }
                });
                mInterstitialAdOpen.loadAd();
                break;
            case INTERSTITIAL_RANDOM:
                // The RANDOM Facebook ad is the one the apply button and showRandomInterstitial
                // show, so its dismissal opens the preview.
                mInterstitialAd = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.facebook_interstitial_random));
                mInterstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        startActivity(intentPreview);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        applyAdNotClicked = false;
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        FBadLoaded = false;
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        FBadLoaded = true;
                             }
                });
                mInterstitialAd.loadAd();
                break;
            default:

                break;
        }
    }

    /**
     * Facebook comes first, and its flag is cleared before show so the same ad isn't shown twice.
     * AdMob is used only when isLoaded is true. For OPEN, the loader is dismissed when neither ad
     * is ready so it doesn't stay on screen; RANDOM does nothing in that case.
     */
    protected void startMediation(AdTypes adType){
        switch(adType){


            case INTERSTITIAL_OPEN:
                if (FBadLoadedOpen){
                    FBadLoadedOpen = false;
                    mInterstitialAdOpen.show();

                } else {
                    // showAdmob
                    if (mAdmobInterstitialAd.isLoaded()) {
                        mAdmobInterstitialAd.show();
                    }else{myDialog.dismiss();}
                }
                break;
            case INTERSTITIAL_RANDOM:
                if (FBadLoaded){
                    FBadLoaded = false;
                    mInterstitialAd.show();
                } else {    // showAdmob
                    if (mAdmobInterstitialAdApply.isLoaded()) {
                        mAdmobInterstitialAdApply.show();
                    }
                }
                break;
            // Any other type falls back to the AdMob open ad.
            default:
                // showAdmob
                if (mAdmobInterstitialAd.isLoaded()) {
                    mAdmobInterstitialAd.show();
                }
                break;
        }
    }


    protected void showRandomInterstitial(){
        // only the first call shows an interstitial
        if (mCount == 1) {
            // RANDOM shows the same ads as the apply button, so closing it opens the preview.
            startMediation(AdTypes.INTERSTITIAL_RANDOM);
            mCount = 0;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the Facebook ads and the native ad. The dialog is dismissed before
        // super.onDestroy so its window doesn't outlive the activity.
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }
        if (mInterstitialAdOpen != null) {
            mInterstitialAdOpen.destroy();
        }
        if (mInterstitialAdMore != null) {
            mInterstitialAdMore.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (myDialog != null && myDialog.isShowing()) {
            myDialog.dismiss();
        }
        super.onDestroy();
    }

    public abstract void registerListeners();

    /**
     * If the Facebook native ad fails, its container is hidden and the AdMob banner is shown and
     * loaded instead. On success, a template is rendered whose height depends on the screen.
     */
    protected void showNativeAd(AdTypes adtype){

        nativeAd = new NativeAd(this, getResources().getString(R.string.facebook_native));
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                findViewById(R.id.ad_unit).setVisibility(View.GONE);
                findViewById(R.id.adViewadmob).setVisibility(View.VISIBLE);
                initAdmobNative();

            }

            @Override
            public void onAdLoaded(Ad ad) {
                NativeAdViewAttributes viewAttributes = new NativeAdViewAttributes()
                        .setButtonColor(Color.parseColor("#007F00"))
                        .setButtonTextColor(Color.WHITE)
                        .setButtonBorderColor(Color.WHITE);
                View adView;
                // For example, a 1920-pixel-tall screen gets the HEIGHT_300 template and an
                // 800-pixel one gets HEIGHT_120; exactly 1200 also gets HEIGHT_120.
                if (metrics.heightPixels > 1200)
                    adView = NativeAdView.render(SettingsActivityTemplate.this, nativeAd, NativeAdView.Type.HEIGHT_300, viewAttributes);
                else
                    adView = NativeAdView.render(SettingsActivityTemplate.this, nativeAd, NativeAdView.Type.HEIGHT_120, viewAttributes);
                // Add the AdView to the ad_unit container.
                LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.ad_unit);
                nativeAdContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });

        nativeAd.loadAd();
    }

    /**
     * The Facebook more interstitial sets FBadLoadedMore, which the more button reads, and its
     * dismissal opens MoreThemes.
     */
    protected void loadFBinterstitialMORE(){
        mInterstitialAdMore = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.facebook_interstitial_more));
        mInterstitialAdMore.setAdListener(new InterstitialAdListener() {
            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                startActivity(intentMore);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                FBadLoadedMore = false;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                FBadLoadedMore = true;
            }
        });

        mInterstitialAdMore.loadAd();
    }
}
