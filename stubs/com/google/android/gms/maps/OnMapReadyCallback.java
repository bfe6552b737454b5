// Stand-in for Google Maps (needs Google Play services on a device): a map that draws nothing and keeps its state.
// Gets the map once it is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
