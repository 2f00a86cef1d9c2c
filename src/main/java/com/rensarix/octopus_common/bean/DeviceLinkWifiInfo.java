package com.rensarix.octopus_common.bean;

import java.io.Serializable;

/**
 * 设备配网信息，生成激活二维码的内容
 */
public class DeviceLinkWifiInfo implements Serializable {

    private static final long serialVersionUID = 3776759126170581006L;
    public String name;     //WiFi名称
    public String pass;     //WiFi密码
}
