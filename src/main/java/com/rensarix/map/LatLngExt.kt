package com.rensarix.map

import com.baidu.mapapi.model.LatLng
import com.amap.api.maps.model.LatLng as AMapLatLng

/**
 * AMap (GCJ-02) point as a Baidu (BD-09) point.
 */
fun AMapLatLng.toBaidu(): LatLng = CoordinateConverter.toBaidu(this)

/**
 * Baidu (BD-09) point as an AMap (GCJ-02) point.
 */
fun LatLng.toLatLng(): AMapLatLng = CoordinateConverter.toAMap(this)
