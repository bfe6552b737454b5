package app.user.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * User model serialized to JSON by the keys below.
 */
public final class User {

    @SerializedName("id")
    public String id;

    @SerializedName("phone")
    public String phone;

    @SerializedName("ref")
    public String ref;

    @SerializedName("otp")
    public String otp;

    @SerializedName("language")
    public String language;

    @SerializedName("timestamp")
    public Long timestamp;

    /**
     * The mask argument is ignored.
     */
    public User(String id, String phone, String ref, String otp, String language, Long timestamp, int mask) {
        this.id = id;
        this.phone = phone;
        this.ref = ref;
        this.otp = otp;
        this.language = language;
        this.timestamp = timestamp;
    }

    public User() {
        this(null, null, null, null, null, null, 63);
    }

    /**
     * Two users are equal when all six fields compare equal through Intrinsics.areEqual. They must be the same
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
        if (!Intrinsics.areEqual(id, other.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(phone, other.phone)) {
            return false;
        }
        if (!Intrinsics.areEqual(ref, other.ref)) {
            return false;
        }
        if (!Intrinsics.areEqual(otp, other.otp)) {
            return false;
        }
        if (!Intrinsics.areEqual(language, other.language)) {
            return false;
        }
        if (!Intrinsics.areEqual(timestamp, other.timestamp)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Fields are folded in with factor 31, and a null field counts as 0. For example, if only
        // id is set, the result is id.hashCode() multiplied by 31 five times.
        int result = (id == null ? 0 : id.hashCode()) * 31;
        result = (result + (phone == null ? 0 : phone.hashCode())) * 31;
        result = (result + (ref == null ? 0 : ref.hashCode())) * 31;
        result = (result + (otp == null ? 0 : otp.hashCode())) * 31;
        result = (result + (language == null ? 0 : language.hashCode())) * 31;
        return result + (timestamp != null ? timestamp.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The output includes the otp value as it is.
        return new StringBuilder("User(id=").append(id).append(", phone=").append(phone)
                .append(", ref=").append(ref).append(", otp=").append(otp)
                .append(", language=").append(language).append(", timestamp=").append(timestamp)
                .append(')').toString();
    }
}
