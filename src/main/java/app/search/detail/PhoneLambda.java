/*
 * One-argument callback holding a JobDetailFragment. Each phone string it receives is
 * null-checked, then passed to that fragment's dial method, and invoke returns Unit.
 */
package app.search.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PhoneLambda extends Lambda<Unit> implements Function1<String, Unit> {
    public final JobDetailFragment fragment;

    public PhoneLambda(JobDetailFragment jobDetailFragment) {
        super(1);
        this.fragment = jobDetailFragment;
    }

    @Override
    public Unit invoke(String phone) {
        Intrinsics.checkNotNullParameter(phone, "phone");
        this.fragment.dial(phone);
        return Unit.INSTANCE;
    }
}
