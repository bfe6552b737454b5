package app.job.preview;

import j.j_2;
import j.p.b.l_2;
import j.p.c.h_2;

/**
 * Passes a chosen phone number on to the preview fragment to dial.
 */
public final class PhoneNumberCallback extends h_2 implements l_2<String, j_2> {
    public final JobPreviewFragment owner;

    @Override
    public j_2 c(String p1) {
        JobPreviewFragment.dialFrom(owner, p1);
        return j_2.a;
    }

    public PhoneNumberCallback(JobPreviewFragment owner) {
        super(1);
        this.owner = owner;
    }
}
