// Stand-in for AMap search SDK (native): only the members this app calls.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
