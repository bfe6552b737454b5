/*
 * Keeps the text_paging label under rootView in step with an advertisement view pager. Each time a
 * page is selected, the label is rewritten as the one-based page number over the list size; scroll
 * events are ignored.
 */
package app.ui.slider;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.jobs.model.Advertise;
import com.th.hotjob.R;

import java.util.ArrayList;

public final class AdsPageChangeListener implements ViewPager.OnPageChangeListener {
    public final ArrayList<Advertise> ads;
    public final View rootView;

    public AdsPageChangeListener(ArrayList<Advertise> ads, View rootView) {
        this.ads = ads;
        this.rootView = rootView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // The position is zero-based, so selecting the first of 3 ads shows "1/3". The size is
        // read at each selection, so the label follows changes to the list.
        String paging = position + 1 + "/" + this.ads.size();
        ((TextView) this.rootView.findViewById(R.id.text_paging)).setText(paging);
    }
}
