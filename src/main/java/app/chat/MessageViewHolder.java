/*
 * Holds the views of one chat message row for RecyclerView reuse. The constructor looks up each
 * view by id once, so an adapter can set text and images through the public fields when it binds
 * the row. A field is null when the inflated layout lacks that id.
 */
package app.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.th.hotjob.R;

import de.hdodenhof.circleimageview.CircleImageView;

import me.himanshusoni.chatmessageview.ChatMessageView;

public class MessageViewHolder extends RecyclerView.ViewHolder {

    public TextView messageText;
    public TextView nameText;
    public CircleImageView profileImage;
    public ImageView messageImage;

    public MessageViewHolder(View itemView) {
        super(itemView);

        messageText = itemView.findViewById(R.id.tv_message);
        nameText = itemView.findViewById(R.id.tv_name);
        profileImage = itemView.findViewById(R.id.iv_profile);
        messageImage = itemView.findViewById(R.id.iv_message);
        ChatMessageView messageView = itemView.findViewById(R.id.bgChar);

    }

}
