package app.fcm;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class LoginInfo implements Serializable {

    /**
     * The string fields start empty rather than null. The public fields can still be assigned null
     * directly.
     */
    public int status, count, flags;
    public String countryCode = "";
    public String phoneNumber = "";
    public String otpCode = "";
    public String referralCode = "";
    public String language = "";
    public String key1 = "", key2 = "", key3 = "", key4 = "", key5 = "";

    /**
     * All three setters hand their argument to Intrinsics.checkNotNullParameter before they store it.
     */
    public final void setPhoneNumber(String phoneNumber) {
        Intrinsics.checkNotNullParameter(phoneNumber, "<set-?>");
        this.phoneNumber = phoneNumber;
    }

    public final void setCountryCode(String countryCode) {
        Intrinsics.checkNotNullParameter(countryCode, "<set-?>");
        this.countryCode = countryCode;
    }

    public final void setOtpCode(String otpCode) {
        Intrinsics.checkNotNullParameter(otpCode, "<set-?>");
        this.otpCode = otpCode;
    }
}
