// Stand-in for Walle (not served): only the members this app calls.
package com.meituan.android.walle;

import android.content.Context;

/**
 * The channel is written into a signed APK's signing block, which a JVM run does not have: no
 * channel is found.
 */
public final class WalleChannelReader {
    public static String getChannel(Context context) {
        return null;
    }
}
