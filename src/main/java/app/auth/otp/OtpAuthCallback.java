package app.auth.otp;

import e.c.b.e_2;
import e.c.b.k.w;
import e.c.b.k.y;

import j.d_2;

public final class OtpAuthCallback extends y {

    public final OtpFragment fragment;

    public OtpAuthCallback(OtpFragment otp) {
        fragment = otp;
    }

    @Override
    public void c(w p0) {
        OtpFragment.signInWithCredential(fragment, p0);
    }

    @Override
    public void d(e_2 p0) {
        throw new d_2("An operation is not implemented: " + "Not yet implemented");
    }
}
