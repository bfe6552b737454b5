package app.search.detail;

import j.j_2;
import j.p.b.l_2;
import j.p.c.g_2;
import j.p.c.h_2;

/**
 * Callback for a chosen phone number; forwards it to the detail fragment.
 */
public final class PhoneLambda extends h_2 implements l_2<String, j_2> {
    public final JobDetailFragment fragment;

    public PhoneLambda(JobDetailFragment jobDetailFragment) {
        super(1);
        this.fragment = jobDetailFragment;
    }

    @Override // j.p.b.l_2
    public j_2 c(String phone) {
        g_2.e(phone, "phone");
        JobDetailFragment.onPhoneChosen(this.fragment, phone);
        return j_2.a;
    }
}
