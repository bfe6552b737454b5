package app.feature.listener;

import androidx.fragment.app.Fragment;

/**
 * Callbacks for a pick flow: a result with its name, a dismissal, or a chosen item index.
 */
public interface ResultListener {
    void onSuccess(String name, Fragment fragment);
    void onDismiss();
    void onPositionSelected(int position);
}
