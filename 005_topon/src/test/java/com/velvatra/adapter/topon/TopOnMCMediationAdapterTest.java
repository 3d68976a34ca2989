/*
 * Drives the TopOn adapter under Robolectric through init, privacy and device settings, the
 * pre-load cache driven by the server map, every ad format, show failures and ad-info mapping.
 * Loads use a TopOnLoadInfo passed to setHostState, and no test calls init before loading. Each
 * test resets the static init flags and builds a fresh Activity whose content view receives
 * full-screen, banner and native views. Event order is checked through the names the
 * RecordingListener collects, and SDK-side effects through ATSDK getters and log lines.
 */
package com.velvatra.adapter.topon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.secmtp.sdk.core.api.ATAdInfo;
import com.secmtp.sdk.core.api.ATSDK;
import com.secmtp.sdk.nativead.api.ATNativeAdView;
import com.velvatra.banner.api.MCBannerSize;
import com.velvatra.core.api.InitializationStatus;
import com.velvatra.core.api.MCAdFormat;
import com.velvatra.core.api.MCDevPrivacyConfig;
import com.velvatra.core.api.MCLoadInfo;
import com.velvatra.core.api.MCMediationInfo;
import com.velvatra.core.api.MCNativeAdView;
import com.velvatra.core.api.PrivacyInfo;
import com.velvatra.core.api.VELVATRAUtil;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TopOnMCMediationAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final RecordingListener listener = new RecordingListener();
    private TopOnMCMediationAdapter adapter;
    private Activity activity;

    @Before
    public void setUp() {
        // These flags are static; without this reset a test would find the SDK already initialized
        // and skip the credential check.
        TopOnMCMediationAdapter.initialized.set(false);
        TopOnMCMediationAdapter.hasInit = false;
        adapter = new TopOnMCMediationAdapter();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static MCMediationInfo credentials(String appId, String appKey) {
        Map<String, Object> params = new HashMap<>();
        params.put("app_id", appId);
        params.put("app_key", appKey);
        return new MCMediationInfo(params);
    }

    private MCLoadInfo loadInfo(String placementId) {
        // The adapter is given the TopOn subclass of MCLoadInfo here.
        MCLoadInfo loadInfo = new TopOnLoadInfo(placementId);
        adapter.setHostState(context, null, loadInfo, null, null);
        return loadInfo;
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    private static boolean logged(String text) {
        // Matches by contains because the adapter logs whole request descriptions.
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg != null && l.msg.contains(text));
    }

    @Test
    public void initSucceedsForEveryCallerOnceDone() {
        adapter.initSDK(context, credentials("app-1", "key-1"), listener);
        // Init completes synchronously, so success is recorded without settling.
        assertEquals(InitializationStatus.INITIALIZED_SUCCESS, listener.status);
        assertEquals("app-1", ATSDK.getAppId());
        RecordingListener later = new RecordingListener();
        // Empty credentials still succeed here: once the SDK is initialized, the answer comes
        // before any credential check.
        new TopOnMCMediationAdapter().initSDK(context, credentials("", ""), later);
        assertEquals(InitializationStatus.INITIALIZED_SUCCESS, later.status);
    }

    @Test
    public void emptyCredentialsFailAndALaterCallRetries() {
        adapter.initSDK(context, credentials("app-1", ""), listener);
        // The failure message quotes both values, showing that the app key is the empty one.
        assertEquals("onCompletion INITIALIZED_FAILURE Please Check AppId:app-1 and AppKey:, can not be empty", listener.lines.get(0));
        RecordingListener later = new RecordingListener();
        new TopOnMCMediationAdapter().initSDK(context, credentials("app-1", "key-1"), later);
        // A failed init leaves the SDK uninitialized, so the next call with full credentials
        // succeeds.
        assertEquals(InitializationStatus.INITIALIZED_SUCCESS, later.status);
    }

    @Test
    public void privacyAndDeviceSettingsReachTheSdk() {
        Map<String, Object> customMap = Collections.singletonMap("channel", "store");
        PrivacyInfo privacy = new PrivacyInfo();
        privacy.hasUserConsent = false;
        privacy.deniedDeviceInfoList = Arrays.asList("imei", "mac");
        privacy.devPrivacyConfig = new MCDevPrivacyConfig("oaid-1", "gaid-1");
        adapter.setCustomMaps(context, customMap, privacy);
        // The custom map reaches the SDK as the same instance.
        assertSame(customMap, ATSDK.getCustomMap());
        // Without user consent the GDPR data level is 1; with consent, further down, it is 0.
        assertEquals(1, ATSDK.getGDPRDataLevel(context));
        // The denied device info list becomes a String array.
        assertArrayEquals(new String[] {"imei", "mac"}, ATSDK.getDeniedUploadDeviceInfo());
        assertEquals("oaid-1", ATSDK.getATUserDeviceInfo().getDevOaid());
        assertEquals("gaid-1", ATSDK.getATUserDeviceInfo().getDevGaid());
        privacy.hasUserConsent = true;
        adapter.setCustomMaps(context, customMap, privacy);
        assertEquals(0, ATSDK.getGDPRDataLevel(context));

        adapter.setLogDebug(true);
        assertTrue(ATSDK.isNetworkLogDebug());
        adapter.setPersonalizedAdState(2);
        adapter.setPersonalizedAdState(5);
        // The 5 is not applied, so the status stays at the 2 set just before.
        assertEquals(2, ATSDK.getPersonalizedAdStatus());
        Map<String, Object> deviceData = Collections.singletonMap("model", "pixel");
        adapter.setDeviceInformationData(deviceData);
        // Device data is passed through as the same instance.
        assertSame(deviceData, ATSDK.getDeviceInformationData());
    }

    @Test
    public void serverMapFillsTheRequestAndTurnsOnThePreLoadCacheWhosePriceOnlyRises() {
        MCLoadInfo loadInfo = loadInfo("rv-cache");
        Map<String, Object> placementMap = Collections.singletonMap("tier", "gold");
        // mc_pl_custom_map in the load extras becomes the placement custom map for "rv-cache".
        loadInfo.getLoadExtraParameter().put("mc_pl_custom_map", placementMap);
        // m_wait_sw 1 turns the pre-load cache on; m_cache_floor sets its starting price, and
        // m_request_id and m_channel_source fill the logged request.
        loadInfo.getServerMap().put("m_wait_sw", 1);
        loadInfo.getServerMap().put("m_cache_floor", 1.5);
        loadInfo.getServerMap().put("m_request_id", "req-7");
        loadInfo.getServerMap().put("m_channel_source", "12");
        adapter.loadRewardedAd(context, loadInfo, listener);
        // The logged request shows empty placementId and psId and the request id taken from the
        // server map.
        assertTrue(logged("channelSource=12, preLoadInfo=MgPreLoadAdRequest{placementId=, psId=, requestId=req-7"));
        // No timeout is set in the server map, and the logged timeout is 1000.
        assertTrue(logged("cpEcpmSwitch=1, cpEcpmTimeout=1000}"));
        assertSame(placementMap, ATSDK.getPlacementCustomMap("rv-cache"));
        // The best cached price starts at the 1.5 floor.
        assertEquals(1.5, adapter.preLoadCallbackRegister.getBest().getEcpm(), 1e-9);
        // A price of 1.2 from event 1 is below the best, so the best stays 1.5.
        adapter.notifyEvent(1, Collections.singletonMap("m_n_price", 1.2));
        assertEquals(1.5, adapter.preLoadCallbackRegister.getBest().getEcpm(), 1e-9);
        // A price of 2.0 is higher, so it replaces the best.
        adapter.notifyEvent(1, Collections.singletonMap("m_n_price", 2.0));
        assertEquals(2.0, adapter.preLoadCallbackRegister.getBest().getEcpm(), 1e-9);
    }

    @Test
    public void rewardedPaysShowsRewardsAndClosesAndItsCachePriceIsReal() {
        MCLoadInfo loadInfo = loadInfo("rv-1");
        loadInfo.getLoadExtraParameter().put("reward_amount", 3);
        // reward_name, not the reward_label the MAX adapter reads, sets the reward label.
        loadInfo.getLoadExtraParameter().put("reward_name", "gems");
        // Before any load there is no real cache price.
        assertNull(adapter.getRealCachePriceInfo());
        adapter.loadRewardedAd(context, loadInfo, listener);
        Drive.settle(adapter);
        assertEquals(MCAdFormat.REWARDED, listener.info.getFormat());
        // After the load, the real cache price carries the loaded ad's revenue.
        assertEquals(0.0025, adapter.getRealCachePriceInfo().getRevenue(), 1e-9);
        // Both the ad source attempt and the fill are logged during the load.
        assertTrue(logged("AD_SOURCE_ATTEMPT") && logged("AD_SOURCE_LOAD_FILLED"));

        Map<String, Object> extra = Collections.singletonMap("extra_placement_scenario_id", "sc-1");
        adapter.show(activity, null, extra, listener);
        Drive.settle(adapter);
        content().getChildAt(0).performClick();
        Drive.advance(adapter, Duration.ofSeconds(6));
        // TopOn reports revenue before the impression and wraps the reward in video start and end.
        assertEquals(Arrays.asList("onAdLoadSuccess", "onAdRevenuePaid", "onAdShow", "onAdVideoStart", "onAdClick", "onAdReward",
                "onAdVideoEnd", "onAdClose"), listener.names());
        assertEquals(3, listener.reward.getAmount());
        assertEquals("gems", listener.reward.getLabel());
        assertEquals("sc-1", listener.info.getScenarioId());
        // A rewarded ad that has been shown is used up after close.
        assertFalse(adapter.isAdReady());
    }

    @Test
    public void showFailuresAreReported() {
        adapter.loadRewardedAd(context, loadInfo("rv-2"), listener);
        Drive.settle(adapter);
        adapter.show(null, null, null, listener);
        Drive.settle(adapter);
        // A null Activity fails the show, and the failure follows the load success.
        assertEquals("onAdDisplayFailed", listener.names().get(1));
        // The SDK's code 4005 is passed on.
        assertEquals(4005, listener.error.getErrorCode());

        TopOnMCMediationAdapter banner = new TopOnMCMediationAdapter();
        // An adapter with nothing loaded fails with a generic message, even when given an
        // Activity.
        banner.show(activity, null, null, listener);
        assertEquals("display failed", listener.error.getErrorMessage());
    }

    @Test
    public void interstitialShowsAndCloses() {
        adapter.loadInterstitialAd(context, loadInfo("inter-1"), listener);
        Drive.settle(adapter);
        adapter.show(activity, null, null, listener);
        Drive.advance(adapter, Duration.ofSeconds(6));
        // Interstitials also report revenue before the impression.
        assertEquals(Arrays.asList("onAdLoadSuccess", "onAdRevenuePaid", "onAdShow", "onAdClose"), listener.names());
        assertEquals(MCAdFormat.INTERSTITIAL, listener.info.getFormat());
    }

    @Test
    public void mrecReportsItsSizeOnEveryCallbackIncludingTheClick() {
        MCLoadInfo loadInfo = loadInfo("mrec-1");
        // adaptive_banner is read from the extra parameters, and its width from the load extras.
        loadInfo.getExtraParameter().put("adaptive_banner", "true");
        loadInfo.getLoadExtraParameter().put("adaptive_banner_width", 320);
        adapter.loadAdViewAd(context, loadInfo, MCBannerSize.MREC, listener);
        Drive.settle(adapter);
        content().addView(adapter.getBannerView());
        Drive.settle(adapter);
        adapter.getBannerView().performClick();
        // After 31 s the refresh brings another revenue and impression but no second
        // onAdLoadSuccess.
        Drive.advance(adapter, Duration.ofSeconds(31));
        assertEquals(Arrays.asList("onAdLoadSuccess", "onAdRevenuePaid", "onAdShow", "onAdClick", "onAdRevenuePaid", "onAdShow"),
                listener.names());
        // Every recorded line, the click included, names format MREC.
        for (String line : listener.lines) assertTrue(line, line.contains("format=MREC"));
        // The 320 dp width is converted to pixels before it reaches the banner's local extras.
        assertEquals(VELVATRAUtil.dpToPx(context, 320), adapter.mBannerView.getLocalExtra().get("adaptive_width"));
    }

    @Test
    public void splashHonoursTheFetchTimeoutAndNeedsAContainer() {
        MCLoadInfo quick = loadInfo("splash-1");
        // With a 500 ms fetch timeout, nothing at all is reported within 2 s, neither success nor
        // failure.
        quick.setFetchTimeout(500);
        adapter.loadAppOpenAd(context, quick, listener);
        Drive.advance(adapter, Duration.ofSeconds(2));
        assertTrue(listener.lines.isEmpty());

        // With the default timeout, the same kind of load succeeds within 2 s.
        adapter.loadAppOpenAd(context, loadInfo("splash-2"), listener);
        Drive.advance(adapter, Duration.ofSeconds(2));
        assertEquals(MCAdFormat.APP_OPEN, listener.info.getFormat());
        adapter.show(activity, null, null, listener);
        // App-open ads need a container; without one the show fails, but the ad stays loaded for
        // the next try.
        assertEquals("container can not be null", listener.error.getErrorMessage());
        adapter.show(activity, content(), null, listener);
        Drive.advance(adapter, Duration.ofSeconds(6));
        // The failed show sits between the load success and the callbacks of the real show.
        assertEquals(Arrays.asList("onAdLoadSuccess", "onAdDisplayFailed", "onAdRevenuePaid", "onAdShow", "onAdClose"), listener.names());
    }

    @Test
    public void nativeAdIsFilledPreparedInTheHostViewAndClosedByDislike() {
        // The host state names the native format on a different MCLoadInfo instance from the bare
        // one the load gets.
        adapter.setHostState(context, MCAdFormat.NATIVE, new MCLoadInfo("native-1"), "", null);
        adapter.loadNativeAd(context, new MCLoadInfo("native-1"), listener);
        Drive.settle(adapter);
        // Each native test calls fillNativeAd after the load and before using listener.nativeAd.
        adapter.fillNativeAd();
        assertFalse(listener.nativeAd.isTemplateNativeAd());
        assertEquals("Ad native-1", listener.nativeAd.getTitle());
        MCNativeAdView view = new MCNativeAdView(activity);
        content().addView(view);
        // The view is already on screen, and preparing wraps it into an ATNativeAdView placed as
        // its first child.
        listener.nativeAd.prepareForInteraction(null, view);
        Drive.settle(adapter);
        view.getCallToActionButton().performClick();
        ATNativeAdView adView = (ATNativeAdView) view.getChildAt(0);
        // Tapping the ATNativeAdView's last child closes the ad, which ends the recorded sequence
        // with onAdClose.
        adView.getChildAt(adView.getChildCount() - 1).performClick();
        Drive.settle(adapter);
        assertEquals(Arrays.asList("onAdLoadSuccess", "onAdRevenuePaid", "onAdShow", "onAdClick", "onAdClose"), listener.names());
    }

    @Test
    public void nativeAdInAPlainContainerRegistersItsTaggedViews() {
        adapter.loadNativeAd(context, loadInfo("native-2"), listener);
        Drive.settle(adapter);
        adapter.fillNativeAd();
        FrameLayout parent = new FrameLayout(activity);
        LinearLayout container = new LinearLayout(activity);
        TextView title = new TextView(activity);
        // Tags 1 and 5 mark the title and the call-to-action views.
        title.setTag(1);
        TextView callToAction = new TextView(activity);
        callToAction.setTag(5);
        container.addView(title);
        container.addView(callToAction);
        parent.addView(container);
        content().addView(parent);
        // A plain LinearLayout, not an MCNativeAdView: the adapter swaps an ATNativeAdView into
        // its place in the parent.
        listener.nativeAd.prepareForInteraction(Arrays.<View>asList(title, callToAction), container);
        assertTrue(parent.getChildAt(0) instanceof ATNativeAdView);
        // The tagged call-to-action view reports the click.
        callToAction.performClick();
        Drive.settle(adapter);
        assertEquals(Arrays.asList("onAdLoadSuccess", "onAdRevenuePaid", "onAdShow", "onAdClick"), listener.names());
    }

    @Test
    public void templateNativeAdIsMarkedSo() {
        adapter.loadNativeAd(context, loadInfo("native-template"), listener);
        Drive.settle(adapter);
        adapter.fillNativeAd();
        assertTrue(listener.nativeAd.isTemplateNativeAd());
    }

    @Test
    public void loadFailuresMapTheSdkErrorAndReportTheAdSourceFailure() {
        adapter.loadInterstitialAd(context, loadInfo("nofill-1"), listener);
        Drive.settle(adapter);
        // The SDK's 4001 becomes the error code, and the network's 204 is kept as the mediated
        // code.
        assertEquals(4001, listener.error.getErrorCode());
        assertEquals(204, listener.error.getMediatedNetworkErrorCode());
        assertTrue(logged("AD_SOURCE_LOAD_FAIL"));
        // An empty placement fails at once for native ads as well.
        adapter.loadNativeAd(context, loadInfo(""), listener);
        assertEquals("placementId is empty", listener.error.getErrorMessage());
    }

    @Test
    public void adInfoMapsFormatsBiddingAndPrecision() {
        // Format "Splash" maps to APP_OPEN, and a sixth argument of 2 gives bidding type 1.
        ATAdInfo splash = new ATAdInfo("p", "Splash", 8, "net", 1.0, 2, "US", null);
        assertEquals(MCAdFormat.APP_OPEN, new TopOnAdInfo(splash).getFormat());
        assertEquals(1, new TopOnAdInfo(splash).getBiddingType());
        ATAdInfo banner = new ATAdInfo("p", "Banner", 8, "net", 1.0, 1, "US", null);
        // The MCBannerSize.LEADER constant gives LEADER, but a size built as LEADER, 728 by 90
        // gives BANNER.
        assertEquals(MCAdFormat.LEADER, new TopOnAdInfo(banner, MCBannerSize.LEADER).getFormat());
        assertEquals(MCAdFormat.BANNER, new TopOnAdInfo(banner, new MCBannerSize("LEADER", 728, 90)).getFormat());
        // A sixth argument of 1 gives bidding type 2, and the third argument, 8, becomes the
        // network firm id.
        assertEquals(2, new TopOnAdInfo(banner).getBiddingType());
        assertEquals(8, new TopOnAdInfo(banner).getNetworkFirmId());
        // A format name with no mapping gives a null format.
        assertNull(new TopOnAdInfo(new ATAdInfo("p", "Other", 8, "net", 1.0, 0, "US", null)).getFormat());
    }

    @Test
    public void debuggerOpensWithAndWithoutAKey() {
        // Both overloads open the debugger, and the keyed one names its key in the log.
        adapter.showMediationDebugger(activity);
        adapter.showMediationDebugger(activity, "key-9");
        assertTrue(logged("debugger UI shown") && logged("debugger UI shown for key-9"));
    }
}
