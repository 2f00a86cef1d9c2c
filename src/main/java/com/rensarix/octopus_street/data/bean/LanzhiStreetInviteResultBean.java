/*
 * Result of an invite, holding a LanzhiStreetBusinessBean and a string status code zt.
 */
package com.rensarix.octopus_street.data.bean;

import android.text.TextUtils;

import com.quaravel.lib_bean.bean.lanzhi.LanzhiStreetBusinessBean;

import java.io.Serializable;

public class LanzhiStreetInviteResultBean implements Serializable {

    public LanzhiStreetBusinessBean lzj;
    public String zt;

    /**
     * The codes "0" and "1" are checked separately, so a null zt or any other code makes both
     * isSHing and isPass false.
     */
    public boolean isSHing() {
        return TextUtils.equals("0", zt);
    }

    public boolean isPass() {
        return TextUtils.equals("1", zt);
    }
}
