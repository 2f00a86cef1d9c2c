/*
 * Serializable response body of registerForApp, carrying one mutable string, yzmErrorNum, set by
 * the constructor or the setter.
 */
package com.rensarix.octopus_user.bean;

import java.io.Serializable;

public final class RegisterReInfo implements Serializable {
    public final String getYzmErrorNum() {
        return yzmErrorNum;
    }

    public final void setYzmErrorNum(String yzmErrorNum) {
        this.yzmErrorNum = yzmErrorNum;
    }

    public RegisterReInfo(String ern) {
        yzmErrorNum = ern;
    }

    private String yzmErrorNum; // 验证错误次数
}
