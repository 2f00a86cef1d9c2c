/*
 * Holds the status string zt, which is meant to be compared with the three string constants
 * declared here.
 */
package com.rensarix.octopus_street.data.bean;

public class LanzhiStreetMessageStatusInfo {

    // 审核中
    public static final String WAIT_APPROVAL = "0";
    // 发送成功
    public static final String SEND_SUCCESS = "1";
    // 已撤回
    public static final String MSG_REVOKE = "2";

    public String zt;

}
