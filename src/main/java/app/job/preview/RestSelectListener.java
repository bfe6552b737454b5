/*
 * Forwards the DropdownAdapter entry at each selected spinner position to
 * PostJobStepOneFragment.onSpinnerItemSelected, tagged 4, where the sibling listeners pass 1, 2, 3
 * and 5; a cleared selection sends nothing.
 */
package app.job.preview;

import android.view.View;
import android.widget.AdapterView;

import app.feature.adapter.DropdownAdapter;

public final class RestSelectListener implements AdapterView.OnItemSelectedListener
{
    public final DropdownAdapter items;
    public final PostJobStepOneFragment owner;


    public void onItemSelected(AdapterView<?> parent, View view, final int position, long id)
    {
        owner.onSpinnerItemSelected(items.items.get(position), 4);
    }

    public void onNothingSelected(AdapterView<?> parent)
    {
    }

    public RestSelectListener(final PostJobStepOneFragment owner, final DropdownAdapter items)
    {
        super();
        this.owner = owner;
        this.items = items;
    }
}
