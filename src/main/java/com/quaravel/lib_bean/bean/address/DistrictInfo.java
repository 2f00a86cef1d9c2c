/*
 * A leaf area record that adds nothing beyond the inherited AreaInfo fields.
 */
package com.quaravel.lib_bean.bean.address;

public class DistrictInfo extends AreaInfo {

    private static final long serialVersionUID = -8818202738973206470L;
}
