/*
 * Maps the submit endpoint's status zt to two checks, published now or already published; any
 * other code fails both.
 */
package com.rensarix.octopus_mine.data.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class PublishResult implements Serializable {

    public String zt;   //发布状态，1：发布成功；2：已发布


    public boolean isSuccess() {
        return TextUtils.equals("1", zt);
    }


    public boolean isHasPublished() {
        return TextUtils.equals("2", zt);
    }
}
