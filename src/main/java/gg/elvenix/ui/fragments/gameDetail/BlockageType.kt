/*
 * Maps each blockage kind to its lowercase text form through toString.
 */
package gg.elvenix.ui.fragments.gameDetail

enum class BlockageType {
    HIDDEN,
    LOCK;

    override fun toString(): String = when (this) {
        HIDDEN -> "hidden"
        LOCK -> "lock"
    }
}
