// Stand-in for Google Maps (needs Google Play services on a device): a map that draws nothing and keeps its state.
// A marker image: a drawable resource or a bitmap. getResourceId() and getBitmap() are stand-in
// hooks, not in the real API.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /** Stand-in hook: the drawable resource, or 0 for a bitmap. */
    public int getResourceId() {
        return resourceId;
    }

    /** Stand-in hook: the bitmap, or null for a resource. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
