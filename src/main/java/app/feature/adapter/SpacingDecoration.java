package app.feature.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Left, right and bottom spacing go on every item, while top spacing goes on one item only.
 */
public final class SpacingDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public SpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;

        // Add top margin only for the first item to avoid double space between items
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        // A view with no holder gets no top spacing; only a holder whose adapter position is 0 gets it.
        outRect.top = (holder != null ? holder.getAdapterPosition() : -1) == 0 ? spacing : 0;
    }
}
