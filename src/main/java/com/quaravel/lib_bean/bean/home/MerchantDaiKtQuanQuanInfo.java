/*
 * Response holding a MerchantInfo list under dataList and a total count kept as a String.
 */
package com.quaravel.lib_bean.bean.home;

import java.io.Serializable;
import java.util.List;

public class MerchantDaiKtQuanQuanInfo implements Serializable {

    /**
     * 商家
     */
    public List<MerchantInfo> dataList;

    /**
     * 总数量
     */
    public String zsl;

    private static final long serialVersionUID = -6294656156800024555L;
}
