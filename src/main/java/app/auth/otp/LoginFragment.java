package app.auth.otp;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.th.hotjob.R;

import d.h.m.p;
import d.l.d.m_2;

import e.c.a.b.d.n.z;
import e.c.c.j_2;
import app.binding.ResourceIds;
import app.binding2.LanguageBaseBinding;
import app.jobs.main.data.storage.IStorage;
import app.login.callback.LoginCallback;
import app.user.model.User;

import j.p.c.g_2;

import java.util.Locale;

public final class LoginFragment extends m_2 {

    public LanguageBaseBinding binding;
    public LoginCallback callback;

    /**
     * The default locale and the resource configuration are switched first, so the next screen's
     * resources load in the chosen language.
     */
    public final void setLanguage(String language) {
        Context mContext = z0();
        g_2.d(mContext, "requireContext()");
        g_2.e(mContext, "mContext");
        g_2.e(language, "language");
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = mContext.getResources();
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        config.setLayoutDirection(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());

        // This is a new user with an empty id and only the language set. It replaces whatever
        // saveUser stores.
        User user = new User();
        user.user = "";
        // keep the selected language on the user
        user.language = language;

        Context context = z0();
        g_2.d(context, "requireContext()");
        IStorage storage = (IStorage) z.C0(context);
        storage.saveUser(user);

        m_2 registerFragment = new RegisterFragment();
        Bundle mBundle = new Bundle();
        // pass the user as JSON to the next fragment
        mBundle.putString("phone", new j_2().g(user));
        registerFragment.E0(mBundle);

        // The callback is set in Q(), so this expects the fragment to be attached.
        g_2.c(callback);
        callback.navigateTo("Register", registerFragment);
    }

    @Override
    public View X(LayoutInflater inflater,
                  ViewGroup container,
                  Bundle savedInstanceState) {
        g_2.e(inflater, "inflater");
        ViewDataBinding viewBinding = d.k.e_2.b(inflater
                , R.layout.login_fragment, container, false);
        g_2.d(viewBinding, "inflate(inflater, R.layo\u2026agment, container, false)");
        binding = (LanguageBaseBinding) viewBinding;
        // The view returned is the binding's root.
        return binding.d_4;
    }

    @Override
    public void r0(View view, Bundle savedInstanceState) {
        g_2.e(view, "view");
        p.a0(view);

        /*
         * set a click listener on each language view found by id
         */
        L.findViewById(ResourceIds.language1).setOnClickListener(view1 -> setLanguage("th"));
        // Each language view maps to a fixed code: th, lo, km or my in order.
        L.findViewById(ResourceIds.language2).setOnClickListener(view2 -> setLanguage("lo"));
        L.findViewById(ResourceIds.language3).setOnClickListener(view3 -> setLanguage("km"));
        L.findViewById(ResourceIds.language4).setOnClickListener(view4 -> setLanguage("my"));
    }

    @Override
    public void Q(Context context) {
        g_2.e(context, "context");
        super.Q(context);
        // The hosting context must implement LoginCallback. Otherwise attaching fails with a
        // message naming the context.
        try {
            callback = (LoginCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement Callback");
        }
    }
}
