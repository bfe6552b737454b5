package app.job.preview;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.th.hotjob.R;

import d.h.f.a;

import app.binding.ResourceIds;

import j.j_2;
import j.p.b.l_2;
import j.p.c.h_2;

/**
 * Clears the position warning as soon as the field changes. The argument is ignored; only the
 * warning's visibility decides whether anything happens.
 */
public final class HideEditTextWarningAction extends h_2 implements l_2<String, j_2> {
    public final PostJobStepOneFragment owner;

    @Override
    public j_2 c(String it) {
        View rootView;
        rootView = owner.rootView;
        // Only touches the views while the warning is shown, so repeated edits after the warning
        // is gone do nothing. A null root view makes the cast view null and this call throws.
        if (((TextView) (rootView== null ? null : rootView.findViewById(ResourceIds.warning_position))).isShown()) {
            TextView warningView;
            View editText;
            View warningRoot;
            View editTextRoot;

            warningRoot = owner.rootView;
            warningView = (TextView)(warningRoot == null ? null : warningRoot.findViewById(ResourceIds.warning_position));
            warningView.setVisibility(View.GONE);
            editTextRoot = owner.rootView;
            editText = (EditText)(editTextRoot == null ? null : editTextRoot.findViewById(ResourceIds.edit_text_position));
            // Puts back the normal edit-text background.
            editText.setBackground(a.d(owner.z0(), R.drawable.bg_edit_text));
        }

        return j_2.a;
    }

    public HideEditTextWarningAction(PostJobStepOneFragment owner) {
        super(1);
        this.owner = owner;
    }
}
