/* Stand-in for the TopOn SDK 6.4 (com.anythink), which can't be had: only the members the 6.4.39.3 adapter uses. */
package com.anythink.core.basead.adx.api;

import java.util.Map;

public interface IATAdxHandler {
    enum LOSS_REASON { LOSS_TO_HIGHER_BID, LOSS_TO_NORMAL }

    void notifyWin(Map<String, Object> extraMap);

    void notifyLose(LOSS_REASON reason, double price, Map<String, Object> extraMap);
}
