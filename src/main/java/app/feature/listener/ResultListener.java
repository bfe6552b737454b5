package app.feature.listener;

import androidx.fragment.app.Fragment;

/**
 * Callbacks for a pick flow: a result with its path, a dismissal, or a chosen item index.
 */
public interface ResultListener {
    void onSuccess(String path, Fragment uri);
    void onDismiss();
    void onPositionSelected(int item);
}
