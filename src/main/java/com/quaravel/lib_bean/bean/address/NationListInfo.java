/*
 * Root of the area tree: a list of ProvinceInfo, each of which holds a list of CityInfo.
 */
package com.quaravel.lib_bean.bean.address;

import java.io.Serializable;
import java.util.List;

public class NationListInfo implements Serializable {

    public List<ProvinceInfo> sfList;

    private static final long serialVersionUID = -5664466514813116985L;
}
