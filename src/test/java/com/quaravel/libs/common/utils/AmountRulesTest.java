package com.quaravel.libs.common.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The 万 amounts the team and street screens show are rounded from the decimal value, not its binary neighbour. */
public class AmountRulesTest {

    @Test
    public void wanAmountsRoundFromTheDecimalValue() {
        // 1.15 万 rounds half up to 1.2, and 12.35 万 is cut to 12.35, not 12.34
        assertEquals("1.2万", AmountUtils.formatYiWan("11500"));
        assertEquals("12.35", AmountUtils.formatLongWan("123500"));
    }
}
