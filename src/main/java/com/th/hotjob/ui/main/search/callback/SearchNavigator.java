/*
 * Callbacks the fragment's host provides to show a result count and to open another screen under a
 * tag.
 */
package com.th.hotjob.ui.main.search.callback;

import androidx.fragment.app.Fragment;

public interface SearchNavigator {
    void showResultCount(int total, String name);
    void openScreen(String tag, Fragment fragment);
}
