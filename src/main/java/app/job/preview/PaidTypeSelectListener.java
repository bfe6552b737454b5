/*
 * Follows the same pattern as the other select listeners in this package, with the tag 2. The
 * DropdownAdapter entry at the chosen position goes to the owning fragment's
 * onSpinnerItemSelected, and a cleared selection is ignored.
 */
package app.job.preview;

import android.view.View;
import android.widget.AdapterView;

import app.feature.adapter.DropdownAdapter;

public final class PaidTypeSelectListener implements AdapterView.OnItemSelectedListener
{
    public final DropdownAdapter items;
    public final PostJobStepOneFragment owner;


    public void onItemSelected(AdapterView<?> parent, View view, final int position, long id)
    {
        owner.onSpinnerItemSelected(items.items.get(position), 2);
    }

    public void onNothingSelected(AdapterView<?> parent)
    {
    }

    public PaidTypeSelectListener(final PostJobStepOneFragment owner, final DropdownAdapter items)
    {
        super();
        this.owner = owner;
        this.items = items;
    }
}
