package com.rensarix.map.model

/**
 * Reverse geocoding of a point: its administrative names and the places around it.
 */
class GeocodeResult(
    val province: String?,
    val city: String?,
    val district: String?,
    val pois: MutableList<CommonPoi>?,
)
