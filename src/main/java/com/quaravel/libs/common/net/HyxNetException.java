/*
 * A checked exception whose message joins a name, an extra detail and a reason through
 * MessageFormat, e.g. ("login", "42", "timeout") gives name=login, extra=42, reason=timeout.
 */
package com.quaravel.libs.common.net;

import java.io.Serializable;
import java.text.MessageFormat;

public class HyxNetException extends Exception implements Serializable {
    private static final long serialVersionUID = -1872464286659437599L;

    public HyxNetException(String name, String extra, String reason) {
        super(fillString("name={0}, extra={1}, reason={2}", name, extra, reason).toString());
    }

    public static CharSequence fillString(String format, Object... args) {
        return MessageFormat.format(format, args);
    }
}
