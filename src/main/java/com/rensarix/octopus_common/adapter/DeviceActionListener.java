package com.rensarix.octopus_common.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Same three calls as DeviceOperator; Java callbacks must also return Unit.INSTANCE.
 */
public interface DeviceActionListener {
    void queryDevice(String ssid, Function1<? super Boolean, Unit> result);

    void updateDevice(String ssid, boolean on, Function1<? super Boolean, Unit> result);

    void setDeviceState(int state);
}
