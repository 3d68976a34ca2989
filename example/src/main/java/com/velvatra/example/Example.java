package com.velvatra.example;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velvatra.banner.api.MCBannerSize;
import com.velvatra.core.api.IAdInfo;
import com.velvatra.core.api.MCAdFormat;
import com.velvatra.core.api.MCLoadInfo;
import com.velvatra.core.api.MCMediationAdapter;
import com.velvatra.core.api.MCMediationInfo;
import com.velvatra.core.api.MCNativeAdView;
import com.velvatra.core.api.PrivacyInfo;
import com.velvatra.core.api.VELVATRA;
import com.velvatra.testkit.Drive;
import com.velvatra.testkit.RecordingListener;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Does the host's part for one adapter, as the mediation SDK would: creates the adapter by its
 * class name, initialises it, loads one ad, shows or renders it and prints every callback.
 *
 * <pre>
 * Example ADAPTER FORMAT PLACEMENT_ID [key=value ...]
 *   ADAPTER   max | admob | topon, or the adapter's class name
 *   FORMAT    rewarded | interstitial | banner | mrec | leader | appopen | native
 *   key=value init params of the adapter (true/false become Boolean, whole numbers Long, 'x' a String), and:
 *     user_id, consent, do_not_sell, age_restricted, muted, log_debug   host and privacy settings
 *     scenario, custom_data, fetch_timeout, load_info (a load info class)  the load
 *     load.K=V, extra.K=V, server.K=V   the load info's extra parameters, extra map and server map
 *     steps=a,b,...   after the load: wf, click, win, loss, event, cache_price, device_info,
 *                     personalized=N, debugger, debugger=KEY, stop_refresh, start_refresh, wait
 * </pre>
 * Robolectric is the Android host: main starts it, and it runs {@link #host()}.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    private static final Map<String, String> ADAPTERS = new HashMap<>();

    static {
        ADAPTERS.put("max", "com.velvatra.adapter.max.MaxMCMediationAdapter");
        ADAPTERS.put("admob", "com.velvatra.adapter.admob.AdmobMCMediationAdapter");
        ADAPTERS.put("topon", "com.velvatra.adapter.topon.TopOnMCMediationAdapter");
    }

    private final RecordingListener listener = new RecordingListener(System.out);
    private final Map<String, String> host = new HashMap<>();
    private final Map<String, Object> initParams = new LinkedHashMap<>();
    private MCMediationAdapter adapter;

    public static void main(String[] args) {
        // run-example hands the input on as one argument, "|" between the parts, so that an empty part stays.
        if (args.length == 1) args = args[0].split("\\|", -1);
        if (args.length < 3) {
            System.out.println("usage: Example ADAPTER FORMAT PLACEMENT_ID [key=value ...]");
            System.exit(2);
        }
        // host() runs under JUnit with no arguments, so the input travels in a system property,
        // one part per line; host splits it with limit -1 so empty parts stay.
        System.setProperty("example.input", String.join("\n", args));
        // Only the host method runs, under the Robolectric runner set on the class.
        Result result = new JUnitCore().run(Request.method(Example.class, "host"));
        for (Failure failure : result.getFailures()) System.out.println("host failed: " + failure.getTrace());
        // Exit 0 on success, 1 if the host failed, 2 on a usage error.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Init params are typed as the adapters cast them; a value in single quotes stays a String. */
    static Object typed(String value) {
        // Examples: 'true' gives the String true, true gives Boolean.TRUE, -3 gives Long -3, and
        // 1.5 stays the String 1.5. A lone ' fails the length check and stays a String.
        if (value.length() > 1 && value.startsWith("'") && value.endsWith("'")) return value.substring(1, value.length() - 1);
        if (value.equals("true") || value.equals("false")) return Boolean.valueOf(value);
        if (value.matches("-?\\d+")) return Long.valueOf(value);
        return value;
    }

    @Test
    public void host() throws Exception {
        String[] args = System.getProperty("example.input").split("\n", -1);
        String format = args[1];
        Map<String, Object> loadExtras = new HashMap<>();
        Map<String, String> extras = new HashMap<>();
        Map<String, Object> server = new HashMap<>();
        // The first three parts are adapter, format and placement id; the rest are key=value
        // pairs.
        for (String arg : Arrays.copyOfRange(args, 3, args.length)) {
            // Each pair splits at its first '=', so a value may hold more '='; a part with no '='
            // makes substring throw and the host fails.
            String key = arg.substring(0, arg.indexOf('='));
            String value = arg.substring(arg.indexOf('=') + 1);
            // load. and server. values are typed; extra. values stay Strings, as that map holds
            // only Strings. A key not listed below becomes an init param.
            if (key.startsWith("load.")) loadExtras.put(key.substring(5), typed(value));
            else if (key.startsWith("extra.")) extras.put(key.substring(6), value);
            else if (key.startsWith("server.")) server.put(key.substring(7), typed(value));
            else if (Arrays.asList("user_id", "consent", "do_not_sell", "age_restricted", "muted", "log_debug", "scenario",
                    "custom_data", "fetch_timeout", "load_info", "steps").contains(key)) host.put(key, value);
            else initParams.put(key, typed(value));
        }
        Context context = RuntimeEnvironment.getApplication();

        // 1. The host creates the adapter from its class name.
        adapter = (MCMediationAdapter) Class.forName(ADAPTERS.getOrDefault(args[0], args[0])).getDeclaredConstructor().newInstance();
        System.out.println("host: " + adapter.getClass().getName() + " sdk " + adapter.getSdkVersion());

        // 2. Privacy and custom maps, logging, then init.
        VELVATRA.setHostConfig(host.containsKey("muted") ? Boolean.valueOf(host.get("muted")) : null, flag("log_debug"));
        PrivacyInfo privacy = new PrivacyInfo();
        // Likewise each privacy flag is null when not given.
        privacy.hasUserConsent = host.containsKey("consent") ? flag("consent") : null;
        privacy.doNotSell = host.containsKey("do_not_sell") ? flag("do_not_sell") : null;
        privacy.isAgeRestrictedUser = host.containsKey("age_restricted") ? flag("age_restricted") : null;
        Map<String, Object> customMaps = new HashMap<>();
        if (host.containsKey("user_id")) customMaps.put("user_id", host.get("user_id"));
        adapter.setCustomMaps(context, customMaps, privacy);
        adapter.setLogDebug(flag("log_debug"));
        adapter.initSDK(context, new MCMediationInfo(initParams), listener);
        Drive.settle(adapter);

        // 3. The host's state for the load, the load info, and the load of the format given.
        String loadInfoClass = host.getOrDefault("load_info", MCLoadInfo.class.getName());
        // The load info class needs a public constructor taking the placement id.
        MCLoadInfo loadInfo = (MCLoadInfo) Class.forName(loadInfoClass).getConstructor(String.class).newInstance(args[2]);
        loadInfo.getLoadExtraParameter().putAll(loadExtras);
        loadInfo.getExtraParameter().putAll(extras);
        loadInfo.getServerMap().putAll(server);
        // A non-numeric fetch_timeout throws NumberFormatException.
        if (host.containsKey("fetch_timeout")) loadInfo.setFetchTimeout(Integer.parseInt(host.get("fetch_timeout")));
        // formatOf turns an unknown format into BANNER; such a format still fails in the switch
        // below.
        adapter.setHostState(context, formatOf(format), loadInfo, host.get("scenario"), host.get("custom_data"));
        switch (format) {
            case "rewarded": adapter.loadRewardedAd(context, loadInfo, listener); break;
            case "interstitial": adapter.loadInterstitialAd(context, loadInfo, listener); break;
            case "appopen": adapter.loadAppOpenAd(context, loadInfo, listener); break;
            case "native": adapter.loadNativeAd(context, loadInfo, listener); break;
            case "banner": adapter.loadAdViewAd(context, loadInfo, MCBannerSize.BANNER, listener); break;
            case "mrec": adapter.loadAdViewAd(context, loadInfo, MCBannerSize.MREC, listener); break;
            case "leader": adapter.loadAdViewAd(context, loadInfo, MCBannerSize.LEADER, listener); break;
            default: throw new IllegalArgumentException("unknown format " + format);
        }
        Drive.settle(adapter);
        // Some ad sources take their time: wait up to 10 s for the load to end.
        for (int second = 0; second < 10 && listener.count("onAdLoadSuccess") + listener.count("onAdLoadFail") == 0; second++) {
            Drive.advance(adapter, Duration.ofSeconds(1));
        }

        // 4. Optional steps that come before the show: what the host does after an auction.
        List<String> steps = Arrays.asList(host.getOrDefault("steps", "").split(","));
        List<String> afterShow = Arrays.asList("click", "stop_refresh", "start_refresh", "wait");
        for (String step : steps) {
            // An unknown step throws here, before anything is shown.
            if (!afterShow.contains(step)) step(step, context, null);
        }

        // 5. Show or render what loaded.
        System.out.println("host: isAdReady=" + adapter.isAdReady());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        View clickable = null;
        boolean fullScreen = false;
        // When the load failed or did not end, nothing is shown or clicked; only destroy follows.
        if (listener.count("onAdLoadSuccess") > 0) {
            if (format.equals("native")) {
                adapter.fillNativeAd();
                // The host lays out the ad's assets in its own view, then hands the view to the adapter.
                MCNativeAdView nativeAdView = new MCNativeAdView(activity);
                nativeAdView.getTitleTextView().setText(listener.nativeAd.getTitle());
                nativeAdView.getBodyTextView().setText(listener.nativeAd.getBody());
                nativeAdView.getCallToActionButton().setText(listener.nativeAd.getCallToAction());
                List<View> clickables = new ArrayList<>(Arrays.asList(nativeAdView.getTitleTextView(), nativeAdView.getBodyTextView(),
                        nativeAdView.getIconImageView(), nativeAdView.getMediaContentViewGroup(), nativeAdView.getCallToActionButton()));
                listener.nativeAd.prepareForInteraction(clickables, nativeAdView);
                content.addView(nativeAdView);
                System.out.println("host: native title=" + nativeAdView.getTitleTextView().getText() + " body="
                        + nativeAdView.getBodyTextView().getText() + " cta=" + nativeAdView.getCallToActionButton().getText());
                View template = nativeAdView.getChildAt(nativeAdView.getChildCount() - 1);
                clickable = listener.nativeAd.isTemplateNativeAd() && template.hasOnClickListeners() ? template : nativeAdView.getCallToActionButton();
            } else if (adapter.getBannerView() != null) {
                content.addView(adapter.getBannerView());
                clickable = adapter.getBannerView();
            } else {
                Map<String, Object> extra = new HashMap<>();
                // The scenario and custom data reach the show through these extra keys.
                if (host.containsKey("scenario")) extra.put("extra_placement_scenario_id", host.get("scenario"));
                if (host.containsKey("custom_data")) extra.put("extra_custom_data", host.get("custom_data"));
                adapter.show(activity, content, extra, listener);
                fullScreen = true;
            }
            Drive.settle(adapter);
            // What a full-screen ad puts on screen is what the user clicks.
            if (fullScreen && content.getChildCount() > 0) clickable = content.getChildAt(content.getChildCount() - 1);
        }

        // 6. Optional steps on what is shown.
        for (String step : steps) {
            if (afterShow.contains(step)) step(step, context, clickable);
        }

        // The user watches a full-screen ad to its end.
        if (fullScreen) Drive.advance(adapter, Duration.ofSeconds(10));
        // destroy comes after every step; isAdReady is printed again to show its effect.
        adapter.destroy();
        Drive.settle(adapter);
        System.out.println("host: after destroy isAdReady=" + adapter.isAdReady());
    }

    private void step(String step, Context context, View clickable) {
        // A step may carry a value after '='; value is null when there is none.
        String name = step.contains("=") ? step.substring(0, step.indexOf('=')) : step;
        String value = step.contains("=") ? step.substring(step.indexOf('=') + 1) : null;
        Map<String, Object> prices = new HashMap<>();
        prices.put("m_n_price", 1.5);
        switch (name) {
            // The empty step comes from an empty or missing steps value, or from doubled commas.
            case "": break;
            case "wf": System.out.println("host: getWfJSONObject=" + adapter.getWfJSONObject()); break;
            case "click": if (clickable != null) clickable.performClick(); break;
            case "win": adapter.notifyWin(prices); break;
            // The loss uses code 103 and price 1.5, with the same price map as the win.
            case "loss": adapter.notifyLoss("103", 1.5, prices); break;
            case "event": adapter.notifyEvent(1, prices); break;
            case "cache_price":
                IAdInfo cached = adapter.getRealCachePriceInfo();
                System.out.println("host: getRealCachePriceInfo " + RecordingListener.describe(cached));
                break;
            // Device info is sent as a copy of the init params.
            case "device_info": adapter.setDeviceInformationData(new HashMap<>(initParams)); break;
            // personalized needs =N: without it parseInt(null) throws.
            case "personalized": adapter.setPersonalizedAdState(Integer.parseInt(value)); break;
            case "debugger":
                if (value == null) adapter.showMediationDebugger(context);
                else adapter.showMediationDebugger(context, value);
                break;
            case "stop_refresh": adapter.stopAutoRefresh(); break;
            case "start_refresh": adapter.startAutoRefresh(); break;
            // 31 s, as in the tests, is enough for one banner auto refresh.
            case "wait": Drive.advance(adapter, Duration.ofSeconds(31)); break;
            default: throw new IllegalArgumentException("unknown step " + step);
        }
        Drive.settle(adapter);
        // The empty step prints nothing.
        if (!name.isEmpty()) System.out.println("host: step " + step + " done");
    }

    private boolean flag(String key) {
        // A key not given reads as false.
        return Boolean.parseBoolean(host.get(key));
    }

    private static MCAdFormat formatOf(String format) {
        switch (format) {
            case "rewarded": return MCAdFormat.REWARDED;
            case "interstitial": return MCAdFormat.INTERSTITIAL;
            case "appopen": return MCAdFormat.APP_OPEN;
            case "native": return MCAdFormat.NATIVE;
            case "mrec": return MCAdFormat.MREC;
            case "leader": return MCAdFormat.LEADER;
            // banner and any unknown format map to BANNER; host() rejects the unknown ones in its
            // load switch.
            default: return MCAdFormat.BANNER;
        }
    }
}
