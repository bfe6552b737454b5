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

import androidx.appcompat.app.AlertController;

import com.th.hotjob.R;

import app.binding.ResourceIds;

import d.l.d.l_2;

import j.p.c.g_2;

public final class RatingDialogFragment extends l_2 {
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        public Companion(j.p.c.f_2 marker) {
        }
    }

    /**
     * Opens the store listing for this package, then disables future rating prompts.
     */
    public static final void onRateClick(RatingDialogFragment this$0, View it) {
        g_2.e(this$0, "this$0");
        this$0.J0(new Intent("android.intent.action.VIEW", Uri.parse(g_2.j("market://details?id=", this$0.y0().getPackageName()))));
        Context context = this$0.l();
        if (context != null) {
            // The same flag is written on rate and on close, so either choice stops further
            // prompts.
            SharedPreferences sharedPreferences = context.getSharedPreferences("APP_RATER", 0);
            g_2.d(sharedPreferences, "context.getSharedPreferences(PREF_NAME, 0)");
            // apply writes asynchronously; the dialog is dismissed without waiting.
            sharedPreferences.edit().putBoolean("DISABLED", true).apply();
        }
        // Dismissed after the store intent is sent, so the dialog does not remain when the user
        // returns.
        this$0.L0(false, false);
    }

    /**
     * Closing counts as declining: prompts are disabled just as after rating.
     */
    public static final void onCloseClick(RatingDialogFragment this$0, View it) {
        g_2.e(this$0, "this$0");
        Context context = this$0.l();
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("APP_RATER", 0);
            g_2.d(sharedPreferences, "context.getSharedPreferences(PREF_NAME, 0)");
            sharedPreferences.edit().putBoolean("DISABLED", true).apply();
        }
        this$0.L0(false, false);
    }

    @Override
    public Dialog M0(Bundle savedInstanceState) {
        LayoutInflater inflater = y0().getLayoutInflater();
        g_2.d(inflater, "requireActivity().layoutInflater");
        // Inflated with no parent because the view is handed to the dialog builder, not attached
        // here.
        View view = inflater.inflate(R.layout.dialog_rating, null);
        g_2.d(view, "inflater.inflate(R.layout.dialog_rating, null)");
        ((TextView) view.findViewById(ResourceIds.layout_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                RatingDialogFragment.onRateClick(RatingDialogFragment.this, view2);
            }
        });
        ((TextView) view.findViewById(ResourceIds.layout_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                RatingDialogFragment.onCloseClick(RatingDialogFragment.this, view2);
            }
        });
        // Builds the dialog around the custom view with the loading style; the buttons in the
        // layout replace builder buttons.
        d.b.k.g_2.a builder = new d.b.k.g_2.a(y0(), R.style.CustomDialogLoading);
        AlertController.b params = builder.a;
        params.t = view;
        params.s = 0;
        // Turned off together with the field set next, so the dialog is kept from being cancelled.
        params.u = false;
        params.m = false;
        d.b.k.g_2 create = builder.a();
        g_2.d(create, "Builder(requireActivity(\u2026false)\n        }.create()");
        return create;
    }
}
