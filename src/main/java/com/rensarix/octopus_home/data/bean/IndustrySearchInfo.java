/*
 * One search result, holding an organization id and name as public strings that stay null until
 * assigned.
 */
package com.rensarix.octopus_home.data.bean;

import java.io.Serializable;

/**
 * 商户所属行业
 */
public class IndustrySearchInfo implements Serializable {

    private static final long serialVersionUID = -3339188058381606356L;

    /**
     * 所属机构ID
     */
    public String ssjgid;

    /**
     * 所属机构名称
     */
    public String ssjgmc;
}
