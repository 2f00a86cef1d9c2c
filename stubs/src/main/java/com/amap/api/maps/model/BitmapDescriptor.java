// Stand-in for AMap 3D map SDK (native): only the members this app calls.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

/** A marker icon: a bitmap, or a drawable resource decoded when drawn. */
public final class BitmapDescriptor {
    final Bitmap bitmap;
    final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getResourceId() {
        return resourceId;
    }
}
