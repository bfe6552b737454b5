/*
 * Firebase's database mapper reads and writes the four @PropertyName fields under their snake_case
 * keys and skips every @Exclude field. So chatId and postId, the node's path keys, must be set on
 * the object after loading.
 */
package app.model;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.PropertyName;

/**
 * One chat node under messages/{postId}/{chatId}; the client-side fields are not stored.
 */
public class ChatHistoryItem {
    @Exclude public String chatId;
    @PropertyName("usr_chat") public String chatUserId;
    @PropertyName("usr_post") public String postUserId;
    @PropertyName("name") public String name;
    @PropertyName("post_token") public String postToken;
    @PropertyName("chat_token") public String chatToken;
    @Exclude public String postId;
    @Exclude public String lastMessage;
    @Exclude public String lastSender;
    @Exclude public String date;
}
