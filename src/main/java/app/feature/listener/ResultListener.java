package app.feature.listener;

import d.l.d.m_2;

/**
 * Callbacks for a pick flow: a result with its path, a dismissal, or a chosen item index.
 */
public interface ResultListener {
    void onSuccess(String path, m_2 uri);
    void onDismiss();
    void onPositionSelected(int item);
}
