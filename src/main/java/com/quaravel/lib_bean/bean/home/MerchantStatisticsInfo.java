/*
 * One statistics row of three String fields, all starting null, with no derived values.
 */
package com.quaravel.lib_bean.bean.home;

import java.io.Serializable;

public class MerchantStatisticsInfo implements Serializable {

    public String tjyf;

    public String jybs;

    public String jyje;

    private static final long serialVersionUID = 8292024968248596505L;
}
