// Stand-in for Baidu / AMap search SDKs (network services): the places their POI searches and geocoders look in.
package standin.map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Places registered by a test or the app, at WGS-84 positions (as Android's LocationManager gives
 * them). Each SDK stand-in reads them in its own datum: Baidu BD-09, AMap GCJ-02.
 */
public final class Places {
    public static final int WGS84 = 0;
    public static final int GCJ02 = 1;
    public static final int BD09 = 2;

    private static final double EARTH_RADIUS = 6378137.0;
    private static final double X_PI = Math.PI * 3000.0 / 180.0;
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;
    private static final List<Place> PLACES = new ArrayList<>();

    private Places() {
    }

    public static final class Place {
        public final String id;
        public final String name;
        public final String address;
        public final String province;
        public final String city;
        public final String district;
        final double latitude;
        final double longitude;

        Place(String id, String name, String address, String province, String city, String district,
              double latitude, double longitude) {
            this.id = id;
            this.name = name;
            this.address = address;
            this.province = province;
            this.city = city;
            this.district = district;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        /** {latitude, longitude} in the given datum. */
        public double[] point(int datum) {
            return Places.point(latitude, longitude, datum);
        }
    }

    public static synchronized void registerPlace(String name, String address, String province, String city,
                                                  String district, double latitude, double longitude) {
        PLACES.add(new Place(String.valueOf(PLACES.size() + 1), name, address, province, city, district,
                latitude, longitude));
    }

    public static synchronized void clear() {
        PLACES.clear();
    }

    /**
     * Places whose name or address holds the keyword. With a city and cityLimit only that city's
     * places, with a city otherwise that city's places first; with a radius (metres) only places
     * within it of the centre, nearest first. Then the page (from 0) of pageSize places.
     */
    public static synchronized List<Place> search(String keyword, String city, boolean cityLimit,
                                                  double[] center, int radius, int datum, int pageNum, int pageSize) {
        List<Place> found = new ArrayList<>();
        for (Place place : PLACES) {
            if (!contains(place.name, keyword) && !contains(place.address, keyword)) {
                continue;
            }
            if (cityLimit && !isEmpty(city) && !sameCity(place.city, city)) {
                continue;
            }
            if (center != null && radius > 0 && distance(place.point(datum), center) > radius) {
                continue;
            }
            found.add(place);
        }
        if (center != null) {
            Collections.sort(found, byDistance(center, datum));
        } else if (!isEmpty(city)) {
            Collections.sort(found, (a, b) -> Boolean.compare(!sameCity(a.city, city), !sameCity(b.city, city)));
        }
        int from = Math.max(pageNum, 0) * pageSize;
        return from >= found.size() ? new ArrayList<>()
                : new ArrayList<>(found.subList(from, Math.min(from + pageSize, found.size())));
    }

    /** The registered place nearest the point, or null when none is registered. */
    public static synchronized Place nearest(double[] point, int datum) {
        return PLACES.isEmpty() ? null : Collections.min(PLACES, byDistance(point, datum));
    }

    /** Places within radius metres of the point, nearest first. */
    public static List<Place> around(double[] point, int radius, int datum) {
        return search(null, null, false, point, radius, datum, 0, Integer.MAX_VALUE);
    }

    /** {latitude, longitude} of a WGS-84 position in the given datum. */
    public static double[] point(double latitude, double longitude, int datum) {
        if (datum == WGS84) {
            return new double[]{latitude, longitude};
        }
        double[] gcj = wgs84ToGcj02(latitude, longitude);
        if (datum == GCJ02) {
            return gcj;
        }
        double x = gcj[1];
        double y = gcj[0];
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    /** Great-circle distance in metres between two {latitude, longitude} points. */
    public static double distance(double[] from, double[] to) {
        double lat1 = Math.toRadians(from[0]);
        double lat2 = Math.toRadians(to[0]);
        double dLng = Math.toRadians(from[1] - to[1]);
        double h = Math.pow(Math.sin((lat1 - lat2) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
    }

    private static Comparator<Place> byDistance(double[] point, int datum) {
        return Comparator.comparingDouble(place -> distance(place.point(datum), point));
    }

    private static double[] wgs84ToGcj02(double lat, double lng) {
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new double[]{lat, lng};
        }
        double x = lng - 105.0;
        double y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat + dLat, lng + dLng};
    }

    private static boolean contains(String text, String keyword) {
        return isEmpty(keyword) || (text != null && text.contains(keyword));
    }

    private static boolean sameCity(String a, String b) {
        return !isEmpty(a) && !isEmpty(b) && (a.startsWith(b) || b.startsWith(a));
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
