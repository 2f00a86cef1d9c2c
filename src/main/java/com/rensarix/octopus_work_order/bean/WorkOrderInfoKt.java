/*
 * String codes for work order level, end state and order type. LEVEL_NORMAL and END_STATE_TIMEOUT
 * share "1", so the field decides the meaning.
 */
package com.rensarix.octopus_work_order.bean;

public final class WorkOrderInfoKt {
    public static final String LEVEL_NORMAL = "1";
    public static final String LEVEL_IMPORTANT = "2";
    public static final String LEVEL_EMERGENCY = "3";
    public static final String END_STATE_FINISH = "0";
    public static final String END_STATE_TIMEOUT = "1";
    public static final String ORDER_TYPE_MAINTAIN = "W";
}
