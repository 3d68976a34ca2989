/* Stand-in for the TopOn SDK 6.4 (com.anythink), which can't be had: only the members the 6.4.39.3 adapter uses. */
package com.anythink.standin;

import android.util.Log;

import com.anythink.core.basead.adx.api.IATAdxHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The ADX auction of one served ad: keeps the results the app reports. */
public class AdxHandler implements IATAdxHandler {
    private final List<String> results = Collections.synchronizedList(new ArrayList<>());

    @Override
    public void notifyWin(Map<String, Object> extraMap) { record("win " + extraMap); }

    @Override
    public void notifyLose(LOSS_REASON reason, double price, Map<String, Object> extraMap) {
        record("lose " + reason + " price=" + price + " " + extraMap);
    }

    private void record(String result) {
        Log.i("AdxHandler", result);
        results.add(result);
    }

    public List<String> getResults() { return results; }
}
