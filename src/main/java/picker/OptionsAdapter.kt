package picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.auth.DataOption
import com.fennenex.loginccid.R

/**
 * Lists the options by their text; a click on a row hands its option to the listener.
 */
class OptionsAdapter(private var items: ArrayList<DataOption>, private val listener: Listener) :
    RecyclerView.Adapter<OptionsAdapter.ViewHolder>() {

    interface Listener {
        fun onOptionSelected(data: DataOption)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.option_text)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_option, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val option = items[position]
        holder.text.text = option.text
        holder.itemView.setOnClickListener { listener.onOptionSelected(option) }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Shows the given list in place of the current one.
     */
    fun updateItems(items: ArrayList<DataOption>) {
        this.items = items
        notifyDataSetChanged()
    }
}
