package app.job.preview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.th.hotjob.R;

import app.binding.ResourceIds;
import app.job.model.PostJobList;

import j.j_2;
import j.p.b.a;
import j.p.b.p;
import j.p.c.g_2;

/**
 * Non-cancelable dialog for entering a remark on a posted job; it closes only through its close or
 * confirm button.
 */
public final class RemarkDialog extends Dialog {

    public static final void onCloseClicked(RemarkDialog $this$onCloseClicked, View it) {
        // Always null from the constructor, so closing only cancels.
        a<j_2> onDismissed = $this$onCloseClicked.onDismissed;
        if (onDismissed != null) {
            onDismissed.invoke();
        }

        $this$onCloseClicked.cancel();
    }

    public static final void onConfirmClicked(RemarkDialog $this$onConfirmClicked, View it) {
        // The text is read at click time, so an empty field passes an empty remark and does not
        // block confirmation.
        String remark = ((EditText) $this$onConfirmClicked.findViewById(ResourceIds.edit_text_remark)).getText().toString();
        $this$onConfirmClicked.onPositiveButtonClicked.a($this$onConfirmClicked.postJob, remark);
        $this$onConfirmClicked.cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        g_2.c(window);
        // Transparent window background, so only the layout's own shape is visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        this.setContentView(R.layout.dialog_remark);
        // Back press and outside taps are both disabled, so the two buttons are the only exits.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        // An existing remark is shown only when non-empty.
        if (this.remark.length() > 0) {
            ((EditText)this.findViewById(ResourceIds.edit_text_remark)).setText((CharSequence)this.remark);
        }
        ((TextView)this.findViewById(ResourceIds.layout_close)).setOnClickListener(view -> onCloseClicked(this, view));
        ((TextView)this.findViewById(ResourceIds.layout_confirm)).setOnClickListener(view -> onConfirmClicked(this, view));
    }


    public final a<j_2> onDismissed;
    public final String remark;
    public final p<PostJobList, String, j_2> onPositiveButtonClicked;
    public final PostJobList postJob;

    public RemarkDialog(Context context, PostJobList postJob, String remark,
            p<? super PostJobList, ? super String, j_2> onPositiveButtonClicked, a<j_2> onDismissed) {
        super(context);
        this.postJob = postJob;
        this.remark = remark;
        this.onPositiveButtonClicked = (p<PostJobList, String, j_2>) onPositiveButtonClicked;
        // The dismiss callback is not stored; closing only cancels the dialog.
        this.onDismissed = null;
    }
}
