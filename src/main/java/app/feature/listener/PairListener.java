package app.feature.listener;

import androidx.fragment.app.Fragment;

/**
 * Single callback that delivers a path together with a name for the same item.
 */
public interface PairListener {
    void onPair(String path, String name, Fragment uri);
}
