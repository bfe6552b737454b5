/*
 * Shows the stored user's phone, app version and current language, marking one of four language
 * rows with a checkmark. A user-type row appears only when the language is "th". Tapping a
 * language asks for confirmation, then changeLanguage switches the locale, saves the user and
 * restarts the app from Launcher. The host activity must implement ResultListener, which is
 * checked in onAttach; it is told of user-type selections and of dismissal through the home
 * option, which also opens NotifyActivity.
 */
package com.th.hotjob.ui.main.profile.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.th.hotjob.Launcher;
import com.th.hotjob.R;
import com.th.hotjob.core.storage.Storage;

import app.binding.AppDialogUtils;
import app.storage.LocalDataSource;
import app.storage.PrefsManager;
import app.binding.ProfileFragmentBinding;
import app.feature.listener.ResultListener;
import app.notify.detail.ProfileCallback;
import app.notify.detail.UserTypeDialog;
import app.user.model.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.Locale;
import java.util.Objects;

public final class ProfileFragment extends Fragment {

    public ResultListener callback;
    public ProfileFragmentBinding binding;
    /**
     * Replaced by the stored user in onViewCreated; confirmLanguage and changeLanguage read and
     * modify this object.
     */
    public User userState = new User(null, null, null, null, null, null, 63);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // getPackageInfo throws a checked exception, so the whole setup is wrapped and any failure
        // is rethrown unchecked rather than declared.
        try {
            ViewCompat.requestApplyInsets(view);
            setHasOptionsMenu(true);
            LocalDataSource localDataSource = Storage.getLocalData(requireContext());
            // All four checkmarks are hidden first, so that the language switch below makes at
            // most one of them visible.
            getView().findViewById(R.id.img_select1).setVisibility(View.GONE);
            getView().findViewById(R.id.img_select2).setVisibility(View.GONE);
            getView().findViewById(R.id.img_select3).setVisibility(View.GONE);
            getView().findViewById(R.id.img_select4).setVisibility(View.GONE);

            // The cast requires the data source returned by Storage to be a PrefsManager; any
            // other implementation fails here with ClassCastException.
            userState = ((PrefsManager) localDataSource).getUser();
            ((TextView) getView().findViewById(R.id.text_phone)).setText(userState.phone);
            if (Objects.equals(userState.language, "th")) {
                getView().findViewById(R.id.layout_user_type).setVisibility(View.VISIBLE);
                TextView userTypeTV = getView().findViewById(R.id.text_user_type);
                int userType = Storage.getLocalData(requireContext()).getUserType();
                String userTypeLabel = "";
                // A stored type of 1 shows find_people, 2 shows find_job, and any other value
                // leaves the label empty.
                if (userType != 1) {
                    if (userType == 2) {
                        userTypeLabel = getString(R.string.find_job);
                    }
                } else {
                    userTypeLabel = getString(R.string.find_people);
                }
                userTypeTV.setText(userTypeLabel);
                getView().findViewById(R.id.text_user_type).setOnClickListener(v -> showUserTypeDialog(this, v));
            } else {
                getView().findViewById(R.id.layout_user_type).setVisibility(View.GONE);
            }
            String language = userState.language;

            // Mark the currently selected language
            if (language != null) {
                // Switches on the hash first and then confirms with equals, because different
                // strings can share a hash. For example, "km" is 107*31+109 = 3426. A null or
                // unlisted language leaves every checkmark hidden.
                switch (language.hashCode()) {
                    case 3426:
                        if (language.equals("km")) {
                            getView().findViewById(R.id.img_select3).setVisibility(View.VISIBLE);
                        }
                        break;
                    case 3459:
                        if (language.equals("lo")) {
                            getView().findViewById(R.id.img_select2).setVisibility(View.VISIBLE);
                        }
                        break;
                    case 3500:
                        if (language.equals("my")) {
                            getView().findViewById(R.id.img_select4).setVisibility(View.VISIBLE);
                        }
                        break;
                    case 3700:
                        if (language.equals("th")) {
                            getView().findViewById(R.id.img_select1).setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }

            Context context = requireContext();
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            PackageInfo info = packageManager.getPackageInfo(packageName, 0);
            String versionName = info.versionName;

            ((TextView) getView().findViewById(R.id.text_version)).setText("Version " + versionName);
            getView().findViewById(R.id.language1).setOnClickListener(v -> selectThai(this, v));
            getView().findViewById(R.id.language2).setOnClickListener(v -> selectLao(this, v));
            getView().findViewById(R.id.language3).setOnClickListener(v -> selectKhmer(this, v));
            getView().findViewById(R.id.language4).setOnClickListener(v -> selectMyanmar(this, v));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public final void confirmLanguage(String language) {
        // Choosing the language that is already active shows no dialog.
        if (Objects.equals(userState.language, language)) {
            return;
        }
        String languageName;
        // Maps the code to its display name. "km", "lo" and "th" get language3, language2 and
        // language1. "my", and any other string including a hash collision that fails equals,
        // falls to language4.
        switch (language.hashCode()) {
            case 3426: {
                if (language.equals("km"))
                    languageName = getString(R.string.language3);
                else
                    languageName = getString(R.string.language4);
                break;
            }
            case 3459: {
                if (language.equals("lo"))
                    languageName = getString(R.string.language2);
                else
                    languageName = getString(R.string.language4);
                break;
            }
            case 3700: {
                if (language.equals("th"))
                    languageName = getString(R.string.language1);
                else
                    languageName = getString(R.string.language4);
                break;
            }
            default: {
                languageName = getString(R.string.language4);
            }
        }
        FragmentActivity activity = requireActivity();
        String title = getString(R.string.title_alert_confirm_language) + " \"" + languageName + '\"';
        String confirmText = getString(R.string.confirm);
        // A zero-argument Kotlin function object for the dialog. It runs changeLanguage with the
        // captured code only if the user confirms; super(0) declares its arity.
        final class ConfirmAction extends Lambda<Unit> implements Function0<Unit> {
            @Override
            public Unit invoke() {
                changeLanguage(ProfileFragment.this, language);
                return Unit.INSTANCE;
            }

            ConfirmAction() {
                super(0);
            }
        }
        AppDialogUtils.showConfirmDialog(activity, title, confirmText, new ConfirmAction(), null);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.profile_fragment, container, false);
        return this.binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false for any other item lets other handlers process it.
        if (item.getItemId() != android.R.id.home) {
            return false;
        }
        this.callback.onDismiss();
        Context context = this.requireActivity();
        startActivity(new Intent(context, NotifyActivity.class));
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // Fails fast when attached to a host that is not a ResultListener, so callback is
            // never null once the fragment is attached.
            this.callback = (ResultListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement Callback");
        }
    }

    /**
     * The label comes from the user type stored in local data, not from position. Position is only
     * forwarded to the host's onPositionSelected, and the mapping matches the one in
     * onViewCreated.
     */
    public static final void updateUserType(ProfileFragment fragment, int position) {
        View view = fragment.getView();
        TextView userTypeTV = (TextView) (view == null ? null : view.findViewById(R.id.text_user_type));
        int userType = Storage.getLocalData(fragment.requireContext()).getUserType();
        String text;
        if (userType == 1) {
            text = fragment.getString(R.string.find_people);
        } else if (userType == 2) {
            text = fragment.getString(R.string.find_job);
        } else {
            text = "";
        }
        userTypeTV.setText(text);
        fragment.callback.onPositionSelected(position);
    }

    public static final void changeLanguage(ProfileFragment fragment, String lang) {
        Context context = fragment.requireContext();
        // Both the process-wide default locale and the resource configuration are changed, so
        // strings resolved by later code use the new language.
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        config.setLayoutDirection(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());

        // Saves the new language on the user, so the restarted app and the next onViewCreated read
        // it back.
        fragment.userState.language = lang;
        LocalDataSource localDataSource = Storage.getLocalData(fragment.requireContext());
        ((PrefsManager) localDataSource).saveUser(fragment.userState);

        // Restart the app so the new locale takes effect everywhere
        Intent intent = new Intent(fragment.getActivity(), Launcher.class);
        // finishAffinity closes every activity in this task, so none survive with strings from the
        // old locale.
        fragment.requireActivity().startActivity(intent);
        fragment.requireActivity().finishAffinity();
    }

    public static final void showUserTypeDialog(ProfileFragment f, View v) {
        // Opens the user-type picker, passing this fragment wrapped in a ProfileCallback.
        new UserTypeDialog(f.requireContext(), false, new ProfileCallback(f)).show();
    }

    /**
     * These static helpers are bound as click listeners in onViewCreated, one per language row,
     * and each passes a fixed code to confirmLanguage.
     */
    public static final void selectThai(ProfileFragment f, View v) {
        f.confirmLanguage("th");
    }

    public static final void selectLao(ProfileFragment f, View v) {
        f.confirmLanguage("lo");
    }

    public static final void selectMyanmar(ProfileFragment f, View v) {
        f.confirmLanguage("my");
    }

    public static final void selectKhmer(ProfileFragment f, View v) {
        f.confirmLanguage("km");
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because generics are erased, the cast to T does nothing at runtime, and the original
        // throwable propagates unchanged. At the call site T is inferred as unchecked, and the
        // RuntimeException return type lets callers write "throw rethrow(e)" so the compiler sees
        // the path end.
        throw (T) thrown;
    }
}
