/*
 * Shows a list of image URLs in a ViewPager, one image per page. Each page inflates
 * image_slider_item, hands its URL to ImageLoader.loadDefault and is added to the pager. The
 * inflated view is also returned as the page key, which is why isViewFromObject compares by
 * identity and destroyItem removes that same view.
 */
package app.feature.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.binding.service.ImageLoader
import com.th.hotjob.R

class ImageSliderAdapter(private val context: Context,
                         private val imageUrls: ArrayList<String>) : PagerAdapter() {

    private var inflater: LayoutInflater? = null

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun getCount(): Int = imageUrls.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        inflater = context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val v = inflater!!.inflate(R.layout.image_slider_item, null)

        val imageUrl = imageUrls[position]

        val imageSlide: ImageView = v.findViewById(R.id.imageView_slide)
        ImageLoader.loadDefault(context, imageUrl, imageSlide)

        (container as ViewPager).addView(v, 0)
        return v
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) =
        (container as ViewPager).removeView(obj as View)


}
