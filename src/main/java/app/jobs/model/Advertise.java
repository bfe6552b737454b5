/*
 * Holds one advertisement that Gson fills from the JSON keys id, image_url and link. Equality,
 * hashing and the text form all use those three fields, and a null in any field is handled as an
 * ordinary value.
 */
package app.jobs.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class Advertise
{
    @SerializedName("id")
    public Integer adId;
    @SerializedName("image_url")
    public String imageUrl;
    @SerializedName("link")
    public String link;

    /**
     * All three fields start as null, so an Advertise whose JSON lacks a key keeps null there
     * rather than a default.
     */
    public Advertise()
    {
        this.adId = null;
        this.imageUrl = null;
        this.link = null;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Advertise)) {
            return false;
        }
        Advertise other = (Advertise) obj;
        // Intrinsics.areEqual is a null-safe equals, so two ads whose fields are all null compare
        // equal.
        if (!Intrinsics.areEqual(this.adId, other.adId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imageUrl, other.imageUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.link, other.link)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        Integer id = this.adId;
        // The hash folds each field in with 31, and null counts as 0. For example, adId 1 with
        // both strings null gives (1*31 + 0)*31 + 0 = 961.
        int result = (id == null ? 0 : id.hashCode()) * 31;
        String url = this.imageUrl;
        int hashCode = (result + (url == null ? 0 : url.hashCode())) * 31;
        String linkUrl = this.link;
        return hashCode + (linkUrl != null ? linkUrl.hashCode() : 0);
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        // The labels use the JSON key names id and image_url, not the Java field names.
        sb.append("Advertise(id=");
        sb.append(this.adId);
        sb.append(", image_url=");
        sb.append(this.imageUrl);
        sb.append(", link=");
        return sb.append(this.link).append(')').toString();
    }
}
