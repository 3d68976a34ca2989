/*
 * Checks the tuning switches the MAX adapter reads from its init params: auto retry by format
 * code, auto retry by ad unit, banner refresh and the init delay. Each effect is read from the
 * extra parameters the AppLovin SDK settings hold after init. init starts from the shared params,
 * overrides the three switches and requires init to succeed before returning those parameters.
 * Format names and ad unit ids end up as comma-separated lists.
 */
package com.velvatra.adapter.max;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;
import com.velvatra.banner.api.MCBannerSize;
import com.velvatra.core.api.InitializationStatus;
import com.velvatra.core.api.MCLoadInfo;
import com.velvatra.core.api.MCMediationInfo;
import com.velvatra.testkit.Drive;
import com.velvatra.testkit.RecordingListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** 003's server tuning switches: auto retry per format and per ad unit, banner refresh. */
@RunWith(RobolectricTestRunner.class)
public class MaxTuningSwitchesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final RecordingListener listener = new RecordingListener();
    private MaxMCMediationAdapter adapter;

    @Before
    public void setUp() {
        adapter = MaxMCMediationAdapterTest.newAdapterBeforeInit();
    }

    private Map<String, String> init(boolean closeAutoRetry, boolean closeBannerRefresh, String retryStr) {
        Map<String, Object> params = MaxMCMediationAdapterTest.initParams("sdk-key");
        params.put("close_auto_retry", closeAutoRetry);
        params.put("close_banner_refresh", closeBannerRefresh);
        params.put("retry_str", retryStr);
        adapter.initSDK(context, new MCMediationInfo(params), listener);
        Drive.settle(adapter);
        assertEquals(InitializationStatus.INITIALIZED_SUCCESS, listener.status);
        return AppLovinSdk.getInstance(context).getSettings().getExtraParameters();
    }

    @Test
    public void retryCodesNameTheFormatsWhoseAutoRetryIsDisabled() {
        Map<String, String> extras = init(false, false, "2,3,9");
        // Codes 2, 3 and 9 become BANNER, MREC and INTER, in the order given.
        assertEquals("BANNER,MREC,INTER", extras.get("disable_auto_retry_ad_formats"));
    }

    @Test
    public void closingAutoRetryDisablesTheLoadedUnitAndOpeningItEnablesItAgain() {
        Map<String, String> extras = init(true, false, "");
        adapter.loadInterstitialAd(context, new MCLoadInfo("unit-a"), listener);
        adapter.loadInterstitialAd(context, new MCLoadInfo("unit-b"), listener);
        // With auto retry closed, each loaded unit is appended in load order.
        assertEquals("unit-a,unit-b", extras.get("disable_b2b_ad_unit_ids"));

        // Resets only the adapter's statics so init runs again; the SDK's extra parameters keep
        // what the first pass wrote.
        setUp();
        init(false, false, "");
        adapter.loadInterstitialAd(context, new MCLoadInfo("unit-a"), listener);
        // With auto retry open, loading unit-a removes just that id, and unit-b stays listed.
        assertEquals("unit-b", extras.get("disable_b2b_ad_unit_ids"));
    }

    @Test
    public void missingSwitchesAreOffAndAWholeNumberDelayIsRead() {
        // Only the key and the delay are given: the absent switches count as off, and init still
        // succeeds.
        Map<String, Object> params = new HashMap<>();
        params.put("sdk_key", "sdk-key");
        params.put("open_delay_init", true);
        // An Integer rather than the Long that initParams uses, yet it is still read as 3000 ms.
        params.put("delay_time", 3000);
        adapter.initSDK(context, new MCMediationInfo(params), listener);
        Drive.settle(adapter);
        assertEquals(InitializationStatus.INITIALIZED_SUCCESS, listener.status);
        assertEquals("3000", AppLovinSdk.getInstance(context).getSettings().getExtraParameters().get("adapter_initialization_delay_ms"));
    }

    @Test
    public void closedBannerRefreshKeepsTheFirstBanner() {
        init(false, true, "");
        adapter.loadAdViewAd(context, new MCLoadInfo("banner-unit"), MCBannerSize.BANNER, listener);
        // Well past the 31 s at which the MAX banner test sees a refresh; with refresh closed, the
        // load count stays at one.
        Drive.advance(adapter, Duration.ofSeconds(61));
        assertEquals(1, listener.count("onAdLoadSuccess"));
    }
}
