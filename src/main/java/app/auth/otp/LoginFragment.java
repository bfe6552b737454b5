/*
 * Shows four language choices. A tap switches the app's locale, stores a User holding that
 * language, and opens a RegisterFragment. onAttach must run before any tap, because it casts the
 * host to LoginCallback and setLanguage later calls navigateTo on it.
 */
package app.auth.otp;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.th.hotjob.R;
import com.th.hotjob.core.storage.Storage;

import app.binding.LoginFragmentBinding;
import app.jobs.main.data.storage.IStorage;
import app.login.callback.LoginCallback;
import app.user.model.User;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

public final class LoginFragment extends Fragment {

    public LoginFragmentBinding binding;
    public LoginCallback callback;

    public final void setLanguage(String language) {
        Context mContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(mContext, "requireContext()");
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(language, "language");
        Locale locale = new Locale(language);
        // Changes the process-wide default Locale, not only this fragment's, so Locale-dependent
        // formatting elsewhere follows it too.
        Locale.setDefault(locale);
        Resources resources = mContext.getResources();
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        // Derives left-to-right or right-to-left layout from the new locale.
        config.setLayoutDirection(locale);
        // Applies the edited configuration to these resources, so strings looked up afterwards
        // resolve for the chosen language.
        resources.updateConfiguration(config, resources.getDisplayMetrics());

        User user = new User();
        user.id = "";
        // keep the selected language on the user
        user.language = language;

        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        IStorage storage = Storage.getLocalData(context);
        storage.saveUser(user);

        Fragment registerFragment = new RegisterFragment();
        Bundle mBundle = new Bundle();
        // pass the user as JSON to the next fragment
        mBundle.putString("phone", new Gson().toJson(user));
        registerFragment.setArguments(mBundle);

        // The callback is set in onAttach(), so this expects the fragment to be attached.
        Intrinsics.checkNotNull(callback);
        callback.navigateTo("Register", registerFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                  ViewGroup container,
                  Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        ViewDataBinding viewBinding = DataBindingUtil.inflate(inflater
                , R.layout.login_fragment, container, false);
        Intrinsics.checkNotNullExpressionValue(viewBinding, "inflate(inflater, R.layo\u2026agment, container, false)");
        // The cast relies on login_fragment producing a LoginFragmentBinding.
        binding = (LoginFragmentBinding) viewBinding;
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Asks for window insets to be dispatched again to the new view.
        ViewCompat.requestApplyInsets(view);

        /*
         * set a click listener on each language view found by id
         */
        getView().findViewById(R.id.language1).setOnClickListener(v -> setLanguage("th"));
        // getView() here is the same root returned from onCreateView. A missing id would make
        // findViewById return null, and the setOnClickListener call would throw.
        getView().findViewById(R.id.language2).setOnClickListener(v -> setLanguage("lo"));
        getView().findViewById(R.id.language3).setOnClickListener(v -> setLanguage("km"));
        getView().findViewById(R.id.language4).setOnClickListener(v -> setLanguage("my"));
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        try {
            // Fails unless the hosting activity implements LoginCallback. The rethrown exception
            // names the context in its message.
            callback = (LoginCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement Callback");
        }
    }
}
