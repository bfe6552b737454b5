/*
 * Reformats the pay field after each edit. It hides any pay warning, parses the digits with commas
 * stripped, caps the amount by the job's employment type and writes it back with grouping
 * separators. The watcher detaches itself while rewriting the text and reattaches afterwards.
 */
package app.job.preview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.th.hotjob.R;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.text.DecimalFormat;

public final class PriceTextWatcher implements TextWatcher
{
    public final EditText editText;
    public final PostJobStepOneFragment owner;

    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    public void afterTextChanged(Editable s)
    {
        // Detaching first stops the setText below from calling afterTextChanged again, which would
        // otherwise recurse on every reformat.
        this.editText.removeTextChangedListener(this);

        try
        {
            View rootView;
            TextView warningView;
            View warning;

            rootView = this.owner.getView();
            warning = rootView== null ? null : rootView.findViewById(R.id.warning_pay);
            if (warning.isShown())
            {

                rootView = this.owner.getView();
                warningView = (TextView)(rootView == null ? null : rootView.findViewById(R.id.warning_pay));
                warningView.setVisibility(View.GONE);
                Context context = this.owner.getContext();
                Intrinsics.checkNotNull(context);
                this.editText.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_edit_text));
            }

            String input = s.toString();
            // Commas from the previous reformat are removed before parsing, so "12,500" becomes
            // 12500. Empty text, or more digits than a long holds, throws NumberFormatException.
            long amount = Long.parseLong(StringsKt.contains(input, ",", false) ? StringsKt.replace(input, ",", "", false) : input);
            // With no employment type the amount is left uncapped. Type 1 caps at 20000, type 2 at
            // 1000 and any other type at 120, so typing 25,000 for type 1 shows 20,000.
            if (this.owner.getJobDetail().employmentType != null)
            {
                Integer employmentType = this.owner.getJobDetail().employmentType;
                if (employmentType != null && employmentType.intValue() == 1)
                {
                    if (amount > 20000)
                    {
                        amount = 20000;
                    }
                }
                else if (employmentType != null && employmentType.intValue() == 2)
                {
                    if (amount > 1000)
                    {
                        amount = 1000;
                    }
                }
                else if (amount > 120)
                {
                    amount = 120;
                }
            }

            java.text.NumberFormat formatter = new DecimalFormat("#,###,###,###");
            String formatted = formatter.format(amount);
            this.editText.setText(formatted);
            // Moves the cursor to the end, because setText resets its position.
            this.editText.setSelection(this.editText.getText().length());
        }
        catch (NumberFormatException exception)
        {
            exception.printStackTrace();
        }

        // Reattached whether or not parsing succeeded; after a failure the typed text stays
        // unformatted.
        this.editText.addTextChangedListener(this);
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public PriceTextWatcher(final EditText editText, final PostJobStepOneFragment owner)
    {
        super();
        this.editText = editText;
        this.owner = owner;
    }
}
