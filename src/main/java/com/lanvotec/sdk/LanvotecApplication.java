/*
 * Static entry point of an Android ads, attribution, billing and login layer. Every piece of state
 * lives in static fields, and the methods share it from the UI thread, background threads and SDK
 * callbacks. onLanvotecInit must run first: it sets app, fills config from manifest meta-data, and
 * starts a polling loop. That loop waits for an activity and consent, starts Adjust and AppsFlyer,
 * settles attribution, logs in as guest, fetches server settings in CheckEntry, then notifies the
 * listener and sets isInitAdj. Ad calls branch on sdktype: 0 drives AdMob directly and 1 delegates
 * to the AppLovin MAX adapter. Readiness checks record an event key that the next show stamps on
 * its events, or that a timer reports as NOTREADY.
 */
package com.lanvotec.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnDeviceIdsRead;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.adjust.sdk.Util;
import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.adrevenue.AppsFlyerAdRevenue;
import com.appsflyer.adrevenue.adnetworks.AppsFlyerAdNetworkEventType;
import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork;
import com.lanvotec.sdk.adapter.AdapterMAX;
import com.lanvotec.sdk.ui.DebugActivity;
import com.lanvotec.sdk.ui.GGLoginActivity;
import com.lanvotec.sdk.ui.LoginActivity;
import com.lanvotec.sdk.utils.DataUtils;
import com.lanvotec.sdk.utils.DesUtils;
import com.lanvotec.sdk.utils.HTTPSUtils;
import com.lanvotec.sdk.utils.SensorUtils;
import com.lanvotec.sdk.utils.ThreadUtils;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tiktok.TikTokBusinessSdk;
import com.tiktok.appevents.base.TTAdRevenueEvent;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class LanvotecApplication{
	/**
	 * Ad-type tags passed to AdEvent and RevenueEvent; adunit_mrec and adunit_banner hold the same
	 * text, so AdEvent treats both as banners.
	 */
	public static final String adunit_openad = "OpenAd";
	public static final String adunit_intimg="interstitialimg";
	public static final String adunit_inters="interstitial";
	public static final String adunit_mrec="banner";
	public static final String adunit_reward="rewarded_video";
	public static final String adunit_banner="banner";
	public static String gdpr_url= "https://sdk.adsdk.example/gdpr.html";
    /**
     * Created once in InitIS when sdktype is 1 and an AppLovin key exists; stays null on the AdMob
     * path, and every MAX branch checks for null.
     */
    public static AdapterMAX max;
    /**
     * Assigned in ShowGDRP on the UI thread and read back inside that method's consent callbacks.
     */
    private static ConsentInformation consentInformation;
	private static String TAG="Lanvotec";
	/**
	 * Attribution and identity shared by the init loop, login and order requests; a non-null adid
	 * is the signal that init is done, polled by GetInitState and the init loop.
	 */
	private static LanvotecData lanvotecData=new LanvotecData();
	/**
	 * Filled from manifest meta-data in onLanvotecInit only where a field is still empty, so
	 * values set on it before that call take precedence.
	 */
	protected static LanvotecConfig config=new LanvotecConfig();
	/**
	 * Level timing state used only by Event: set on a LEVEL ENTER, turned into seconds on PASS,
	 * then zeroed.
	 */
	private static long levelStartTime=0;
	private static String passdata="";
	private static String lastEventName="";
	/**
	 * isInitSDK guards InitIS against running twice; isInitSDKSuccess turns true only after AdMob
	 * reports initialization complete, and the AdMob load functions wait for it.
	 */
	private static boolean isInitSDK=false;
	private static boolean isInitSDKSuccess=false;
	/**
	 * Set by ShowGDRP on its first call so the init loop, which calls it every 500 ms, starts the
	 * consent flow only once.
	 */
	private static boolean isShowGDRP=false;
	private static boolean isInitAdj=false;
	/**
	 * 0 means AdMob is used directly and 1 means the MAX adapter; copied from config.defaultSdk
	 * inside InitIS, so it reads 0 until then.
	 */
	private static int sdktype=0;
	/**
	 * Gate for the init loop: stays false until the consent flow ends, whether with consent, no
	 * consent needed, or an error.
	 */
	private static boolean isGDRPOK=false;
	public static String FCMToken=null;
	/**
	 * One-shot listener from onLanvotecInit, called on the UI thread when init finishes and then
	 * cleared.
	 */
	private static OnLanvotecInitedListener mlistener=null;
	private static boolean isAymSDKInit=false;
	/**
	 * Completion and in-progress flags for the two attribution SDKs; empty keys count as complete
	 * so the loop does not wait on an SDK that is not configured.
	 */
	private static boolean isAdjustComplete=false;
	private static boolean isAppsflyerComplete=false;
	private static boolean isAdjustIniting=false;
	private static boolean isAppsflyerIniting=false;
	
	//IAP
	private static BillingClient billingClient=null;
	/**
	 * Monitor for the four local-order helpers, so each read, change and save of the persisted
	 * "order" list runs without interleaving.
	 */
	private static String purchsyn="";
	/**
	 * Callback of the latest Pay call; purchase updates from Play Billing report to whichever
	 * callback was stored last.
	 */
	private static PayCallback mPayCallback=null;
	//
	//Login
	public static GDPRAuthCallback mGDPRAuthCallback=null;
	/**
	 * Handed to LoginActivity or GGLoginActivity when a login screen has to be opened;
	 * _loginCanClose records whether that screen may be dismissed.
	 */
	public static LoginCallback _loginCallback=null;
	public static boolean _loginCanClose;
	/**
	 * Backend login of this session; its uid becomes lanvotecData.adid and is required by
	 * AddOrder.
	 */
	private static LoginResult _loginResult=null;
	private static Application app;
	//
	private static String testid=null;
	/**
	 * Currency code to symbol map, rebuilt on each queryProductInfo call.
	 */
	private static ArrayMap<String, String> currencyArrayMap;
	/**
	 * Typed as Object and left null when Firebase Analytics is absent; FirebaseAdRevEvent returns
	 * early in that case.
	 */
	private static Object mFirebaseAnalytics;
	/**
	 * Advertising id; the first non-empty value from the Adjust utility, AdvertisingIdClient or
	 * AppsFlyer conversion data is kept.
	 */
	static String GAID="";
	/**
	 * Comma-separated app-open ad unit ids, set in CheckEntry from config or the server response;
	 * LoadOpenAd builds config.openad from it.
	 */
	protected static String openadid;
	/*******  AD ******/
	public static String impDataStr=null;
	public static double lastAdRevenue=0;
	public static String lastAdNetwork="";
	public static String lastAdPlacement="";
	private static ImpData impData_banner=null;

	//
	/*******  AdmobReward ********/
	private static boolean isInitIronSource=false;
	/**
	 * Rewarded revenue and grant count gathered since the last LEVEL PASS event, which reports and
	 * resets them.
	 */
	public static double rewardRev=0;
	public static int rewardCount=0;
	public static OnRewardListener mRewardListener=null;
	public static OnOpenAdRevenueListener mOpenAdRevenueListener=null;
	/**
	 * lastRewardEventKey is the key from the latest RewardAdIsReady, with lastRewardHandler
	 * holding its NOTREADY timer; showRewardEventKey is the key captured at show time, which
	 * AdEvent stamps on later rewarded events.
	 */
	private static String lastRewardEventKey="";
	private static Handler lastRewardHandler=null;
	private static String showRewardEventKey="";
	/*******  AdmobReward end********/

	/*******  AdmobInter or Playable ********/
	public static double intersRev=0;
	public static boolean isIntersShown=false;
	/**
	 * Same event-key scheme as rewarded ads, but with a 5 second NOTREADY timer.
	 */
	private static String lastIntersEventKey="";
	private static Handler lastIntersHandler=null;
	private static String showIntersEventKey="";
	/**
	 * Time of the last interstitial show in milliseconds, compared against the server cap by
	 * wasInterPlayCap.
	 */
	private static long lastIntersPlayTime=0;
	/**
	 * intersFail counts readiness checks under a new key that found no ad, and resets on each
	 * show; intersSucc counts shows on the MAX path only.
	 */
	public static int intersSucc=0,intersFail=0;
	public static OnInterstitialListener mInterstitialListener=null;
	/*******  AdmobInter or Playable end********/

	/*******  AdmobBanner ********/
	private static AdView banner=null;
	private static FrameLayout bannerContainer=null;
	/*******  AdmobBanner end ********/

	/*******  Entry ********/
	private static EntryData entrydata=new EntryData();
	/*******  Entry end ********/

	//--------------------------------------------------------------------------------------------------------------------
	public static void RevenueEvent(String network,String pid,double revenue,String currency,String token,String placement,String adtype){
		// Sends one impression's revenue to Adjust when adjust_token is set and to AppsFlyer when
		// appsflyer_key is set. Blank inputs get defaults: a random order id from
		// getRandomIdByUUId, "USD", and config.event_active_token as the Adjust event token.
		if(TextUtils.isEmpty(pid)) pid=getRandomIdByUUId();
		if(TextUtils.isEmpty(currency)) currency="USD";
		if(TextUtils.isEmpty(token)) token=config.event_active_token;
		if(!TextUtils.isEmpty(config.adjust_token))
		{
			// The Adjust event uses the order id, so each impression is sent as its own revenue
			// record.
			AdjustEvent adrev = new AdjustEvent(token);
			adrev.setRevenue(revenue, currency);
			adrev.setOrderId(pid);
			Adjust.trackEvent(adrev);
		}
		if(!TextUtils.isEmpty(config.appsflyer_key))
		{
			HashMap<String, String> map = new HashMap<>();
			MediationNetwork mediation=MediationNetwork.googleadmob;
			// Maps the ad-type constants to AppsFlyer's names using reference comparison, which
			// matches when the caller passes these same constants, as AdEvent does; other values
			// such as the banner tag pass through unchanged.
			if(adtype==adunit_reward )
				adtype=AppsFlyerAdNetworkEventType.REWARDED.toString();
			else if(adtype==adunit_inters)
				adtype=AppsFlyerAdNetworkEventType.INTERSTITIAL.toString();
			else if(adtype==adunit_openad)
				adtype=AppsFlyerAdNetworkEventType.APP_OPEN.toString();
			// The mediation label is AdMob unless the MAX adapter is active.
			if(sdktype==1) mediation=MediationNetwork.applovinmax;

			// The AppsFlyer ad revenue call always uses the Locale.US currency, which is USD,
			// whatever currency was passed in, and sends an empty extra-parameter map.
			AppsFlyerAdRevenue.logAdRevenue(
					network,
					mediation,
					Currency.getInstance(Locale.US),
					revenue,
					map);
			// A second, generic "adrevenue" event repeats the impression with fixed precision "0",
			// currency "USD" and an empty country, for reporting outside the ad-revenue module.
			Map<String, Object> appsNetRev = new HashMap<>();
			appsNetRev.put("ad_scenes", adtype);
			appsNetRev.put("ad_adapter", network);
			appsNetRev.put("ad_source", mediation.toString());
			appsNetRev.put("precision", "0");
			appsNetRev.put("ad_format", adtype);
			appsNetRev.put("ad_unit_name", adtype);
			appsNetRev.put("ad_unit_id", placement);
			appsNetRev.put("currency", "USD");
			appsNetRev.put("value", String.valueOf(revenue));
			appsNetRev.put("ad_country", "");
			AppsFlyerLib.getInstance().logEvent(app, "adrevenue", appsNetRev);
		}

	}
	protected static void AdEvent(String placement,String adtype,EventValue ev,Object curimpData) {
		// For interstitial and rewarded events other than NOTREADY, the placement is replaced by
		// the key captured at show time. Example: after RewardAdIsReady("shop") and a show, a
		// CLICK arrives with the ad source name but is reported as name=shop.
		String fixedPlacement=placement;
		if(adtype.equals(LanvotecApplication.adunit_inters) && ev!=LanvotecApplication.EventValue.NOTREADY)
			fixedPlacement=showIntersEventKey;
		else if(adtype.equals(LanvotecApplication.adunit_reward) && ev!=LanvotecApplication.EventValue.NOTREADY)
            fixedPlacement=showRewardEventKey;

		Log.d(TAG,"AdEvent :"+fixedPlacement+" adt:"+adtype+" event:"+ev.name() +" last:"+showIntersEventKey);
		// With impression data, an ENTER updates the last-revenue fields and, for every type
		// except banners, forwards the revenue to RevenueEvent; the tracking string is sent for
		// every event.
		if(curimpData!=null){
			ImpData impdata=(ImpData)curimpData;
			String country=impdata.country;
			String zoneid=impdata.zoneid;
			String network=impdata.network;
			double am=impdata.revenue;
			if(ev==LanvotecApplication.EventValue.ENTER){
				lastAdRevenue=am;
				lastAdNetwork=network;
				lastAdPlacement=impdata.placement;
				if(!adtype.equals(adunit_banner))
					RevenueEvent(network,null,am,null,null,impdata.placement,adtype);

			}
			// The values are appended to the query-style string as they are, and the whole string
			// becomes the data field of the AppsFlyer "event".
			EventActive("type=" + EventType.AD.name() + "&name=" + fixedPlacement+ "&adt=" + adtype + "&value=" + ev.name() + "&cn=" + country + "&srcnetwork=" + network + "&am=" + String.valueOf(am)+"&zone="+zoneid);
		}
		else
			EventActive("type=" + EventType.AD.name() + "&name=" + fixedPlacement + "&adt=" + adtype + "&value=" + ev.name() + "&cn=&srcnetwork=&am=&zone=");
	}
	protected static void Event(String type,String name,String ev) {
		// URL-encodes the name as UTF-8 and falls back to the raw name if encoding throws.
		String current_event_name="";
		try {
			current_event_name = URLEncoder.encode(name, "utf-8");
		} catch (Exception e) {
			current_event_name = name;
		}

		// Swaps in the new name so that each event also reports the name of the event sent before
		// it as last.
		String copy_last_eventname=lastEventName;
		lastEventName = current_event_name;

		if(type.equals(EventType.LEVEL.name()))
		{
			// A LEVEL ENTER starts the timer and clears passdata, so the next PASS builds fresh
			// statistics.
			if(ev.equals(EventValue.ENTER.name())) {
				levelStartTime = new Date().getTime();
				passdata = "";
			}
			// PASS reports whole seconds since ENTER. Example: ENTER at 10,000 ms and PASS at
			// 75,500 ms gives (75,500 - 10,000) / 1000 = 65; without an ENTER the value stays "0".
			if(ev.equals(EventValue.PASS.name()))
			{
				String am="0";
				long casttm=0;
				if(levelStartTime>0)
				{
					casttm=(new Date().getTime()-levelStartTime)/1000;
					am=""+casttm;
				}
				levelStartTime=0;
				// The interstitial-shown flag, the reward count and both revenue totals are read
				// and then reset, so each PASS reports only what happened since the previous one.
				int isshow=0;
				if(isIntersShown)
				{
					isshow=1;
					isIntersShown=false;
				}

				int isready=0;
				// isready records whether an interstitial could be shown at the moment the level
				// was passed.
				if(OriInterstitialIsReady()) isready=1;
				String rew="0";
				if(rewardCount>0)
				{
					rew=""+rewardCount;
					rewardCount=0;
				}
				String intrev="0.0";
				if(intersRev>0)
				{
					intrev=""+intersRev;
					intersRev=0;
				}
				String rewrev="0.0";
				if(rewardRev>0)
				{
					rewrev=""+rewardRev;
					rewardRev=0;
				}
				// passdata is built only when empty, that is, right after an ENTER. A second PASS
				// without an ENTER sends the earlier string, while the counters above have still
				// been reset.
				if(TextUtils.isEmpty(passdata)) {
					passdata = "&am=" + am + "&isshow=" + isshow + "&isready=" + isready + "&rew=" + rew + "&rewrev=" + rewrev + "&intrev=" + intrev;
				}
			}
			// Any LEVEL event, not only PASS, carries the current passdata, so a FAIL after a PASS
			// repeats that PASS's statistics.
			EventActive("type=" + type + "&name=" + current_event_name+ "&value=" + ev + passdata+"&last="+copy_last_eventname);
		}
		else
		{
			EventActive("type=" + type + "&name=" + current_event_name+ "&value=" + ev+"&last="+copy_last_eventname);
		}
	}
	public static void EventActive(String value) {
		// Only logged unless appsflyer_key is set; when it is, the raw string goes to AppsFlyer as
		// the data parameter of an "event".
		Log.d("EventActive", value);

		if(!TextUtils.isEmpty(config.appsflyer_key)) {
			Map<String, Object> eventValues = new HashMap<>();//初始化
			eventValues.put("data", value);
			AppsFlyerLib.getInstance().logEvent(app, "event", eventValues);
		}
	}
	//End ----------------------------------------------------------------------------------------------------------------

	//--------------------------------------------------------------------------------------------------------------------
	public static void ShowGDRP(final Activity cur_act,boolean showForce){
		// Runs once unless showForce is true; a forced run resets stored consent and pretends the
		// device is in the EEA, so the form can be tested.
		if(isShowGDRP==true && showForce==false) return;
		isShowGDRP=true;
		ThreadUtils.runInUIThread(new Runnable() {
			@Override
			public void run() {
				// On API 28 and above, WebViews in two processes of one app cannot share a data
				// directory, so a secondary process gets a suffix named after itself.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
					String processName = Application.getProcessName();
					if (!app.getPackageName().equals(processName)) {
						WebView.setDataDirectorySuffix(processName);
					}
				}
				ConsentRequestParameters debugParams;
				if(showForce)
				{
					ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(cur_act)
							.setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
							.setForceTesting(showForce)
							.build();
					debugParams = new ConsentRequestParameters.Builder()
							.setConsentDebugSettings(debugSettings)
							.build();
				}
				else {
					debugParams = new ConsentRequestParameters.Builder().build();
				}

				// Taken from the passed activity; the success and failure callbacks below read it
				// back.
				consentInformation = UserMessagingPlatform.getConsentInformation(cur_act);
				if(showForce==true)
					consentInformation.reset();
				consentInformation.getConsentStatus();
				consentInformation.requestConsentInfoUpdate(
						cur_act,
						debugParams,
						new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
							@Override
							public void onConsentInfoUpdateSuccess() {
								// AppLovin consent is set to true as soon as the consent info
								// update succeeds, before any form is shown or answered.
								setConsent(true, cur_act);
								// When consent is not required or already given, the init loop is
								// released at once; otherwise it is released only when the form
								// closes.
								if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED
										|| consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
									isGDRPOK = true;
								}
								// Shows the form only if the consent SDK says it is required;
								// otherwise the dismissal callback runs immediately.
								UserMessagingPlatform.loadAndShowConsentFormIfRequired(
										cur_act,
										new ConsentForm.OnConsentFormDismissedListener() {
											@Override
											public void onConsentFormDismissed(FormError loadAndShowError) {
												if (loadAndShowError != null) {
													Log.w(TAG, String.format("%s: %s",
															loadAndShowError.getErrorCode(),
															loadAndShowError.getMessage()));
                                                }
												// Set even when the form reported an error, so a
												// failed form does not block init.
												isGDRPOK = true;
												consentInformation.getConsentStatus();
												consentInformation.getConsentStatus();
												consentInformation.getConsentStatus();
												consentInformation.getConsentStatus();
                                        }
										}
								);
							}
						},
						new ConsentInformation.OnConsentInfoUpdateFailureListener() {
							@Override
							public void onConsentInfoUpdateFailure(FormError requestConsentError) {
								Log.w(TAG, String.format("%s: %s",
										requestConsentError.getErrorCode(),
										requestConsentError.getMessage()));
								// An update failure also releases the init loop, which then starts
								// the attribution SDKs without a consent result.
								isGDRPOK = true;
                        }
						});
			}
		});
	}
	public static void InitIS(final Activity cur_act){
		// Runs once per process, on a call from the init loop when autoInitSdk is set. It stores
		// the FCM token when it arrives and gets Firebase Analytics only if that class is on the
		// classpath; otherwise Class.forName throws and mFirebaseAnalytics stays null.
		if(isInitSDK==false){
			isInitSDK=true;
			FCMService.Init(new FCMService.OnGetTokenCallBack() {
				@Override
				public void token(String curToken) {
					FCMToken=curToken;
				}
			});
			try {
				Class.forName("com.google.firebase.analytics.FirebaseAnalytics");
				mFirebaseAnalytics = FirebaseAnalytics.getInstance(cur_act);
			} catch (Exception ex) {

			}

			SensorUtils.getInstante();
			// Reads sdktype on a worker thread, then hops to the UI thread, where the ad SDK
			// initialization runs.
			ThreadUtils.runInThread(new Runnable() {
				@Override
				public void run() {
					sdktype=config.defaultSdk;

					ThreadUtils.runInUIThread(new Runnable() {
						@Override
						public void run() {

							// With no appkey in config, neither ad SDK is initialized and every
							// load function keeps returning early.
							if (!TextUtils.isEmpty(config.appkey)){
								if(sdktype==1) {//max
									// The MAX adapter is created only once and only when an
									// AppLovin SDK key was found.
									if(max == null && config!=null && !TextUtils.isEmpty(config.applovin_sdk_key)) {
                                        max = new AdapterMAX();
										max.Init(config);
									}
								}
								else {
									// AdMob initialization logs each mediation adapter's state.
									// When it completes it sets isInitSDKSuccess and starts
									// loading interstitials and rewarded ads, which the load
									// functions refuse to do before that.
									MobileAds.initialize(cur_act, new OnInitializationCompleteListener() {
										@Override
										public void onInitializationComplete(InitializationStatus initializationStatus) {
											Log.d(TAG, "onInitializationComplete");
											Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
											for (String adapter : statusMap.keySet()) {
												Log.d(TAG, "=========================");
												AdapterStatus status = statusMap.get(adapter);
												Log.d(TAG, adapter);
												Log.d(TAG, status.getInitializationState().name());
												Log.d(TAG, status.getDescription());
												Log.d(TAG, "Latency=" + String.valueOf(status.getLatency()));
												Log.d(TAG, "=========================");

											}
											isInitSDKSuccess = true;

											LoadInterstitialAd();
											LoadRewardVideoAd();
										}
									});
									// Both init helpers have empty bodies; loading begins only
									// from the completion callback above.
									RewardVideoAdInit(cur_act);
									InterstitialAdInit(cur_act);
								}


							}
						}
					});
				}
			});
		}
	}

	public static void GetInitState(final OnLanvotecInitedListener lis)
	{
		// Polls every 300 ms on a worker thread and calls lis on that thread, not the UI thread.
		// It requires isInitAdj and a non-null adid and, with autoInitSdk, also a successfully
		// started ad SDK: the MAX adapter when sdktype is 1, AdMob otherwise. The loop ends only
		// through the call to lis.
		ThreadUtils.runInThread(new Runnable() {
			@Override
			public void run() {
				while (true)
				{
					if(isInitAdj) {
						if(config.autoInitSdk==true) {
							if (sdktype==1)
							{
								if (max != null && max.isInitSuccess == true && lanvotecData.adid!=null){
										if (lis!=null){
											lis.onLanvotecInited(lanvotecData);
											break;
									}
								}
							}
							else if (isInitSDKSuccess==true && lanvotecData.adid!=null) {
									if (lis!=null) {
										lis.onLanvotecInited(lanvotecData);
										break;
									}

							}
						}
						else if (lanvotecData.adid != null) {
								if (lis!=null) {
									lis.onLanvotecInited(lanvotecData);
									break;
								}

						}
					}
					SystemClock.sleep(300);
				}
			}
		});
	}
	public static void onLanvotecInit(OnLanvotecInitedListener lis)
	{
		// Single entry point for startup; a second call only logs. It has to run before any other
		// method here, because they use app and config.
		if(isAymSDKInit==false){
			isAymSDKInit=true;
			mlistener=lis;
			// app must be set before getGoogleAdid and the meta-data reads, which use it.
			app = OkApplication.get();
			// Starts the asynchronous advertising-id lookup so that GAID is likely filled before
			// login and events need it.
			getGoogleAdid(null);

			ApplicationInfo appInfo = null;
			try {
				appInfo = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException e) {
			}
			if(TextUtils.isEmpty(config.appsflyer_key)) config.appsflyer_key=get_meta_data(app,"afkey");
			if(TextUtils.isEmpty(config.adjust_token)) config.adjust_token=get_meta_data(app,"adjust_token");
			if(TextUtils.isEmpty(config.event_adv_token)) config.event_adv_token=get_meta_data(app,"event_adv_token");
			if(TextUtils.isEmpty(config.event_active_token)) config.event_active_token=get_meta_data(app,"event_active_token");
			// The activity-event token falls back to the advertiser token when only the latter is
			// configured.
			if(TextUtils.isEmpty(config.event_active_token) && !TextUtils.isEmpty(config.event_adv_token)) config.event_active_token=config.event_adv_token;
			// The boolean and int flags are read straight from the meta-data bundle; get_meta_data
			// only returns string values.
			if (appInfo!=null && appInfo.metaData.containsKey("autoinitsdk")) config.autoInitSdk=appInfo.metaData.getBoolean("autoinitsdk");
			if (appInfo!=null && appInfo.metaData.containsKey("defaultsdk")) config.defaultSdk=appInfo.metaData.getInt("defaultsdk");


			if(TextUtils.isEmpty(config.appkey)) config.appkey=get_meta_data(app,"appkey");
			if(TextUtils.isEmpty(config.amazon_app_id)) config.amazon_app_id=get_meta_data(app,"amazon_app_id");
			if(TextUtils.isEmpty(config.amazon_banner_slot_id)) config.amazon_banner_slot_id=get_meta_data(app,"amazon_banner_slot_id");
			if(TextUtils.isEmpty(config.amazon_inter_slot_id)) config.amazon_inter_slot_id=get_meta_data(app,"amazon_inter_slot_id");
			if(TextUtils.isEmpty(config.amazon_reward_slot_id)) config.amazon_reward_slot_id=get_meta_data(app,"amazon_reward_slot_id");
			String tmpid;
			// The unit lists are always recreated here. Manifest values are comma lists that also
			// accept the full-width comma: "unitA，unitB, " becomes [unitA, unitB], and blank items
			// are dropped.
			config.reward=new ArrayList<LanvotecConfig.AymRewardVideo>();
			config.inters=new ArrayList<LanvotecConfig.AymIntersVideo>();
			config.openad=new ArrayList<com.lanvotec.sdk.LanvotecConfig.AymOpenAd>();
			tmpid=get_meta_data(app,"rewordvideo");
			if(!TextUtils.isEmpty(tmpid)) {
				tmpid=tmpid.replace("，",",");
				String[] arr = tmpid.split(",");
				for (String item : arr) {
					if(!TextUtils.isEmpty(item.trim()))
						config.reward.add(new LanvotecConfig.AymRewardVideo(item.trim()));
				}
			}
			tmpid=get_meta_data(app,"interstitial");
			if(!TextUtils.isEmpty(tmpid)) {
				tmpid=tmpid.replace("，",",");
				String[] arr = tmpid.split(",");
				for (String item : arr) {
					if(!TextUtils.isEmpty(item.trim()))
						config.inters.add(new LanvotecConfig.AymIntersVideo(item.trim()));
				}
			}


			if(TextUtils.isEmpty(config.banner))config.banner=get_meta_data(app,"banner");
			if(TextUtils.isEmpty(config.tapjoy_sdkkey))config.tapjoy_sdkkey=get_meta_data(app,"tapjoy_sdkkey");
			if(TextUtils.isEmpty(config.tapjoy_offerwall))config.tapjoy_offerwall=get_meta_data(app,"tapjoy_offerwall");
            if(TextUtils.isEmpty(config.admob_openadid))config.admob_openadid=get_meta_data(app,"admob_openadid");
			if(TextUtils.isEmpty(config.cb_appid))config.cb_appid=get_meta_data(app,"cb_appid");
			if(TextUtils.isEmpty(config.cb_appkey))config.cb_appkey=get_meta_data(app,"cb_appkey");
			if(TextUtils.isEmpty(config.secretId))config.secretId=get_meta_data(app,"secretId");
			if(TextUtils.isEmpty(config.info1))config.info1=get_meta_data(app,"info1");
			if(TextUtils.isEmpty(config.info2))config.info2=get_meta_data(app,"info2");
			if(TextUtils.isEmpty(config.info3))config.info3=get_meta_data(app,"info3");
			if(TextUtils.isEmpty(config.info4))config.info4=get_meta_data(app,"info4");


			if(TextUtils.isEmpty(config.privacy_uri))config.privacy_uri=get_meta_data(app,"privacy_uri");
			if(TextUtils.isEmpty(config.terms_uri))config.terms_uri=get_meta_data(app,"terms_uri");

			// If decryption throws, the raw stored value is kept as the key; the decryption key is
			// the first 16 characters of the package name's MD5 digest.
			if(TextUtils.isEmpty(config.applovin_sdk_key)){
				String skey=get_meta_data(app,"applovin_sdk_key");
				// long values are stored encrypted with a key derived from the package name
				if(skey.length()>100) {
					String akey = OkApplication.getPackageName();
					akey = DesUtils.md5(akey);
					akey = akey.substring(0, 16);
					try {
                        skey = DesUtils.decryption(skey, akey);
                    }catch (Exception x){

                    }
				}

				config.applovin_sdk_key=skey;
                Log.d(TAG,"lovin sdk key loaded");
            }
            if(TextUtils.isEmpty(config.applovin_rew))config.applovin_rew=get_meta_data(app,"applovin_rew");
			if(TextUtils.isEmpty(config.applovin_int))config.applovin_int=get_meta_data(app,"applovin_int");
			if(TextUtils.isEmpty(config.applovin_ban))config.applovin_ban=get_meta_data(app,"applovin_ban");
			if (appInfo!=null && appInfo.metaData.containsKey("isautoopenad")) config.isAutoOpenAd=appInfo.metaData.getBoolean("isautoopenad");
			//TikTok


			config.tiktok_app_id = get_meta_data(app, "tiktok_app_id");
			config.tiktok_tt_app_id = get_meta_data(app, "tiktok_tt_app_id");
			config.tiktok_app_secret = get_meta_data(app, "tiktok_app_secret");
			TikTokManager.init(app, config.tiktok_app_id, config.tiktok_tt_app_id, config.tiktok_app_secret);


			//Adjust start
			AdjustLifecycleCallbacks callbacks = new AdjustLifecycleCallbacks();
			if(OkApplication.getCurrentActivity()!=null)
				callbacks.activityCount=OkApplication.GetActivityCount();
			app.registerActivityLifecycleCallbacks(callbacks);
			callbacks.onActivityResumed(null);
			//Appsflyer start
			InitAppsFlyer(app);

			//start
			ThreadUtils.runInThread(new Runnable() {
				@Override
				public void run() {
					long lastlongtime=0;
					boolean isGuestLoginSent=false;
					while (true) {
						Activity act = OkApplication.getCurrentActivity();
						if (act != null) {
							// Called on every pass but acts only on the first, because of
							// isShowGDRP.
							ShowGDRP(act, false);
							if (isGDRPOK) {
								// InitAdjust and StartAppsflyer are repeated on every pass; their
								// flags make the SDK start calls happen once.
								InitAdjust();
								StartAppsflyer(act);

								if(config.autoInitSdk==true) InitIS(act);
								// Adjust attribution is polled until it arrives; non-organic
								// results fill network, adgroup and creative, with "0" for missing
								// values. An organic result leaves network null so the default
								// below applies. AppsFlyer's callback may also write these fields,
								// and the last writer wins.
								if(!isAdjustComplete) {
									try {
										AdjustAttribution attr = Adjust.getAttribution();
										if (attr != null) {
											isAdjustComplete = true;
											if (attr.network!= null && !attr.network.equals("Organic")) {
												lanvotecData.is_organic = false;
												lanvotecData.adgroup = attr.adgroup;
												if (lanvotecData.adgroup == null) lanvotecData.adgroup = "0";
												lanvotecData.creative = attr.creative;
												if (lanvotecData.creative == null) lanvotecData.creative = "0";
												lanvotecData.network = attr.network;
												if (lanvotecData.network == null) lanvotecData.network = "0";
											}
										}
									}catch (Exception xe){

									}
								}

								//等待归因返回
								if (lastlongtime>15000 || (isAdjustComplete && isAppsflyerComplete)) {
									if(lanvotecData.network==null) {
										lanvotecData.is_organic = true;
										lanvotecData.network = "organic";
										lanvotecData.adgroup = "";
										lanvotecData.creative = "";
									}
								}



								// Guest login is requested once. The uid arrives asynchronously,
								// so later passes copy it into adid once _loginResult exists.
								if (lanvotecData.network != null) {
									if(!isGuestLoginSent) {
										GuestLogin(null);
										isGuestLoginSent=true;
									}
									if(_loginResult!=null)
										lanvotecData.adid=_loginResult.uid;
								}
								// Once adid is known: set the storage context, fetch server
								// settings, and on the UI thread notify the init listener once,
								// mark isInitAdj for GetInitState, and process leftover purchases.
								// The break ends the loop.
								if (lanvotecData.adid != null) {
									if (act != null) {
										DataUtils.setContext(act);
										CheckEntry(act, null);
										ThreadUtils.runInUIThread(new Runnable() {
											@Override
											public void run() {
												if (mlistener != null) {
													mlistener.onLanvotecInited(lanvotecData);
													mlistener=null;
												}
												isInitAdj = true;

												QueryAllPurchases(null);
											}
										});
										break;
									}
									else
									{
										SystemClock.sleep(500);
										continue;
									}
								}
							}
						}
						SystemClock.sleep(500);
						lastlongtime+=500;
					}
				}
			});

		}
		else
			Log.d(TAG,"please don't double init aymsdk");
	}
	private static void InitAdjust() {
		// Without a token, Adjust counts as complete so the loop does not wait for it; otherwise
		// Adjust is created once, guarded by isAdjustIniting.
		if(TextUtils.isEmpty(config.adjust_token)) {
			isAdjustComplete=true;
			return;
		}
		if(isAdjustComplete)
		{
			return;
		}
		if(isAdjustIniting) return;
		isAdjustIniting=true;

		AdjustConfig adcfg = new AdjustConfig(app, config.adjust_token, AdjustConfig.ENVIRONMENT_PRODUCTION);
		// The app secret is used only when all five values are present, and each must parse as a
		// decimal long.
		if(!TextUtils.isEmpty(config.secretId) && !TextUtils.isEmpty(config.info1) && !TextUtils.isEmpty(config.info2)&& !TextUtils.isEmpty(config.info3)&& !TextUtils.isEmpty(config.info4))
			adcfg.setAppSecret(
					Long.parseLong(config.secretId),
					Long.parseLong(config.info1),
					Long.parseLong(config.info2),
					Long.parseLong(config.info3),
					Long.parseLong(config.info4));
		adcfg.setLogLevel(LogLevel.VERBOSE);
		adcfg.setOnAttributionChangedListener(new OnAttributionChangedListener() {
			@Override
			public void onAttributionChanged(AdjustAttribution attribution) {
				Log.d(TAG,"onAttributionChanged");
			}
		});
		adcfg.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
			@Override
			public void onFinishedEventTrackingSucceeded(AdjustEventSuccess eventSuccessResponseData) {
				Log.d(TAG,"eventSuccessResponseData");
			}
        });
		adcfg.setSendInBackground(true);
		// Starts Adjust in production mode with verbose logging; the two listeners only log.
		Adjust.onCreate(adcfg);
	}
	private static void InitAppsFlyer(Application app)
	{
		// On success the conversion listener supplies GAID if it is still empty and, for
		// "Non-organic" installs, sets network from media_source (defaulting to "0"), adgroup, and
		// creative from af_adset. Only the success callback sets isAppsflyerComplete, so a failure
		// leaves the loop waiting for its 15 second default.
		AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
			@Override
			public void onConversionDataSuccess(Map<String, Object> map) {
				if(TextUtils.isEmpty(GAID)) {
					Object advId=map.get("advertising_id");
					if(advId!=null){
						String advIdStr= Objects.requireNonNull(advId).toString();
						if(!TextUtils.isEmpty(advIdStr)){
							GAID=advIdStr;
						}
					}
				}
				Object af_status = map.get("af_status");
				if (af_status != null) {
					if (Objects.requireNonNull(af_status).toString().equals("Non-organic")) {
						lanvotecData.is_organic=false;
						lanvotecData.network="0";
						Object media_source = map.get("media_source");
						if (media_source != null) {
							lanvotecData.network=media_source.toString();
							if(lanvotecData.network==null) lanvotecData.network="";
						}
						Object adgroup = map.get("adgroup");
						if (adgroup != null) {
							lanvotecData.adgroup=adgroup.toString();
							if(lanvotecData.adgroup==null) lanvotecData.adgroup="";
						}
						Object creative = map.get("af_adset");
						if (creative != null) {
							lanvotecData.creative=creative.toString();
							if(lanvotecData.creative==null) lanvotecData.creative="";
						}
					}
				}
				isAppsflyerComplete=true;

			}

			@Override
			public void onConversionDataFail(String s) {
				Log.d(TAG, "error getting conversion data: " + s);
			}

			@Override
			public void onAppOpenAttribution(Map<String, String> map) {
				Log.d(TAG, "onAppOpenAttribution: This is fake call.");
			}

			@Override
			public void onAttributionFailure(String s) {
				Log.d(TAG, "error onAttributionFailure : " + s);

			}
		};
		AppsFlyerLib instance = AppsFlyerLib.getInstance();
		// Initialization runs even with an empty key; StartAppsflyer then treats AppsFlyer as
		// complete and never starts it.
		instance.init(config.appsflyer_key, conversionDataListener, app);

		instance.setDebugLog(true);

		// Registers the ad-revenue module that RevenueEvent reports through.
		AppsFlyerAdRevenue.initialize(new AppsFlyerAdRevenue.Builder(app).build());
	}
	private static void StartAppsflyer(final Activity curact)
	{
		// An empty key counts as complete; otherwise the SDK is started once, on the UI thread,
		// with the activity handed in by the loop.
		if(TextUtils.isEmpty(config.appsflyer_key)) {
			isAppsflyerComplete=true;
			return;
		}
		if(isAppsflyerComplete) {
			return;
		}
		if(isAppsflyerIniting) return;
		isAppsflyerIniting=true;

		ThreadUtils.runInUIThread(new Runnable() {
			@Override
			public void run() {
				AppsFlyerLib.getInstance().start(curact);
			}
		});
	}

	//End ----------------------------------------------------------------------------------------------------------------
	//OpenAdLoad
	public static void LoadOpenAd(){
        // Skips loading only when AdMob is not initialized and a MAX adapter exists that is not
        // initialized either. The open-ad list is built lazily from openadid the first time it is
        // empty.
        Application context = OkApplication.get();
        if(context != null){
			if(isInitSDKSuccess==false){
                if(max!=null && max.isInitSuccess==false) return;
            }
			if(config.openad!=null) {
				if(config.openad.size()==0 && !TextUtils.isEmpty(openadid)){
					config.openad=new ArrayList<com.lanvotec.sdk.LanvotecConfig.AymOpenAd>();
					String tmpid=openadid;
					tmpid=tmpid.replace("，",",");
					String[] arr = tmpid.split(",");
					for (String item : arr) {
						if(!TextUtils.isEmpty(item.trim()))
							config.openad.add(new com.lanvotec.sdk.LanvotecConfig.AymOpenAd(item.trim()));
					}
				}

				for(LanvotecConfig.AymOpenAd openad : config.openad) {
					// A cached ad that AymOpenAd reports as timed out is dropped, so it is loaded
					// again.
					if (openad.openAd!=null && openad.wasOpenAdTimeout(1L)) {
						openad.openAd=null;
					}
					if (openad.openAd==null) {

						// Each unit without an ad gets its own load; there is no in-flight flag,
						// so repeated calls can request the same unit again before it arrives.
						AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
							@Override
							public void onAdLoaded(AppOpenAd ad) {
								Log.d(TAG,"LoadOpenAd_onAdLoaded");
								ad.getAdUnitId();
								// Impression data is first built with zero revenue from the
								// loading adapter, then replaced when a paid event arrives.
								openad.impData_openad = ConvertFromAdValue(ad.getResponseInfo().getLoadedAdapterResponseInfo());
								// A paid event reports ENTER revenue, then gives the one-shot
								// revenue listener lastAdRevenue, which AdEvent has just set to
								// this impression's amount.
								ad.setOnPaidEventListener(new OnPaidEventListener() {
										@Override
										public void onPaidEvent(AdValue adValue) {
											openad.impData_openad = ConvertFromAdValue(ad.getResponseInfo().getLoadedAdapterResponseInfo(), adValue);
											impDataStr = openad.impData_openad.toString();
											LanvotecApplication.AdEvent(openad.impData_openad.placement,adunit_openad, LanvotecApplication.EventValue.ENTER, openad.impData_openad);
                                                if (mOpenAdRevenueListener!=null) {
                                                    mOpenAdRevenueListener.onAdRevenue(lastAdRevenue);
                                                    mOpenAdRevenueListener = null;
                                                }

												//send ad revenue info to TikTok
												try {
													AdapterResponseInfo responseInfo = ad.getResponseInfo().getLoadedAdapterResponseInfo();
													Bundle extra = ad.getResponseInfo().getResponseExtras();
													JSONObject properties = new JSONObject();
													long valueMicros = adValue.getValueMicros();
													String currencyCode = adValue.getCurrencyCode();
													int precisionType = adValue.getPrecisionType();
													String adUnitId = ad.getAdUnitId();
													String adSourceName = "";
													String adSourceId = "";
													String adSourceInstanceName = "";
													String adSourceInstanceId = "";
													String mediationGroupName = "";
													String mediationABTestName = "";
													String mediationABTestVariant = "";
													if(responseInfo != null){
														adSourceName = responseInfo.getAdSourceName();
														adSourceId = responseInfo.getAdSourceId();
														adSourceInstanceName = responseInfo.getAdSourceInstanceName();
														adSourceInstanceId = responseInfo.getAdSourceInstanceId();
													}
													if(extra != null){
														mediationGroupName = extra.getString("mediation_group_name");
														mediationABTestName = extra.getString("mediation_ab_test_name");
														mediationABTestVariant = extra.getString("mediation_ab_test_variant");
													}
													properties.put("value", valueMicros);
													properties.put("currency_code", currencyCode);
													properties.put("precision", precisionType);
													properties.put("ad_unit_id", adUnitId);
													properties.put("ad_source_name", adSourceName);
													properties.put("ad_source_id", adSourceId);
													properties.put("ad_source_instance_name", adSourceInstanceName);
													properties.put("ad_source_instance_id", adSourceInstanceId);
													properties.put("mediation_group_name", mediationGroupName);
													properties.put("mediation_ab_test_name", mediationABTestName);
													properties.put("mediation_ab_test_variant", mediationABTestVariant);
													properties.put("device_ad_mediation_platform", "admob_sdk");
													properties.put("ad_format", "app_open");
													TikTokBusinessSdk.trackTTEvent(TTAdRevenueEvent.newBuilder(properties).build());
												} catch (Exception ignored){

												}

											}
									});
								// Dismissal and show failure both drop the ad and load a
								// replacement.
								ad.setFullScreenContentCallback(
										new FullScreenContentCallback() {
											@Override
											public void onAdDismissedFullScreenContent() {
													openad.openAd = null;
													LoadOpenAd();
													Log.d(TAG,"OpenAd_closed");
												}

											@Override
											public void onAdFailedToShowFullScreenContent(AdError adError) {
													openad.openAd = null;
													LoadOpenAd();
													try {
														impDataStr="OpenAd FailedShow Code " + adError.getCode() + " " + adError.getMessage();
														Log.e(TAG,impDataStr);
														if(openad.impData_openad!=null) LanvotecApplication.AdEvent("FailedShow_" + adError.getCode() + "_" + adError.getMessage(),LanvotecApplication.adunit_openad, LanvotecApplication.EventValue.FAIL, openad.impData_openad);
													} catch (Exception e) {
													}
												}

											@Override
											public void onAdShowedFullScreenContent() {
                                                    Log.d(TAG,"OpenAd_show");
                                                }
                                        });
								// The load time is stored next to the ad; AymOpenAd uses it for
								// the timeout check above.
								openad.openAd = ad;
								openad.loadTime = (new Date()).getTime();
							}

							@Override
							public void onAdFailedToLoad(LoadAdError loadAdError) {
									try {
										impDataStr= "OpenAd FailedLoad Code " + loadAdError.getCode() + " " + loadAdError.getMessage()+" "+openad.placementid;
										Log.e(TAG,impDataStr);
										LanvotecApplication.AdEvent("FailedLoad_" + loadAdError.getCode() + "_" + loadAdError.getMessage(),LanvotecApplication.adunit_openad, LanvotecApplication.EventValue.LOADFAIL, null);
									} catch (Exception e) {
									}
								}
						};

                        AdRequest request =new AdRequest.Builder().build();
						AppOpenAd.load(context, openad.placementid, request, loadCallback);
					}
				}

			}
        }
	}
	public static void ShowOpenAd(Activity curact){
		Log.d(TAG,"ShowOpenAd: "+curact);
		// On the UI thread, shows the first ready open ad, using the current activity when none is
		// passed, then always calls LoadOpenAd to refill the units.
		ThreadUtils.runInUIThread(new Runnable() {
			@Override
			public void run() {
				Activity act=curact;
				if(act==null) act = OkApplication.getCurrentActivity();
				if(act!=null && config.openad!=null) {
					for(LanvotecConfig.AymOpenAd openad : config.openad) {
						if (openad.OriIsReady()) {
							openad.openAd.show(act);
							break;
						}
					}
				}
				LoadOpenAd();
			}
		});
	}
	//End

	//Banner-----------------------------------------------
	private static int getScreenWidth(final Activity outerContext) {
		// Pixel width of the default display for the given activity.
		WindowManager wm = outerContext.getWindowManager();

		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);

		return outMetrics.widthPixels;
	}
	public static int dip2px(Context context, float dpValue) {
		// Converts dp to px with rounding: 50 dp at density 2.75 is 137.5 + 0.5 = 138 px.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Inverse of dip2px: 138 px at density 2.75 is 50.18 + 0.5, which truncates to 50 dp.
		return (int) (pxValue / scale + 0.5f);
	}
	public static void CreateBanner(int xaxis, int yaxis, boolean isadapt, int bottomMargin, int leftMargin) {
		// Needs a current activity. With MAX every argument is forwarded to the adapter. The AdMob
		// path ignores xaxis and yaxis and adds a new standard-size AdView on each call.
		final Activity outercontext=OkApplication.getCurrentActivity();
		if(outercontext!=null) {
			if(sdktype==1){
				if(max!=null)
					max.CreateBanner(xaxis,yaxis,isadapt,bottomMargin,leftMargin);
				return;
			}
			if(isInitSDKSuccess==false) return;
			AdView curbanner=new AdView(outercontext);
			curbanner.setAdSize(AdSize.BANNER);
			curbanner.setAdUnitId(config.banner);
			// A full-screen overlay container is reused while the activity stays the same; another
			// activity gets a new container added to its content.
			if(bannerContainer==null || bannerContainer.getContext()!=outercontext)
			{
				bannerContainer=new FrameLayout(outercontext);
				FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT);
				outercontext.addContentView(bannerContainer, containerParams);
			}
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

			// isadapt selects bottom placement; for top placement the bottomMargin value is used
			// as the top margin.
			if (isadapt) {//底部
				params.gravity = Gravity.CENTER | Gravity.BOTTOM;
				params.bottomMargin = bottomMargin;
				params.leftMargin = leftMargin;
			} else {//顶部
				params.gravity = Gravity.CENTER | Gravity.TOP;
				params.topMargin = bottomMargin;
				params.leftMargin = leftMargin;
			}

			bannerContainer.addView(curbanner, params);
			curbanner.setVisibility(View.VISIBLE);

			// Banner revenue is reported as ENTER; AdEvent records it but keeps banners out of
			// RevenueEvent.
			curbanner.setOnPaidEventListener(new OnPaidEventListener() {
				@Override
				public void onPaidEvent(AdValue adValue) {
					impData_banner = ConvertFromAdValue(curbanner.getResponseInfo().getLoadedAdapterResponseInfo(), adValue);
					impDataStr = impData_banner.toString();
					LanvotecApplication.AdEvent(impData_banner.placement,adunit_banner, LanvotecApplication.EventValue.ENTER, impData_banner);
				}
			});
			curbanner.setAdListener(new AdListener() {
				@Override
				public void onAdClicked() {
					// Code to be executed when the user clicks on an ad.
					super.onAdClicked();
				}

				@Override
				public void onAdClosed() {
					// Code to be executed when the user is about to return
					// to the app after tapping on an ad.
					super.onAdClosed();
				}

				@Override
				public void onAdFailedToLoad(LoadAdError adError) {
					// Code to be executed when an ad request fails.
					super.onAdFailedToLoad(adError);
					if(adError!=null){
						try {
							impDataStr= " Banner FailedLoad Code " + adError.getCode() + " " + adError.getMessage();
							Log.e(TAG,impDataStr);
							LanvotecApplication.AdEvent("FailedLoad_" + adError.getCode() + "_" + adError.getMessage(),LanvotecApplication.adunit_banner, LanvotecApplication.EventValue.LOADFAIL, null);
						} catch (Exception e) {
						}
					}
				}

				@Override
				public void onAdImpression() {
					// Code to be executed when an impression is recorded
					// for an ad.
					super.onAdImpression();
				}

				@Override
				public void onAdLoaded() {
					// Code to be executed when an ad finishes loading.
					super.onAdLoaded();
					ThreadUtils.runInUIThread(new Runnable() {
						@Override
						public void run() {
							curbanner.setVisibility(View.VISIBLE);
						}
					});
				}

				@Override
				public void onAdOpened() {
					// Code to be executed when an ad opens an overlay that
					// covers the screen.
					super.onAdOpened();
				}
			});
			// banner points at the newest view only; ClearBanner destroys every child of the
			// container.
			banner=curbanner;
			banner.loadAd(new AdRequest.Builder().build());
		}
	}
	public static void ClearBanner() {
		// On the AdMob path each container child is cast to AdView and destroyed, and the now
		// empty container is kept for reuse.
		if(sdktype==1){
			if(max!=null)
				max.ClearBanner();
			return;
		}
		if(banner!=null && bannerContainer!=null)
		{
			for(int i=0;i<bannerContainer.getChildCount();i++)
				((AdView)bannerContainer.getChildAt(i)).destroy();
			banner=null;

			bannerContainer.removeAllViews();
		}
	}
	//End ---------------------------------------------------


	//Entry---------------------------------------
	private static String getLocal(Activity act) {
		// Country code of the activity's configuration locale, or "" if reading it throws.
		try {
			return act.getResources().getConfiguration().locale.getCountry();
		} catch (Exception e) {
			return "";
		}
	}
	private interface CheckStateCallback {
		void onResult(boolean state, EntryData data);
	}
	private static void CheckEntry(Activity act, CheckStateCallback callback) {
		// Builds a relative GET path for the server settings request, including package, fixed SDK
		// version, country, adid, network, app version, a random nonce and the default SDK type.
		String uuid = getRandomIdByUUId();
		String ver = getAPPVersionName();
		String pkgname = OkApplication.getPackageName();
		StringBuffer stringBuffer = new StringBuffer("/api/checkv2.php?act=entry");
		stringBuffer.append("&app=" + pkgname);
		stringBuffer.append("&sdk=3.7.9");
		stringBuffer.append("&cn=" + getLocal(act));
		if (lanvotecData.adid != null) stringBuffer.append("&adid=" + lanvotecData.adid);
		if (lanvotecData.network != null)
			stringBuffer.append("&network=" + URLEncoder.encode(lanvotecData.network));
		stringBuffer.append("&ver=" + URLEncoder.encode(ver + ""));
		stringBuffer.append("&random=" + uuid);
		stringBuffer.append("&def=" + config.defaultSdk);

		HTTPSUtils.HttpGet(stringBuffer.toString(), new HTTPSUtils.OnResponseListener() {
			@Override
			public void OnResponse(boolean isok, String resBody) {
				// The open-ad id starts from the manifest value and is replaced by the server's
				// openadidext when that is non-empty.
				if(!TextUtils.isEmpty(config.admob_openadid))
					openadid=config.admob_openadid;
				if (isok) {
					try {
						// If parsing throws, entrydata keeps its previous value, and the callback
						// still gets isok true.
						entrydata = JSON.parseObject(resBody, EntryData.class);
						if (entrydata.admob!=null)
							entrydata.admob.openadid=entrydata.admob.openadidext;
						if (entrydata.admob!=null && !TextUtils.isEmpty(entrydata.admob.openadid))
							openadid=entrydata.admob.openadid;
						if (entrydata.tCPAList!=null)
						{
							// Sorts the tCPA tiers by ascending revenue, the order FirebaseTCPA
							// walks them in.
							Comparator cpt = new Comparator<EntryData.TCPAData>() {
								@Override
								public int compare(EntryData.TCPAData t, EntryData.TCPAData t1) {
									if (t.rev>t1.rev)
									{
										return 1;
									}
									else if(t.rev<t1.rev)
									{
										return -1;
									}
									else
									{
										return 0;
									}
								}
							};
							Collections.sort(entrydata.tCPAList, cpt);
						}
					} catch (Exception e) {
						Log.d(TAG, "CheckEntry_error json format");
					}

					if (callback != null) callback.onResult(isok, entrydata);
					Log.d(TAG, "CheckEntry_Success");
				}
				else {
					if (callback != null) callback.onResult(isok, null);
					Log.d(TAG, "CheckEntry_Faile");
				}
				// Whether or not the request succeeded, a known open-ad id starts open-ad loading
				// on the UI thread.
				if (!TextUtils.isEmpty(openadid))
				{
					ThreadUtils.runInUIThread(new Runnable() {
						@Override
						public void run() {
							LoadOpenAd();
						}
					});

				}
			}
		},9999999);
	}
	private static String getUserId(String userId) {
		// Appends the package name, e.g. "123" becomes "123" followed by the package name.
		return userId + OkApplication.get().getPackageName();
	}
	//--------------------------------------------------------------------------------------------------
	public static void GGAppReview() {
		// Requests review info, then launches the in-app review flow on the current activity; the
		// result is neither checked nor reported.
		Activity cur_act=OkApplication.getCurrentActivity();
		final ReviewManager manager = ReviewManagerFactory.create(cur_act);
		Task<ReviewInfo> request = manager.requestReviewFlow();
		request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
			@Override
			public void onComplete(Task<ReviewInfo> task) {
				if (task != null && task.isSuccessful()) {
					ReviewInfo reviewInfo = task.getResult();
					Task<Void> flow = manager.launchReviewFlow(cur_act, reviewInfo);
					flow.addOnCompleteListener(new OnCompleteListener<Void>() {
						@Override
						public void onComplete(Task<Void> task) {
							// 评审流程结束,无论用户是否给了评分。
							// 不要依靠此成功监听 ，请继续您的应用流程。
						}
					});
				} else {
					// 有些东西出了问题。 继续你的应用程序正常工作，因为这可能（尽管不可能）发生在用户身上。
				}
			}
		});
	}
	public interface GDPRAuthCallback {
		void onAuthResult(boolean state);
	}
	//End---------------------------------------------------


	//Pay----------------------------------------------------------------------
	public interface BillingReadyCallback {
		void onReady();
	}

	/**
	 * 支付结果回调
	 */
	public interface PayCallback {
		void onError(int code, String message);

		void onPayed(String devOrderCode, String productId);
	}
	public static boolean CanPay() {
		// Server switch for payments: true only when canpay is 1 once settings have loaded, and
		// true while entrydata is null.
		if(entrydata!=null) return entrydata.canpay==1;
		return true;
	}
	private interface AddOrderCallback {
		void onResult(boolean state, OrderResult res);
	}
	private static void AddOrder(Order order, AddOrderCallback callback) {
		// Requires a backend login, otherwise it returns without calling back, which leaves the
		// local order in place for the next purchase query. The user id falls back to
		// lanvotecData.adid when the login uid is empty.
		if(_loginResult==null){
			Log.d(TAG,"AddOrder_NotLogin");
			return;
		}
		String adidstr = _loginResult.uid;
		if(TextUtils.isEmpty(adidstr)) adidstr=lanvotecData.adid;
		String uuid = getRandomIdByUUId();
		String pkgname = OkApplication.getPackageName();
		StringBuffer stringBuffer = new StringBuffer("/api/ggorder.php?act=add");
		stringBuffer.append("&app=" + pkgname);
		stringBuffer.append("&adid=" + adidstr);
		stringBuffer.append("&pid=" + order.productId);
		stringBuffer.append("&token=" + order.token);
		stringBuffer.append("&network_name=" + URLEncoder.encode(lanvotecData.network));
		stringBuffer.append("&adgroup_name=" + URLEncoder.encode(lanvotecData.adgroup));
		stringBuffer.append("&creative_name=" + URLEncoder.encode(lanvotecData.creative));
		stringBuffer.append("&devOrderCode=" + order.devOrderCode);
		stringBuffer.append("&serverName=" + order.serverName);
		stringBuffer.append("&uid=" + order.user);
		stringBuffer.append("&devParams=" + URLEncoder.encode(order.devParams));
		if(_loginResult!=null) stringBuffer.append("&sdkuser=" + _loginResult.uid);
		stringBuffer.append("&random=" + uuid);

		HTTPSUtils.HttpGet(stringBuffer.toString(), new HTTPSUtils.OnResponseListener() {
			@Override
			public void OnResponse(boolean isok, String resBody) {
				if (isok) {
					// The callback fires on success only when the body parses; OrderResult.consume
					// then decides whether QueryAllPurchases consumes the purchase.
					OrderResult res = JSON.parseObject(resBody, OrderResult.class);
					if (res!=null) {
						if (callback != null) callback.onResult(isok, res);
						Log.d(TAG, "AddOrder_Success");
					}
				} else {
					if (callback != null) callback.onResult(isok, null);
					Log.d(TAG, "AddOrder_Faile");
				}
			}
		},10);

	}
	private static void AddLocalOrder(Order order) {
		// Keeps a JSON list of orders under the "order" key. First it prunes entries of the same
		// product: those without a token after one hour (3,600,000 ms) and those with a token
		// after 48 hours (172,800,000 ms).
		synchronized (purchsyn) {
			String orders = DataUtils.getData("order");
			List<Order> orderList = JSON.parseArray(orders, Order.class);
			if (orderList == null) {
				orderList = new ArrayList<Order>();
			}
			for (int i = orderList.size() - 1; i >= 0; i--) {
				Order item = orderList.get(i);
				if (item.productId.equals(order.productId)) {
					if (item.token.equals("")) {
						if (System.currentTimeMillis() - item.addtime >= 3600 * 1000)
							orderList.remove(i);
					} else {
						if (System.currentTimeMillis() - item.addtime >= 172800 * 1000)
							orderList.remove(i);
					}
				}
			}
			// An entry with the same devOrderCode that already has a token wins and nothing is
			// added; a tokenless one is removed and replaced by the incoming order. Example: a
			// pending order gets its token in QueryAllPurchases and replaces its own tokenless
			// copy.
			boolean isfound = false;
			for (int i = 0; i < orderList.size(); i++) {
				Order item = orderList.get(i);
				if (item.devOrderCode.equals(order.devOrderCode)) {
					if (!item.token.equals("")) {
						isfound = true;
						break;
					} else {
						orderList.remove(i);
						break;
					}
				}
			}
			//不存在未处理成功订单，则添加
			if (!isfound) {
				// The list is written back only when an order is added, so pruning alone is not
				// saved.
				if (order.addtime == 0) order.addtime = System.currentTimeMillis();
				orderList.add(order);
				DataUtils.saveData("order", JSON.toJSONString(orderList));
			}
		}
	}
	private static Order RemoveLocalOrder(String ordtoken) {
		// Removes the first order with this purchase token, saves the list every time, and returns
		// the removed order or null.
		synchronized (purchsyn) {
			String orders = DataUtils.getData("order");
			List<Order> orderList = JSON.parseArray(orders, Order.class);
			if (orderList == null) {
				orderList = new ArrayList<Order>();
			}
			Order order = null;
			for (int i = 0; i < orderList.size(); i++) {
				Order item = orderList.get(i);
				if (item.token.equals(ordtoken)) {
					order = item;
					orderList.remove(i);
					break;
				}
			}
			//删除处理成功的订单
			DataUtils.saveData("order", JSON.toJSONString(orderList));
			return order;
		}
	}
	private static Order GetLocalOrderByPid(String pid) {
		// Finds the first order of this product that has no token yet, that is, a purchase started
		// by Pay but not yet matched to a Play token.
		synchronized (purchsyn) {
			String orders = DataUtils.getData("order");
			List<Order> orderList = JSON.parseArray(orders, Order.class);
			if (orderList == null) {
				orderList = new ArrayList<Order>();
			}
			Order order = null;
			for (int i = 0; i < orderList.size(); i++) {
				Order item = orderList.get(i);
				if (item.productId.equals(pid)) {
					if (item.token.equals("")) {
						order = item;
						break;
					}
				}
			}

			return order;
		}
	}
	private static Order GetLocalOrderByToken(String ordtoken) {
		// Returns the first stored order whose token matches, or null; nothing is changed.
		synchronized (purchsyn) {
			String orders = DataUtils.getData("order");
			List<Order> orderList = JSON.parseArray(orders, Order.class);
			if (orderList == null) {
				orderList = new ArrayList<Order>();
			}
			Order order = null;
			for (int i = 0; i < orderList.size(); i++) {
				Order item = orderList.get(i);
				if (item.token.equals(ordtoken)) {
					order = item;
					break;
				}
			}
			return order;
		}
	}
	private static BillingClient getBillingClient(final BillingReadyCallback callback) {
		// Built lazily from the current activity's application context and returns null when no
		// activity exists. Purchase updates route OK and ITEM_ALREADY_OWNED into QueryAllPurchases
		// with the stored pay callback, so every purchase goes through the same verify-and-consume
		// path.
		if (billingClient == null) {
			Activity act = OkApplication.getCurrentActivity();
			if (act == null) return null;
			billingClient = BillingClient.newBuilder(act.getApplicationContext())
					.enablePendingPurchases()
					.setListener(new PurchasesUpdatedListener() {
						@Override
						public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
							switch (billingResult.getResponseCode()) {
								case BillingClient.BillingResponseCode.OK:
								case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED: {
									Log.d(TAG, "购买成功/已购买");
									Log.d(TAG, "purchase:$purchase");
									QueryAllPurchases(mPayCallback);
									break;
								}
								case BillingClient.BillingResponseCode.USER_CANCELED: {
									Log.d(TAG, "用户取消购买");
									if (mPayCallback != null) mPayCallback.onError(billingResult.getResponseCode(), "cancel");
									break;
								}
								default: {
									Log.d(TAG, "onPurchasesUpdated :${billingResult.responseCode}");
									Log.d(TAG, "onPurchasesUpdated :${billingResult.debugMessage}");
									if (mPayCallback != null) mPayCallback.onError(billingResult.getResponseCode(), billingResult.getDebugMessage());
								}
							}
						}
					})
					.build();
		}
		// The ready callback runs only on a successful connection; a failed setup or a disconnect
		// never calls it. The client is returned whether or not it is connected yet.
		if (!billingClient.isReady()) {
			billingClient.startConnection(new BillingClientStateListener() {
				public void onBillingSetupFinished(BillingResult billingResult) {
					Log.e(TAG, "onBillingSetupFinished: " + billingResult.getResponseCode() + "onBillingSetupFinished: " + BillingClient.BillingResponseCode.OK);
					if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
						// The BillingClient is ready. You can query purchases here.
						if (callback != null) callback.onReady();
					}
				}

				public void onBillingServiceDisconnected() {
				}
			});
		} else {
			if (callback != null) callback.onReady();
		}
		return billingClient;
	}
	public static void Pay(final Order order, PayCallback callback) {
		// The callback is stored before the CanPay check, and a disabled payment returns with no
		// callback. A tokenless local order is saved before the flow starts so the result can be
		// matched back to devOrderCode.
		mPayCallback=callback;
		if(CanPay()==false) return;
		AddLocalOrder(order);
		final Activity cur_act=OkApplication.getCurrentActivity();
		billingClient = getBillingClient(new BillingReadyCallback() {
			@Override
			public void onReady() {
				String skuId=order.productId;
				List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
				productList.add(
						QueryProductDetailsParams.Product.newBuilder()
								.setProductId(skuId)
								.setProductType(BillingClient.ProductType.INAPP)
								.build());
				QueryProductDetailsParams queryProductDetailsParams =
						QueryProductDetailsParams.newBuilder()
								.setProductList(productList)
								.build();
				billingClient.queryProductDetailsAsync(
						queryProductDetailsParams,
						new ProductDetailsResponseListener() {
							public void onProductDetailsResponse(BillingResult billingResult,
																 List<ProductDetails> productDetailsList) {

								if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && productDetailsList!=null) {
									for (ProductDetails skuinfo : productDetailsList) {
										if (skuId.equals(skuinfo.getProductId())) {
											Log.d(TAG, "商品信息:$skuDetails");
											List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
											productDetailsParamsList.add(
													BillingFlowParams.ProductDetailsParams.newBuilder()
															.setProductDetails(skuinfo)
															.build());

											BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
													.setProductDetailsParamsList(productDetailsParamsList)
													.setObfuscatedAccountId(order.user)
													.setObfuscatedProfileId(order.devOrderCode)
													.build();
											// The launch result is not checked here; the outcome
											// arrives in the PurchasesUpdatedListener built in
											// getBillingClient.
											billingClient.launchBillingFlow(cur_act, billingFlowParams);
											Log.d(TAG, "launchBilling:${responseCode.responseCode}");
											Log.d(TAG, "launchBilling:${responseCode.debugMessage}");
											break;
										}
									}
								}
							}
						}
				);
			}
		});
	}
	public static void QueryAllPurchases(final PayCallback callback) {
		// Handles every PURCHASED in-app purchase; pending ones are skipped. A purchase with no
		// matching token is tied to a pending local order of its first product, or gets a new
		// order with a random devOrderCode.
		getBillingClient(new BillingReadyCallback() {
			@Override
			public void onReady() {
				billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
						new PurchasesResponseListener() {
							@Override
							public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
								for (Purchase purchase : purchases) {
									Log.d(TAG, purchase.toString());
									if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
										Order order = GetLocalOrderByToken(purchase.getPurchaseToken());
										if (order == null) {//没有插入服务器的订单
											String sku = purchase.getProducts().get(0);
											order = GetLocalOrderByPid(sku);//是本地订单
											if (order != null) {
												order.token = purchase.getPurchaseToken();
												AddLocalOrder(order);
											} else {//本地没有订单
												order = new Order();
												order.token = purchase.getPurchaseToken();
												order.productId = sku;
												order.devOrderCode = getRandomIdByUUId();
												AddLocalOrder(order);
											}
										}

										// Already acknowledged purchases are consumed directly.
										// Others go to the server first, which either asks for
										// consumption (consume 0) or has the local order simply
										// removed. onPayed fires only when a local order was
										// removed.
										if (purchase.isAcknowledged()) {
											ConsumeParams consumeParams =
													ConsumeParams.newBuilder()
															.setPurchaseToken(order.token)
															.build();
											final Order order_ok=order;
											billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
												@Override
												public void onConsumeResponse(BillingResult result, String purtoken) {
													Log.d(TAG, "consumeAsync:${result.debugMessage}");
													Log.d(TAG, "consumeAsync:${result.responseCode}");
													if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {//成功消耗
														Order order_rm = RemoveLocalOrder(order_ok.token);
														if (callback != null && order_rm != null) callback.onPayed(order_rm.devOrderCode, order_rm.productId);
													}
												}
											});
										} else {
											final Order order_ok=order;
											// If AddOrder fails or there is no login, nothing is
											// consumed and the local order stays for a later
											// query.
											AddOrder(order, new AddOrderCallback() {
												@Override
												public void onResult(boolean state, OrderResult res) {
													if (state) {
														if (res.consume == 0) {//消耗
															ConsumeParams consumeParams =
																	ConsumeParams.newBuilder()
																			.setPurchaseToken(order_ok.token)
																			.build();
															billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
																@Override
																public void onConsumeResponse(BillingResult result, String purtoken) {
																	Log.d(TAG, "consumeAsync:${result.debugMessage}");
																	Log.d(TAG, "consumeAsync:${result.responseCode}");
																	if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {//成功消耗
																		Order order_rm = RemoveLocalOrder(order_ok.token);
																		if (callback != null && order_rm != null) callback.onPayed(order_rm.devOrderCode, order_rm.productId);
																	}
																}
															});
														} else {//删除
															Order order_rm = RemoveLocalOrder(order_ok.token);
															if (callback != null && order_rm != null) callback.onPayed(order_rm.devOrderCode, order_rm.productId);
														}
													}
												}
											});
										}
									}
								}
							}
						});
			}
		});
	}
	//End ------------------------------------------------------------------------------------

	//Login -------------------------------------------
	public static void UserLogin(String accountId, String token, int ltype, LoginCallback callback) {
		// For ltype 1 (Facebook) and 2 (Google) the account id goes in aid and uid comes from
		// local storage; for any other type, guest being 0, the account id is the uid.
		String uid = "", adid = "";
		if (ltype == 1 || ltype == 2) {
			adid = accountId;
			uid = GetUidFromLocal();
		} else {
			uid = accountId;
			adid = "";
		}
		String uuid = getRandomIdByUUId();
		String did = getAndroidId();
		if(!TextUtils.isEmpty(did)) did=did.toString();
		else did="";
		String gid = GAID;
		// Identity parameters sent: Adjust adid when Adjust is configured, the AppsFlyer uid,
		// GAID, the Android id and the attribution fields, which are included only when non-null.
		String afid = AppsFlyerLib.getInstance().getAppsFlyerUID(app);
		AdjustAttribution attr = null;
		if(!TextUtils.isEmpty(config.adjust_token)) attr = Adjust.getAttribution();
		String pkgname = OkApplication.getPackageName();
		StringBuffer stringBuffer = new StringBuffer("/api/userv3.php?act=login");
		stringBuffer.append("&app=" + pkgname);
		if (attr != null) stringBuffer.append("&adid=" + attr.adid);
		if (afid != null) stringBuffer.append("&afid=" + afid);
		stringBuffer.append("&uid=" + uid);
		stringBuffer.append("&gid=" + gid);
		stringBuffer.append("&did=" + did);
		stringBuffer.append("&aid=" + adid);
		stringBuffer.append("&token=" + token);
		if(lanvotecData.network !=null) stringBuffer.append("&network_name=" + URLEncoder.encode(lanvotecData.network));
		if(lanvotecData.adgroup !=null) stringBuffer.append("&adgroup_name=" + URLEncoder.encode(lanvotecData.adgroup));
		if(lanvotecData.creative !=null) stringBuffer.append("&creative_name=" + URLEncoder.encode(lanvotecData.creative));
		stringBuffer.append("&random=" + uuid);
		stringBuffer.append("&ltype=" + ltype);

		HTTPSUtils.HttpGet(stringBuffer.toString(), new HTTPSUtils.OnResponseListener() {
			@Override
			public void OnResponse(boolean isok, String resBody) {
				if (isok) {
					LoginResult res = JSON.parseObject(resBody, LoginResult.class);
					if (res == null) res = new LoginResult();
					// Only code 1 counts as success; the uid is then kept in _loginResult and
					// saved as "loginuid" for guest logins after a restart.
					if(res.code!=1){
						Log.e(TAG," UserLogin faile : "+res.code+"  "+res.error);
					}
					else {
						_loginResult = res;
                        DataUtils.saveData("loginuid",_loginResult.uid);
                        Log.d(TAG, "UserLogin_Success");
                    }
					if (callback != null) callback.onResult(isok, res);
				} else {
					if (callback != null) {
						// Network failure reports code -99 so callers can tell it apart from a
						// backend rejection.
						LoginResult failResult=new LoginResult();
						failResult.code=-99;
						failResult.error="network error";
						callback.onResult(isok, failResult);
					}
					Log.d(TAG, "UserLogin_Faile");
				}

			}
		});
	}
	public interface LoginCallback {
		void onResult(boolean state, LoginResult res);
	}
	public static boolean CheckLogin() {
		// Checks only locally cached Google and Facebook sessions; the backend is not contacted.
		Activity cur_act=OkApplication.getCurrentActivity();
		GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(cur_act);
		if (account != null) {
			return true;
		}
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if (accessToken != null) {
			return true;
		}
		return false;
	}
	public static void ShowLogin(boolean canClose, LoginCallback callback) {
		// Tries a cached Google account, then a Facebook token, then opens LoginActivity with the
		// callback stored in _loginCallback.
		_loginCanClose = canClose;
		Activity cur_act=OkApplication.getCurrentActivity();
		//google
		GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(cur_act);
		if (account != null) {
			UserLogin(account.getId(), account.getIdToken(), 2, new LoginCallback() {
				@Override
				public void onResult(boolean state, LoginResult res) {
					// A backend rejection signs out both providers and starts over; with no cached
					// sessions left, the retry opens the login screen. Network failures go
					// straight to the callback.
					if (state && res.code != 1) {
						LoginOut();
						ShowLogin(canClose, callback);
					} else {
						if (callback != null) callback.onResult(state, res);
					}
				}
			});

		} else {
			AccessToken accessToken = null;
			try {
				accessToken = AccessToken.getCurrentAccessToken();
			} catch (Exception e) {
			}
			if (accessToken != null) {
				UserLogin(accessToken.getUserId(), accessToken.getToken(), 1, new LoginCallback() {
					@Override
					public void onResult(boolean state, LoginResult res) {
						if (state && res.code != 1) {
							LoginOut();
							ShowLogin(canClose, callback);
						} else {
							if (callback != null) callback.onResult(state, res);
						}
					}
				});
			} else {
				_loginCallback = callback;
				Intent intent = new Intent(cur_act, LoginActivity.class);
				cur_act.startActivity(intent);
			}
		}
	}
	public static void GGLogin(LoginCallback callback) {
		// An expired Google account is signed out first; a cached one logs in with ltype 2,
		// otherwise GGLoginActivity opens with the callback stored.
		Activity cur_act=OkApplication.getCurrentActivity();
		if(cur_act==null) return;
		GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(cur_act);
		if (account!=null && account.isExpired()) {
			GGLoginOut();
			account=null;
		}

		if (account != null) {
			String personId = account.getId();
			account.getIdToken();
			String personEmail = account.getEmail();
			String personDisplayName = account.getDisplayName();
			account.getPhotoUrl();
			account.getGivenName();
			// impDataStr is reused as display text for the signed-in account.
			impDataStr = "已登陆帐号: " + personId + "\r\n" +
					"EMail: " + personEmail + "\n" +
					"Name: " + personDisplayName;
			UserLogin(personId, account.getIdToken(), 2, callback);

		} else {
			if(app!=null) {
				_loginCallback = callback;
				Intent googleintent = new Intent(cur_act, GGLoginActivity.class);
				cur_act.startActivity(googleintent);
			}
		}
	}
	public static void GGLoginOut(){
		// Uses the application context and signs out only if a Google account is cached; signOut
		// runs asynchronously.
		if(app==null) return;
		GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(app);
		if (account != null) {
			GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
					.build();
			// Build a GoogleSignInClient with the options specified by gso.
			GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(app, gso);
			mGoogleSignInClient.signOut();
			impDataStr="已成功登出谷歌帐号";
		}
	}
	public static String GetUidFromLocal() {
		// Prefers the saved backend uid, then the Adjust adid from Adjust's stored attribution,
		// else "".
		String localuid =DataUtils.getData("loginuid", "");
		if (TextUtils.isEmpty(localuid)){
			localuid = getAdidFromLocal();
        }
        if (TextUtils.isEmpty(localuid))
            return "";
        else
            return localuid;
    }
    public static void GuestLogin(LoginCallback callback) {
        // A saved uid is restored as a successful login without a network call; the backend is
        // contacted only when nothing is stored.
        if(_loginResult==null) {
            String localuid = DataUtils.getData("loginuid","");
            if (!TextUtils.isEmpty(localuid)){
                _loginResult = new LoginResult();
                _loginResult.code = 1;
                _loginResult.uid = localuid;
            }
        }
	    if(_loginResult!=null){
            if(callback!=null) callback.onResult(true,_loginResult);
            return;
        }

		String uid = GetUidFromLocal();
		UserLogin(uid, "", 0, new LoginCallback() {
			@Override
			public void onResult(boolean state, LoginResult res) {
				if (callback != null) callback.onResult(state, res);
			}
		});
	}
	public static void LoginOut() {
		// Signs out of Google and Facebook only; _loginResult and the saved "loginuid" are kept.
		Activity cur_act=OkApplication.getCurrentActivity();
		GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(cur_act);
		if (account != null) {
			GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build();

			// Build a GoogleSignInClient with the options specified by gso.
			GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(cur_act, gso);
			mGoogleSignInClient.signOut();
		}
		try {
			AccessToken accessToken = AccessToken.getCurrentAccessToken();
			if (accessToken != null) LoginManager.getInstance().logOut();
		} catch (Exception e) {
		}
	}
	public interface OnRewardListener{
		void onReward(double am);
	}
	public static  interface OnOpenAdRevenueListener{
	    void onAdRevenue(double rev);
    }
	public interface OnInterstitialListener{
		void onClosed();
	}
	public static boolean OriRewardIsReady(){
		// Ready if any configured rewarded unit holds a loaded ad, or, on MAX, if the adapter says
		// so.
		if(sdktype==1) return max!=null && max.RewardIsReady();
		boolean isready=false;
		if(config.reward==null) return false;
		for(LanvotecConfig.AymRewardVideo rew : config.reward){
			if (rew.OriIsReady()) {
				isready=true;
				break;
			}
		}
		return isready;
	}
	private static void RewardVideoAdInit(final Context act){

	}
	private static void LoadRewardVideoAd() {
		// Needs a current activity. On MAX no load is issued here. On AdMob, each unit that is
		// neither loading nor loaded starts its own load once isInitSDKSuccess is set.
		final Activity act = OkApplication.getCurrentActivity();
		if (act == null) return;
		if (sdktype==1){
			OriRewardIsReady();
			return;
		}
		if(isInitSDKSuccess) {
			for(LanvotecConfig.AymRewardVideo rew : config.reward){
				if (rew.isLoading == false && rew.OriIsReady()==false) {
					rew.isLoading=true;

					AdRequest adRequest =new AdRequest.Builder().build();
					RewardedAd.load(
							act,
							rew.placementid,
							adRequest,
							new RewardedAdLoadCallback() {
								@Override
								public void onAdLoaded(RewardedAd ad) {
									rew.retryAttempt=0;
									rew.isLoading = false;
									rew.mRewardedAd = ad;
									Log.d(TAG, "Rew_onAdLoaded");
									// Impression data starts at zero revenue and is replaced by
									// the paid event.
									rew.impData_reward=ConvertFromAdValue(rew.mRewardedAd.getResponseInfo().getLoadedAdapterResponseInfo());
									rew.mRewardedAd.setOnPaidEventListener(new OnPaidEventListener() {
										@Override
										public void onPaidEvent(AdValue adValue) {
											rew.impData_reward=ConvertFromAdValue(rew.mRewardedAd.getResponseInfo().getLoadedAdapterResponseInfo(),adValue);
											// Paid revenue adds to rewardRev for the next LEVEL
											// PASS and is also passed to the MAX adapter when one
											// exists.
											rewardRev+=rew.impData_reward.revenue;
											if(max!=null)
												max.SetRewardVideoOtherPrice(rew.impData_reward.revenue);
											impDataStr=rew.impData_reward.toString();
											AdEvent(rew.impData_reward.placement,adunit_reward, EventValue.ENTER,rew.impData_reward);
										}
									});
									rew.mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
										// Timestamp of the latest show, for this ad's callback
										// only.
										public long openTime=0;
										@Override
										public void onAdClicked() {
											Log.d(TAG, "Rew_clicked");
											if (rew.impData_reward!=null) AdEvent(rew.impData_reward.placement,adunit_reward, EventValue.CLICK,rew.impData_reward);
									    }

										@Override
										public void onAdDismissedFullScreenContent() {
											Log.d(TAG, "Rew_closed");
											rew.mRewardedAd = null;
											rew.isLoading = false;
											LoadRewardVideoAd();

											// Closing grants through the listener only if 25 s
											// have passed since the show. Example: shown at t=0
											// and closed at 30 s gives 30,000 ≥ 25,000, so it
											// grants; closed at 10 s grants only if
											// onUserEarnedReward already did. Whichever path fires
											// first clears the listener.
											if (System.currentTimeMillis()-openTime>=25000) {
												openTime = System.currentTimeMillis();
												if (mRewardListener != null) {
													mRewardListener.onReward(lastAdRevenue);
													mRewardListener = null;
												}
											}
										}
										@Override
										public void onAdFailedToShowFullScreenContent(AdError adError) {
											// Called when ad fails to show.
											rew.mRewardedAd = null;
											try {
												impDataStr="Reward FailedShow Code " + adError.getCode() + " " + adError.getMessage();
												Log.e(TAG,impDataStr);
												if(rew.impData_reward!=null) AdEvent("FailedShow_" + adError.getCode() + "_" + adError.getMessage(),adunit_reward, EventValue.FAIL,rew.impData_reward);
											} catch (Exception e) {
											}
										}

										@Override
										public void onAdImpression() {
											Log.d(TAG, "Rew_imp");
											// A recorded impression is reported as PASS for the
											// rewarded key.
											if(rew.impData_reward!=null) AdEvent(rew.impData_reward.placement,adunit_reward,EventValue.PASS,rew.impData_reward);
										}

										@Override
										public void onAdShowedFullScreenContent() {
											openTime = System.currentTimeMillis();
											Log.d(TAG, "Rew_show:"+rew.placementid);
										}
                                    });
								}

								@Override
								public void onAdFailedToLoad(LoadAdError adError) {
									// LOADFAIL is reported only on exactly the third consecutive
									// failure. The retry waits 2^min(6, attempt) + 5 seconds:
									// attempt 1 gives 7 s, attempt 3 gives 13 s, attempt 6 and
									// later 69 s. isLoading stays true until then, so no other
									// load starts for this unit.
									rew.retryAttempt++;
									if (rew.retryAttempt==3 && adError!=null) {
										try {
											AdEvent("FailedLoad_" + adError.getCode() + "_" + adError.getMessage(),adunit_reward, EventValue.LOADFAIL, null);
										} catch (Exception e) {
										}
									}
									// exponential backoff, capped at 2^6 seconds, plus 5 seconds
									long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, rew.retryAttempt))+5);
									ThreadUtils.runInUIThread(new Runnable() {
										@Override
										public void run() {
											rew.isLoading = false;

											LoadRewardVideoAd();
										}
									},delayMillis);
									rew.mRewardedAd = null;
									if(adError!=null){
										try {
											impDataStr=("Reward FailedLoad Code " + adError.getCode() + " " + adError.getMessage());
											Log.e(TAG,impDataStr);
										} catch (Exception e) {
										}
									}

								}
                            }
					);
				}
			}
		}
	}

	public static void ShowRewardVideoAd(String keyTag,Activity curact,OnRewardListener lis){
		// The listener is stored before the readiness check. A not-ready call reports FAIL, and
		// because AdEvent swaps the name for rewarded events, the report carries the previous
		// showRewardEventKey rather than "DefaultRewardedVideo".
		mRewardListener=lis;
		if(sdktype==1){
			if(max ==null || max.RewardIsReady()==false) {
				AdEvent("DefaultRewardedVideo",adunit_reward, EventValue.FAIL,null);
				return;
			}
			showRewardEventKey=lastRewardEventKey;
			max.ShowRewardVideo(showRewardEventKey);

			lastRewardEventKey="";
			if(lastRewardHandler!=null){
				lastRewardHandler.removeCallbacksAndMessages(null);
				lastRewardHandler=null;
			}
			return;
		}
		if(OriRewardIsReady()==false) {
			AdEvent("DefaultRewardedVideo",adunit_reward, EventValue.FAIL,null);
			return;
		}
		// The key comes from the latest RewardAdIsReady, not from keyTag; it is captured for
		// AdEvent, then cleared and its NOTREADY timer cancelled, so a shown key is never reported
		// as not ready.
		showRewardEventKey=lastRewardEventKey;

		final Activity act = OkApplication.getCurrentActivity();
		for(LanvotecConfig.AymRewardVideo rew : config.reward){
			if(rew.OriIsReady()) {
				// Shows the first ready unit on the current activity; a granted reward increments
				// rewardCount and calls the listener once with lastAdRevenue.
				rew.mRewardedAd.show(act, new OnUserEarnedRewardListener() {
					@Override
					public void onUserEarnedReward(RewardItem rewardItem) {
						Log.d(TAG, "Rew_reward");
						rewardCount++;

						if (mRewardListener != null) {
							mRewardListener.onReward(lastAdRevenue);
							mRewardListener = null;
						}
					}
				});
				break;
			}
		}


		lastRewardEventKey="";
		if(lastRewardHandler!=null){
			lastRewardHandler.removeCallbacksAndMessages(null);
			lastRewardHandler=null;
		}
	}
	private static void setLastRewardEventKey(final String curRewardEventKey){
		// After 10 s on the main thread, reports this key as NOTREADY unless a show cancels the
		// handler first, and clears the pending key if it is still the same string object. A new
		// key gets a new Handler, and the older handler's post is not removed.
		lastRewardEventKey=curRewardEventKey;
		long delayMillis = TimeUnit.SECONDS.toMillis(10);
		lastRewardHandler =new Handler(Looper.getMainLooper());
			lastRewardHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(lastRewardEventKey==curRewardEventKey) lastRewardEventKey="";
					AdEvent(curRewardEventKey,adunit_reward, EventValue.NOTREADY,null);
				}
			}, delayMillis);
	}
	public static boolean RewardAdIsReady(String eventKey){
		// A new key and timer are recorded only when nothing is pending or the key differs,
		// ignoring case. Example: "shop" twice within 10 s keeps one timer; "revive" then starts
		// another.
		if(!lastRewardEventKey.equalsIgnoreCase("")){
			if(!lastRewardEventKey.equalsIgnoreCase(eventKey)){
				setLastRewardEventKey(eventKey);
			}
		}
		else{
			setLastRewardEventKey(eventKey);
		}

		boolean state=OriRewardIsReady();
		// On AdMob a not-ready result also starts loading on the UI thread, so a later check can
		// succeed.
		if(sdktype==0 && state==false){
			if (ThreadUtils.isMainThread()==true) {
				LoadRewardVideoAd();
			}
			else {
				ThreadUtils.runInUIThread(new Runnable() {
					@Override
					public void run() {
						LoadRewardVideoAd();
					}
				});
			}
		}
		return state;
	}

	private static void is_child_directed() {
	}
	//END reward

	//Interstitial
	private static void InterstitialAdInit(Context act){
	}
	private static void setLastInterEventKey(final String curIntersEventKey){
		// Same scheme as rewarded ads with a 5 second window: a checked key not shown within 5 s
		// is reported as NOTREADY.
		lastIntersEventKey=curIntersEventKey;
		long delayMillis = TimeUnit.SECONDS.toMillis(5);
		lastIntersHandler =new Handler(Looper.getMainLooper());
		lastIntersHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(lastIntersEventKey==curIntersEventKey) lastIntersEventKey="";
				AdEvent(curIntersEventKey,adunit_inters, EventValue.NOTREADY,null);
			}
		}, delayMillis);
	}
	public static boolean OriInterstitialIsReady(){
		// On MAX the adapter is asked with blocking off; on AdMob any loaded unit counts as ready.
		if(sdktype==1) return max!=null && max.InterstitialIsReady(false);
		boolean isready=false;
		if(config.inters==null) return false;
		for(LanvotecConfig.AymIntersVideo inter : config.inters){
			if (inter.OriIsReady()) {
				isready=true;
				break;
			}
		}
		return isready;
	}
	public static boolean InterstitialIsReady(String eventKey) {
		return InterstitialIsReady(eventKey,false);
	}
	public static boolean InterstitialIsReady(String eventKey,boolean isBlocked){
		// isNotReady is true only when this call records a new key. Example: the first
		// InterstitialIsReady("level_end") with no ad increments intersFail once, and repeating it
		// within 5 s does not.
		boolean isNotReady=false;
		if(!lastIntersEventKey.equalsIgnoreCase("")){
			if(lastIntersEventKey.equalsIgnoreCase(eventKey)){
				isNotReady=false;
			}
			else {
				isNotReady=true;
				setLastInterEventKey(eventKey);
			}
		}
		else {
			isNotReady=true;
			setLastInterEventKey(eventKey);
		}

		boolean theValue=OriInterstitialIsReady();
		if(sdktype==0 && theValue==false) {
			if (ThreadUtils.isMainThread()) {
				LoadInterstitialAd();
			} else {
				ThreadUtils.runInUIThread(new Runnable() {
					@Override
					public void run() {
						LoadInterstitialAd();
					}
				});
			}
		}


		// Blocking forces false, and a ready ad still yields false while the server cap has not
		// elapsed.
		if(isBlocked==true) theValue=false;
		if(isNotReady && theValue==false) intersFail++;
		if(theValue==true){
			if(wasInterPlayCap()==false) {
				theValue=false;
			}
		}
		return theValue;
	}
	private static boolean wasInterPlayCap(){
		// Allows a show when no cap is configured or nothing has been shown. A stored time in the
		// future is clamped to now. Example: cap 30 and the last show 20 s ago gives 20,000 <
		// 30,000, so it is blocked until 30 s have passed.
		boolean plyval = true;
		if (entrydata!=null) {
			if (entrydata.cap>0 && lastIntersPlayTime>0) {
				if(lastIntersPlayTime > new Date().getTime()) lastIntersPlayTime=new Date().getTime();
				plyval= (new Date().getTime()-lastIntersPlayTime)>= entrydata.cap*1000;
			}
		}
		return plyval;
	}
	public static void ShowInterstitialAd(String keyTag,Activity activity,OnInterstitialListener listener){
		ShowInterstitialAd(keyTag,activity,false,listener);
	}

	public static void ShowInterstitialAd(String keyTag,Activity act,boolean isBLOCK, OnInterstitialListener listener){
		// A capped call returns without ever calling the listener. A pending key is checked again
		// first, which starts a load if needed; that result is ignored.
		mInterstitialListener=listener;
		if(wasInterPlayCap()==false) return;
		if(!TextUtils.isEmpty(lastIntersEventKey)){
			InterstitialIsReady(lastIntersEventKey,isBLOCK);
		}
		if(sdktype==1) {
			// The MAX path records the play time for the cap, clears the key and its timer, and
			// counts the show in intersSucc.
			if(max !=null && max.InterstitialIsReady(isBLOCK)){//
				showIntersEventKey=lastIntersEventKey;
				max.ShowInterstitialVideo( showIntersEventKey,isBLOCK);
				lastIntersPlayTime=new Date().getTime();
				lastIntersEventKey="";
				if(lastIntersHandler!=null){
					lastIntersHandler.removeCallbacksAndMessages(null);
					lastIntersHandler =null;
				}
				intersFail=0;
				intersSucc++;
            }
			return;
		}


		// On AdMob, isBLOCK suppresses the show entirely. Otherwise the first loaded unit is shown
		// and the cap timer, key and fail count are reset.
		if(isBLOCK==false && OriInterstitialIsReady()) {//
			showIntersEventKey=lastIntersEventKey;

			Activity cur_act=OkApplication.getCurrentActivity();

			for(LanvotecConfig.AymIntersVideo inter : config.inters){
				if(inter.OriIsReady()) {
					inter.mInterstitialAd.show(cur_act);
					break;
				}
			}

			lastIntersPlayTime=new Date().getTime();
			lastIntersEventKey="";
			if(lastIntersHandler!=null){
				lastIntersHandler.removeCallbacksAndMessages(null);
				lastIntersHandler =null;
			}
			intersFail=0;
			return;
		}

	}
	private static void LoadInterstitialAd(){
		// Mirrors LoadRewardVideoAd for interstitials, with the same per-unit isLoading guard,
		// init gate and backoff.
		final Activity act = OkApplication.getCurrentActivity();
		if (act == null) return;
		if (sdktype==1){
			OriInterstitialIsReady();
			return;
		}
		if(isInitSDKSuccess) {
			for(LanvotecConfig.AymIntersVideo inters : config.inters){
				if (inters.isLoading == false && inters.OriIsReady()==false) {
					inters.isLoading=true;

					AdRequest adRequest =new AdRequest.Builder().build();
					InterstitialAd.load(
							act,
							inters.placementid,
							adRequest,
							new InterstitialAdLoadCallback() {
								@Override
								public void onAdLoaded(InterstitialAd ad) {
									inters.retryAttempt=0;
									inters.isLoading = false;
									inters.mInterstitialAd = ad;
									Log.i(TAG, "Int_onAdLoaded");
									inters.impData_inters=ConvertFromAdValue(inters.mInterstitialAd.getResponseInfo().getLoadedAdapterResponseInfo());
									inters.mInterstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
										@Override
										public void onPaidEvent(AdValue adValue) {
											inters.impData_inters=ConvertFromAdValue(inters.mInterstitialAd.getResponseInfo().getLoadedAdapterResponseInfo(),adValue);
											// Paid revenue goes into intersRev for the next LEVEL
											// PASS and to the MAX adapter when one exists.
											intersRev+=inters.impData_inters.revenue;
											if(max!=null)
												max.SetIntersVideoOtherPrice(inters.impData_inters.revenue);
											impDataStr=inters.impData_inters.toString();
											AdEvent(inters.impData_inters.placement,adunit_inters, EventValue.ENTER,inters.impData_inters);
										}
									});
									inters.mInterstitialAd.setFullScreenContentCallback(
											new FullScreenContentCallback(){
												@Override
												public void onAdClicked() {
													// Called when a click is recorded for an ad.
													Log.d(TAG, "Int_clicked.");
													if (inters.impData_inters!=null) AdEvent(inters.impData_inters.placement,adunit_inters, EventValue.CLICK,inters.impData_inters);
									            }

												@Override
												public void onAdDismissedFullScreenContent() {
													// Called when ad is dismissed.
													// Set the ad reference to null so you don't show the ad a second time.
													Log.d(TAG, "Int_closed");
													// Dismissal drops the ad, loads a new one and calls
													// the close listener once.
													inters.mInterstitialAd = null;
													inters.isLoading = false;
													LoadInterstitialAd();
                                                    if (mInterstitialListener!=null) {
                                                        mInterstitialListener.onClosed();
														mInterstitialListener = null;
                                                    }
												}

												@Override
												public void onAdFailedToShowFullScreenContent(AdError adError) {
													// Called when ad fails to show.
													inters.mInterstitialAd = null;
													// A show failure also calls onClosed, so the caller
													// continues as if the ad had closed.
													if (mInterstitialListener!=null) {
														mInterstitialListener.onClosed();
														mInterstitialListener = null;
													}
													try {
														impDataStr = "Inter FailedShow Code " + adError.getCode() + " " + adError.getMessage();
														Log.e(TAG,impDataStr);
														if(inters.impData_inters!=null) AdEvent("FailedShow_" + adError.getCode() + "_" + adError.getMessage(),adunit_inters, EventValue.FAIL,inters.impData_inters);
													} catch (Exception e) {
													}
												}

												@Override
												public void onAdImpression() {
													// Called when an impression is recorded for an ad.
													Log.d(TAG, "Int_imp");
												}

												@Override
												public void onAdShowedFullScreenContent() {
													// The show sets the flag that the next LEVEL PASS
													// reports and consumes, and is reported as PASS.
													LanvotecApplication.isIntersShown=true;
													Log.d(TAG, "Int_show:"+inters.placementid);
													if(inters.impData_inters!=null) AdEvent(inters.impData_inters.placement,adunit_inters, EventValue.PASS,inters.impData_inters);
									            }
                                            });
								}

								@Override
								public void onAdFailedToLoad(LoadAdError adError) {
									// Handle the error
									inters.retryAttempt++;
									// LOADFAIL is reported on exactly the third consecutive
									// failure; the retry delay is the same as for rewarded ads,
									// from 7 s up to 69 s.
									if (inters.retryAttempt==3 && adError!=null) {
										try {
											AdEvent("FailedLoad_" + adError.getCode() + "_" + adError.getMessage(),adunit_inters, EventValue.LOADFAIL, null);
										} catch (Exception e) {
										}
									}
									// exponential backoff, capped at 2^6 seconds, plus 5 seconds
									long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, inters.retryAttempt))+5);
									ThreadUtils.runInUIThread(new Runnable() {
										@Override
										public void run() {
											inters.isLoading = false;
											LoadInterstitialAd();
										}
									},delayMillis);
									inters.mInterstitialAd = null;
									if(adError!=null){
										try {
											impDataStr=("Inter FailedLoad Code " + adError.getCode() + " " + adError.getMessage());
											Log.e(TAG,impDataStr);
										} catch (Exception e) {
										}
									}

								}
                            }
					);

				}
			}
		}
	}
	//END Inter ------------------------------------------------------------------------------


	public static String getAndroidId() {
		// Android id read through the Adjust utility using the application context.
		return Util.getAndroidId(OkApplication.get());
	}
	// 获取当前客户端版本信息
	public static String getAPPVersionName() {
		// Returns the app's versionName, or "" if the package lookup throws.
		String versionName="";
		//1.获取packagemanger对象
		Application ctx = OkApplication.get();
		PackageManager pm = ctx.getPackageManager();
		try {
			//2.获取包的基本信息
			PackageInfo info= pm.getPackageInfo(ctx.getPackageName(), 0);
			versionName= info.versionName;
			int versionCode=info.versionCode;
			System.out.println(versionCode+" "+versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}
	public static String getRandomIdByUUId() {
		// One random digit followed by the UUID hash's absolute value padded to 15 digits.
		// Example: digit 7 and hash -12345 give "7000000000012345". A hash of Integer.MIN_VALUE
		// stays negative after negation, so the result then contains a minus sign.
		int random = (int) (Math.random()*10);
		int hash = UUID.randomUUID().toString().hashCode();
		if (hash < 0) {
			hash = -hash;
		}
		return String.valueOf(random) + String.format("%015d", hash);
	}
	public static void setTestMode() {
		// Copies GAID, or fetches it first when it is empty.
		testid = GAID;
		if (TextUtils.isEmpty(testid)) {
			getGAID(new ActionCallback<String>() {
				@Override
				public void onResult(String s) {
					testid = GAID;
				}
			});
		}
	}
	public static void getGAID(final ActionCallback<String> callback) {
		if (TextUtils.isEmpty(GAID)) {
			// Looks up the advertising id on an AsyncTask thread. Any failure leaves adInfo null,
			// the getId call then throws, and the callback is never called; on success it runs on
			// that background thread.
			new AsyncTask<Void, Void, String>() {
				@Override
				protected String doInBackground(Void... params) {
					String advId = null;
					AdvertisingIdClient.Info adInfo;
					try {
						adInfo = AdvertisingIdClient.getAdvertisingIdInfo(app);
					} catch (GooglePlayServicesNotAvailableException e) {
						e.printStackTrace();
						adInfo = null;
					} catch (GooglePlayServicesRepairableException e) {
						e.printStackTrace();
						adInfo = null;
					} catch (Exception e) {
						e.printStackTrace();
						adInfo = null;
					}
					// a missing adInfo ends up in the catch below
					try {
						advId = adInfo.getId();
						if (TextUtils.isEmpty(GAID)) GAID = advId;
						if (callback != null) callback.onResult(advId);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return advId;
				}

				@Override
				protected void onPostExecute(String advId) {
				}
			}.execute();
		}
	}
	public static void getGoogleAdid(final ActionCallback<String> callback) {
		// Asks the Adjust utility for the advertising id when GAID is empty. A value already
		// stored is kept, and the callback receives GAID, not necessarily the id just read.
		if (TextUtils.isEmpty(GAID)) {
			Util.getGoogleAdId(OkApplication.get(), new OnDeviceIdsRead() {
				@Override
				public void onGoogleAdIdRead(String googleAdId) {
					if (TextUtils.isEmpty(GAID)) GAID = googleAdId;
					if (callback != null) callback.onResult(GAID);
				}
			});
			return;
		}
		if (callback != null) callback.onResult(GAID);
	}
	public static void Vibrator(long[] pattern) {
		// A repeat index of -1 plays the pattern once.
		Vibrator vibrator = (Vibrator) OkApplication.get().getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(pattern, -1);
	}
    public static String get_meta_data(Application application,String key){
		// Returns "" when the package lookup fails. Bundle.getString gives null for values that
		// are not strings, so numeric manifest values read as "" unless they are stored as
		// strings.
		ApplicationInfo appInfo = null;
		try {
			appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			Log.d(TAG,"AndroidMainfest的缺少"+key);
			return "";
		}
		Bundle bundle = appInfo.metaData;
		return filter_metaData(bundle.getString(key));
	}
	public static String filter_metaData(String metaData){

		// Strips one leading backslash, trims, then strips one leading apostrophe, the prefixes
		// that keep numbers as string meta-data. Example: "\ 123456" becomes " 123456" and then
		// "123456"; null becomes "".
		if(metaData != null){
			String rev_value="";
			if(metaData.startsWith("\\")) rev_value = metaData.substring(1);
			else rev_value = metaData;
			rev_value = rev_value.trim();

			if(rev_value.startsWith("'")) rev_value = rev_value.substring(1);
			return rev_value;
		}
		else{
			return "";
		}
	}
	public static void ShowDebugger(){
		// Opens DebugActivity from the current activity.
		Activity act=OkApplication.getCurrentActivity();
		Intent intent = new Intent(act, DebugActivity.class);
		act.startActivity(intent);
	}
	public static void GetFBSHA1Key(){
		// Logs the Base64 SHA-1 of each signing certificate, the key-hash format Facebook login
		// setup asks for; lookup failures are ignored.
		try {
			Application context=OkApplication.get();
			String packname=context.getPackageName();
			PackageInfo info = context.getPackageManager().getPackageInfo(packname, PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException ignored) {
		} catch (NoSuchAlgorithmException ignored) {
		}
	}
	private static String getApkInfo(Context context){
		// Path of the installed APK file.
		return context.getApplicationInfo().sourceDir;
	}
	public static  boolean isApkInDebug(Context context) {
		try {
			ApplicationInfo info= context.getApplicationInfo();
			// True when the app is built debuggable; false if reading the flags throws.
			return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE)!=0;
		} catch (Exception e) {

		}
		return false;
	}
	public static void setConsent(Boolean consentState, Context con){
		// 向AppLovin通知用户同意
		if (consentState == true){
			AppLovinPrivacySettings.setHasUserConsent(true);
		} else {
			AppLovinPrivacySettings.setHasUserConsent(false);
		}
	}
	public static String getAdidFromLocal() {
		// Reads Adjust's persisted attribution object and returns its adid, or "" when nothing is
		// stored or reading fails.
		Application ctx = OkApplication.get();
		try {
			AdjustAttribution attr = Util.readObject(ctx, "AdjustAttribution", "Attribution", AdjustAttribution.class);
			if (attr != null) return attr.adid;
		} catch (Exception e) {
		}
		return "";
	}
	//End ---------------------------------------------------------------------------------------------------------------------------
	public static String ConvertToNetwork(String adapterName) {
		// Lowercases the adapter class name and returns the first match in this fixed order.
		// Example: "...facebook.FacebookMediationAdapter" gives "facebook", and a name with both
		// "admob" and "unity" gives "admob". Unmatched names come back lowercased in full.
		String tmpvalue = adapterName.toLowerCase();
		String showNetWork = "";

		if (tmpvalue.contains("admob")) {
			showNetWork = "admob";
		} else if (tmpvalue.contains("adcolony")) {
			showNetWork = "adcolony";
		} else if (tmpvalue.contains("applovin")) {
			showNetWork = "applovin";
		} else if (tmpvalue.contains("chartboost")) {
			showNetWork = "chartboost";
		} else if (tmpvalue.contains("facebook")) {
			showNetWork = "facebook";
		} else if (tmpvalue.contains("fyber")) {
			showNetWork = "fyber";
		} else if (tmpvalue.contains("inmobi")) {
			showNetWork = "inmobi";
		} else if (tmpvalue.contains("ironsource")) {
			showNetWork = "ironsource";
		} else if (tmpvalue.contains("pangle")) {
			showNetWork = "pangle";
		} else if (tmpvalue.contains("tapjoy")) {
			showNetWork = "tapjoy";
		} else if (tmpvalue.contains("unity")) {
			showNetWork = "unity";
		} else if (tmpvalue.contains("vungle")) {
			showNetWork = "vungle";
		} else if (tmpvalue.contains("mintegral")) {
			showNetWork = "mintegral";
		} else {
			showNetWork = tmpvalue;
		}
		return showNetWork;
	}
	public static ImpData ConvertFromAdValue(AdapterResponseInfo adinfo) {
		// Builds a zero-value AdValue so data gathered at load time carries revenue 0 until a paid
		// event arrives.
		AdValue dummyAdValue = AdValue.zza(0, "", 0L);
		return ConvertFromAdValue(adinfo,dummyAdValue);
	}
	public static ImpData ConvertFromAdValue(AdapterResponseInfo adinfo,AdValue adValue)
	{
		// Converts micros to currency units: 1,250 micros is 0.00125. The country is the device's
		// default locale, not the ad's. zoneid joins the instance id, source id and instance name
		// with "|".
		double am=adValue.getValueMicros()/1000000.0;

		String placement=adinfo.getAdSourceName();
		String sourceId=adinfo.getAdSourceId();
		String instanceName=adinfo.getAdSourceInstanceName();
		String instanceId=adinfo.getAdSourceInstanceId();
		String network=ConvertToNetwork(adinfo.getAdapterClassName());

		ImpData impdata=new ImpData();
		impdata.placement=placement;
		impdata.network=network;
		impdata.country= Locale.getDefault().getCountry();
		impdata.zoneid=instanceId+"|"+sourceId+"|"+instanceName;
		impdata.revenue=am;
		impdata.precisionType=adValue.getPrecisionType();
		return impdata;
	}
	//END -------------------------------------------------------
	public static void FirebaseTCPA(double rev){
		// Adds revenue to a persisted running total and logs each tier's event whose threshold
		// this addition crosses. Example: tiers 0.01 and 0.05, stored 0.008, revenue 0.045 gives
		// 0.053, so both tiers fire. The total is kept as a float and is not reset here.
		if(entrydata.tCPAList!=null)
		{
			float oldrev=Float.valueOf(DataUtils.getData("TaichitCPAOnedayAdRevenueCache","0"));
			float nowrev=(float)(rev+oldrev);
			DataUtils.saveData("TaichitCPAOnedayAdRevenueCache",String.valueOf(nowrev));
			for(int i=0;i<entrydata.tCPAList.size();i++)
			{

				EntryData.TCPAData tier=entrydata.tCPAList.get(i);
				if (oldrev<tier.rev && nowrev>=tier.rev)// 表示跨级 发送事件，当心这个表示完全没有收益的投放没有办法计算单日ROA
				{
						Bundle bundle = new Bundle();
						bundle.putDouble(FirebaseAnalytics.Param.VALUE,tier.rev); //key-values，为额外的参数，
						bundle.putString(FirebaseAnalytics.Param.CURRENCY,"USD");//货币 code
						((FirebaseAnalytics) mFirebaseAnalytics).logEvent(tier.evt, bundle);//打一个广告收入事件
				}

			}

		}
	}
	public static void FirebaseTROSA(double rev){
		if(entrydata.tROSAEvent!=null)
		{
			// Accumulates revenue until the threshold is reached, then logs the whole total and
			// resets it to 0. Example: with threshold 0.01, 0.004 plus 0.004 is saved as 0.008;
			// another 0.003 gives 0.011, which is logged before the reset.
			float oldrev=Float.valueOf(DataUtils.getData("TaichiTroasCache","0"));

			float nowrev=(float)(rev+oldrev);
			if (nowrev>=entrydata.tROSAThreshold)
			{
				Bundle bundle = new Bundle();
				bundle.putDouble(FirebaseAnalytics.Param.VALUE,nowrev); //key-values，为额外的参数，
				bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");//货币 code
				((FirebaseAnalytics) mFirebaseAnalytics).logEvent(entrydata.tROSAEvent, bundle);//打一个广告收入事件
				//重置
				DataUtils.saveData("TaichiTroasCache",String.valueOf(0));
			}
			else
			{
				DataUtils.saveData("TaichiTroasCache",String.valueOf(nowrev));//
			}
		}
	}
	public static void FirebaseAdRevEvent(double revenue,String adNetwork,String presition,String adUnitName,String adPlatform,String adFormat )
	{
		// Logs two Firebase events for each impression, a custom one and the standard
		// ad_impression, then updates both tROAS counters; any exception is swallowed.
		if (mFirebaseAnalytics==null) return;
		try {

			Bundle bundle = new Bundle();
			bundle.putString("currency", "USD");
			bundle.putDouble("value", revenue);
			if(presition!=null) {
				bundle.putString("precisionType", presition);
			}
			bundle.putString("adNetwork", adNetwork);
			if(adFormat!=null) bundle.putString("adFormat", adFormat);

			((FirebaseAnalytics) mFirebaseAnalytics).logEvent("Ad_Impression_Revenue",bundle);
			bundle = new Bundle();
			bundle.putString("currency", "USD");
			bundle.putDouble("value", revenue);
			bundle.putString("ad_source",adNetwork);
			bundle.putString("ad_platform", adPlatform);
			if(adUnitName!=null) bundle.putString("ad_unit_name", adUnitName);
			if(adFormat!=null) bundle.putString("ad_format", adFormat);
			((FirebaseAnalytics) mFirebaseAnalytics).logEvent("ad_impression",bundle);
			//TCPA
			FirebaseTCPA(revenue);
			FirebaseTROSA(revenue);
		}catch (Exception xe){

		}
	}

	//--------------------------------------------------
	public static String replaceCurrencySymbol(String skuPrice, String code, String symbol) {
		// Only prices that start with "$" change. Example: "$4.99" with code "CAD" and symbol
		// "CA$" becomes "CA$4.99"; when the symbol equals the code, as with an unknown code "XYZ",
		// it becomes "XYZ$4.99"; "$4.99" in USD stays unchanged.
		if (skuPrice.startsWith("$")) {
			if (symbol != null) {
				if (symbol.equals(code)) {
					return symbol + skuPrice;
				}else{
					if(!skuPrice.startsWith(symbol)){
						return skuPrice.replace("$", symbol);
					}
				}
			}
		}
			return skuPrice;

	}
	public interface queryProductInfoCallback{
		void onQuery(String productInfo);
	}
	private static queryProductInfoCallback mqueryProductInfoCallback=null;
	public static void queryProductInfo(final List<String> productIds,final queryProductInfoCallback callback)
	{
		// The callback is stored before the CanPay check, and a later call replaces it before an
		// earlier response arrives. A failed currency lookup or a non-OK billing result never
		// calls it.
		mqueryProductInfoCallback=callback;
		if(CanPay()==false) return;

		currencyArrayMap = new ArrayMap<>();
		try {
			for (Currency currency : Currency.getAvailableCurrencies()) {
				currencyArrayMap.put(currency.getCurrencyCode(), currency.getSymbol());
			}
		}catch (Exception e)
		{
			Log.w(TAG,e.getMessage());
			return;
		}

		billingClient = getBillingClient(new BillingReadyCallback() {
			@Override
			public void onReady() {
				List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
				for (String pid: productIds) {
					productList.add(
							QueryProductDetailsParams.Product.newBuilder()
									.setProductId(pid)
									.setProductType(BillingClient.ProductType.INAPP)
									.build());
				}
				QueryProductDetailsParams queryProductDetailsParams =
						QueryProductDetailsParams.newBuilder()
								.setProductList(productList)
								.build();
				billingClient.queryProductDetailsAsync(
						queryProductDetailsParams,
						new ProductDetailsResponseListener() {
							public void onProductDetailsResponse(BillingResult billingResult,
																 List<ProductDetails> productDetailsList) {
								if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && productDetailsList!=null) {
									// Builds "pid|currency|price&" for each one-time product, e.g.
									// "coins|USD|$0.99&gems|USD|$4.99&", using the store-formatted
									// price; the replaced price is only logged.
									StringBuilder productInfo = new StringBuilder();
									for (ProductDetails pd : productDetailsList) {
										if (BillingClient.ProductType.INAPP.equals(pd.getProductType()) && pd.getOneTimePurchaseOfferDetails() != null) {
											String originPrice = pd.getOneTimePurchaseOfferDetails().getFormattedPrice();
											String currencyCode = pd.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
											String defaultSign = currencyArrayMap.get(currencyCode);
											if (defaultSign == null) defaultSign = currencyCode;
											String price = replaceCurrencySymbol(originPrice, currencyCode, defaultSign);
											Log.d(TAG, "replacePrice+InAPP: " + price);
											productInfo.append(pd.getProductId());
											productInfo.append("|");
											productInfo.append(currencyCode);
											productInfo.append("|");
											productInfo.append(originPrice);
											productInfo.append("&");
										}
									}
									if (mqueryProductInfoCallback!=null) {
										mqueryProductInfoCallback.onQuery(productInfo.toString());
										mqueryProductInfoCallback = null;
									}
								}
							}
						}
				);
			}
		});
	}
	//END REGION
	public enum EventType  { AD, CUSTOM, LEVEL ,OW}
	/**
	 * Values sent as the value field of AD and LEVEL events; NOTREADY comes from the readiness
	 * timers and LOADFAIL from failed loads.
	 */
	public enum EventValue { ENTER, PASS, FAIL, CLICK , NOTREADY,LOADFAIL,REWARD }
	/**
	 * Tracks the app moving between foreground and background from activity start and stop counts,
	 * feeds Adjust resume, and reports active seconds. On the first start after going to the
	 * background it shows an open ad when isAutoOpenAd is set.
	 */
	private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        Boolean isRunInBackground = false;
		public int activityCount=0;
		private long start_time = 0;
		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		}
		@Override
		public void onActivityStarted(Activity activity) {
			// The first start after the count fell to zero counts as a return from the background,
			// showing the open ad and notifying SensorUtils.
			activityCount++;
			if (isRunInBackground) {
				isRunInBackground=false;

				if(activity!=null && config.isAutoOpenAd) LanvotecApplication.ShowOpenAd(activity);
				SensorUtils.onComeBack();
			    SensorUtils.register();
			}
		}
		@Override
		public void onActivityResumed(Activity activity) {
			if(!TextUtils.isEmpty(config.adjust_token)) Adjust.onResume();
			// Session start in whole seconds; each resume also loads open ads once an open-ad id
			// is known.
			start_time = new Timestamp(System.currentTimeMillis()).getTime() / 1000;
			if (activity!=null && !TextUtils.isEmpty(openadid)) LoadOpenAd();
		}
		@Override
		public void onActivityPaused(Activity activity) {
			long end_time = (new Timestamp(System.currentTimeMillis()).getTime() / 1000);
			// Reports seconds spent since the last resume. Example: resumed at 1,000 s and paused
			// at 1,042 s sends "active=42"; a zero result is not sent.
			long runtime = end_time - start_time;
			start_time = 0;
			Log.d(TAG, "onActivityPaused: " + runtime);
			if (runtime > 0) EventActive("active=" + runtime);
		}
		@Override 
		public void onActivityStopped(Activity activity) {
			// When the count falls to zero or below, it is clamped to 0, the app is marked as
			// backgrounded and the sensor listeners are unregistered.
			activityCount--;
			if(activityCount<=0)
			{
				activityCount=0;
				isRunInBackground = true;
				SensorUtils.unregister();
				SensorUtils.onHomeOut();
			}
		}
		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}
		@Override
		public void onActivityDestroyed(Activity activity) {
		}
	}
}
