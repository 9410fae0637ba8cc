/*
 * Checkpoint title, parcelable so a list of them can travel in a fragment's arguments Bundle.
 */
package gg.elvenix.data.model.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CheckPoint(val title: String?) : Parcelable
