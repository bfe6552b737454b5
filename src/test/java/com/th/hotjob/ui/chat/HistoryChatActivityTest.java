/*
 * Seeds a Firebase "messages" tree with chats grouped under job ids, then opens
 * HistoryChatActivity as user 7 and checks the rows it lists, the Intent a row click sends to
 * ChatActivity, and that ChatActivity shows and extends only the chosen chat node. setUp starts
 * the local BackendServer, calls reset on the shared FirebaseDatabase instance and saves user 7
 * before any activity is built. The chat and message helpers write nodes in the shape the test
 * expects the app to read. idle drains the main looper so queued callbacks run before each
 * assertion.
 */
package com.th.hotjob.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.th.hotjob.R;
import com.th.hotjob.core.storage.Storage;

import app.model.ItemInfo;
import app.user.model.User;
import backend.BackendServer;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryChatActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private BackendServer backend;

    @Before
    public void setUp() {
        // The backend is started and registered before the user is saved and before any activity
        // is built, and tearDown stops it after each test.
        backend = BackendServer.start().useAsBackend();
        FirebaseDatabase.getInstance().reset();
        User user = new User();
        // Id "7" is usr_post of both job-15 chats and usr_chat of the job-16 chat, so exactly
        // those three chats should appear; the job-17 chat between 5 and 6 should not.
        user.id = "7";
        user.phone = "0811111111";
        Storage.getLocalData(context).saveUser(user);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void historyListsTheUsersChatsWithTheNewestMessageAndOpensOne() {
        // User 7 posted job 15, which seekers 98 and 99 wrote to, and wrote to job 16 as a seeker.
        DatabaseReference messages = FirebaseDatabase.getInstance().getReference("messages");
        // Each push() creates its own chat key under job 15, giving one separate chat node per
        // seeker.
        DatabaseReference first = messages.child("15").push();
        DatabaseReference second = messages.child("15").push();
        chat(first, "98", "7", "Cook");
        chat(second, "99", "7", "Cook");
        message(first, "98", "0822222222", "Hello");
        message(first, "7", "0811111111", "Come tomorrow");
        message(second, "99", "0833333333", "Is it open?");
        DatabaseReference own = messages.child("16").push();
        chat(own, "7", "5", "Driver");
        message(own, "5", "0844444444", "Welcome");
        chat(messages.child("17").push(), "5", "6", "Driver");

        HistoryChatActivity activity = Robolectric.buildActivity(HistoryChatActivity.class).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Three rows: the two chats under job 15 plus user 7's own chat under job 16.
        assertEquals(3, list.getAdapter().getItemCount());
        // The third row is the chat user 7 opened as a seeker, and its title is the sender name of
        // that chat's message rather than the job name "Cook" shown for user 7's own post.
        assertEquals("0844444444", ((TextView) list.getChildAt(2).findViewById(R.id.text_title)).getText().toString());
        View row = list.getChildAt(0);
        assertEquals("Cook", ((TextView) row.findViewById(R.id.text_title)).getText().toString());
        // The newest message in the first chat was sent by user 7, so its preview carries the
        // R.string.your prefix followed by " : ".
        assertEquals(context.getString(R.string.your) + " : Come tomorrow", ((TextView) row.findViewById(R.id.text_chat)).getText().toString());

        row.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("15", started.getStringExtra("postId"));
        assertEquals("7", started.getStringExtra("userId"));
        // The token passed on is the chat's chat_token, which the chat helper builds as "token-" +
        // usr_chat, so "token-98" here.
        assertEquals("token-98", started.getStringExtra("fcm_token"));

        // The opened chat shows its own messages alone, and the reply goes into that chat node.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, started).setup().get();
        idle();
        // Two items: the two messages of the first chat, with nothing taken from the second chat.
        assertEquals(2, chat.chatAdapter.getItemCount());
        chat.messageInput.setText("OK");
        chat.sendButton.performClick();
        idle();
        assertEquals(3, chat.chatAdapter.getItemCount());
        // The reply must not create a new chat: job 15 still has two chat nodes, the first now
        // holds three messages and the second still holds one.
        assertEquals(2, messages.child("15").get().getResult().getChildrenCount());
        assertEquals(3, first.get().getResult().child("msg").getChildrenCount());
        assertEquals(1, second.get().getResult().child("msg").getChildrenCount());

        // Opened from the job's own detail (no chat id), the poster's chat attaches neither seeker's chat.
        ChatActivity posters = Robolectric.buildActivity(ChatActivity.class, new Intent(context, ChatActivity.class)
                .putExtra("postId", "15").putExtra("userId", "7").putExtra("name", "Cook")).setup().get();
        idle();
        // Without a chat id extra, ChatActivity loads no messages for the poster, although job 15
        // has two chats with messages.
        assertEquals(0, posters.chatAdapter.getItemCount());
    }

    /**
     * Writes the chat's fields in one updateChildren call; chat_token is derived from chatUser,
     * and the fcm_token assertion relies on that.
     */
    private void chat(DatabaseReference ref, String chatUser, String postUser, String name) {
        Map<String, Object> node = new HashMap<>();
        node.put("usr_chat", chatUser);
        node.put("usr_post", postUser);
        node.put("name", name);
        node.put("post_token", "poster-token");
        node.put("chat_token", "token-" + chatUser);
        ref.updateChildren(node);
    }

    /**
     * userId and senderId are both set to the sender, and each message gets its own push key under
     * the chat's "msg" child.
     */
    private void message(DatabaseReference chat, String senderId, String senderName, String content) {
        ItemInfo item = new ItemInfo();
        item.userId = senderId;
        item.senderId = senderId;
        item.senderName = senderName;
        item.type = "text";
        item.content = content;
        chat.child("msg").push().setValue(item);
    }

    private void idle() {
        // Runs only the tasks already due on the paused main looper; it does not wait for
        // background threads.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
