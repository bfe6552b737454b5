/*
 * Pager adapter that shows one image per page from imagesURL, with no click handling. Each page is
 * inflated, filled through ImageLoader and added to the ViewPager. The page view doubles as the
 * key object that isViewFromObject compares by identity and destroyItem removes.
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
import app.jobs.model.Image
import com.th.hotjob.R

class ImageSliderAdapter(private val context: Context, private val imagesURL: ArrayList<Image>) : PagerAdapter() {
  var inflater: LayoutInflater? = null
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With a null parent the layout's root layout_ attributes are not applied; the ViewPager
        // supplies its own.
        val view = inflater!!.inflate(R.layout.image_slider_item, null)
        // The !! throws when an Image carries no imageUrl.
        val imageUrl: String = imagesURL[position].imageUrl!!
        val imageView = view.findViewById<ImageView>(R.id.imageView_slide)

        ImageLoader.loadDefault(context, imageUrl, imageView)


        (container as ViewPager).addView(view, 0)
        // The returned view is the key handed back to isViewFromObject and destroyItem.
        return view
    }

    override fun getCount(): Int {
        return imagesURL.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        (container as ViewPager).removeView(`object` as View)
    }
}
