package app.feature.listener;

import androidx.fragment.app.Fragment;

/**
 * Single callback that delivers a title together with a fragment name for the same item.
 */
public interface PairListener {
    void onPair(String title, String fragmentName, Fragment fragment);
}
