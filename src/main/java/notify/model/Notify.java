package notify.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * Gson maps the JSON keys named in the annotations; any of the fields may be null after parsing.
 */
public final class Notify {
    @SerializedName("id")
    public Integer id;
    @SerializedName("isRead")
    public Boolean isRead;
    @SerializedName("sendtime")
    public String sendtime;
    @SerializedName("title")
    public String title;

    /**
     * Only isRead gets a default, FALSE; id, title and sendtime stay null.
     */
    public Notify() {
        this((Integer) null, (String) null, Boolean.FALSE, (String) null);
    }

    public Notify(Integer num, String str, Boolean bool, String str2) {
        this.id = num;
        this.title = str;
        this.isRead = bool;
        this.sendtime = str2;
    }

    /**
     * Two notifications are equal only when all four fields match, nulls counting as equal to each
     * other; remove(notify) in the list fragment depends on this.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Notify)) {
            return false;
        }
        Notify notify = (Notify) obj;
        if (!Intrinsics.areEqual((Object) this.id, (Object) notify.id) || !Intrinsics.areEqual((Object) this.title, (Object) notify.title) || !Intrinsics.areEqual((Object) this.isRead, (Object) notify.isRead) || !Intrinsics.areEqual((Object) this.sendtime, (Object) notify.sendtime)) {
            return false;
        }
        return true;
    }

    /**
     * Combines the fields in declaration order with factor 31, a null field adding 0; isRead is
     * part of the hash, so changing it changes the hash.
     */
    public int hashCode() {
        Integer num = this.id;
        int i = 0;
        int hashCode = ((num == null ? 0 : num.hashCode()) * 31) + (this.title == null ? 0 : this.title.hashCode());
        Boolean bool = this.isRead;
        int i2 = (hashCode * 31) + (bool == null ? 0 : bool.hashCode());
        String str = this.sendtime;
        if (str != null) {
            i = str.hashCode();
        }
        return i2 + i;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Notify(id=").append((Object) this.id).append(", title=").append(this.title).append(", isRead=").append((Object) this.isRead).append(", sendtime=");
        return sb.append(this.sendtime).append(')').toString();
    }
}
