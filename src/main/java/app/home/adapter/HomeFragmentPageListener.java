/*
 * A Kotlin function object that takes a selected page number and passes it to onPositionSelected
 * on the held HomeFragment's callback. The callback is read on every invoke, so a null callback
 * throws at checkNotNull, and a null page throws when it is unboxed.
 */
package app.home.adapter;

import com.th.hotjob.ui.main.home.view.HomeFragment;

import app.feature.listener.ResultListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HomeFragmentPageListener extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final HomeFragment fragment;

    public HomeFragmentPageListener(HomeFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Integer page) {
        int position = page.intValue();
        ResultListener resultListener = this.fragment.callback;
        Intrinsics.checkNotNull(resultListener);
        resultListener.onPositionSelected(position);
        return Unit.INSTANCE;
    }
}
