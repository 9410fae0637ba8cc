/*
 * Pairs a navigation destination id with its optional arguments Bundle.
 */
package gg.elvenix.utils

import android.os.Bundle

object NavActions {
    class Action(val id: Int, val args: Bundle?)

    fun action(id: Int, args: Bundle?) = Action(id, args)
}
