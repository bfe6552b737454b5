package app.chat.history;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;
import com.th.hotjob.R;

import app.dialog.DialogHolder;

/**
 * Base activity for chat screens that gives them a shared way to dismiss the progress dialog and
 * show short snackbar messages.
 */
public class SnackbarBaseActivity extends AppCompatActivity {

    public void dismissDialog() {
        DialogHolder dialogHolder = DialogHolder.getInstance();
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        // Dismisses only when the holder has a dialog and the fragment manager still finds the
        // fragment tagged "dialog", so a second call does nothing.
        if (dialogHolder.dialog != null && fragmentManager.findFragmentByTag("dialog") != null) {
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
        final Snackbar snackbar = Snackbar.make(this.getWindow().getDecorView(), msgResource, Snackbar.LENGTH_SHORT);
        View.OnClickListener okListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
            }
        };
        // The OK action is shown only when the ok string resolves to non-empty text.
        snackbar.setAction(R.string.ok, okListener);
        snackbar.show();
    }
}
