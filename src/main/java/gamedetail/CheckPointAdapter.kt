/*
 * Shows checkpoint titles as one plain TextView per row, reading the mutable items list by
 * position; assigning items sends no change notice, so a caller that replaces the list after
 * attaching must refresh the adapter itself.
 */
package gamedetail

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import gg.elvenix.data.model.response.CheckPoint

class CheckPointAdapter(val context: Context, val listener: PermissionListener?, val onClick: () -> Unit) :
    RecyclerView.Adapter<CheckPointAdapter.ViewHolder>() {

    var items = ArrayList<CheckPoint>()

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(TextView(context))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.textView.text = items[position].title
        // Every row runs the same onClick, whichever checkpoint it shows.
        holder.textView.setOnClickListener { onClick() }
    }

    override fun getItemCount() = items.size
}
