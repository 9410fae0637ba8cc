/*
 * Lists the checkpoints from the "checkPointList" argument in a plain RecyclerView built in code,
 * with no layout file.
 */
package gg.elvenix.ui.fragments.gameDetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import gamedetail.CheckPointAdapter
import gg.elvenix.data.model.response.CheckPoint

class CheckPointsSeeAllFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            // No listener and an empty click handler, so rows do nothing when tapped.
            adapter = CheckPointAdapter(context, null) {}.apply {
                // With no arguments or no list, the screen is empty.
                items = arguments?.getParcelableArrayList<CheckPoint>("checkPointList") ?: ArrayList()
            }
        }
}
