package com.rensarix.octopus_common.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Callbacks are Kotlin Function1 values, so Java implementations must return Unit.INSTANCE from
 * invoke.
 */
public interface DeviceOperator {
    void queryDevice(String ssid, Function1<? super Boolean, Unit> result);

    void updateDevice(String ssid, boolean off, Function1<? super Boolean, Unit> result);

    void setDeviceState(int state);
}
