/*
 * Shows a loading overlay that the user cannot close. onCreateView makes the window background
 * transparent and removes the title bar. It also blocks dismissal by outside touch and by back,
 * then inflates the loading layout, so only code that calls dismiss closes it.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.th.hotjob.R;

import androidx.fragment.app.DialogFragment;

public class LoadingDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);
        return inflater.inflate(R.layout.view_dialog_loading, container);
    }
}
