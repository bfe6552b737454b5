/*
 * Wraps one image URL that Gson reads from the JSON key img. Equality and hashing depend only on
 * that URL, and two null URLs count as equal with hash 0.
 */
package app.jobs.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class Image
{
    @SerializedName("img")
    public String imageUrl=null;

    @Override
    public boolean equals(Object other)
    {
        if(this==other)return true;

        if(!(other instanceof Image))return false;

        if(!Intrinsics.areEqual(imageUrl,((Image)other).imageUrl))return false;

        return true;
    }

    @Override
    public int hashCode()
    {
        String url=imageUrl;

        return url==null?0:url.hashCode();
    }

    @Override
    public String toString()
    {
        return new StringBuilder("Image(img=").append(imageUrl).append(')').toString();
    }
}
