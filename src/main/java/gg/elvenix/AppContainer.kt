/*
 * Holds one ApiRepository and the two view models built on it, so every screen shares the same
 * instances.
 */
package gg.elvenix

import gamedetail.GameDetailViewModel
import gg.elvenix.ui.fragments.games.GamesViewModel
import repository.ApiRepository

/** Creates the repository and the shared view models once. */
class AppContainer private constructor() {
    val apiRepository = ApiRepository()
    val gamesViewModel = GamesViewModel(apiRepository)
    val gameDetailViewModel = GameDetailViewModel(apiRepository)

    companion object {
        // lazy defaults to synchronized, so concurrent first calls still build one container.
        private val container by lazy { AppContainer() }

        fun getInstance() = container
    }
}
