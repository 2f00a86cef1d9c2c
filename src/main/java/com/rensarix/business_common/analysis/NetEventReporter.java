/*
 * Forwards network events to analytics: registerNetListener installs reportNetEvent as the
 * NetClient log writer, so each bean passed to it goes to HyxAnalytics.onNetEvent.
 */
package com.rensarix.business_common.analysis;

import com.quaravel.libs.common.net.NetClient;
import com.rensarix.analytics.HyxAnalytics;
import com.rensarix.analytics.HyxExtraNetBean;

public final class NetEventReporter {
    private static final void reportNetEvent(HyxExtraNetBean it) {
        HyxAnalytics.onNetEvent(it);
    }

    public final void registerNetListener() {
        NetClient.setLogWriter(NetEventReporter::reportNetEvent);
    }
}
