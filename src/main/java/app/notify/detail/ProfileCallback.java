/*
 * Adapts ProfileFragment.updateUserType into a one-argument function for the given fragment. The
 * Integer is unboxed, so a null argument throws.
 */
package app.notify.detail;

import com.th.hotjob.ui.main.profile.view.ProfileFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ProfileCallback extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final ProfileFragment fragment;

    public ProfileCallback(ProfileFragment profileFragment) {
        super(1);
        this.fragment = profileFragment;
    }

    public Unit invoke(Integer value) {
        int userType = value.intValue();
        ProfileFragment.updateUserType(this.fragment, userType);
        return Unit.INSTANCE;
    }
}
