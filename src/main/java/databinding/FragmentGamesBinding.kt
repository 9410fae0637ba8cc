/*
 * Binds the games layout's refresh container and give-coin button, each found by id once at
 * construction; inflate passes no parent, so the fragment container attaches the root later.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import gg.elvenix.R

class FragmentGamesBinding(override val root: View) : ViewBinding {
    val swipeRefreshLayout: SwipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout)
    val giveCoinButton: Button = root.findViewById(R.id.giveCoinButton)

    companion object {
        fun inflate(inflater: LayoutInflater) = FragmentGamesBinding(inflater.inflate(R.layout.fragment_games, null, false))
    }
}
