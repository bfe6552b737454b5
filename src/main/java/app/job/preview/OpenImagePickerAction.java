/*
 * Wraps the owner fragment's openImagePicker as a no-argument Kotlin function, so code that takes
 * a plain callback can start image picking on that fragment.
 */
package app.job.preview;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OpenImagePickerAction extends Lambda<Unit> implements Function0<Unit> {
    public final PostJobStepOneFragment owner;

    @Override
    public Unit invoke() {
        owner.openImagePicker();
        return Unit.INSTANCE;
    }

    public OpenImagePickerAction(PostJobStepOneFragment owner) {
        super(0);
        this.owner = owner;
    }
}
