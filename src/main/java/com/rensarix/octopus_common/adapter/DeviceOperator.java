/*
 * Same contract as DeviceActionListener: deleteItem and updateLike return a Boolean outcome
 * through a Kotlin function, and removeItem takes a position.
 */
package com.rensarix.octopus_common.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface DeviceOperator {
    void deleteItem(String id, Function1<? super Boolean, Unit> result);

    void updateLike(String id, boolean liked, Function1<? super Boolean, Unit> result);

    void removeItem(int position);
}
