/*
 * Opens ChatActivity for a post and follows one chat end to end. The test sends an empty message,
 * a text and a picked photo, receives a reply written by the other side, and then closes the
 * screen. Messages go to the Firebase database under messages/<postId>. Each send also triggers a
 * push through the backend, which the test counts. The adapter's item count and view types show
 * which side each message came from.
 */
package com.th.hotjob.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.th.hotjob.core.storage.Storage;

import app.dialog.DialogHolder;
import app.model.ItemInfo;
import app.storage.PrefsManager;
import app.user.model.User;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // Resetting the database keeps chats written by earlier tests out of messages/15.
        FirebaseDatabase.getInstance().reset();
        // The saved user's id and phone become usr_chat and senderName on what this screen sends.
        User user = new User();
        user.id = "7";
        user.phone = "0811111111";
        PrefsManager prefs = Storage.getLocalData(context);
        prefs.saveUser(user);
        // This token is stored as chat_token on the chat node.
        prefs.preferences.edit().putString("fcm_token", "seeker-token").apply();
        backend = BackendServer.start().useAsBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void chatForAPostSendsTextAndPhotoAndShowsTheOtherSide() throws Exception {
        // postId selects messages/15, userId becomes usr_post, and fcm_token becomes post_token,
        // the address the pushes go to.
        Intent intent = new Intent(context, ChatActivity.class)
                .putExtra("postId", "15").putExtra("userId", "99").putExtra("name", "Cook")
                .putExtra("fcm_token", "poster-token");
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        ChatActivity activity = controller.get();
        idle();
        // The loading dialog shown through DialogHolder is dismissed through it once the chat loads.
        assertNull(DialogHolder.getInstance().dialog);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));

        // Sending with an empty input only shows a snackbar.
        activity.sendButton.performClick();
        idle();
        TextView snackbarText = activity.getWindow().getDecorView()
                .findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Please type a message", snackbarText.getText().toString());

        activity.messageInput.setText("Hello");
        activity.sendButton.performClick();
        idle();
        // A successful send clears the input.
        assertEquals("", activity.messageInput.getText().toString());
        // Only the first chat node under the post is read. The test expects the one chat this
        // screen created there.
        DataSnapshot chat = FirebaseDatabase.getInstance().getReference("messages/15").get().getResult()
                .getChildren().iterator().next();
        assertEquals("7", chat.child("usr_chat").getValue());
        assertEquals("99", chat.child("usr_post").getValue());
        assertEquals("Cook", chat.child("name").getValue());
        assertEquals("poster-token", chat.child("post_token").getValue());
        assertEquals("seeker-token", chat.child("chat_token").getValue());
        DataSnapshot sent = chat.child("msg").getChildren().iterator().next();
        assertEquals("Hello", sent.child("content").getValue());
        assertEquals("7", sent.child("senderId").getValue());
        assertEquals("0811111111", sent.child("senderName").getValue());
        assertEquals(1, activity.chatAdapter.getItemCount());
        // View type 0 marks a message sent by the signed-in user.
        assertEquals(0, activity.chatAdapter.getItemViewType(0));
        // The push is sent off the main thread, so the test polls for it rather than asserting
        // right away.
        awaitPushes(1);
        assertEquals("poster-token", backend.pushes().get(0).get("to").getAsString());
        assertEquals("Hello", backend.pushes().get(0).getAsJsonObject("data").get("message").getAsString());

        Uri photo = Uri.parse("content://media/external/images/media/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // An 8x8 PNG is served for the content URI, so the activity can read the picked image.
        shadowOf(context.getContentResolver())
                .registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(png.toByteArray()));
        // Request code 10001 with RESULT_OK and a data URI is delivered as a photo pick.
        activity.onActivityResult(10001, Activity.RESULT_OK, new Intent().setData(photo));
        idle();
        assertEquals(2, activity.chatAdapter.getItemCount());
        ItemInfo image = activity.chatMessages.get(1);
        assertEquals("image", image.type);
        assertEquals("7", image.senderId);
        // The image message's content is a URI to a local file that must be non-empty. The content
        // itself is the failure message.
        assertTrue(image.content, new java.io.File(Uri.parse(image.content).getPath()).length() > 0);
        awaitPushes(2);
        assertEquals(image.content, backend.pushes().get(1).getAsJsonObject("data").get("message").getAsString());

        // The reply is written directly into the same chat's msg node as user 99, the poster.
        ItemInfo reply = new ItemInfo();
        reply.userId = "99";
        reply.senderId = "99";
        reply.senderName = "0822222222";
        reply.type = "text";
        reply.content = "Come tomorrow";
        chat.getRef().child("msg").push().setValue(reply);
        idle();
        assertEquals(3, activity.chatAdapter.getItemCount());
        assertEquals("Come tomorrow", activity.chatMessages.get(2).content);
        // View type 1 marks a message from the other side.
        assertEquals(1, activity.chatAdapter.getItemViewType(2));

        // Once the screen is closed, its listeners let go: a later message no longer reaches it.
        controller.pause().stop().destroy();
        // After destroy, a further write to the chat must leave the message list at three entries.
        chat.getRef().child("msg").push().setValue(reply);
        idle();
        assertEquals(3, activity.chatMessages.size());
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles and sleeps 50 ms up to 100 times, about five seconds in all, until the server has
     * received count pushes. The final check is exact, so an extra push also fails.
     */
    private void awaitPushes(int count) throws InterruptedException {
        for (int i = 0; i < 100 && backend.pushes().size() < count; i++) {
            idle();
            Thread.sleep(50);
        }
        assertEquals(count, backend.pushes().size());
    }
}
