/*
 * Keeps one shared DialogFragment reference: callers store it in the public dialog field and later
 * close it with dismissDialog. getInstance creates the holder on the first call and returns that
 * same object on later calls.
 */
package app.dialog;

import androidx.fragment.app.DialogFragment;

public class DialogHolder {

    public DialogFragment dialog;

    public static DialogHolder instance;

    public static DialogHolder getInstance() {
        if (instance == null) {
            instance = new DialogHolder();
        }
        return instance;
    }

    public void dismissDialog() {
        if(dialog == null)
            return;

        // Only dismiss and forget the dialog while it is attached
        if(dialog.isAdded()) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
