/*
 * Runs AppLovin MAX interstitial, rewarded and banner ads for the app. Init starts the SDK once
 * from the current activity, and its completion callback sets up the interstitial and rewarded
 * units and posts LanvotecApplication.LoadOpenAd to the UI thread. Each full-screen format keeps
 * one ad object whose listeners reload after a close, retry failed loads with a growing delay, and
 * route revenue, click, close and failure callbacks through AdEvent. AdEvent records the last
 * revenue in LanvotecApplication and posts a query-string event. The show methods store the event
 * key that later callbacks report and use the activity captured at setup. One-shot listeners held
 * in LanvotecApplication are called and then cleared.
 */
package com.lanvotec.sdk.adapter;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.lanvotec.sdk.LanvotecApplication;
import com.lanvotec.sdk.LanvotecConfig;
import com.lanvotec.sdk.OkApplication;
import com.lanvotec.sdk.R;
import com.lanvotec.sdk.TikTokManager;
import com.lanvotec.sdk.utils.ThreadUtils;

import java.util.concurrent.TimeUnit;

/**
 * Wraps the AppLovin MAX SDK for interstitial, rewarded and banner ads and reports their events
 * and revenue through LanvotecApplication.
 */
public class AdapterMAX {
    /**
     * Log tag for every message written by this adapter.
     */
    public static String TAG = "AdapterMAX";
    /**
     * Assigned in Init just before initialize, so ShowMediationDebugger needs Init to have reached
     * that point.
     */
    public AppLovinSdk max;
    /**
     * Init returns early while either flag is set, so the SDK is started at most once per
     * instance; in the shown code isIniting is only ever set to true.
     */
    public boolean isIniting = false;
    /**
     * Set only in the SDK completion callback; InitInterstitialVideo, InitRewardVideo and
     * CreateBanner do nothing until it is true.
     */
    public boolean isInitSuccess = false;


    /**
     * Saved by Init; the unit ids read by the setup methods and CreateBanner come from here, which
     * is why those methods check isInitSuccess before touching it.
     */
    private LanvotecConfig config = null;
    // 插页视频
    private Activity interShowAct;
    /**
     * Created once by InitInterstitialVideo and reused for every load and show.
     */
    private MaxInterstitialAd mInterstitialAd;
    /**
     * The impData fields hold the latest revenue-paid ad of each format, written by whichever
     * revenue listener received it.
     */
    private MaxAd impData_reward = null;
    private MaxAd impData_inters = null;
    private MaxAd impData_banner = null;
    /**
     * True from each loadAd call until a successful load; a failed load leaves it true.
     */
    private boolean isIntersLoading = false;
    /**
     * Revenue of the last loaded interstitial, logged against the other price when one is shown.
     */
    private double intersVideo_amount = 0;
    /**
     * Set by SetIntersVideoOtherPrice and reset to 0 on each show, so a price applies to one show
     * only.
     */
    private double intersVideo_otherPrice = 0;
    /**
     * Name passed to AdEvent by every interstitial callback; ShowInterstitialVideo overwrites it,
     * so callbacks report the key of the latest show request, or an empty key before the first
     * one.
     */
    private String interEventKey = "";
    // 激励视频
    private Activity rewardShowAct;
    /**
     * Same lifecycle as isIntersLoading, for the rewarded unit.
     */
    private boolean isRewardLoading = false;
    private double rewardVideo_amount = 0;
    private double rewardVideo_otherPrice = 0;
    /**
     * Created once by InitRewardVideo and reused for every load and show.
     */
    private MaxRewardedAd mRewardVideoAd;
    /**
     * Set by ShowRewardVideo and reported by every rewarded callback.
     */
    private String rewardEventKey = "";
    // Banner
    private MaxAdView banner = null;
    /**
     * Full-screen overlay holding every banner view; ClearBanner empties it but keeps it.
     */
    private FrameLayout bannerContainer = null;

    /**
     * Returns silently when the SDK key is empty, when init is running or done, or when there is
     * no current activity; the flags are left untouched in those cases, so a later call can still
     * start the SDK.
     */
    public void Init(LanvotecConfig config) {
        if (TextUtils.isEmpty(config.applovin_sdk_key)) {
            return;
        }

        if (isIniting || isInitSuccess) {
            return;
        }

        Activity cur_act = OkApplication.getCurrentActivity();
        if (cur_act == null) {
            return;
        }

        // Set before initialize so that a second Init call arriving before the completion callback
        // is ignored.
        isIniting = true;
        this.config = config;
        // Names MAX as the mediation provider for this SDK key.
        AppLovinSdkInitializationConfiguration initConfig =
                AppLovinSdkInitializationConfiguration.builder(config.applovin_sdk_key).setMediationProvider("max").build();
        if (!TextUtils.isEmpty(this.config.amazon_app_id)) {

        }
        // isInitSuccess is set first because both setup methods return early without it; cur_act
        // is the activity captured when Init was called and becomes the show activity for both
        // formats.
        AppLovinSdk.SdkInitializationListener listener = new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // AppLovin SDK is initialized, start loading ads
                isInitSuccess = true;
                InitInterstitialVideo(cur_act);
                InitRewardVideo(cur_act);


                //开机广告
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // The open ad is loaded from the UI thread through ThreadUtils rather than
                        // from the SDK callback directly.
                        LanvotecApplication.LoadOpenAd();
                    }
                });
                Log.d(TAG, "onInitSuccess");
            }
        };

        // The instance is fetched and its settings are set before initialize is called: verbose
        // logging on, creative debugger off, audio muted.
        max = AppLovinSdk.getInstance(cur_act);
        AppLovinSdkSettings settings = max.getSettings();
        settings.setCreativeDebuggerEnabled(false);
        settings.setVerboseLogging(true);
        //静音
        settings.setMuted(true);
        max.initialize(initConfig, listener);
    }



    /**
     * Shorthand for AdEvent with an empty ext field.
     */
    private void AdEvent(final String name, final String adType, LanvotecApplication.EventValue Value, final Object adObject) {
        AdEvent(name, adType, Value, adObject, "");
    }

    /**
     * A non-null adObject is cast to MaxAd, so callers pass a MaxAd or null. For example, a CLICK
     * on network X with revenue 0.002 under key k yields
     * "type=AD&name=k&adt=T&value=CLICK&cn=&srcnetwork=X&am=0.002&zone=T&ext=", where T is the
     * adType string.
     */
    private void AdEvent(final String name, final String adType, LanvotecApplication.EventValue Value, final Object adObject, String ext) {
        // A null ext becomes empty, so the string ends in "ext=" instead of "ext=null".
        ext = null != ext ? ext : "";
        String adNetworkName = "";
        double amount = 0;
        if (null != adObject) {
            MaxAd impData = (MaxAd) adObject;
            adNetworkName = impData.getNetworkName();
            amount = impData.getRevenue();
            // Only revenue-paid (ENTER) events update the last revenue, network and placement that
            // later reward callbacks read.
            if (Value == LanvotecApplication.EventValue.ENTER) {
                LanvotecApplication.lastAdRevenue = amount;
                LanvotecApplication.lastAdNetwork = adNetworkName;
                LanvotecApplication.lastAdPlacement = impData.getAdUnitId();
                // Banner revenue skips RevenueEvent but is still sent to FirebaseAdRevEvent below.
                if (!adType.equals(LanvotecApplication.adunit_banner)) {
                    LanvotecApplication.RevenueEvent(adNetworkName, null, amount, null, null, impData.getAdUnitId(), adType);
                }
                LanvotecApplication.FirebaseAdRevEvent(amount, adNetworkName, null, impData.getAdUnitId(), "appLovin", impData.getFormat().getLabel());
            }
            LanvotecApplication.EventActive(
                    "type=" + LanvotecApplication.EventType.AD.name() + "&name=" + name + "&adt=" + adType + "&value=" + Value.name() + "&cn=&srcnetwork=" + adNetworkName + "&am=" + String.valueOf(amount) + "&zone=" + adType + "&ext=" + ext
            );
        } else {
            // With no ad, network, amount and zone are sent empty; the load-failure reports use
            // this branch.
            LanvotecApplication.EventActive(
                    "type=" + LanvotecApplication.EventType.AD.name() + "&name=" + name + "&adt=" + adType + "&value=" + Value.name() + "&cn=&srcnetwork=&am=&zone=&ext=" + ext
            );
        }
    }

    /**
     * Requires a successful Init, since config comes from it; a missing interstitial unit id
     * leaves the format disabled.
     */
    public void InitInterstitialVideo(Activity act) {
        // Returns before touching config, which is set only once Init has started.
        if (!isInitSuccess) {
            Log.e(TAG, "InitInterstitialVideo fail : sdk is not init.");
            return;
        }
        // The show activity is updated on every call, even when the ad object already exists, so
        // the latest call decides where ShowInterstitialVideo presents.
        interShowAct = null != act ? act : OkApplication.getCurrentActivity();

        // The ad object is built once; later calls only refresh the activity, and an empty
        // interstitial unit id leaves mInterstitialAd null.
        if (null != mInterstitialAd || TextUtils.isEmpty(config.applovin_int)) {
            return;
        }
        mInterstitialAd = new MaxInterstitialAd(config.applovin_int);
        //收益监听
        mInterstitialAd.setRevenueListener(new MaxAdRevenueListener() {
            // Maps the ad format to an adType string, which stays empty for other formats; only
            // the interstitial branch adds to LanvotecApplication.intersRev, and the ENTER event
            // is reported under interEventKey.
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                MaxAdFormat ad_format = ad.getFormat();
                String adType = "";

                if (ad_format == MaxAdFormat.BANNER) {
                    adType = LanvotecApplication.adunit_banner;
                    impData_banner = ad;
                }

                if (ad_format == MaxAdFormat.REWARDED) {
                    adType = LanvotecApplication.adunit_reward;
                    impData_reward = ad;
                }

                if (ad_format == MaxAdFormat.INTERSTITIAL) {
                    adType = LanvotecApplication.adunit_inters;
                    impData_inters = ad;
                    LanvotecApplication.intersRev += ad.getRevenue();
                }
                // impDataStr holds the string form of the last paid ad from any format.
                LanvotecApplication.impDataStr = ad.toString();
                AdEvent(interEventKey, adType, LanvotecApplication.EventValue.ENTER, ad);
                TikTokManager.onAdRevenuePaid(ad);
            }

        });
        mInterstitialAd.setListener(new MaxAdListener() {

            // Counts consecutive load failures for this unit and is reset to 0 by onAdLoaded.
            private int retryAttempt = 0;

            @Override
            public void onAdLoaded(MaxAd ad) {
                Log.d(TAG, "onInterstitialAdLoaded Network: " + ad.getNetworkName());
                retryAttempt = 0;
                isIntersLoading = false;
                intersVideo_amount = ad.getRevenue();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Log.d(TAG, "onInterstitialAdFailed adUnitId: " + adUnitId + " error:" + String.valueOf(error.getCode()));
                // The delay is 2^min(6, attempt) seconds: 2 s after the first failure, 4 s after
                // the second, 8 s after the third, and 64 s from the sixth on. LOADFAIL is
                // reported only when the count equals 3, once per failure streak.
                if (!mInterstitialAd.isReady()) {
                    retryAttempt++;
                    if (retryAttempt == 3) {
                        AdEvent(interEventKey, LanvotecApplication.adunit_inters, LanvotecApplication.EventValue.LOADFAIL, null, String.valueOf(error.getCode()));
                    }
                    long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));
                    // The no-argument Handler posts to the Looper of the thread delivering this
                    // callback.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // Readiness is checked again when the delay ends, because another path
                            // may have loaded an ad meanwhile.
                            if (!mInterstitialAd.isReady()) {
                                isIntersLoading = true;
                                mInterstitialAd.loadAd();
                            }
                        }
                    }, delayMillis);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                Log.d(TAG, "onInterstitialAdDisplayed Network: " + ad.getNetworkName());
                // Marks in LanvotecApplication that an interstitial has been displayed; this
                // listener never resets it.
                LanvotecApplication.isIntersShown = true;
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                Log.d(TAG, "onInterstitialAdClosed Network: " + ad.getNetworkName());
                // On close it reports PASS, preloads the next ad, then calls onClosed and clears
                // the listener, so one registered listener is notified once.
                AdEvent(interEventKey, LanvotecApplication.adunit_inters, LanvotecApplication.EventValue.PASS, ad);
                isIntersLoading = true;
                mInterstitialAd.loadAd();
                if (LanvotecApplication.mInterstitialListener != null) {
                    LanvotecApplication.mInterstitialListener.onClosed();
                    LanvotecApplication.mInterstitialListener = null;
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                Log.d(TAG, "onInterstitialAdClicked Network: " + ad.getNetworkName());
                // Notify that we've had a click
                AdEvent(interEventKey, LanvotecApplication.adunit_inters, LanvotecApplication.EventValue.CLICK, ad);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                Log.d(TAG, "onInterstitialAdFailed Network: " + ad.getNetworkName() + " error:" + String.valueOf(error.getCode()));
                // A display failure also calls onClosed so the caller is not left waiting; no load
                // is started here, and the next InterstitialIsReady call starts one.
                AdEvent(interEventKey, LanvotecApplication.adunit_inters, LanvotecApplication.EventValue.FAIL, ad, String.valueOf(error.getCode()));
                if (LanvotecApplication.mInterstitialListener != null) {
                    LanvotecApplication.mInterstitialListener.onClosed();
                    LanvotecApplication.mInterstitialListener = null;
                }
            }
        });
        if (!TextUtils.isEmpty(config.amazon_inter_slot_id)) {

        }
        // First load for the unit; later loads come from close, retry and readiness checks.
        isIntersLoading = true;
        mInterstitialAd.loadAd();
    }

    /**
     * The price is only logged at the next show and then reset.
     */
    public void SetIntersVideoOtherPrice(double price) {
        Log.d(TAG, "SetIntersVideoOtherPrice: " + price);
        intersVideo_otherPrice = price;
    }

    /**
     * Returns false when the unit was never created; when the ad is not ready it also starts a
     * load, so each call while loading issues another loadAd.
     */
    public boolean InterstitialIsReady(boolean trackLoadFail) {
        if (null != mInterstitialAd) {
            boolean isReady = mInterstitialAd.isReady();
            if (!isReady) {
                isIntersLoading = true;
                mInterstitialAd.loadAd();
            }
            return isReady;
        }
        return false;
    }

    /**
     * The key is stored before the readiness check, so even a call that shows nothing changes the
     * key later callbacks report. When no ad is ready it only triggers a load and no listener is
     * notified.
     */
    public void ShowInterstitialVideo(String key, boolean trackLoadFail) {
        interEventKey = key;
        if (InterstitialIsReady(trackLoadFail)) {
            // 上报竞价
            Log.d(TAG, "BidingWinMAX_" + intersVideo_amount + "_" + intersVideo_otherPrice);
            intersVideo_otherPrice = 0;
            mInterstitialAd.showAd(interShowAct);
        }
    }

    /**
     * Mirrors InitInterstitialVideo for the rewarded unit: it needs Init, refreshes the show
     * activity on every call and builds the ad object once.
     */
    public void InitRewardVideo(Activity act) {
        if (!isInitSuccess) {
            Log.e(TAG, "InitRewardVideo fail : sdk is not init.");
            return;
        }
        rewardShowAct = null != act ? act : OkApplication.getCurrentActivity();

        if (null != mRewardVideoAd || TextUtils.isEmpty(config.applovin_rew)) {
            return;
        }
        // MAX supplies the rewarded ad instance for this unit id.
        mRewardVideoAd = MaxRewardedAd.getInstance(config.applovin_rew);
        //收益监听
        mRewardVideoAd.setRevenueListener(new MaxAdRevenueListener() {
            // Same format mapping as the interstitial revenue listener, but here only the rewarded
            // branch adds to LanvotecApplication.rewardRev.
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                MaxAdFormat ad_format = ad.getFormat();
                String adType = "";

                if (ad_format == MaxAdFormat.BANNER) {
                    adType = LanvotecApplication.adunit_banner;
                    impData_banner = ad;
                }

                if (ad_format == MaxAdFormat.REWARDED) {
                    adType = LanvotecApplication.adunit_reward;
                    impData_reward = ad;
                    LanvotecApplication.rewardRev += ad.getRevenue();
                }

                if (ad_format == MaxAdFormat.INTERSTITIAL) {
                    adType = LanvotecApplication.adunit_inters;
                    impData_inters = ad;
                }
                LanvotecApplication.impDataStr = ad.toString();
                AdEvent(rewardEventKey, adType, LanvotecApplication.EventValue.ENTER, ad);
                TikTokManager.onAdRevenuePaid(ad);
            }

        });
        mRewardVideoAd.setListener(new MaxRewardedAdListener() {
            private int retryAttempt = 0;
            // Display time, read by onAdHidden to decide whether a close still earns the reward.
            public long openTime = 0;

            // Counts the reward and passes lastAdRevenue, the amount from the latest ENTER event
            // of any format, to the reward listener. The listener is then cleared, so it fires
            // once.
            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                // Rewarded ad was displayed and user should receive the reward
                LanvotecApplication.rewardCount++;
                int rewardAmount = reward.getAmount();
                Log.d(TAG, "onReward Network: " + ad.getNetworkName());
                if (LanvotecApplication.mRewardListener != null) {
                    LanvotecApplication.mRewardListener.onReward(LanvotecApplication.lastAdRevenue);
                    LanvotecApplication.mRewardListener = null;
                }
                AdEvent(rewardEventKey, LanvotecApplication.adunit_reward, LanvotecApplication.EventValue.REWARD, ad);
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                Log.d(TAG, "onRewardedVideoAdLoaded Network: " + ad.getNetworkName());
                retryAttempt = 0;
                isRewardLoading = false;
                rewardVideo_amount = ad.getRevenue();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Log.d(TAG, "onRewardedVideoAdFailed adUnitId: " + adUnitId + " error:" + String.valueOf(error.getCode()));
                // Same backoff as the interstitial retry: 2, 4, 8 ... up to 64 seconds, with
                // LOADFAIL reported on the third consecutive failure.
                if (!mRewardVideoAd.isReady()) {
                    retryAttempt++;
                    if (retryAttempt == 3) {
                        AdEvent(rewardEventKey, LanvotecApplication.adunit_reward, LanvotecApplication.EventValue.LOADFAIL, null, String.valueOf(error.getCode()));
                    }
                    long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (!mRewardVideoAd.isReady()) {
                                isRewardLoading = true;
                                mRewardVideoAd.loadAd();
                            }
                        }
                    }, delayMillis);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                Log.d(TAG, "onRewardAdDisplayed Network: " + ad.getNetworkName());
                // Starts the 25-second window checked when the ad closes.
                openTime = System.currentTimeMillis();
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                Log.d(TAG, "onRewardedVideoAdClosed Network: " + ad.getNetworkName());
                // After PASS and a preload, a close at least 25000 ms after display fires the
                // reward listener if onUserRewarded has not already consumed it. Shown at 0 and
                // closed at 30000, it fires; closed at 10000, the listener is kept. With no prior
                // display, openTime is 0, so the check passes.
                AdEvent(rewardEventKey, LanvotecApplication.adunit_reward, LanvotecApplication.EventValue.PASS, ad);
                isRewardLoading = true;
                mRewardVideoAd.loadAd();
                if (System.currentTimeMillis() - openTime >= 25000) {
                    openTime = System.currentTimeMillis();
                    if (LanvotecApplication.mRewardListener != null) {
                        LanvotecApplication.mRewardListener.onReward(LanvotecApplication.lastAdRevenue);
                        LanvotecApplication.mRewardListener = null;
                    }
                }

            }

            @Override
            public void onAdClicked(MaxAd ad) {
                Log.d(TAG, "onRewardedVideoAdPlayClicked Network: " + ad.getNetworkName());
                AdEvent(rewardEventKey, LanvotecApplication.adunit_reward, LanvotecApplication.EventValue.CLICK, ad);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                Log.d(TAG, "onRewardedVideoAdPlayFailed Network: " + ad.getNetworkName() + " error:" + String.valueOf(error.getCode()));
                AdEvent(rewardEventKey, LanvotecApplication.adunit_reward, LanvotecApplication.EventValue.FAIL, ad, String.valueOf(error.getCode()));
                // A display failure reports FAIL and reloads at once; the reward listener is left
                // set.
                mRewardVideoAd.loadAd();
            }
        });

        if (!TextUtils.isEmpty(config.amazon_reward_slot_id)) {

        }
        // First load for the rewarded unit.
        isRewardLoading = true;
        mRewardVideoAd.loadAd();
    }

    /**
     * As with the interstitial, the price is logged at the next show and then reset to 0.
     */
    public void SetRewardVideoOtherPrice(double price) {
        Log.d(TAG, "SetRewardVideoOtherPrice: " + price);
        rewardVideo_otherPrice = price;
    }

    /**
     * Same contract as InterstitialIsReady: false without a unit, and a load is started whenever
     * the ad is not ready.
     */
    public boolean RewardIsReady() {
        if (null != mRewardVideoAd) {
            boolean isReady = mRewardVideoAd.isReady();
            if (!isReady) {
                isRewardLoading = true;
                mRewardVideoAd.loadAd();
            }
            return isReady;
        }
        return false;
    }

    /**
     * Stores the key, then shows on the activity captured by InitRewardVideo only if an ad is
     * ready; otherwise it just starts a load.
     */
    public void ShowRewardVideo(String key) {
        rewardEventKey = key;
        if (RewardIsReady()) {
            // 上报竞价
            Log.d(TAG, "RewBidingWinMAX_" + rewardVideo_amount + "_" + rewardVideo_otherPrice);
            rewardVideo_otherPrice = 0;
            mRewardVideoAd.showAd(rewardShowAct);
        }
    }

    /**
     * Returns silently without an activity, before init success or with no banner unit; the
     * isInitSuccess test comes before the config read, which keeps a null config from being
     * dereferenced. Each call adds a new banner view under the previous ones.
     */
    public void CreateBanner(int adWidth, int adHeight, boolean gravity_bottom, int gravity_margin, int fixed_margin) {
        Activity act = OkApplication.getCurrentActivity();
        if (null == act || !isInitSuccess || TextUtils.isEmpty(config.applovin_ban)) {
            return;
        }
        MaxAdView tmpBanner = new MaxAdView(config.applovin_ban);
        // Banner height comes from a dimension resource; the width fills the container.
        int banner_height = act.getResources().getDimensionPixelSize(R.dimen.banner_height);
        tmpBanner.setBackgroundColor(act.getResources().getColor(R.color.transparent));
        // One full-screen container is added to the activity the first time and reused for later
        // banners in that activity; another activity gets a container of its own.
        if (null == bannerContainer || bannerContainer.getContext() != act) {
            bannerContainer = new FrameLayout(act);
            FrameLayout.LayoutParams frameParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            act.addContentView(bannerContainer, frameParam);
        }
        FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, banner_height);
        // gravity_margin is measured from the bottom or top edge chosen by gravity_bottom;
        // fixed_margin is always a left margin.
        if (gravity_bottom) {
            adLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            adLayoutParams.bottomMargin = gravity_margin;
            adLayoutParams.leftMargin = fixed_margin;
        } else {
            adLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            adLayoutParams.topMargin = gravity_margin;
            adLayoutParams.leftMargin = fixed_margin;
        }
        bannerContainer.addView(tmpBanner, adLayoutParams);
        //收益监听
        tmpBanner.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                // Only BANNER revenue is reported, under the ad unit id as the event name, since
                // banners have no show key.
                MaxAdFormat ad_format = ad.getFormat();
                if (ad_format == MaxAdFormat.BANNER) {
                    impData_banner = ad;
                    LanvotecApplication.impDataStr = ad.toString();
                    AdEvent(ad.getAdUnitId(), LanvotecApplication.adunit_banner, LanvotecApplication.EventValue.ENTER, ad);
                    TikTokManager.onAdRevenuePaid(ad);
                }


            }

        });
        tmpBanner.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {

            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {

            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // Builds the event name from the error code and message and stores the same text
                // in impDataStr; any exception is swallowed, and this listener never retries the
                // load.
                try {
                    if (null != error) {
                        LanvotecApplication.impDataStr = " Banner FailedLoad Code " + error.getCode() + " " + error.getMessage();
                        Log.e(TAG, LanvotecApplication.impDataStr);
                        AdEvent("FailedLoad_" + error.getCode() + "_" + error.getMessage(), LanvotecApplication.adunit_banner, LanvotecApplication.EventValue.LOADFAIL, null);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }

            @Override
            public void onAdExpanded(MaxAd maxAd) {

            }

            @Override
            public void onAdCollapsed(MaxAd maxAd) {

            }
        });
        // Only the latest banner is kept here; earlier ones stay in the container until
        // ClearBanner destroys and removes every view in it.
        banner = tmpBanner;

        // Loads only the newest banner; earlier banners in the container keep their own lifecycle.
        banner.loadAd();
    }

    /**
     * Destroys every banner in the container; the container itself is kept and reused by the next
     * CreateBanner.
     */
    public void ClearBanner() {
        // Does nothing unless a banner was created. Each child is cast to MaxAdView, so the
        // container must hold only banners. The views are destroyed before removeAllViews detaches
        // them.
        if (null != banner && null != bannerContainer) {
            for (int i = 0; i < bannerContainer.getChildCount(); i++) {
                ((MaxAdView) bannerContainer.getChildAt(i)).destroy();
            }
            banner = null;
            bannerContainer.removeAllViews();
        }
    }

    public void ShowMediationDebugger() {
        // max is null until Init reaches getInstance.
        max.showMediationDebugger();
    }
}
