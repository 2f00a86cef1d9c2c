/*
 * Response body of checkPicCode, holding one public string field, aqm.
 */
package com.rensarix.octopus_user.bean;

import java.io.Serializable;

public class CheckPicCodeInfo implements Serializable{

    private static final long serialVersionUID = -3878812772026875138L;
    public String aqm;
}
