/*
 * Holds one notification as stored locally, with Gson field names. Equality and hashing cover all
 * four fields.
 */
package notify.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class Notify {
    @SerializedName("id")
    public Integer id;
    @SerializedName("isRead")
    public Boolean isRead;
    @SerializedName("sendtime")
    public String sendtime;
    @SerializedName("title")
    public String title;

    public Notify() {
        // Gson uses a no-arg constructor when one exists, so isRead stays FALSE when the JSON
        // omits it.
        this(null, null, Boolean.FALSE, null);
    }

    public Notify(Integer id, String title, Boolean isRead, String sendtime) {
        this.id = id;
        this.title = title;
        this.isRead = isRead;
        this.sendtime = sendtime;
    }

    /**
     * isRead takes part in equality, so the same item matches differently before and after it is
     * marked read.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Notify)) {
            return false;
        }
        Notify notify = (Notify) obj;
        if (!Intrinsics.areEqual(this.id, notify.id) || !Intrinsics.areEqual(this.title, notify.title) || !Intrinsics.areEqual(this.isRead, notify.isRead) || !Intrinsics.areEqual(this.sendtime, notify.sendtime)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        Integer id = this.id;
        int sendtimeHash = 0;
        // This computes (id·31 + title)·31 + isRead, then adds the sendtime hash without a further
        // multiply. Null fields count as 0, so an all-null item hashes to 0.
        int idTitleHash = ((id == null ? 0 : id.hashCode()) * 31) + (this.title == null ? 0 : this.title.hashCode());
        Boolean isRead = this.isRead;
        int hash = (idTitleHash * 31) + (isRead == null ? 0 : isRead.hashCode());
        String sendtime = this.sendtime;
        if (sendtime != null) {
            sendtimeHash = sendtime.hashCode();
        }
        return hash + sendtimeHash;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Notify(id=").append(this.id).append(", title=").append(this.title).append(", isRead=").append(this.isRead).append(", sendtime=");
        return sb.append(this.sendtime).append(')').toString();
    }
}
