/*
 * Normalizes a point of interest from an AMap search item or a Baidu PoiInfo into one Parcelable
 * with province, city, address, name and a Baidu LatLng. The AMap constructor runs the point
 * through CoordinateConverter.convertToBaidu, while the Baidu one copies its location as given.
 * Province, city and address stay publicly settable after construction; name and location are set
 * only here.
 */
package com.rensarix.map.model

import android.os.Parcel
import android.os.Parcelable
import com.amap.api.services.core.PoiItem
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import com.rensarix.map.CoordinateConverter

class CommonPoi : Parcelable {
    var province: String? = null
    var city: String? = null
    var address: String? = null

    /**
     * poi name
     */
    var name: String? = null
        private set

    /**
     * latitude, longitude
     */
    var location: LatLng? = null
        private set

    constructor()

    /**
     * Reads follow the order writeToParcel writes. A null location is written as a null parcelable
     * and comes back null.
     */
    constructor(parcel: Parcel) : this() {
        province = parcel.readString()
        city = parcel.readString()
        address = parcel.readString()
        name = parcel.readString()
        location = parcel.readParcelable(LatLng::class.java.classLoader)
    }

    constructor(aMapPoiItem: PoiItem) : this() {
        province = aMapPoiItem.provinceName
        city = aMapPoiItem.cityName
        address = aMapPoiItem.adName
        name = aMapPoiItem.title

        // A missing latLonPoint is converted as the point 0.0, 0.0 instead of leaving location
        // null.
        val locationTmp = aMapPoiItem.latLonPoint
        location =
            CoordinateConverter.convertToBaidu(
                com.amap.api.maps.model.LatLng(
                    locationTmp?.latitude
                        ?: 0.0, locationTmp?.longitude ?: 0.0,
                ),
            )
    }

    constructor(poiInfo: PoiInfo) : this() {
        province = poiInfo.province
        city = poiInfo.city
        address = poiInfo.address
        name = poiInfo.name
        // Copied without conversion, so a null PoiInfo location stays null.
        location = poiInfo.location
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(province)
        parcel.writeString(city)
        parcel.writeString(address)
        parcel.writeString(name)
        parcel.writeParcelable(location, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "province: $province, city: $city, address: $address, poiName: $name"
    }

    companion object CREATOR : Parcelable.Creator<CommonPoi> {
        override fun createFromParcel(parcel: Parcel): CommonPoi {
            return CommonPoi(parcel)
        }

        override fun newArray(size: Int): Array<CommonPoi?> {
            return arrayOfNulls(size)
        }
    }
}
