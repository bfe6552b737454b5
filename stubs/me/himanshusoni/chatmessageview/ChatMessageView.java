// Stand-in for me.himanshusoni.chatmessageview (not served by the registry): the chat bubble layout,
// a plain RelativeLayout (as the real one is) with the constructors a layout inflater uses. It adds
// no XML attributes and no members: the app only finds it by id.
package me.himanshusoni.chatmessageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ChatMessageView extends RelativeLayout {
    public ChatMessageView(Context context) {
        super(context);
    }

    public ChatMessageView(Context context, AttributeSet attrs) {
        // Bubble attributes go unread here, unlike the library.
        super(context, attrs);
    }

    public ChatMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
