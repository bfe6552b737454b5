/*
 * Shows a modal dialog with a remark text box, which may be pre-filled, and two buttons. Confirm
 * passes the bound job and the typed remark to the positive callback. Close runs the optional
 * dismiss callback. Both then cancel the dialog.
 */
package app.job.preview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.th.hotjob.R;

import app.job.model.PostJobList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class RemarkDialog extends Dialog {

    public static final void onCloseClicked(RemarkDialog dialog, View it) {
        // The caller's dismiss callback, if it gave one, runs before the dialog cancels.
        Function0<Unit> onDismissed = dialog.onDismissed;
        if (onDismissed != null) {
            onDismissed.invoke();
        }

        dialog.cancel();
    }

    public static final void onConfirmClicked(RemarkDialog dialog, View it) {
        // Reads the text as it stands at the click, which may be empty; the dismiss callback is
        // not run on this path.
        String remark = ((EditText) dialog.findViewById(R.id.edit_text_remark)).getText().toString();
        dialog.onPositiveButtonClicked.invoke(dialog.postJob, remark);
        dialog.cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        Intrinsics.checkNotNull(window);
        // A transparent window background lets the layout's own background show instead of the
        // default window frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setContentView(R.layout.dialog_remark);
        // Back presses and outside touches cannot close the dialog, so the shown code closes it
        // only through the two buttons wired below.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        // The remark must be non-null here; an empty one leaves the box at its layout default.
        if (this.remark.length() > 0) {
            ((EditText)this.findViewById(R.id.edit_text_remark)).setText(this.remark);
        }
        this.findViewById(R.id.layout_close).setOnClickListener(view -> onCloseClicked(this, view));
        this.findViewById(R.id.layout_confirm).setOnClickListener(view -> onConfirmClicked(this, view));
    }


    public final Function0<Unit> onDismissed;
    public final String remark;
    public final Function2<PostJobList, String, Unit> onPositiveButtonClicked;
    public final PostJobList postJob;

    /**
     * onDismissed may be null, since onCloseClicked checks it before calling.
     */
    public RemarkDialog(Context context, PostJobList postJob, String remark,
            Function2<? super PostJobList, ? super String, Unit> onPositiveButtonClicked, Function0<Unit> onDismissed) {
        super(context);
        this.postJob = postJob;
        this.remark = remark;
        this.onPositiveButtonClicked = (Function2<PostJobList, String, Unit>) onPositiveButtonClicked;
        this.onDismissed = onDismissed;
    }
}
