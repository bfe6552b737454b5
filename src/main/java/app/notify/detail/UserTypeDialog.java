package app.notify.detail;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.storage.PrefsManager;

import com.th.hotjob.R;

import com.th.hotjob.core.storage.Storage;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Lets the user choose type 1 (find people) or type 2 (find job); back press and outside taps
 * never close it.
 */
public final class UserTypeDialog extends Dialog {
    public final Context context;
    /**
     * When true the close button is hidden, so the dialog ends only through a choice.
     */
    public final boolean hideClose;
    public final Function1<Integer, Unit> onSelectUserType;

    public UserTypeDialog(Context context2, boolean z, Function1<? super Integer, Unit> function1) {
        super(context2);
        Intrinsics.checkNotNullParameter(context2, "mContext");
        Intrinsics.checkNotNullParameter(function1, "onSelectUserType");
        this.context = context2;
        this.hideClose = z;
        this.onSelectUserType = (Function1<Integer, Unit>) function1;
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        Intrinsics.checkNotNull(window);
        window.setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.dialog_user_type);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The current type is highlighted only when the close button shows; with it hidden no
        // option is marked.
        if (this.hideClose) {
            ((RelativeLayout) findViewById(R.id.layout_close)).setVisibility(8);
        } else {
            ((RelativeLayout) findViewById(R.id.layout_close)).setVisibility(0);
            ((RelativeLayout) findViewById(R.id.layout_close)).setOnClickListener(view -> UserTypeDialog.onCloseClick(this, view));
            // Highlight the currently stored user type
            int userType = ((PrefsManager) Storage.getLocalData(this.context)).getUserType();
            // Stored values other than 1 and 2 leave both options unmarked.
            if (userType != 1) {
                if (userType == 2) {
                    ((ImageView) findViewById(R.id.img_select_find_job)).setVisibility(0);
                    ((TextView) findViewById(R.id.text_find_job)).setTextColor(ContextCompat.getColor(this.context, R.color.colorPrimary));
                }
            } else {
                ((ImageView) findViewById(R.id.img_select_find_people)).setVisibility(0);
                ((TextView) findViewById(R.id.text_find_people)).setTextColor(ContextCompat.getColor(this.context, R.color.colorPrimary));
            }
        }
        ((LinearLayout) findViewById(R.id.layout_find_people)).setOnClickListener(view -> UserTypeDialog.onFindPeopleClick(this, view));
        ((LinearLayout) findViewById(R.id.layout_find_job)).setOnClickListener(view -> UserTypeDialog.onFindJobClick(this, view));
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
     * Saves first, so the callback already sees the new value in preferences; apply writes to disk
     * asynchronously.
     */
    public final void selectUserType(int i) {
        ((PrefsManager) Storage.getLocalData(this.context)).preferences.edit().putInt("user_type", i).apply();
        this.onSelectUserType.invoke(Integer.valueOf(i));
        cancel();
    }
}
