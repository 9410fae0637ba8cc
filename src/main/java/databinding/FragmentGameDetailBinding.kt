/*
 * Binds the game detail layout: inflate builds the view with no parent, and each field looks its
 * view up by id once, when the binding is built, so a layout lacking one of these ids makes
 * findViewById return null and the non-null field fails at construction.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import gg.elvenix.R

class FragmentGameDetailBinding(override val root: View) : ViewBinding {
    val ivMedia: ImageView = root.findViewById(R.id.ivMedia)
    val ivIcon: ImageView = root.findViewById(R.id.ivIcon)
    val tvTitle: TextView = root.findViewById(R.id.tvTitle)
    val btnInstallPlay: Button = root.findViewById(R.id.btnInstallPlay)
    val tvSeeAll: TextView = root.findViewById(R.id.tvSeeAll)
    val rvCheckpoints: RecyclerView = root.findViewById(R.id.rvCheckpoints)

    companion object {
        fun inflate(inflater: LayoutInflater) = FragmentGameDetailBinding(inflater.inflate(R.layout.fragment_game_detail, null, false))
    }
}
