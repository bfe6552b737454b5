/*
 * A Serializable holder of message data: three ints that default to 0 and ten Strings that start
 * empty rather than null. The setters for title, body and typeMsg throw on null, but every field
 * is public, so a direct assignment is not checked.
 */
package app.fcm;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class FCMModel implements Serializable {

    public int id, openIos, openAndroid;
    public String title = "";
    public String body = "";
    public String typeMsg = "";
    public String pictureUrl = "";
    public String sendTime = "";
    public String key1 = "", key2 = "", key3 = "", key4 = "", key5 = "";

    /**
     * All three setters hand their argument to Intrinsics.checkNotNullParameter before they store it.
     */
    public final void setBody(String body) {
        Intrinsics.checkNotNullParameter(body, "<set-?>");
        this.body = body;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public final void setTypeMsg(String typeMsg) {
        Intrinsics.checkNotNullParameter(typeMsg, "<set-?>");
        this.typeMsg = typeMsg;
    }
}
