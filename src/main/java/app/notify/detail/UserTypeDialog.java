/*
 * Lets the user pick one of two user types in a dialog with no back-key or outside-touch cancel.
 * Tapping a type saves it to preferences, calls the supplied function with the type and closes the
 * dialog. The hideClose flag removes the close control and also skips highlighting the stored
 * choice.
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

import androidx.core.content.ContextCompat;

import com.th.hotjob.R;

import com.th.hotjob.core.storage.Storage;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class UserTypeDialog extends Dialog {
    public final Context context;
    public final boolean hideClose;
    public final Function1<Integer, Unit> onSelectUserType;

    public UserTypeDialog(Context context, boolean hideClose, Function1<? super Integer, Unit> onSelectUserType) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "mContext");
        Intrinsics.checkNotNullParameter(onSelectUserType, "onSelectUserType");
        this.context = context;
        this.hideClose = hideClose;
        this.onSelectUserType = (Function1<Integer, Unit>) onSelectUserType;
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        Intrinsics.checkNotNull(window);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_user_type);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Highlighting sits in the else branch, so a dialog without a close control never marks
        // the current type.
        if (this.hideClose) {
            findViewById(R.id.layout_close).setVisibility(View.GONE);
        } else {
            findViewById(R.id.layout_close).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_close).setOnClickListener(view -> UserTypeDialog.onCloseClick(this, view));
            // Highlight the currently stored user type
            int userType = Storage.getLocalData(this.context).getUserType();
            // Only 1 (find people) and 2 (find job) are highlighted. Any other stored value leaves
            // both options unmarked.
            if (userType != 1) {
                if (userType == 2) {
                    findViewById(R.id.img_select_find_job).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.text_find_job)).setTextColor(ContextCompat.getColor(this.context, R.color.colorPrimary));
                }
            } else {
                findViewById(R.id.img_select_find_people).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.text_find_people)).setTextColor(ContextCompat.getColor(this.context, R.color.colorPrimary));
            }
        }
        // Both choices are wired in every case, so picking a type always closes the dialog, even
        // when the close control is hidden.
        findViewById(R.id.layout_find_people).setOnClickListener(view -> UserTypeDialog.onFindPeopleClick(this, view));
        findViewById(R.id.layout_find_job).setOnClickListener(view -> UserTypeDialog.onFindJobClick(this, view));
    }

    public static final void onCloseClick(UserTypeDialog userTypeDialog, View view) {
        Intrinsics.checkNotNullParameter(userTypeDialog, "this$0");
        userTypeDialog.cancel();
    }

    public static final void onFindPeopleClick(UserTypeDialog userTypeDialog, View view) {
        Intrinsics.checkNotNullParameter(userTypeDialog, "this$0");
        userTypeDialog.selectUserType(1);
    }

    public static final void onFindJobClick(UserTypeDialog userTypeDialog, View view) {
        Intrinsics.checkNotNullParameter(userTypeDialog, "this$0");
        userTypeDialog.selectUserType(2);
    }

    /**
     * The value is saved under "user_type" before the callback runs. apply() updates the in-memory
     * preferences at once and writes to disk in the background. cancel() comes last, after the
     * callback has run.
     */
    public final void selectUserType(int userType) {
        Storage.getLocalData(this.context).preferences.edit().putInt("user_type", userType).apply();
        this.onSelectUserType.invoke(Integer.valueOf(userType));
        cancel();
    }
}
