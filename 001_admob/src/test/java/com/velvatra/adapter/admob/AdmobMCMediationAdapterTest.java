/*
 * Drives the AdMob adapter under Robolectric through init, privacy settings, loading, showing and
 * ad-info mapping, then checks the callbacks a RecordingListener collects, in order. Before each
 * test the adapter's static init flags and the SDK request configuration are cleared, so no test
 * sees another test's init or privacy state. Loads go through loadInfo, which hands the MCLoadInfo
 * to the adapter. Drive.settle or Drive.advance then runs before the listener is read. Full-screen
 * ads are shown into the Activity's content view and clicked through its first child.
 */
package com.velvatra.adapter.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.velvatra.banner.api.MCBannerSize;
import com.velvatra.core.api.InitializationStatus;
import com.velvatra.core.api.MCAdFormat;
import com.velvatra.core.api.MCLoadInfo;
import com.velvatra.core.api.MCMediationInfo;
import com.velvatra.core.api.MCNativeAdView;
import com.velvatra.core.api.PrivacyInfo;
import com.velvatra.testkit.Drive;
import com.velvatra.testkit.RecordingListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdmobMCMediationAdapterTest {
    /**
     * Ad source id that is a key of adSourceIDToNetworkNameMap; the expected name is read from
     * that map, not spelled out.
     */
    private static final String WATERFALL_SOURCE = "1063618907739174004";
    /**
     * Ad source id that is a key of adSourceIDToHBNetworkNameMap, the map the bidding case is
     * expected to use.
     */
    private static final String BIDDING_SOURCE = "1328079684332308356";

    private final Context context = RuntimeEnvironment.getApplication();
    private final RecordingListener listener = new RecordingListener();
    private final AdmobMCMediationAdapter adapter = new AdmobMCMediationAdapter();
    private Activity activity;

    @Before
    public void setUp() {
        // The init flags are static and outlive a single test; without this reset a test would
        // find the SDK already marked initialized and never run its own init.
        AdmobMCMediationAdapter.initialized.set(false);
        AdmobMCMediationAdapter.hasInit = false;
        // Privacy calls change the process-wide request configuration, so an empty one keeps one
        // test's child-directed tag out of the next test.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private MCLoadInfo loadInfo(String adUnitId) {
        MCLoadInfo loadInfo = new MCLoadInfo(adUnitId);
        // Format and the other host values stay null; the tests then fill this same load info's
        // maps in place before loading.
        adapter.setHostState(context, null, loadInfo, null, null);
        return loadInfo;
    }

    private ViewGroup content() {
        // Full-screen ads appear as children of this view, which is why clicks go through
        // getChildAt(0).
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void initSucceedsAndASecondCallerHearsItIsPending() {
        // A second adapter instance calls init while the first is still pending; it must hear
        // INITIALIZING at once rather than start another init.
        RecordingListener second = new RecordingListener();
        adapter.initSDK(context, new MCMediationInfo(new HashMap<>()), listener);
        new AdmobMCMediationAdapter().initSDK(context, new MCMediationInfo(new HashMap<>()), second);
        assertEquals(InitializationStatus.INITIALIZING, second.status);
        Drive.settle(adapter);
        // The first caller hears success only after the pending work has settled.
        assertEquals(InitializationStatus.INITIALIZED_SUCCESS, listener.status);
    }

    @Test
    public void privacySettingsReachTheSdkAndPreferences() {
        PrivacyInfo privacy = new PrivacyInfo();
        // Age restriction maps to the child-directed tag, and do-not-sell is stored as gad_rdp = 1
        // in the default SharedPreferences.
        privacy.isAgeRestrictedUser = true;
        privacy.doNotSell = true;
        adapter.setCustomMaps(context, new HashMap<>(), privacy);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE, MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment());
        assertEquals(1, preferences.getInt("gad_rdp", 0));
        privacy.doNotSell = false;
        // Clearing do-not-sell removes the key instead of writing 0.
        adapter.setCustomMaps(context, new HashMap<>(), privacy);
        assertFalse(preferences.contains("gad_rdp"));

        adapter.setPersonalizedAdState(2);
        assertEquals(RequestConfiguration.PublisherPrivacyPersonalizationState.DISABLED,
                MobileAds.getRequestConfiguration().getPublisherPrivacyPersonalizationState());
        // After 7 the state must still read DISABLED; only 1, below, switches it to ENABLED.
        adapter.setPersonalizedAdState(7);
        assertEquals(RequestConfiguration.PublisherPrivacyPersonalizationState.DISABLED,
                MobileAds.getRequestConfiguration().getPublisherPrivacyPersonalizationState());
        adapter.setPersonalizedAdState(1);
        assertEquals(RequestConfiguration.PublisherPrivacyPersonalizationState.ENABLED,
                MobileAds.getRequestConfiguration().getPublisherPrivacyPersonalizationState());
    }

    @Test
    public void rewardedShowsOnceWithRevenueClickRewardAndCloseThenIsGone() {
        Map<String, Object> customMaps = new HashMap<>();
        // The user id from the custom maps becomes the server-side verification user id when the
        // ad is shown.
        customMaps.put("user_id", "user-3");
        adapter.setCustomMaps(context, customMaps, new PrivacyInfo());
        MCLoadInfo loadInfo = loadInfo("rewarded-unit");
        // The placeholder is replaced with the ad unit id, so "load-{network_placement_id}" on
        // unit "rewarded-unit" becomes "load-rewarded-unit".
        loadInfo.getLoadExtraParameter().put("user_custom_data", "load-{network_placement_id}");
        adapter.loadRewardedAd(context, loadInfo, listener);
        Drive.settle(adapter);
        assertEquals(MCAdFormat.REWARDED, listener.info.getFormat());
        assertTrue(adapter.isAdReady());

        adapter.show(activity, content(), new HashMap<>(), listener);
        Drive.settle(adapter);
        assertEquals("user-3", adapter.mRewardedAd.getServerSideVerificationOptions().getUserId());
        assertEquals("load-rewarded-unit", adapter.mRewardedAd.getServerSideVerificationOptions().getCustomData());
        content().getChildAt(0).performClick();
        // Six seconds are enough for the shown ad to reward and close; the listener then holds
        // every callback in this exact order, with revenue right after the show.
        Drive.advance(adapter, Duration.ofSeconds(6));
        assertEquals(Arrays.asList("onAdLoadSuccess", "onAdShow", "onAdRevenuePaid", "onAdClick", "onAdReward", "onAdClose"), listener.names());
        // Revenue as carried on the last callback's info.
        assertEquals(0.0025, listener.info.getRevenue(), 1e-9);
        // A shown ad is used up, so isAdReady turns false once it has closed.
        assertFalse(adapter.isAdReady());
    }

    @Test
    public void showTimeCustomDataOverridesTheLoadTimeValue() {
        MCLoadInfo loadInfo = loadInfo("rewarded-unit");
        // Set at load time so the test can prove that the show-time value wins.
        loadInfo.getLoadExtraParameter().put("user_custom_data", "load-data");
        adapter.loadRewardedAd(context, loadInfo, listener);
        Drive.settle(adapter);
        Map<String, Object> extra = new HashMap<>();
        // extra_custom_data given to show replaces the load-time user_custom_data; the check runs
        // right after show without settling, so the options are set synchronously.
        extra.put("extra_custom_data", "show-data");
        adapter.show(activity, content(), extra, listener);
        assertEquals("show-data", adapter.mRewardedAd.getServerSideVerificationOptions().getCustomData());
    }

    @Test
    public void failedShowReportsTheErrorAndEndsTheSession() {
        adapter.loadInterstitialAd(context, loadInfo("inter-unit"), listener);
        Drive.settle(adapter);
        // With no Activity the show fails instead of throwing, and the failure is the second
        // callback after the load success.
        adapter.show(null, null, null, listener);
        Drive.settle(adapter);
        assertEquals("onAdDisplayFailed", listener.names().get(1));
        assertEquals("The ad needs an Activity to show.", listener.error.getErrorMessage());
        // A failed show also discards the ad.
        assertFalse(adapter.isAdReady());
    }

    @Test
    public void interstitialAndAppOpenReportImpressionRevenueAndClose() {
        adapter.loadInterstitialAd(context, loadInfo("inter-unit"), listener);
        Drive.settle(adapter);
        adapter.show(activity, content(), null, listener);
        Drive.advance(adapter, Duration.ofSeconds(6));
        assertEquals(Arrays.asList("onAdLoadSuccess", "onAdShow", "onAdRevenuePaid", "onAdClose"), listener.names());
        assertEquals(MCAdFormat.INTERSTITIAL, listener.info.getFormat());

        // A separate listener keeps the app-open callbacks apart from the interstitial ones while
        // the same adapter instance serves both formats.
        RecordingListener appOpen = new RecordingListener();
        adapter.loadAppOpenAd(context, loadInfo("app-open-unit"), appOpen);
        Drive.settle(adapter);
        adapter.show(activity, content(), null, appOpen);
        Drive.advance(adapter, Duration.ofSeconds(6));
        assertEquals(Arrays.asList("onAdLoadSuccess", "onAdShow", "onAdRevenuePaid", "onAdClose"), appOpen.names());
        assertEquals(MCAdFormat.APP_OPEN, appOpen.info.getFormat());
    }

    @Test
    public void impressionWaitsForRevenueUntilTheServerTimeout() {
        MCLoadInfo loadInfo = loadInfo("inter-unit");
        // The impression may wait up to 3000 ms for a revenue value before it is reported anyway.
        loadInfo.getServerMap().put("m_imp_timeout", 3000);
        adapter.loadInterstitialAd(context, loadInfo, listener);
        Drive.settle(adapter);
        // Called before any revenue value is known, so the impression has to wait.
        adapter.callImpresstionAndRevenuePaid(listener);
        Drive.advance(adapter, Duration.ofSeconds(2));
        // At 2 s, still inside the 3000 ms window, there is no impression yet.
        assertEquals(0, listener.count("onAdShow"));
        Drive.advance(adapter, Duration.ofSeconds(2));
        // At 4 s the window has passed and the impression has been reported.
        assertEquals(1, listener.count("onAdShow"));
        // A revenue value that arrives only after the impression went out.
        adapter.adRevenueValue = new AdValue(AdValue.PrecisionType.PRECISE, "USD", 1000);
        // A second call, now with a value, does not repeat the impression; by the end revenue has
        // been reported exactly once.
        adapter.callImpresstionAndRevenuePaid(listener);
        assertEquals(1, listener.count("onAdShow"));
        assertEquals(1, listener.count("onAdRevenuePaid"));
    }

    @Test
    public void mrecCarriesItsSizeAndReportsImpressionRevenueClickAndClose() {
        // The MREC size decides the format reported on load.
        adapter.loadAdViewAd(context, loadInfo("mrec-unit"), MCBannerSize.MREC, listener);
        Drive.settle(adapter);
        assertEquals(MCAdFormat.MREC, listener.info.getFormat());
        // Putting the banner on screen brings the impression and revenue; the load alone reports
        // only load success.
        content().addView(adapter.getBannerView());
        Drive.settle(adapter);
        adapter.getBannerView().performClick();
        Drive.settle(adapter);
        // In the recorded order, the banner's click is followed by onAdClose.
        assertEquals(Arrays.asList("onAdLoadSuccess", "onAdShow", "onAdRevenuePaid", "onAdClick", "onAdClose"), listener.names());
    }

    @Test
    public void nativeAdBindsTheHostViewsAndReportsImpressionRevenueAndClick() {
        adapter.loadNativeAd(context, loadInfo("native-unit"), listener);
        Drive.settle(adapter);
        assertNotNull(listener.nativeAd);
        MCNativeAdView view = new MCNativeAdView(activity);
        // prepareForInteraction wraps the host views into an SDK NativeAdView, placed as the
        // MCNativeAdView's first child.
        listener.nativeAd.prepareForInteraction(Arrays.asList(view.getTitleTextView(), view.getBodyTextView(),
                view.getIconImageView(), view.getCallToActionButton()), view);
        NativeAdView nativeAdView = (NativeAdView) view.getChildAt(0);
        // Each host view is registered as its SDK counterpart: title as headline, then body, call
        // to action and icon; the media view is the adapter's own mMediaView.
        assertSame(view.getTitleTextView(), nativeAdView.getHeadlineView());
        assertSame(view.getBodyTextView(), nativeAdView.getBodyView());
        assertSame(view.getCallToActionButton(), nativeAdView.getCallToActionView());
        assertSame(view.getIconImageView(), nativeAdView.getIconView());
        assertSame(adapter.mMediaView, nativeAdView.getMediaView());

        // Impression and revenue come once the view is on screen, and the click comes after
        // tapping the call to action.
        content().addView(view);
        Drive.settle(adapter);
        view.getCallToActionButton().performClick();
        Drive.settle(adapter);
        assertEquals(Arrays.asList("onAdLoadSuccess", "onAdShow", "onAdRevenuePaid", "onAdClick"), listener.names());
        // Unlike a full-screen ad, a native ad stays ready after a click until destroy releases
        // it.
        assertTrue(adapter.isAdReady());
        adapter.destroy();
        assertFalse(adapter.isAdReady());
    }

    @Test
    public void adInfoNamesTheNetworkFromEitherMapAndConvertsMicros() {
        // Waterfall source with an estimated value of 1,500,000 micros in EUR.
        AdmobAdInfo waterfall = new AdmobAdInfo(new ResponseInfo(new AdapterResponseInfo(WATERFALL_SOURCE, "")), "unit",
                MCAdFormat.BANNER, new AdValue(AdValue.PrecisionType.ESTIMATED, "EUR", 1_500_000));
        assertEquals(AdmobConst.adSourceIDToNetworkNameMap.get(WATERFALL_SOURCE), waterfall.getNetworkFirmName());
        // A source found in the waterfall map gives bidding type 0.
        assertEquals(0, waterfall.getBiddingType());
        // 1,500,000 micros divided by one million gives 1.5.
        assertEquals(1.5, waterfall.getRevenue(), 1e-9);
        assertEquals("estimated", waterfall.getRevenuePrecision());
        assertEquals("EUR", waterfall.getCurrency());

        // No AdValue is given; only the network mapping is checked here.
        AdmobAdInfo bidding = new AdmobAdInfo(new ResponseInfo(new AdapterResponseInfo(BIDDING_SOURCE, "")), "unit", MCAdFormat.BANNER, null);
        assertEquals(AdmobConst.adSourceIDToHBNetworkNameMap.get(BIDDING_SOURCE), bidding.getNetworkFirmName());
        // A source in the bidding map gives bidding type 2 and network firm id -1.
        assertEquals(2, bidding.getBiddingType());
        assertEquals(-1, bidding.getNetworkFirmId());

        // An id in neither map gives an empty network name and bidding type -1.
        AdmobAdInfo unknown = new AdmobAdInfo(new ResponseInfo(new AdapterResponseInfo("42", "")), "unit", MCAdFormat.BANNER, null);
        assertEquals("", unknown.getNetworkFirmName());
        assertEquals(-1, unknown.getBiddingType());
        // Setting a size named LEADER after construction changes the format to LEADER.
        unknown.setAdSize(new MCBannerSize("LEADER", 320, 100));
        assertEquals(MCAdFormat.LEADER, unknown.getFormat());
    }

    @Test
    public void loadFailuresComeFromTheSdkOrAnEmptyPlacement() {
        // An empty ad unit fails at once with code 0, before any settling.
        adapter.loadRewardedAd(context, loadInfo(""), listener);
        assertEquals(0, listener.error.getErrorCode());
        assertEquals("placementId is empty", listener.error.getErrorMessage());
        adapter.loadAppOpenAd(context, loadInfo("nofill-unit"), listener);
        Drive.settle(adapter);
        // The SDK's own error code reaches the listener unchanged through AdmobError.
        assertEquals(3, listener.error.getErrorCode());
    }

    @Test
    public void adInspectorOpens() {
        adapter.showMediationDebugger(activity, "key");
        // The test sees the inspector open only through this log message.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> "ad inspector opened".equals(l.msg)));
    }
}
