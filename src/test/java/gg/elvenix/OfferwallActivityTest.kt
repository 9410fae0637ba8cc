/*
 * Robolectric tests of the offer wall against the local API server: sign-in and coin grants,
 * placement filtering by usage access, offer detail loading and its buttons, checkpoint
 * navigation, the permission check and tablet detection. Each test starts from a cleared profile
 * and denied usage access.
 */
package gg.elvenix

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.os.Process
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
import databinding.FragmentGamesBinding
import gamedetail.PermissionListener
import gg.elvenix.data.model.DeviceInfo
import gg.elvenix.data.model.Profile
import gg.elvenix.ui.base.BasePermissionFragment
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OfferwallActivityTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshStart() {
        // Profile and the AppContainer view models live in static state, so an earlier test's
        // results are cleared here.
        Profile.clearProfile()
        setUsageAccess(AppOpsManager.MODE_IGNORED)
        // Cleared so a detail loaded by an earlier test cannot fill the title before this test's
        // request does.
        AppContainer.getInstance().gameDetailViewModel.gameDetail.value = null
    }

    private fun setUsageAccess(mode: Int) {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // The shadow answers the checkOpNoThrow call in PermissionUtils with this mode.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName, mode)
    }

    private fun openDetail(offerKeyId: String) = launch("app://offerDetail/$offerKeyId").also { activity ->
        assertTrue(waitFor { activity.findViewById<TextView?>(R.id.tvTitle)?.text?.isNotEmpty() == true })
    }

    @Test
    fun startSignsInAndGiveCoinSendsCoinsToTheSignedInUserOnly() {
        // The button is taken at once, while the sign-in still runs on an IO thread.
        val giveCoin = launch("app://somewhereElse/dragon").findViewById<Button>(R.id.giveCoinButton)
        assertTrue(waitFor { Profile.profileData != null })
        val profile = Profile.profileData
        Profile.clearProfile()
        // With the profile cleared, the click must show no toast at all.
        giveCoin.performClick()
        assertNull(ShadowToast.getLatestToast())
        Profile.profileData = profile
        giveCoin.performClick()
        // Restored, the click toasts the fixed 500 amount and that profile's userKeyId.
        assertEquals("500 coin given to userkeyId : ${profile?.userKeyId}", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun placementKeepsActiveNonEmptyGroupsAndPullToRefreshHidesGrantPermissionOffersOnceGranted() {
        val swipe = launch().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        val viewModel = AppContainer.getInstance().gamesViewModel
        // Each group becomes the list of its offers' action strings; null offers give an empty
        // list.
        fun groups() = viewModel.placement.value?.offerGroups?.map { group -> group.offers.orEmpty().map { it.action } }
        var loaded = false
        viewModel.getPlacementDetailsByPlacementId(context, "home") { loaded = true }
        assertTrue(waitFor { loaded })
        // One group survives, and with usage access denied its grant-permission offer is still
        // listed.
        assertEquals(listOf(listOf("offer/dragon", "claim/grantPermission")), groups())
        setUsageAccess(AppOpsManager.MODE_ALLOWED)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as OnRefreshListener).onRefresh()
        // Checked with no wait, so the refresh must drop the grant-permission offer within
        // onRefresh itself.
        assertEquals(listOf(listOf("offer/dragon")), groups())
    }

    @Test
    fun detailWithoutAKnownKeyRunsOnErrorAndStaysEmpty() {
        val activity = launch("app://offerDetail/unknown")
        // An unknown key still lands on the detail screen.
        assertEquals(R.id.gameDetailFragment, activity.navController.currentDestination?.id)
        val viewModel = AppContainer.getInstance().gameDetailViewModel
        var errors = 0
        viewModel.getGameDetail { errors++ }
        assertTrue(waitFor { errors == 1 })
        viewModel.offerKeyId = null
        // With no key, onError runs before getGameDetail returns, so the count is 2 with no wait.
        viewModel.getGameDetail { errors++ }
        assertEquals(2, errors)
        // Neither failure fills the title.
        assertEquals("", activity.findViewById<TextView>(R.id.tvTitle).text.toString())
    }

    @Test
    fun detailLinkShowsTheOfferAndPlayLaunchesTheInstalledAppElseOpensClickUrl() {
        val activity = openDetail("dragon")
        val button = activity.findViewById<Button>(R.id.btnInstallPlay)
        assertEquals("Dragon Quest", activity.findViewById<TextView>(R.id.tvTitle).text)
        // Before the package is installed the label is Install, and the click opens clickUrl in a
        // browser.
        assertEquals("Install", button.text)
        assertEquals(3, activity.findViewById<RecyclerView>(R.id.rvCheckpoints).adapter?.itemCount)
        button.performClick()
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("http://127.0.0.1:8765/click/dragon", browser.dataString)

        val packageManager = shadowOf(activity.packageManager)
        packageManager.installPackage(PackageInfo().apply { packageName = "com.example.dragon" })
        // Registers a launcher activity for the package, so a launch intent for it can resolve.
        packageManager.addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.dragon"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.dragon"; name = "Main" } }
        )
        button.performClick()
        // Once installed, the same click starts that package instead of the browser.
        assertEquals("com.example.dragon", shadowOf(activity).nextStartedActivity.component?.packageName)
    }

    @Test
    fun withoutCheckpointsTheLabelFallsBackAndSeeAllStaysElseShowsThem() {
        val farm = openDetail("farm")
        // farm's label falls back to Play game, and See all leaves the detail screen in place.
        assertEquals("Play game", farm.findViewById<Button>(R.id.btnInstallPlay).text)
        farm.findViewById<TextView>(R.id.tvSeeAll).performClick()
        assertEquals(R.id.gameDetailFragment, farm.navController.currentDestination?.id)

        val dragon = openDetail("dragon")
        dragon.findViewById<TextView>(R.id.tvSeeAll).performClick()
        assertEquals(R.id.checkPointsSeeAllFragment, dragon.navController.currentDestination?.id)
        val navHost = dragon.supportFragmentManager.findFragmentById(R.id.navHost)
        // childCount counts laid-out rows, so this waits until all 3 checkpoints are drawn.
        assertTrue(waitFor { (navHost?.childFragmentManager?.primaryNavigationFragment?.view as? RecyclerView)?.childCount == 3 })
    }

    /**
     * Bare fragment that counts permission requests; the games binding only supplies its view.
     */
    class PermissionProbe : BasePermissionFragment<FragmentGamesBinding>(), PermissionListener {
        var asked = 0
        override val bindingInflater get() = FragmentGamesBinding::inflate
        override fun setupViews() {}
        override fun requestPermissions() { asked++ }
    }

    @Test
    fun checkPermissionsAsksOnlyWhileUsageAccessIsMissing() {
        val probe = PermissionProbe()
        // commitNow attaches the probe at once, so requireContext works in checkPermissions.
        launch().supportFragmentManager.beginTransaction().add(probe, "probe").commitNow()
        probe.checkPermissions()
        assertEquals(1, probe.asked)
        setUsageAccess(AppOpsManager.MODE_ALLOWED)
        probe.checkPermissions()
        // Once usage access is allowed, the count stays at 1.
        assertEquals(1, probe.asked)
    }

    @Test
    fun deviceInfoTellsPhoneFromTablet() {
        assertEquals("Phone", DeviceInfo.create(context).deviceType)
        // The large qualifier changes the application's screen size for the rest of this test, so
        // deviceType turns to Tablet.
        RuntimeEnvironment.setQualifiers("large")
        assertEquals("Tablet", DeviceInfo.create(RuntimeEnvironment.getApplication()).deviceType)
    }
}
