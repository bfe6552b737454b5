/*
 * Keeps a page counter label in step with a ViewPager of images. Only page selection is handled;
 * the scroll callbacks are left empty.
 */
package app.search.detail;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.jobs.model.Image;
import com.th.hotjob.R;

import java.util.ArrayList;

public final class ResultPageListener implements ViewPager.OnPageChangeListener {
    public final ArrayList<Image> images;
    public final JobDetailFragment fragment;

    public ResultPageListener(ArrayList<Image> images, JobDetailFragment fragment) {
        this.images = images;
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Shows the current page as "n/total", counting from one.
        String label = position + 1 + "/" + this.images.size();
        // The label is looked up in the fragment's current view on each selection. With five
        // images, selecting position 2 sets "3/5".
        View view = this.fragment.getView();
        ((TextView) (view == null ? null : view.findViewById(R.id.text_paging))).setText(label);
    }
}
