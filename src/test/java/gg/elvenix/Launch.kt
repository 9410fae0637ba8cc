/*
 * Test helpers that start the activity under Robolectric and pump the paused main looper while
 * background work finishes, plus a run that prints every visible text.
 */
package gg.elvenix

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import gg.elvenix.data.model.Profile
import gg.elvenix.ui.activities.offerwallActivity.OfferwallActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Starts the app with a link; the stand-in server must be up. */
fun launch(link: String? = null): OfferwallActivity =
    Robolectric.buildActivity(OfferwallActivity::class.java, Intent(Intent.ACTION_VIEW, link?.let(Uri::parse))).setup().get()

/** Runs the main looper until the condition holds (10 s at most). */
fun waitFor(condition: () -> Boolean): Boolean {
    // Ten seconds in nanoseconds.
    val deadline = System.nanoTime() + 10_000_000_000
    while (!condition() && System.nanoTime() < deadline) {
        Thread.sleep(20)
        // The sleep gives IO threads real time; idleFor moves the main looper clock and runs what
        // they posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }
    // Checked once more, so a timeout returns false instead of throwing.
    return condition()
}

/** The README's start: prints the texts on the screen; plain `mvn test` skips it. */
@RunWith(RobolectricTestRunner::class)
class Launch {
    @Test
    fun start() {
        val activity = launch(System.getProperty("link"))
        // A missing title view counts as ready: findViewById gives null, null != true holds, so
        // off the detail screen only the sign-in is awaited.
        waitFor { Profile.profileData != null && activity.findViewById<TextView?>(R.id.tvTitle)?.text?.isEmpty() != true }
        printTexts(activity.window.decorView)
    }

    private fun printTexts(view: View) {
        if (view is TextView && view.isShown) println(view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
