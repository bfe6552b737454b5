/*
 * Builds a rating prompt as an AlertDialog from the dialog_rating layout, with two buttons. The
 * confirm button opens the store listing for this app's package; the close button does not. Both
 * then set the DISABLED flag in the APP_RATER preferences and dismiss the dialog, so either choice
 * marks the prompt as handled. onCreateDialog wires each button to a static handler that receives
 * the fragment explicitly. The companion holds no members.
 */
package app.home.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.th.hotjob.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RatingDialogFragment extends DialogFragment {
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public static final void onRateClick(RatingDialogFragment fragment, View it) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Intrinsics.stringPlus("market://details?id=", fragment.requireActivity().getPackageName()))));
        Context context = fragment.getContext();
        // Without a context the flag is not written, but the dialog is still dismissed.
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("APP_RATER", Context.MODE_PRIVATE);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPreferences(PREF_NAME, 0)");
            // apply updates the preferences in memory at once and writes them to disk
            // asynchronously.
            sharedPreferences.edit().putBoolean("DISABLED", true).apply();
        }
        fragment.dismiss();
    }

    public static final void onCloseClick(RatingDialogFragment fragment, View it) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Context context = fragment.getContext();
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("APP_RATER", Context.MODE_PRIVATE);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPreferences(PREF_NAME, 0)");
            sharedPreferences.edit().putBoolean("DISABLED", true).apply();
        }
        fragment.dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(inflater, "requireActivity().layoutInflater");
        // Inflated with a null root because the view gets its parent only when the builder makes
        // it the dialog's content.
        View view = inflater.inflate(R.layout.dialog_rating, null);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layout.dialog_rating, null)");
        ((TextView) view.findViewById(R.id.layout_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                RatingDialogFragment.onRateClick(RatingDialogFragment.this, v);
            }
        });
        ((TextView) view.findViewById(R.id.layout_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                RatingDialogFragment.onCloseClick(RatingDialogFragment.this, v);
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.CustomDialogLoading);
        builder.setView(view);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "Builder(requireActivity(\u2026false)\n        }.create()");
        return dialog;
    }
}
