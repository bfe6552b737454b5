package app.job.preview;

import j.j_2;
import j.p.b.a;
import j.p.c.h_2;

/**
 * Zero-argument callback that asks the owning fragment to open the image picker.
 */
public final class OpenImagePickerAction extends h_2 implements a<j_2> {
    public final PostJobStepOneFragment owner;

    @Override
    public j_2 invoke() {
        PostJobStepOneFragment.openImagePicker(owner);
        return j_2.a;
    }

    public OpenImagePickerAction(PostJobStepOneFragment owner) {
        super(0);
        this.owner = owner;
    }
}
