/*
 * Serializable page of LanzhiStreetGroupMemberBean entries, with string metadata fields cxsj, zsl
 * and zys.
 */
package com.rensarix.octopus_street.data.bean;

import java.io.Serializable;
import java.util.List;

public class LanzhiStreetMemberInfo implements Serializable {
    private static final long serialVersionUID = -6518428802209658909L;

    public String cxsj;
    public String zsl;
    public String zys;
    public List<LanzhiStreetGroupMemberBean> dataList;

}
