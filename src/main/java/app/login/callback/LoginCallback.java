package app.login.callback;

import d.l.d.m_2;

/**
 * An interface to change fragment and to communicate
 * from a fragment to its activity
 */
public interface LoginCallback {
    /**
     * fragmentTag names the target, for example "Register".
     */
    void navigateTo(String fragmentTag, m_2 fragment);
}
