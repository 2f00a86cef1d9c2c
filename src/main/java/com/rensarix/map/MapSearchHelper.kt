package com.rensarix.map

import android.content.Context
import com.baidu.mapapi.search.poi.PoiNearbySearchOption
import com.rensarix.map.model.CommonPoi

/**
 * PoiSearcher under the names used by the red-packet map screen.
 */
class MapSearchHelper(context: Context) : PoiSearcher(context) {

    fun setOnSearchResultListener(listener: (List<CommonPoi>) -> Unit) {
        setResultCallback(listener)
    }

    /**
     * Limits AMap searches to the radius around the location.
     */
    fun setBoundLimit(limit: Boolean) {
        setNearbyEnabled(limit)
    }

    fun searchNearby(option: PoiNearbySearchOption) {
        searchPoi(option)
    }
}
