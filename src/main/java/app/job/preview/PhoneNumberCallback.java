/*
 * Hands a phone number string to JobPreviewFragment.dial on the fragment captured at construction,
 * so a view or adapter can request a call through a plain one-argument function.
 */
package app.job.preview;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PhoneNumberCallback extends Lambda<Unit> implements Function1<String, Unit> {
    public final JobPreviewFragment owner;

    @Override
    public Unit invoke(String number) {
        owner.dial(number);
        return Unit.INSTANCE;
    }

    public PhoneNumberCallback(JobPreviewFragment owner) {
        super(1);
        this.owner = owner;
    }
}
