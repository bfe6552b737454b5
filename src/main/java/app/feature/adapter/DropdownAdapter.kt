/*
 * Supplies dropdown rows from a list of Master entries, showing each entry's name in a
 * dropdown_item view. A recycled convertView is reused when one is offered, and each row's id is
 * simply its position.
 */
package app.feature.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import app.jobs.model.Master
import com.th.hotjob.R

internal class DropdownAdapter(private val context: Context,
                               @JvmField val items: ArrayList<Master>) : BaseAdapter() {
    override fun getCount(): Int = items.size

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getItem(position: Int): Any = items[position]

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        val v = convertView ?: LayoutInflater.from(context).inflate(
            R.layout.dropdown_item, parent, false)


        with(v) {
            findViewById<TextView>(R.id.text_name).text = items[position].name

        }

        return v
    }
}
