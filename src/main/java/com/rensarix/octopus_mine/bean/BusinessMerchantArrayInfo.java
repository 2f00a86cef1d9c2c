/*
 * Public-field holder for queryBusinessMerchant results; the fixed serialVersionUID keeps its
 * serialized form stable across compatible edits.
 */
package com.rensarix.octopus_mine.bean;

import java.io.Serializable;
import java.util.List;

//查询业务
public class BusinessMerchantArrayInfo implements Serializable {
    private static final long serialVersionUID = -3164300379733303833L;
    public String cxsj;
    public List<BusinessMerchantInfo> datalist;
    public String zys;
}
