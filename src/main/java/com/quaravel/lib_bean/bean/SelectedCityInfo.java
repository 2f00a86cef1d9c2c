/*
 * Serializable record of city, district and coordinates, keeping lng and lat as Strings rather
 * than numbers.
 */
package com.quaravel.lib_bean.bean;

import java.io.Serializable;

public class SelectedCityInfo implements Serializable {
    private static final long serialVersionUID = 6269887242439294898L;

    public String city;
    public String district;
    public String lng;
    public String lat;
}
