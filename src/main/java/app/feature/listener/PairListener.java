package app.feature.listener;

import d.l.d.m_2;

/**
 * Single callback that delivers a path together with a name for the same item.
 */
public interface PairListener {
    void onPair(String path, String name, m_2 uri);
}
