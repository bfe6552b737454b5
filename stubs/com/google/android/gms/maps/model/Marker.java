// Stand-in for Google Maps (needs Google Play services on a device): a map that draws nothing and keeps its state.
// A marker on the map, made by GoogleMap.addMarker. getIcon() is a stand-in hook, not in the real API.
package com.google.android.gms.maps.model;

public final class Marker {
    private final Runnable onRemove;
    private final String id;
    private final LatLng position;
    private final String title;
    private final BitmapDescriptor icon;
    private Object tag;

    /** Made by GoogleMap.addMarker, which hands the action that takes the marker off the map. */
    public Marker(String id, MarkerOptions options, Runnable onRemove) {
        this.id = id;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.icon = options.getIcon();
        this.onRemove = onRemove;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void remove() {
        onRemove.run();
    }

    /** Stand-in hook: the marker's image. */
    public BitmapDescriptor getIcon() {
        return icon;
    }
}
