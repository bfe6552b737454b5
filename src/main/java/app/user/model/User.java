package app.user.model;

import e.c.c.b0.b;

import j.p.c.g_2;

/**
 * User model serialized to JSON by the keys below.
 */
public final class User {

    @b("id")
    public String user;

    @b("phone")
    public String phone;

    @b("ref")
    public String refCode;

    @b("otp")
    public String otp;

    @b("language")
    public String language;

    @b("timestamp")
    public Long timeStamp;

    /**
     * The mask argument is ignored along with the rest.
     */
    public User(String user, String phone, String refCode, String otp, String language, Long timeStamp, int mask) {
        // every field starts out null; the arguments are not used
        this.user = null;
        this.phone = null;
        this.refCode = null;
        this.otp = null;
        this.language = null;
        this.timeStamp = null;
    }

    public User() {
        this(null, null, null, null, null, null, 63);
    }

    /**
     * Two users are equal when all six fields compare equal through g_2.a. They must be the same
     * six fields that hashCode uses.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof User)) {
            return false;
        }
        User other = (User) o;
        if (!g_2.a(user, other.user)) {
            return false;
        }
        if (!g_2.a(phone, other.phone)) {
            return false;
        }
        if (!g_2.a(refCode, other.refCode)) {
            return false;
        }
        if (!g_2.a(otp, other.otp)) {
            return false;
        }
        if (!g_2.a(language, other.language)) {
            return false;
        }
        if (!g_2.a(timeStamp, other.timeStamp)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Fields are folded in with factor 31, and a null field counts as 0. For example, if only
        // user is set, the result is user.hashCode() multiplied by 31 five times.
        int result = (user == null ? 0 : user.hashCode()) * 31;
        result = (result + (phone == null ? 0 : phone.hashCode())) * 31;
        result = (result + (refCode == null ? 0 : refCode.hashCode())) * 31;
        result = (result + (otp == null ? 0 : otp.hashCode())) * 31;
        result = (result + (language == null ? 0 : language.hashCode())) * 31;
        return result + (timeStamp != null ? timeStamp.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The output includes the otp value as it is.
        return new StringBuilder("User(id=").append((Object) user).append(", phone=").append((Object) phone)
                .append(", ref=").append((Object) refCode).append(", otp=").append((Object) otp)
                .append(", language=").append((Object) language).append(", timestamp=").append(timeStamp)
                .append(')').toString();
    }
}
