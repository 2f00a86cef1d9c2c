/*
 * Normalizes a fix from either the Baidu or the AMap location SDK into one Parcelable value with
 * coordinates and address fields. Each source constructor copies the fields it needs and turns a
 * null source or null field into 0.0 or empty text, except description. It routes AMap coordinates
 * through CoordinateConverter.convertToBaidu. The source object is kept too, and toAMapLatLng
 * prefers the raw AMap one when present. The AMap source is not parceled, so an unparceled
 * instance always converts its stored coordinates for toAMapLatLng.
 */
package com.rensarix.map.model

import android.os.Parcel
import android.os.Parcelable
import com.amap.api.location.AMapLocation
import com.baidu.location.BDLocation
import com.baidu.mapapi.model.LatLng
import com.rensarix.map.CoordinateConverter

/**
 * Location from either Baidu or AMap; AMap coordinates are converted to Baidu's.
 */
class CommonLocation : Parcelable {
    private var bdLocation: BDLocation? = null
    private var amapLocation: AMapLocation? = null
    private var fromAMap = false

    var latitude = 0.0
        private set
    var longitude = 0.0
        private set
    var city: String? = ""
        private set
    /**
     * Has no public getter; it is only filled by the constructors and carried through the parcel.
     */
    private var cityCode: String? = ""
    var address: String? = ""
        private set
    var district: String? = ""
        private set
    var province: String? = ""
        private set
    var description: String? = ""
        private set

    constructor()

    constructor(aMapLocation: AMapLocation?) {
        bdLocation = null
        amapLocation = aMapLocation
        fromAMap = true

        // A null AMap location still goes through the converter as the point 0.0, 0.0, so latitude
        // and longitude become whatever that point converts to rather than plain zero.
        val latLng =
            CoordinateConverter.convertToBaidu(
                com.amap.api.maps.model.LatLng(
                    aMapLocation?.latitude
                        ?: 0.0, aMapLocation?.longitude ?: 0.0,
                ),
            )

        latitude = latLng.latitude
        longitude = latLng.longitude
        city = aMapLocation?.city ?: ""
        cityCode = aMapLocation?.cityCode ?: ""
        address = aMapLocation?.address ?: ""
        district = aMapLocation?.district ?: ""
        province = aMapLocation?.province ?: ""
        // Unlike the other fields, description has no empty default and stays null when the
        // location or its address is null.
        description = amapLocation?.address
    }

    constructor(bdLbsLocation: BDLocation?) {
        bdLocation = bdLbsLocation
        amapLocation = null
        fromAMap = false

        latitude = bdLbsLocation?.latitude ?: 0.0
        longitude = bdLbsLocation?.longitude ?: 0.0
        city = bdLbsLocation?.city ?: ""
        cityCode = bdLbsLocation?.cityCode ?: ""
        address = bdLbsLocation?.address?.address ?: ""
        district = bdLbsLocation?.district ?: ""
        province = bdLbsLocation?.province ?: ""
        description = bdLbsLocation?.locationDescribe
    }

    /**
     * Reads must follow writeToParcel's order exactly; moving one field on either side alone
     * shifts every later value into the wrong property.
     */
    constructor(parcel: Parcel) : this() {
        fromAMap = parcel.readByte() != 0.toByte()
        latitude = parcel.readDouble()
        longitude = parcel.readDouble()
        city = parcel.readString()
        cityCode = parcel.readString()
        address = parcel.readString()
        district = parcel.readString()
        province = parcel.readString()
        description = parcel.readString()
        bdLocation = parcel.readParcelable(BDLocation::class.java.classLoader)
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeByte(if (fromAMap) 1 else 0)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeString(city)
        parcel.writeString(cityCode)
        parcel.writeString(address)
        parcel.writeString(district)
        parcel.writeString(province)
        parcel.writeString(description)
        parcel.writeParcelable(bdLocation, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun toAMapLatLng(): com.amap.api.maps.model.LatLng {
        // Uses the raw AMap coordinates when the AMap location is held. Otherwise the stored
        // latitude and longitude, which are Baidu's, are converted to AMap's.
        return if (amapLocation != null) {
            com.amap.api.maps.model.LatLng(amapLocation!!.latitude, amapLocation!!.longitude)
        } else {
            CoordinateConverter.toAMap(LatLng(latitude, longitude))
        }
    }

    /**
     * Returns the stored pair unchanged for both sources, since the AMap constructor already
     * converted it.
     */
    fun toBaiduLatLng(): LatLng {
        return LatLng(latitude, longitude)
    }

    override fun toString(): String {
        return "lat: $latitude, lnt: $longitude, province: $province, city: $city, district: $district, des: $description"
    }

    /**
     * Named CREATOR so the companion is exposed as the static CREATOR field that Android's
     * Parcelable lookup expects.
     */
    companion object CREATOR : Parcelable.Creator<CommonLocation> {
        override fun createFromParcel(parcel: Parcel): CommonLocation {
            return CommonLocation(parcel)
        }

        override fun newArray(size: Int): Array<CommonLocation?> {
            return arrayOfNulls(size)
        }
    }
}
