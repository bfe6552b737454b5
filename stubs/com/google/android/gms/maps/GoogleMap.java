// Stand-in for Google Maps (needs Google Play services on a device): a map that draws nothing and
// keeps its state: markers, camera, style, settings and listeners. moveCamera/animateCamera move the
// camera at once, then post onCameraMoveStarted(REASON_DEVELOPER_ANIMATION) and onCameraIdle to the
// main thread, as a device does. The my-location layer answers the fused provider's last location.
// Stand-in hooks (not in the real API) let a test act as the user: clickMap, clickMarker (without a
// listener that takes the click, the camera centres on the marker), dragCamera (a gesture:
// onCameraMoveStarted(REASON_GESTURE), the move, onCameraIdle) and stopCamera (onCameraIdle);
// getMarkers and getMapStyle read what the map holds.
package com.google.android.gms.maps;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.Task;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {
    /**
     * Fixed bounds here; the real map's maximum zoom varies with place and map type.
     */
    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    private final Context context;
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private int nextMarkerId;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0f, 0f);
    private MapStyleOptions mapStyle;
    private boolean trafficEnabled;
    private boolean myLocationEnabled;
    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnCameraIdleListener onCameraIdleListener;
    private OnCameraMoveStartedListener onCameraMoveStartedListener;

    GoogleMap(Context context) {
        this.context = context;
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker[] added = new Marker[1];
        // A marker without a position is accepted here; the real map throws
        // IllegalArgumentException.
        added[0] = new Marker("m" + nextMarkerId++, options, () -> markers.remove(added[0]));
        markers.add(added[0]);
        return added[0];
    }

    public void clear() {
        markers.clear();
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        move(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
    }

    public void animateCamera(CameraUpdate update) {
        move(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public boolean setMapStyle(MapStyleOptions style) {
        mapStyle = style;
        if (style == null) {
            return true;
        }
        try {
            // Only checks that the JSON is an array; the real map also returns false for unknown
            // feature, element or styler keys.
            new JSONArray(style.getJson());
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // No permission check here; the real map throws SecurityException without a location
        // permission.
        myLocationEnabled = enabled;
    }

    /** The my-location layer's fix (the fused provider's last location), or null while the layer is off. */
    @Deprecated
    public Location getMyLocation() {
        // Returns null here; the real map throws IllegalStateException while the layer is off.
        if (!myLocationEnabled) {
            return null;
        }
        Task<Location> last = LocationServices.getFusedLocationProviderClient(context).getLastLocation();
        return last.isSuccessful() ? last.getResult() : null;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        onCameraMoveStartedListener = listener;
    }

    /** Stand-in hook: the markers on the map, oldest first. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /** Stand-in hook: the style set last, or null. */
    public MapStyleOptions getMapStyle() {
        return mapStyle;
    }

    /** Stand-in hook: the user taps the map at a point. */
    public void clickMap(LatLng point) {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(point);
        }
    }

    /** Stand-in hook: the user taps a marker; true when the click listener took it. */
    public boolean clickMarker(Marker marker) {
        if (onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker)) {
            return true;
        }
        move(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), cameraPosition.zoom),
                OnCameraMoveStartedListener.REASON_API_ANIMATION);
        return false;
    }

    /** Stand-in hook: the user drags or pinches the camera to a new position, and lets go. */
    public void dragCamera(CameraUpdate update) {
        if (onCameraMoveStartedListener != null) {
            onCameraMoveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_GESTURE);
        }
        cameraPosition = clamp(update.move.from(cameraPosition));
        stopCamera();
    }

    /** Stand-in hook: the camera stops moving. */
    public void stopCamera() {
        if (onCameraIdleListener != null) {
            onCameraIdleListener.onCameraIdle();
        }
    }

    private void move(CameraUpdate update, final int reason) {
        cameraPosition = clamp(update.move.from(cameraPosition));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (onCameraMoveStartedListener != null) {
                onCameraMoveStartedListener.onCameraMoveStarted(reason);
            }
            stopCamera();
        });
    }

    private static CameraPosition clamp(CameraPosition position) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
        return zoom == position.zoom ? position
                : new CameraPosition(position.target, zoom, position.tilt, position.bearing);
    }
}
