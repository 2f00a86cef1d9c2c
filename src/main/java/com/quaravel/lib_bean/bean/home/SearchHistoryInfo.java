/*
 * Pairs a user id with an ArrayList of search strings; both start null until assigned.
 */
package com.quaravel.lib_bean.bean.home;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchHistoryInfo implements Serializable {
    public String userId;
    public ArrayList<String> searchHistory;
    private static final long serialVersionUID = -7747081225388209576L;
}
