/*
 * Serves as the host's receiver for an adapter's callbacks in tests, covering both the
 * initialization listener and the ad listener. Each callback adds one line to a shared list, and
 * that line starts with the callback's name. The line is also printed when a stream was given. The
 * latest payload of each kind (ad info, error, reward, native ad, banner size, init status) is
 * kept in its own field for assertions. Callbacks may arrive on any thread, so count and names
 * lock the list while they read it.
 */
package com.velvatra.testkit;

import com.velvatra.banner.api.MCBannerSize;
import com.velvatra.core.api.IAdInfo;
import com.velvatra.core.api.InitializationStatus;
import com.velvatra.core.api.MCAdapterError;
import com.velvatra.core.api.MCAdapterInitListener;
import com.velvatra.core.api.MCAdapterListener;
import com.velvatra.core.api.MCMediationAdapter;
import com.velvatra.core.api.MCNativeAd;
import com.velvatra.core.api.MCReward;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The host's side of the callbacks: records each one as a line, and prints it when given a stream. */
public class RecordingListener implements MCAdapterListener, MCAdapterInitListener {
    /**
     * Adding to a synchronized list is atomic, but iterating is not, so readers must hold the
     * list's lock, as count and names do.
     */
    public final List<String> lines = Collections.synchronizedList(new ArrayList<>());
    private final PrintStream out;
    /**
     * Each field keeps only the value from the most recent callback of its kind, because every
     * later callback overwrites it.
     */
    public volatile IAdInfo info;
    public volatile MCAdapterError error;
    public volatile MCReward reward;
    public volatile MCNativeAd nativeAd;
    public volatile MCBannerSize bannerSize;
    public volatile InitializationStatus status;

    public RecordingListener() { this(null); }

    public RecordingListener(PrintStream out) { this.out = out; }

    /** How many callbacks of this name have come. */
    public int count(String callback) {
        synchronized (lines) {
            // A line counts only if it equals the name or continues with a space.
            // count("onAdReward") matches "onAdReward amount=5 label=coin ...", but
            // count("onAdClick") does not match "onAdClicked X", because the next character there
            // is 'e'.
            return (int) lines.stream().filter(l -> l.equals(callback) || l.startsWith(callback + " ")).count();
        }
    }

    /** The names of the callbacks, in order. */
    public List<String> names() {
        synchronized (lines) {
            List<String> names = new ArrayList<>();
            // A split limit of 2 keeps the text before the first space, so "onAdClose format=..."
            // gives "onAdClose". A line with no space gives the whole line.
            for (String line : lines) names.add(line.split(" ", 2)[0]);
            return names;
        }
    }

    private void record(String line) {
        lines.add(line);
        // Without a stream, the line is only recorded.
        if (out != null) out.println(line);
    }

    private void record(String callback, IAdInfo adInfo) {
        // info is set even when adInfo is null, so it always reflects the last ad-info callback.
        info = adInfo;
        record(callback + " " + describe(adInfo));
    }

    public static String describe(IAdInfo i) {
        // A null info is described as "info=null" rather than read, so recording it cannot fail.
        if (i == null) return "info=null";
        return "format=" + i.getFormat() + " network=" + i.getNetworkFirmName() + " firmId=" + i.getNetworkFirmId()
                + " placement=" + i.getMediationPlacementId() + " networkPlacement=" + i.getNetworkPlacementId()
                + " scenario=" + i.getScenarioId() + " revenue=" + i.getRevenue() + " currency=" + i.getCurrency()
                + " precision=" + i.getRevenuePrecision() + " bidding=" + i.getBiddingType();
    }

    @Override
    public void onCompletion(InitializationStatus initStatus, String message) {
        status = initStatus;
        record("onCompletion " + initStatus + " " + message);
    }

    @Override public void onAdLoadSuccess(IAdInfo adInfo) { record("onAdLoadSuccess", adInfo); }

    @Override
    public void onAdLoadSuccess(IAdInfo adInfo, MCNativeAd ad) {
        // All three onAdLoadSuccess overloads record the same name, so only nativeAd or bannerSize
        // shows which overload ran.
        nativeAd = ad;
        record("onAdLoadSuccess", adInfo);
    }

    @Override
    public void onAdLoadSuccess(IAdInfo adInfo, MCBannerSize size) {
        bannerSize = size;
        record("onAdLoadSuccess", adInfo);
    }

    @Override
    public void onAdLoadFail(MCAdapterError e) {
        error = e;
        record("onAdLoadFail " + e);
    }

    @Override public void onAdShow(IAdInfo adInfo) { record("onAdShow", adInfo); }

    @Override
    public void onAdShowFail(MCAdapterError e) {
        error = e;
        record("onAdShowFail " + e);
    }

    @Override
    public void onAdDisplayFailed(IAdInfo adInfo, MCAdapterError e) {
        // This sets error but leaves info unchanged, even though adInfo is passed in.
        error = e;
        record("onAdDisplayFailed " + e + " " + describe(adInfo));
    }

    @Override public void onAdClick(IAdInfo adInfo) { record("onAdClick", adInfo); }

    @Override public void onAdClose(IAdInfo adInfo) { record("onAdClose", adInfo); }

    @Override public void onAdRevenuePaid(IAdInfo adInfo) { record("onAdRevenuePaid", adInfo); }

    @Override public void onAdReward(IAdInfo adInfo) { record("onAdReward", adInfo); }

    @Override
    public void onAdReward(IAdInfo adInfo, MCReward r) {
        reward = r;
        // info is set here directly, because this overload builds its own line instead of going
        // through record(String, IAdInfo).
        info = adInfo;
        record("onAdReward amount=" + r.getAmount() + " label=" + r.getLabel() + " " + describe(adInfo));
    }

    @Override public void onAdVideoStart(IAdInfo adInfo) { record("onAdVideoStart", adInfo); }

    @Override public void onAdVideoEnd(IAdInfo adInfo) { record("onAdVideoEnd", adInfo); }

    /**
     * Adapter-level callbacks record the adapter's simple class name and leave info untouched.
     */
    @Override public void onAdClicked(MCMediationAdapter adapter) { record("onAdClicked " + adapter.getClass().getSimpleName()); }

    @Override public void onAdClosed(MCMediationAdapter adapter) { record("onAdClosed " + adapter.getClass().getSimpleName()); }

    @Override
    public void onAdError(MCMediationAdapter adapter, MCAdapterError e) {
        // Load, show, display and adapter errors all share this field, so it holds whichever error
        // arrived last.
        error = e;
        record("onAdError " + e);
    }

    @Override public void onAdImpression(MCMediationAdapter adapter) { record("onAdImpression " + adapter.getClass().getSimpleName()); }
}
