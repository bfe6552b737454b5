// Stand-in for Google Maps (needs Google Play services on a device): a map that draws nothing and keeps its state.
// A camera move: the camera position it makes from the current one.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Move {
        CameraPosition from(CameraPosition current);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}
