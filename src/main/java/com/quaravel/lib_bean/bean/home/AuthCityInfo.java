/*
 * Serializable holder of a single list of city strings; the list starts null.
 */
package com.quaravel.lib_bean.bean.home;

import java.io.Serializable;
import java.util.List;

public class AuthCityInfo implements Serializable {
    public List<String> city;

    private static final long serialVersionUID = -807299248665600546L;
}
