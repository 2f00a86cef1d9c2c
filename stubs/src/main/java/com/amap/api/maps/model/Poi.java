// Stand-in for AMap 3D map SDK (native): only the members this app calls.
package com.amap.api.maps.model;

/**
 * A labelled place of the base map. The stand-in map has no base map, so none is ever reported.
 */
public class Poi {
    private final String name;
    private final LatLng coordinate;
    private final String poiId;

    public Poi(String name, LatLng coordinate, String poiId) {
        this.name = name;
        this.coordinate = coordinate;
        this.poiId = poiId;
    }

    public String getName() {
        return name;
    }

    public LatLng getCoordinate() {
        return coordinate;
    }

    public String getPoiId() {
        return poiId;
    }
}
