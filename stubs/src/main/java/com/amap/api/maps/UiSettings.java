// Stand-in for AMap 3D map SDK (native): only the members this app calls.
package com.amap.api.maps;

/** The stand-in map draws no logo, compass or zoom buttons; the settings are kept. */
public final class UiSettings {
    private boolean compassEnabled;
    private boolean zoomControlsEnabled = true;
    private int logoBottomMargin;

    public void setLogoBottomMargin(int pixels) {
        logoBottomMargin = pixels;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
