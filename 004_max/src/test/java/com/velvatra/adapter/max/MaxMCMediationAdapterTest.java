/*
 * Drives the MAX adapter under Robolectric through init and its timeout, privacy, full-screen,
 * banner and native ads, load and show failures and the mediation debugger. Each test starts from
 * newAdapterBeforeInit, and most then call init, which waits for success and clears the recorded
 * lines. After that, assertions see only the test's own ad callbacks. loadInfo hands the adapter
 * the MCLoadInfo whose maps a test fills before loading. MaxTuningSwitchesTest builds on
 * initParams and newAdapterBeforeInit too.
 */
package com.velvatra.adapter.max;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.velvatra.banner.api.MCBannerSize;
import com.velvatra.core.api.InitializationStatus;
import com.velvatra.core.api.MCAdFormat;
import com.velvatra.core.api.MCLoadInfo;
import com.velvatra.core.api.MCMediationInfo;
import com.velvatra.core.api.MCNativeAdView;
import com.velvatra.core.api.PrivacyInfo;
import com.velvatra.testkit.Drive;
import com.velvatra.testkit.RecordingListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** The jobs of the MAX adapter, run for both versions (003_max compiles this file too). */
@RunWith(RobolectricTestRunner.class)
public class MaxMCMediationAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final RecordingListener listener = new RecordingListener();
    private MaxMCMediationAdapter adapter;

    /** The init params as the host types them; 003 reads its tuning switches from them. */
    static Map<String, Object> initParams(String sdkKey) {
        Map<String, Object> params = new HashMap<>();
        params.put("sdk_key", sdkKey);
        params.put("close_banner_refresh", false);
        params.put("open_delay_init", false);
        // A Long here; MaxTuningSwitchesTest passes an Integer to show that both are read.
        params.put("delay_time", 0L);
        params.put("close_auto_retry", false);
        params.put("retry_str", "");
        return params;
    }

    /** Forgets the process-wide init of earlier tests, so each test starts its own. */
    static MaxMCMediationAdapter newAdapterBeforeInit() {
        MaxMCMediationAdapter.initialized.set(false);
        MaxMCMediationAdapter.hasInit = false;
        // The cached SDK instance is dropped too, so showMediationDebugger behaves as before any
        // init.
        MaxMCMediationAdapter.sAppLovinSdk = null;
        return new MaxMCMediationAdapter();
    }

    @Before
    public void setUp() {
        adapter = newAdapterBeforeInit();
    }

    private void init() {
        adapter.initSDK(context, new MCMediationInfo(initParams("sdk-key")), listener);
        Drive.settle(adapter);
        assertEquals(InitializationStatus.INITIALIZED_SUCCESS, listener.status);
        // Drops the onCompletion line, so names() starts at the first ad callback.
        listener.lines.clear();
    }

    private MCLoadInfo loadInfo(String adUnitId) {
        MCLoadInfo loadInfo = new MCLoadInfo(adUnitId);
        adapter.setHostState(context, null, loadInfo, null, null);
        return loadInfo;
    }

    @Test
    public void initSucceedsOnceAndTellsALaterCallerItIsInitializing() {
        RecordingListener second = new RecordingListener();
        adapter.initSDK(context, new MCMediationInfo(initParams("sdk-key")), listener);
        // A second instance calling while the first init is pending gets INITIALIZING and causes
        // no extra completion.
        new MaxMCMediationAdapter().initSDK(context, new MCMediationInfo(initParams("sdk-key")), second);
        assertEquals(InitializationStatus.INITIALIZING, second.status);
        Drive.settle(adapter);
        // The first caller gets exactly one onCompletion.
        assertEquals(Arrays.asList("onCompletion"), listener.names());
        assertEquals(InitializationStatus.INITIALIZED_SUCCESS, listener.status);
        assertTrue(AppLovinSdk.getInstance(context).isInitialized());
    }

    @Test
    public void aTimedOutInitAnswersALaterCallAndKeepsTheSdkThatInitializesLate() {
        adapter.initSDK(context, new MCMediationInfo(initParams("sdk-key")), listener);
        // The main thread is busy for 6 s: the timer's first message finds its time up.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
        shadowOf(Looper.getMainLooper()).runOneTask();
        // Each line records callback name, status and message; here the timeout is reported as a
        // failure.
        assertEquals(Arrays.asList("onCompletion INITIALIZED_FAILURE init timeout"), listener.lines);
        RecordingListener again = new RecordingListener();
        // The SDK is still initializing, so a new call hears INITIALIZING instead of a second
        // failure.
        adapter.initSDK(context, new MCMediationInfo(initParams("sdk-key")), again);
        assertEquals(InitializationStatus.INITIALIZING, again.status);

        Drive.settle(adapter);
        // When the SDK finishes late, the first listener is not called again.
        assertEquals(1, listener.lines.size());
        // The debugger works, so the SDK instance that initialized late was kept.
        adapter.showMediationDebugger(context);
        assertTrue(logged("mediation debugger shown"));
    }

    @Test
    public void initFailsWithoutSdkKey() {
        adapter.initSDK(context, new MCMediationInfo(initParams("")), listener);
        // An empty sdk key fails at once, with no settling.
        assertEquals("onCompletion INITIALIZED_FAILURE Please check sdkKey, it can not be empty", listener.lines.get(0));
    }

    @Test
    public void privacyAndUserIdReachTheSdk() {
        PrivacyInfo privacy = new PrivacyInfo();
        privacy.hasUserConsent = true;
        privacy.doNotSell = true;
        Map<String, Object> customMaps = new HashMap<>();
        customMaps.put("user_id", "user-7");
        // Given before init and read back from the SDK once init has run.
        adapter.setCustomMaps(context, customMaps, privacy);
        init();
        assertEquals("user-7", AppLovinSdk.getInstance(context).getSettings().getUserIdentifier());
        assertTrue(AppLovinPrivacySettings.hasUserConsent(context));
        assertTrue(AppLovinPrivacySettings.isDoNotSell(context));
    }

    @Test
    public void rewardedLoadsShowsPaysRewardsAndCloses() throws Exception {
        init();
        MCLoadInfo loadInfo = loadInfo("rewarded-unit");
        // reward_amount and reward_label from the load extras become the reward's amount and
        // label.
        loadInfo.getLoadExtraParameter().put("reward_amount", 5);
        loadInfo.getLoadExtraParameter().put("reward_label", "coins");
        adapter.loadRewardedAd(context, loadInfo, listener);
        Drive.settle(adapter);
        assertEquals("onAdLoadSuccess", listener.names().get(0));
        assertEquals(MCAdFormat.REWARDED, listener.info.getFormat());
        assertEquals("AppLovin", listener.info.getNetworkFirmName());
        assertTrue(adapter.isAdReady());

        RecordingListener shown = new RecordingListener();
        Map<String, Object> extra = new HashMap<>();
        // The scenario id given at show time is carried on the shown ad's info.
        extra.put("extra_placement_scenario_id", "level-end");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // There is no container; full-screen ads are placed over the Activity.
        adapter.show(activity, null, extra, shown);
        Drive.settle(adapter);
        clickTheShownAd(activity);
        Drive.advance(adapter, Duration.ofSeconds(5));
        // The show listener gets show, click, reward and close, but no revenue callback.
        assertEquals(Arrays.asList("onAdShow", "onAdClick", "onAdReward", "onAdClose"), shown.names());
        assertEquals(5, shown.reward.getAmount());
        assertEquals("coins", shown.reward.getLabel());
        assertEquals("level-end", shown.info.getScenarioId());
        // Revenue goes once to the load listener instead.
        assertEquals(1, listener.count("onAdRevenuePaid"));
        assertEquals(0.0025, listener.info.getRevenue(), 1e-9);
        assertFalse(adapter.isAdReady());

        // After the show, the waterfall JSON describes the served ad as its first m_wf entry.
        JSONObject waterfall = adapter.getWfJSONObject();
        assertEquals(1, waterfall.getInt("m_platform"));
        assertEquals(2.5, waterfall.getDouble("price"), 1e-9);
        JSONObject served = waterfall.getJSONArray("m_wf").getJSONObject(0);
        assertEquals("AppLovin", served.getString("nw"));
        assertTrue(served.getBoolean("is_bid"));
    }

    @Test
    public void aDestroyedRewardedUnitLoadsAgain() {
        init();
        adapter.loadRewardedAd(context, loadInfo("destroyed-unit"), listener);
        Drive.settle(adapter);
        // destroy releases the loaded ad for this unit.
        adapter.destroy();
        MaxMCMediationAdapter next = new MaxMCMediationAdapter();
        RecordingListener nextListener = new RecordingListener();
        // A new adapter with a bare load info for the same unit must load afresh and get exactly
        // one load success.
        next.loadRewardedAd(context, new MCLoadInfo("destroyed-unit"), nextListener);
        Drive.settle(next);
        assertEquals(Arrays.asList("onAdLoadSuccess"), nextListener.names());
        assertTrue(next.isAdReady());
    }

    @Test
    public void loadFailureIsMappedFromTheMaxError() {
        init();
        adapter.loadRewardedAd(context, loadInfo("nofill-unit"), listener);
        Drive.settle(adapter);
        // MAX's code and message pass through unchanged, and the mediated network code is 0.
        assertEquals(204, listener.error.getErrorCode());
        assertEquals("No Fill", listener.error.getErrorMessage());
        assertEquals(0, listener.error.getMediatedNetworkErrorCode());
    }

    @Test
    public void interstitialAndAppOpenReportTheirEventsToTheLoadListener() {
        init();
        adapter.loadInterstitialAd(context, loadInfo("inter-unit"), listener);
        Drive.settle(adapter);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The show gets its own listener, yet the check below is on the load listener, where the
        // interstitial events arrive.
        adapter.show(activity, null, new HashMap<>(), new RecordingListener());
        Drive.settle(adapter);
        clickTheShownAd(activity);
        Drive.advance(adapter, Duration.ofSeconds(5));
        assertEquals(Arrays.asList("onAdLoadSuccess", "onAdShow", "onAdRevenuePaid", "onAdClick", "onAdClose"), listener.names());
        assertEquals(MCAdFormat.INTERSTITIAL, listener.info.getFormat());

        MaxMCMediationAdapter appOpen = new MaxMCMediationAdapter();
        RecordingListener appOpenListener = new RecordingListener();
        appOpen.loadAppOpenAd(context, new MCLoadInfo("app-open-unit"), appOpenListener);
        Drive.settle(appOpen);
        // Even with no show listener, the app-open events reach the load listener.
        appOpen.show(activity, null, null, null);
        Drive.settle(appOpen);
        clickTheShownAd(activity);
        Drive.advance(appOpen, Duration.ofSeconds(5));
        assertEquals(Arrays.asList("onAdLoadSuccess", "onAdShow", "onAdRevenuePaid", "onAdClick", "onAdClose"),
                appOpenListener.names());
        assertEquals(MCAdFormat.APP_OPEN, appOpenListener.info.getFormat());
    }

    @Test
    public void bannerReportsImpressionOnceShownAndRefreshesUntilStopped() {
        init();
        adapter.loadAdViewAd(context, loadInfo("mrec-unit"), MCBannerSize.MREC, listener);
        Drive.settle(adapter);
        // Loading alone gives only onAdLoadSuccess; the impression waits until the view is on
        // screen.
        assertEquals(Arrays.asList("onAdLoadSuccess"), listener.names());
        assertEquals(MCAdFormat.MREC, listener.info.getFormat());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(adapter.getBannerView());
        Drive.settle(adapter);
        // Attaching the view to the window gives one impression and one revenue.
        assertEquals(1, listener.count("onAdShow"));
        assertEquals(1, listener.count("onAdRevenuePaid"));
        adapter.getBannerView().performClick();
        Drive.settle(adapter);
        assertEquals(1, listener.count("onAdClick"));

        // After 31 s a refresh has happened, giving a second load success.
        Drive.advance(adapter, Duration.ofSeconds(31));
        assertEquals(2, listener.count("onAdLoadSuccess"));
        adapter.stopAutoRefresh();
        Drive.advance(adapter, Duration.ofSeconds(31));
        // While refresh is stopped, no new load comes.
        assertEquals(2, listener.count("onAdLoadSuccess"));
        adapter.startAutoRefresh();
        Drive.advance(adapter, Duration.ofSeconds(31));
        // Once restarted, refreshing resumes.
        assertEquals(3, listener.count("onAdLoadSuccess"));
    }

    @Test
    public void manualNativeAdIsBoundIntoTheHostViewAndReportsImpressionAndClick() {
        init();
        adapter.loadNativeAd(context, loadInfo("native-unit"), listener);
        Drive.settle(adapter);
        assertNotNull(listener.nativeAd);
        // This unit yields a manual native ad whose assets the adapter binds into the host view.
        assertFalse(listener.nativeAd.isTemplateNativeAd());
        assertEquals(MCAdFormat.NATIVE, listener.info.getFormat());

        MCNativeAdView view = new MCNativeAdView(context);
        // No clickable list is passed; the adapter fills the host view's own views.
        listener.nativeAd.prepareForInteraction(null, view);
        Drive.settle(adapter);
        // The title and call to action carry the ad's assets, built from the unit id.
        assertEquals("Ad native-unit", view.getTitleTextView().getText().toString());
        assertEquals("Install", view.getCallToActionButton().getText().toString());
        // The adapter tags the title view with 1.
        assertEquals(1, view.getTitleTextView().getTag());
        // For native ads, revenue comes before the impression.
        assertEquals(Arrays.asList("onAdLoadSuccess", "onAdRevenuePaid", "onAdShow"), listener.names());
        view.getCallToActionButton().performClick();
        Drive.settle(adapter);
        assertEquals(1, listener.count("onAdClick"));
        // A native ad stays ready after a click until destroy.
        assertTrue(adapter.isAdReady());
        adapter.destroy();
        assertFalse(adapter.isAdReady());
    }

    @Test
    public void templateNativeAdIsAddedToTheContainerAndPaysWhenOnScreen() {
        init();
        adapter.loadNativeAd(context, loadInfo("native-template-unit"), listener);
        Drive.settle(adapter);
        // This unit yields a template ad, whose view goes into the host view.
        assertTrue(listener.nativeAd.isTemplateNativeAd());
        MCNativeAdView view = new MCNativeAdView(context);
        listener.nativeAd.prepareForInteraction(null, view);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        Drive.settle(adapter);
        // The host view ends up with two children, showing the template view was added into it.
        assertEquals(2, view.getChildCount());
        assertEquals(Arrays.asList("onAdLoadSuccess", "onAdRevenuePaid", "onAdShow"), listener.names());
    }

    @Test
    public void showWithoutAnAdFailsToDisplay() {
        // With nothing loaded, the show fails at once with code 2.
        adapter.show(null, null, null, listener);
        assertEquals(2, listener.error.getErrorCode());
        assertEquals("display failed", listener.error.getErrorMessage());
    }

    @Test
    public void emptyPlacementIdFailsTheLoad() {
        // With no setHostState and no init, the empty placement is refused before either would
        // matter.
        adapter.loadInterstitialAd(context, new MCLoadInfo(""), listener);
        assertEquals(0, listener.error.getErrorCode());
        assertEquals("placementId is empty", listener.error.getErrorMessage());
    }

    @Test
    public void mediationDebuggerNeedsTheSdk() {
        // Before init, the debugger only logs a request to init first.
        adapter.showMediationDebugger(context);
        assertTrue(logged("please init max sdk first"));
        init();
        adapter.showMediationDebugger(context);
        assertTrue(logged("mediation debugger shown"));
        // A fresh adapter that has never loaded has no waterfall JSON.
        assertNull(new MaxMCMediationAdapter().getWfJSONObject());
    }

    /** The user taps the view that the shown full-screen ad put over the Activity. */
    private static void clickTheShownAd(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The shown ad is the last child added to the content view, so the tap goes there.
        content.getChildAt(content.getChildCount() - 1).performClick();
    }

    private static boolean logged(String text) {
        // Matches by contains, so surrounding text still counts; log entries with no message are
        // skipped.
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg != null && l.msg.contains(text));
    }
}
