package com.th.hotjob.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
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
        backend = BackendServer.start().useAsBackend();
        FirebaseDatabase.getInstance().reset();
        User user = new User();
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
        DatabaseReference messages = FirebaseDatabase.getInstance().getReference("messages");
        chat(messages.child("15").push(), "7", "99", "Cook");
        message(messages.child("15"), "7", "0811111111", "Hello");
        message(messages.child("15"), "99", "0822222222", "Come tomorrow");
        chat(messages.child("16").push(), "5", "6", "Driver");

        HistoryChatActivity activity = Robolectric.buildActivity(HistoryChatActivity.class).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("0822222222", ((TextView) row.findViewById(R.id.text_title)).getText().toString());
        assertEquals("0822222222 : Come tomorrow", ((TextView) row.findViewById(R.id.text_chat)).getText().toString());

        row.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("15", started.getStringExtra("postId"));
        assertEquals("99", started.getStringExtra("userId"));
        assertEquals("poster-token", started.getStringExtra("fcm_token"));

        // The opened chat shows its messages, and a new one goes into the same chat node.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, started).setup().get();
        idle();
        assertEquals(2, chat.chatAdapter.getItemCount());
        chat.messageInput.setText("OK");
        chat.sendButton.performClick();
        idle();
        assertEquals(3, chat.chatAdapter.getItemCount());
        DataSnapshot post = messages.child("15").get().getResult();
        assertEquals(1, post.getChildrenCount());
        assertEquals(3, post.getChildren().iterator().next().child("msg").getChildrenCount());
    }

    private void chat(DatabaseReference ref, String chatUser, String postUser, String name) {
        Map<String, Object> node = new HashMap<>();
        node.put("usr_chat", chatUser);
        node.put("usr_post", postUser);
        node.put("name", name);
        node.put("post_token", "poster-token");
        node.put("chat_token", "seeker-token");
        ref.updateChildren(node);
    }

    private void message(DatabaseReference post, String senderId, String senderName, String content) {
        ItemInfo item = new ItemInfo();
        item.userId = senderId;
        item.senderId = senderId;
        item.senderName = senderName;
        item.type = "text";
        item.content = content;
        DataSnapshot chat = post.get().getResult().getChildren().iterator().next();
        chat.getRef().child("msg").push().setValue(item);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
