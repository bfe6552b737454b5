package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.th.hotjob.R;

import d.l.d.l_2;

public class LoadingDialogFragment extends l_2 {

    @Override
    public View X(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window setup runs on every view creation; the dialog cannot be cancelled by touch
        // outside or by back.
        n0.getWindow().setBackgroundDrawableResource(R.color.transparent);
        n0.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        n0.setCanceledOnTouchOutside(false);
        i0 = false;
        Dialog dialog = n0;
        if(dialog != null) dialog.setCancelable(false);
        return inflater.inflate(R.layout.view_dialog_loading, container);
    }
}
