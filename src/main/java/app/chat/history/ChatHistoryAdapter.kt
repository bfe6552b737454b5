/*
 * Binds a list of ChatHistoryItem entries into RecyclerView rows inflated from his_chat_list_item.
 * Each row shows a title, a "sender message" line and a prefixed date. Each bound holder keeps its
 * item. A tap on a row passes the position and the item to onItemClickListener when one is set.
 * The listener is read at click time, so it can be assigned before or after binding.
 */
package app.chat.history

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.ChatHistoryItem
import com.th.hotjob.R

class ChatHistoryAdapter(context: Context,
                         private val items: List<ChatHistoryItem>) :
    RecyclerView.Adapter<ChatHistoryAdapter.ViewHolder>() {

    private val inflater: LayoutInflater = context.getSystemService(
        Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    var onItemClickListener: ((Int, ChatHistoryItem) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = inflater.inflate(R.layout.his_chat_list_item, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.item = items[position]

        val v = holder.itemView

        v.findViewById<TextView>(R.id.text_title).text = holder.item.name
        v.findViewById<TextView>(R.id.text_chat).text = "${holder.item.lastSender} ${holder.item.lastMessage}"
        v.findViewById<TextView>(R.id.text_date).text = "date : ${holder.item.date}"

        // The lambda ignores its argument and captures the position given to this bind, then looks
        // the item up in items again. The listener therefore receives the entry at that captured
        // position rather than holder.item.
        val onItemClick: (ChatHistoryItem) -> Unit = { _ ->
            onItemClickListener?.invoke(position, items[position])
        }

        with(v) {
            // Attached as a plain click, so a short tap fires it.
            holder.itemView.setOnClickListener {
                onItemClick(holder.item)
            }
        }

    }

    override fun getItemCount(): Int = items.size

    @SuppressLint("SetTextI18n")
    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        lateinit var item: ChatHistoryItem
    }
}
