/*
 * Clears the position field's validation warning when called with text and ignores the string
 * itself. If the warning label is on screen, it is hidden and the input's background is reset to
 * the normal drawable.
 */
package app.job.preview;

import android.view.View;
import android.widget.TextView;

import com.th.hotjob.R;

import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class HideEditTextWarningAction extends Lambda<Unit> implements Function1<String, Unit> {
    public final PostJobStepOneFragment owner;

    @Override
    public Unit invoke(String it) {
        View rootView;
        rootView = owner.getView();
        // When the warning is not shown, the call changes nothing, so repeated calls leave the
        // views as they are.
        if (((TextView) (rootView== null ? null : rootView.findViewById(R.id.warning_position))).isShown()) {
            TextView warningView;
            View editText;
            View warningRoot;
            View editTextRoot;

            warningRoot = owner.getView();
            warningView = (TextView)(warningRoot == null ? null : warningRoot.findViewById(R.id.warning_position));
            // GONE rather than INVISIBLE also frees the label's layout space.
            warningView.setVisibility(View.GONE);
            editTextRoot = owner.getView();
            editText = (editTextRoot == null ? null : editTextRoot.findViewById(R.id.edit_text_position));
            editText.setBackground(ContextCompat.getDrawable(owner.requireContext(), R.drawable.bg_edit_text));
        }

        return Unit.INSTANCE;
    }

    public HideEditTextWarningAction(PostJobStepOneFragment owner) {
        super(1);
        this.owner = owner;
    }
}
