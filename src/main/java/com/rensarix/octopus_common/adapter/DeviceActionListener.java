/*
 * Callback contract for list items: deleteItem and updateLike report a Boolean through the given
 * function, and removeItem takes a list position.
 */
package com.rensarix.octopus_common.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface DeviceActionListener {
    void deleteItem(String id, Function1<? super Boolean, Unit> result);

    void updateLike(String id, boolean liked, Function1<? super Boolean, Unit> result);

    void removeItem(int position);
}
