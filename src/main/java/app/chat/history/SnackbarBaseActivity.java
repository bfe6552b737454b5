package app.chat.history;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.th.hotjob.R;

import app.dialog.DialogHolder;

import d.l.d.c0;

import e.c.a.c.k0.p;

/**
 * Base activity for chat screens that gives them a shared way to dismiss the progress dialog and
 * show short snackbar messages.
 */
public class SnackbarBaseActivity extends d.b.k.j_2 {

    public void dismissDialog() {
        DialogHolder dialogHolder = DialogHolder.getInstance();
        c0 fragmentManager = this.v();
        // Dismisses only when the holder has a dialog and the fragment manager still finds the
        // fragment tagged "dialog", so a second call does nothing.
        if (dialogHolder.dialog != null && fragmentManager.I("dialog") != null) {
            DialogHolder.getInstance().dismissDialog();
        }
    }

    /**
     * A method showing snackbar messages with resource ID
     *
     * @param msgResource contains message to be displayed as snackbar
     */
    public void showSnackbar(int msgResource) {
        // The snackbar is attached to the window's decor view, so it shows whatever layout the
        // activity uses.
        Snackbar snackBar = Snackbar.make(this.getWindow().getDecorView(), msgResource, Snackbar.LENGTH_SHORT);
        final Snackbar snackbar = snackBar;
        View.OnClickListener OK = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.a(3);
            }
        };
        // The OK action is shown only when the ok string resolves to non-empty text; otherwise the
        // action view is hidden and its listener cleared.
        TextView actionView = ((SnackbarContentLayout) snackbar.c_4.getChildAt(0)).getActionView();
        CharSequence text = snackbar.b_3.getText(R.string.ok);
        if (TextUtils.isEmpty(text)) {
            actionView.setVisibility(View.GONE);
            actionView.setOnClickListener(null);
            snackbar.s = false;
        } else {
            snackbar.s = true;
            actionView.setVisibility(View.VISIBLE);
            actionView.setText(text);
            actionView.setOnClickListener(new e.c.a.c.k0.o(snackbar, OK));
        }
        p manager = p.b();
        int i = snackbar.e_4;
        // Display time adjusted to the accessibility settings
        int timeout = -2;
        if (i != -2) {
            // From API 29 the accessibility manager picks the timeout, and the action flag is
            // included only when an action is shown.
            if (Build.VERSION.SDK_INT >= 29) {
                int controls = snackbar.s ? 4 : 0;
                timeout = snackbar.r.getRecommendedTimeoutMillis(i, controls | 1 | 2);
            } else {
                // Below API 29, a snackbar with an action stays up indefinitely while touch
                // exploration is on.
                timeout = snackbar.s && snackbar.r.isTouchExplorationEnabled() ? -2 : i;
            }
        }
        p.b baseCallback = snackbar.o;
        // The record is queued under the manager's lock: if this snackbar is already showing, its
        // timeout is updated and rescheduled; otherwise it becomes the next record and is shown
        // when nothing is current or the current one cannot be dismissed.
        synchronized (manager.a) {
            if (manager.c(baseCallback)) {
                p.c_2 current = manager.c;
                current.b = timeout;
                manager.b.removeCallbacksAndMessages(current);
                manager.g(manager.c);
            } else {
                if (manager.d(baseCallback)) {
                    manager.d.b = timeout;
                } else {
                    manager.d = new p.c_2(timeout, baseCallback);
                }
                p.c_2 currentRecord = manager.c;
                if (currentRecord == null || !manager.a(currentRecord, 4)) {
                    manager.c = null;
                    manager.h();
                }
            }
        }
    }
}
