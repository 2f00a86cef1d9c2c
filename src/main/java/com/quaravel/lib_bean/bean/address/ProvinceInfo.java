/*
 * An area record holding a list of CityInfo children, which in turn hold districts.
 */
package com.quaravel.lib_bean.bean.address;

import java.util.List;

public class ProvinceInfo extends AreaInfo {

    public List<CityInfo> cities;

    private static final long serialVersionUID = 689615386005783745L;
}
