/*
 * Serializable page of LanzhiStreetBusinessBean entries, with string metadata fields cxsj, zys and
 * cjsx.
 */
package com.rensarix.octopus_street.data.bean;

import com.quaravel.lib_bean.bean.lanzhi.LanzhiStreetBusinessBean;

import java.io.Serializable;
import java.util.List;

public class LanzhiStreetBusinessInfo implements Serializable {

    private static final long serialVersionUID = 6793623102192132196L;
    public String cjsx;
    public String cxsj;
    public String zys;

    public List<LanzhiStreetBusinessBean> dataList;

    /**
     * Parses cjsx as an int and returns 0 when it is null or not a number, e.g. "12" gives 12,
     * while "abc" gives 0 after printing the stack trace.
     */
    public int getCjsxInt() {
        int cjsx = 0;
        try {
            cjsx = Integer.parseInt(this.cjsx);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cjsx;
    }
}
