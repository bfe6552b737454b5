package e.d.a.h.c.i.callback;

import d.l.d.m_2;

/**
 * The hosting context must implement this; the search screen casts its attached context to it and
 * fails on attach otherwise.
 */
public interface SearchNavigator {
    void showResultCount(int total, String empty);
    void openScreen(String tag, m_2 fragment);
}
