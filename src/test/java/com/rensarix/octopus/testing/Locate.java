package com.rensarix.octopus.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Gives the device a position through Robolectric's location shadows; a test that uses it runs with
 * {@code @Config(shadows = Locate.Geocoding.class)}, the device's geocoder, which names the place given here.
 */
public final class Locate {

    /** The geocoder: every point lies in the place of {@link #grantAndPlace}. */
    @Implements(Geocoder.class)
    public static class Geocoding {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address a = new Address(Locale.CHINA);
            a.setAdminArea(place[0]);
            a.setLocality(place[1]);
            a.setSubLocality(place[2]);
            a.setThoroughfare(place[3]);
            a.setAddressLine(0, place[0] + place[1] + place[2] + place[3]);
            a.setLatitude(latitude);
            a.setLongitude(longitude);
            return Collections.singletonList(a);
        }
    }

    private static String[] place = {"", "", "", ""};

    private Locate() {
    }

    /** Grants location, turns the providers on; the geocoder answers this address for the next fixes. */
    public static void grantAndPlace(String province, String city, String district, String street) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.FUSED_PROVIDER, true);
        place = new String[]{province, city, district, street};
    }

    /** Reports a GPS fix at this point (WGS-84) to the listeners the program registered. */
    public static void fix(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5f);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
