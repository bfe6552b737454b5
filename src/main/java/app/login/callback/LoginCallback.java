package app.login.callback;

import androidx.fragment.app.Fragment;

/**
 * An interface to change fragment and to communicate
 * from a fragment to its activity
 */
public interface LoginCallback {
    /**
     * fragmentTag names the target, for example "Register".
     */
    void navigateTo(String fragmentTag, Fragment fragment);
}
