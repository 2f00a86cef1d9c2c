/*
 * Plain response holder with string fields zt, mgc and msgId.
 */
package com.rensarix.octopus_street.data.bean;

public class LanzhiStreetSendMessageResultInfo {
    public String zt;
    public String mgc;
    public String msgId;
}
