/*
 * Pager adapter that shows one advert image per page and reports taps on a page back through
 * clickItemListener. instantiateItem inflates a page, loads the advert's imageUrl into it and adds
 * it to the ViewPager. It returns the page view itself as the key, which isViewFromObject matches
 * by identity and destroyItem removes.
 */
package app.ui.slider

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.binding.service.ImageLoader
import app.jobs.model.Advertise
import com.th.hotjob.R

class ClickableAdPagerAdapter(
    private val context: Context,
    private val adsList: ArrayList<Advertise>,
    private val clickItemListener: (ad: Advertise) -> Unit,
) : PagerAdapter() {
    var inflater: LayoutInflater? = null
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The inflater is fetched again on every page and overwrites the field each time.
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater!!.inflate(R.layout.image_slider_item, null)
        // The !! throws if an advert has no imageUrl.
        val imageUrl: String = adsList[position].imageUrl!!
        val imageView = view.findViewById<ImageView>(R.id.imageView_slide)

        ImageLoader.loadDefault(context, imageUrl, imageView)

        view.setOnClickListener {
            // The advert is read from adsList at tap time using the position captured when the
            // page was built.
            clickItemListener.invoke(adsList[position])
        }

        (container as ViewPager).addView(view, 0)
        return view
    }

    override fun getCount(): Int {
        return adsList.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        (container as ViewPager).removeView(`object` as View)
    }
}
