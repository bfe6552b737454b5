package app.home.adapter;

import com.th.hotjob.ui.main.home.view.HomeFragment;

import app.feature.listener.ResultListener;

import j.j_2;
import j.p.b.l_2;
import j.p.c.g_2;
import j.p.c.h_2;

/**
 * Passes a selected page position to the fragment's callback.
 */
public final class HomeFragmentPageListener extends h_2 implements l_2<Integer, j_2> {
    public final HomeFragment fragment;

    public HomeFragmentPageListener(HomeFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public j_2 c(Integer num) {
        int intValue = num.intValue();
        ResultListener resultListener = this.fragment.callback;
        // The callback must be set before any page selection or this fails.
        g_2.c(resultListener);
        resultListener.onPositionSelected(intValue);
        return j_2.a;
    }
}
