package com.rensarix.map

import android.content.Context
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
import com.baidu.mapapi.search.poi.PoiCitySearchOption
import com.baidu.mapapi.search.poi.PoiDetailResult
import com.baidu.mapapi.search.poi.PoiDetailSearchResult
import com.baidu.mapapi.search.poi.PoiIndoorResult
import com.baidu.mapapi.search.poi.PoiNearbySearchOption
import com.rensarix.map.model.CommonPoi
import com.amap.api.services.poisearch.PoiSearch as AMapPoiSearch
import com.baidu.mapapi.search.poi.PoiResult as BaiduPoiResult
import com.baidu.mapapi.search.poi.PoiSearch as BaiduPoiSearch

/**
 * Keyword search for places with either SDK. Results come back as CommonPoi (Baidu coordinates)
 * through the result callback; a failed search gives an empty list.
 */
open class PoiSearcher(context: Context) {

    private val context: Context = context.applicationContext ?: context
    private var location: LatLng? = null
    private var nearbyEnabled = false
    private var radius = 1000
    private var resultCallback: ((List<CommonPoi>) -> Unit)? = null
    private var baiduSearch: BaiduPoiSearch? = null

    private val baiduListener = object : OnGetPoiSearchResultListener {
        override fun onGetPoiResult(result: BaiduPoiResult?) {
            val pois = if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                result.allPoi?.map { CommonPoi(it) }.orEmpty()
            } else {
                emptyList()
            }
            deliver(pois)
        }

        override fun onGetPoiDetailResult(result: PoiDetailResult?) {
        }

        override fun onGetPoiDetailResult(result: PoiDetailSearchResult?) {
        }

        override fun onGetPoiIndoorResult(result: PoiIndoorResult?) {
        }
    }

    fun setResultCallback(callback: (List<CommonPoi>) -> Unit) {
        resultCallback = callback
    }

    /**
     * Centre of the nearby search (Baidu coordinates).
     */
    fun setLocation(location: LatLng?) {
        this.location = location
    }

    /**
     * When on, AMap searches are limited to radius metres around the location.
     */
    fun setNearbyEnabled(enabled: Boolean) {
        nearbyEnabled = enabled
    }

    fun setRadius(radius: Int) {
        this.radius = radius
    }

    /**
     * AMap keyword search.
     */
    fun searchPoi(query: AMapPoiSearch.Query) {
        val search = AMapPoiSearch(context, query)
        val center = location
        if (nearbyEnabled && center != null) {
            val point = CoordinateConverter.toAMap(center)
            search.setBound(AMapPoiSearch.SearchBound(LatLonPoint(point.latitude, point.longitude), radius))
        }
        search.setOnPoiSearchListener(object : AMapPoiSearch.OnPoiSearchListener {
            override fun onPoiSearched(result: PoiResult?, rCode: Int) {
                val pois = if (rCode == AMAP_SUCCESS && result != null) {
                    result.pois?.map { CommonPoi(it) }.orEmpty()
                } else {
                    emptyList()
                }
                deliver(pois)
            }

            override fun onPoiItemSearched(item: PoiItem?, rCode: Int) {
            }
        })
        search.searchPOIAsyn()
    }

    /**
     * Baidu search within a city.
     */
    fun searchPoi(option: PoiCitySearchOption) {
        baiduSearch().searchInCity(option)
    }

    /**
     * Baidu search around a point.
     */
    fun searchPoi(option: PoiNearbySearchOption) {
        baiduSearch().searchNearby(option)
    }

    fun destroy() {
        baiduSearch?.destroy()
        baiduSearch = null
        resultCallback = null
    }

    private fun baiduSearch(): BaiduPoiSearch =
        baiduSearch ?: BaiduPoiSearch.newInstance().also {
            it.setOnGetPoiSearchResultListener(baiduListener)
            baiduSearch = it
        }

    private fun deliver(pois: List<CommonPoi>) {
        resultCallback?.invoke(pois)
    }

    companion object {
        private const val AMAP_SUCCESS = 1000
    }
}
