// Stand-in for Baidu Map SDK (not served / native): only the members this app calls.
package com.baidu.mapapi.search.poi;

/** The query of a POI search within a city; the app's search helper reads it back. */
public class PoiCitySearchOption {
    public String mCity;
    public String mKeyword;
    public boolean mIsCityLimit = true;
    public int mPageNum;

    public PoiCitySearchOption city(String city) {
        mCity = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        mKeyword = keyword;
        return this;
    }

    public PoiCitySearchOption cityLimit(boolean cityLimit) {
        mIsCityLimit = cityLimit;
        return this;
    }

    public PoiCitySearchOption pageNum(int pageNum) {
        mPageNum = pageNum;
        return this;
    }
}
