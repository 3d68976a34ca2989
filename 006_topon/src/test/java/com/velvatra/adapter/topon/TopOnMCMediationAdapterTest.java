/*
 * Robolectric tests drive the adapter the way a host does. Each test resets the adapter's static
 * init state, hands over host state and a load info, and loads through the format's own call. It
 * then moves the test clock with Drive and checks the ordered callback names recorded by
 * RecordingListener. Other checks cover what reached the SDK classes: ATSDK settings, the
 * NoticeUtils notice list and the ADX handler. The tests share only the static init flags, which
 * setUp clears, and the SDK's global settings.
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
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.NoticeUtils;
import com.anythink.network.admob.AdMobATInitManager;
import com.anythink.standin.AdxHandler;
import com.velvatra.banner.api.MCBannerSize;
import com.velvatra.core.api.InitializationStatus;
import com.velvatra.core.api.MCAdFormat;
import com.velvatra.core.api.MCDevPrivacyConfig;
import com.velvatra.core.api.MCLoadInfo;
import com.velvatra.core.api.MCMediationInfo;
import com.velvatra.core.api.MCNativeAdView;
import com.velvatra.core.api.PrivacyInfo;
import com.velvatra.core.api.VELVATRA;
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
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TopOnMCMediationAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One listener per test records callbacks in order. Its error, reward, info and nativeAd
     * fields hold what the callbacks last delivered.
     */
    private final RecordingListener listener = new RecordingListener();
    /**
     * A fixed price map passed to the win, loss and event notices; the notices print it as
     * {m_n_price=1.5}.
     */
    private final Map<String, Object> prices = Collections.singletonMap("m_n_price", 1.5);
    private TopOnMCMediationAdapter adapter;
    private Activity activity;

    @Before
    public void setUp() {
        // Init state is static, so without this reset a success in an earlier test would make
        // every later init succeed, even with empty credentials.
        TopOnMCMediationAdapter.initialized.set(false);
        TopOnMCMediationAdapter.hasInit = false;
        // Clears the host config: no mute choice and no debug logging, so each test starts from
        // the same SDK settings.
        VELVATRA.setHostConfig(null, false);
        adapter = new TopOnMCMediationAdapter();
        // A set-up activity supplies the content view that full-screen shows and banners are
        // attached to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static MCMediationInfo credentials(String appId, String appKey) {
        Map<String, Object> params = new HashMap<>();
        params.put("app_id", appId);
        params.put("app_key", appKey);
        return new MCMediationInfo(params);
    }

    /** Loads as the host does: the load info is also the host's state. */
    private void load(MCLoadInfo loadInfo, MCAdFormat format) {
        // Host state comes before the load, with no scenario or custom data. Any format other than
        // rewarded, interstitial or native is loaded as app open, so banners are not loaded
        // through this helper.
        adapter.setHostState(context, format, loadInfo, null, null);
        if (format == MCAdFormat.REWARDED) adapter.loadRewardedAd(context, loadInfo, listener);
        else if (format == MCAdFormat.INTERSTITIAL) adapter.loadInterstitialAd(context, loadInfo, listener);
        else if (format == MCAdFormat.NATIVE) adapter.loadNativeAd(context, loadInfo, listener);
        else adapter.loadAppOpenAd(context, loadInfo, listener);
        // Two seconds on the test clock let the SDK's delayed load callbacks fire.
        Drive.advance(adapter, Duration.ofSeconds(2));
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void initMutesAdmobAndLaterCallersSucceed() {
        VELVATRA.setHostConfig(true, false);
        adapter.initSDK(context, credentials("app-1", "key-1"), listener);
        assertEquals(InitializationStatus.INITIALIZED_SUCCESS, listener.status);
        assertEquals("app-1", ATSDK.getAppId());
        assertTrue(AdMobATInitManager.getInstance().isAdmobAppMuted());
        RecordingListener later = new RecordingListener();
        new TopOnMCMediationAdapter().initSDK(context, credentials("", ""), later);
        assertEquals(InitializationStatus.INITIALIZED_SUCCESS, later.status);
    }

    @Test
    public void emptyCredentialsFailAndALaterCallRetries() {
        adapter.initSDK(context, credentials("", "key-1"), listener);
        assertEquals(InitializationStatus.INITIALIZED_FAILURE, listener.status);
        RecordingListener later = new RecordingListener();
        new TopOnMCMediationAdapter().initSDK(context, credentials("app-1", "key-1"), later);
        assertEquals(InitializationStatus.INITIALIZED_SUCCESS, later.status);
    }

    @Test
    public void privacySettingsReachTheSdk() {
        Map<String, Object> customMap = Collections.singletonMap("channel", "store");
        PrivacyInfo privacy = new PrivacyInfo();
        privacy.hasUserConsent = true;
        privacy.deniedDeviceInfoList = Collections.singletonList("imei");
        privacy.devPrivacyConfig = new MCDevPrivacyConfig("oaid-2", "gaid-2");
        adapter.setCustomMaps(context, customMap, privacy);
        assertSame(customMap, ATSDK.getCustomMap());
        assertEquals(0, ATSDK.getGDPRDataLevel(context));
        assertArrayEquals(new String[] {"imei"}, ATSDK.getDeniedUploadDeviceInfo());
        assertEquals("gaid-2", ATSDK.getATPrivacyConfig().getDevGaid());
        assertNull(ATSDK.getATPrivacyConfig().getDevImei());
        adapter.setLogDebug(true);
        assertTrue(ATSDK.isNetworkLogDebug());
        adapter.setPersonalizedAdState(1);
        adapter.setPersonalizedAdState(0);
        assertEquals(1, ATSDK.getPersonalizedAdStatus());
    }

    @Test
    public void rewardedPaysShowsRewardsAndCloses() {
        MCLoadInfo loadInfo = new TopOnLoadInfo("rv-1");
        loadInfo.getLoadExtraParameter().put("reward_amount", 2);
        loadInfo.getLoadExtraParameter().put("reward_name", "coins");
        load(loadInfo, MCAdFormat.REWARDED);
        adapter.show(activity, null, Collections.singletonMap("extra_placement_scenario_id", "sc-2"), listener);
        Drive.settle(adapter);
        content().getChildAt(0).performClick();
        Drive.advance(adapter, Duration.ofSeconds(6));
        assertEquals(Arrays.asList("onAdLoadSuccess", "onAdRevenuePaid", "onAdShow", "onAdVideoStart", "onAdClick", "onAdReward",
                "onAdVideoEnd", "onAdClose"), listener.names());
        assertEquals(2, listener.reward.getAmount());
        assertEquals("coins", listener.reward.getLabel());
        assertEquals("sc-2", listener.info.getScenarioId());
        assertFalse(adapter.isAdReady());
    }

    @Test
    public void interstitialShowsAndSplashNeedsAContainer() {
        load(new TopOnLoadInfo("inter-1"), MCAdFormat.INTERSTITIAL);
        adapter.show(activity, null, null, listener);
        Drive.advance(adapter, Duration.ofSeconds(6));
        assertEquals(Arrays.asList("onAdLoadSuccess", "onAdRevenuePaid", "onAdShow", "onAdClose"), listener.names());

        RecordingListener splash = new RecordingListener();
        TopOnMCMediationAdapter splashAdapter = new TopOnMCMediationAdapter();
        splashAdapter.loadAppOpenAd(context, new TopOnLoadInfo("splash-1"), splash);
        Drive.advance(splashAdapter, Duration.ofSeconds(2));
        splashAdapter.show(activity, null, null, splash);
        assertEquals("container can not be null", splash.error.getErrorMessage());
        splashAdapter.show(activity, content(), null, splash);
        Drive.advance(splashAdapter, Duration.ofSeconds(6));
        assertEquals(Arrays.asList("onAdLoadSuccess", "onAdDisplayFailed", "onAdRevenuePaid", "onAdShow", "onAdClose"), splash.names());
        assertEquals(MCAdFormat.APP_OPEN, splash.info.getFormat());
    }

    @Test
    public void leaderReportsItsSizeOnEveryCallbackIncludingTheClick() {
        MCLoadInfo loadInfo = new TopOnLoadInfo("leader-1");
        adapter.loadAdViewAd(context, loadInfo, MCBannerSize.LEADER, listener);
        Drive.settle(adapter);
        content().addView(adapter.getBannerView());
        Drive.settle(adapter);
        adapter.getBannerView().performClick();
        Drive.advance(adapter, Duration.ofSeconds(31));
        assertEquals(Arrays.asList("onAdLoadSuccess", "onAdRevenuePaid", "onAdShow", "onAdClick", "onAdRevenuePaid", "onAdShow"),
                listener.names());
        for (String line : listener.lines) assertTrue(line, line.contains("format=LEADER"));
    }

    @Test
    public void nativeAdIsFilledAndPreparedInTheHostView() {
        load(new TopOnLoadInfo("native-1"), MCAdFormat.NATIVE);
        adapter.fillNativeAd();
        assertEquals("Install", listener.nativeAd.getCallToAction());
        MCNativeAdView view = new MCNativeAdView(activity);
        content().addView(view);
        listener.nativeAd.prepareForInteraction(null, view);
        Drive.settle(adapter);
        view.getTitleTextView().performClick();
        Drive.settle(adapter);
        assertEquals(Arrays.asList("onAdLoadSuccess", "onAdRevenuePaid", "onAdShow", "onAdClick"), listener.names());
        assertTrue(adapter.isAdReady());
    }

    @Test
    public void winAndLossReachTheNoticesWithThePlacementFormatAndPrice() {
        load(new TopOnLoadInfo("inter-2"), MCAdFormat.INTERSTITIAL);
        adapter.notifyWin(prices);
        adapter.notifyLoss("102", 1.5, prices);
        List<String> notices = NoticeUtils.getNotices();
        assertEquals("win inter-2 format=3 {m_n_price=1.5}", notices.get(notices.size() - 2));
        assertEquals("loss inter-2 format=3 code=102 price=1.5 {m_n_price=1.5}", notices.get(notices.size() - 1));
        assertNull(adapter.atTopAdInfo.getAdxHandler());
    }

    @Test
    public void adxLoadOpensAdxModeAndItsResultsReachTheAdxHandler() {
        load(new TopOnAdxLoadInfo("adx-1"), MCAdFormat.REWARDED);
        AdxHandler handler = (AdxHandler) adapter.atTopAdInfo.getAdxHandler();
        adapter.notifyWin(prices);
        adapter.notifyLoss("103", 1.5, prices);
        adapter.notifyLoss("104", 2.0, prices);
        assertEquals(Arrays.asList("win {m_n_price=1.5}", "lose LOSS_TO_NORMAL price=1.5 {m_n_price=1.5}",
                "lose LOSS_TO_HIGHER_BID price=2.0 {m_n_price=1.5}"), handler.getResults());
    }

    @Test
    public void loadFailuresAndAnEmptyPlacementAreReported() {
        load(new TopOnLoadInfo("nofill-2"), MCAdFormat.REWARDED);
        assertEquals(4001, listener.error.getErrorCode());
        assertEquals(204, listener.error.getMediatedNetworkErrorCode());
        adapter.loadInterstitialAd(context, new MCLoadInfo(""), listener);
        assertEquals("placementId is empty", listener.error.getErrorMessage());
    }

    @Test
    public void adInfoMapsFormatsAndTheBannerSize() {
        ATAdInfo banner = new ATAdInfo("p", "Banner", 8, "net", 2.0, "US", null, null);
        assertEquals(MCAdFormat.MREC, new TopOnAdInfo(banner, MCBannerSize.MREC).getFormat());
        assertEquals(MCAdFormat.BANNER, new TopOnAdInfo(banner).getFormat());
        assertEquals(0.002, new TopOnAdInfo(banner).getRevenue(), 1e-9);
        assertEquals(MCAdFormat.REWARDED, new TopOnAdInfo(new ATAdInfo("p", "RewardedVideo", 8, "net", 2.0, "US", null, null)).getFormat());
        assertEquals(-1, new TopOnAdInfo(null).getNetworkFirmId());
    }

    @Test
    public void debuggerOpens() {
        adapter.showMediationDebugger(activity);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> "debugger UI shown".equals(l.msg)));
    }
}
