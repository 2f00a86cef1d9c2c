// Stand-in for Baidu / AMap location SDKs (native): where their location clients get the device's position.
package standin.map;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public final class DeviceLocation {
    private DeviceLocation() {
    }

    /** The last known fix of the GPS provider, else of the network provider; null when there is none. */
    public static Location lastKnown(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        try {
            Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return gps != null ? gps : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
