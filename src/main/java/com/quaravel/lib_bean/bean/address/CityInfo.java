/*
 * An area record that also holds a list of DistrictInfo children.
 */
package com.quaravel.lib_bean.bean.address;

import java.util.List;

public class CityInfo extends AreaInfo {

    public List<DistrictInfo> countries;

    private static final long serialVersionUID = 694645698412573513L;
}
