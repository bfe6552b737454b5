/*
 * Shows a push message's title and body in a dialog that the back key and outside touches cannot
 * dismiss. The message comes as an FCMModel passed to the constructor. The close control is the
 * only way out, except when the message type hides it.
 */
package app.notify.detail;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.fcm.FCMModel;

import com.th.hotjob.R;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmDialog extends Dialog {
    public final FCMModel fcmModel;

    public ConfirmDialog(Context context, FCMModel fcmModel) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(fcmModel, "fcmModel");
        this.fcmModel = fcmModel;
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        Intrinsics.checkNotNull(window);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_confirm);
        // With both cancel paths turned off, the close control below is the only exit.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.text_title)).setText(this.fcmModel.title);
        ((TextView) findViewById(R.id.text_massage)).setText(this.fcmModel.body);
        // Type "999" hides the close button so the dialog cannot be dismissed
        if (Intrinsics.areEqual(this.fcmModel.typeMsg, "999")) {
            findViewById(R.id.layout_close).setVisibility(View.GONE);
        } else {
            // cancel() dismisses the dialog and runs any cancel listener a caller has set.
            findViewById(R.id.layout_close).setOnClickListener(view -> ConfirmDialog.onCloseClick(this, view));
        }
    }

    public static final void onCloseClick(ConfirmDialog confirmDialog, View view) {
        Intrinsics.checkNotNullParameter(confirmDialog, "this$0");
        confirmDialog.cancel();
    }
}
