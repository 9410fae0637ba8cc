/*
 * Shows one offer's detail screen, fed by the shared GameDetailViewModel taken from AppContainer.
 * setupViews passes the offer arguments to the view model and observes gameDetail. Each non-null
 * value refills the checkpoint list, loads the media and icon with Glide, and wires the
 * install/play button to launchGame. onResume triggers the fetch, so the observer fires again
 * after every return to the screen. The see-all link forwards the current checkpoints to the
 * checkpoint list screen through navigation.
 */
package gg.elvenix.ui.fragments.gameDetail

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import databinding.FragmentGameDetailBinding
import gamedetail.CheckPointAdapter
import gamedetail.PermissionListener
import gg.elvenix.AppContainer
import gg.elvenix.R
import gg.elvenix.data.model.response.GameDetail
import gg.elvenix.ui.base.BasePermissionFragment
import gg.elvenix.utils.NavActions
import java.lang.ref.WeakReference

class GameDetailFragment : BasePermissionFragment<FragmentGameDetailBinding>(), PermissionListener {

    private val viewModel = AppContainer.getInstance().gameDetailViewModel

    override val bindingInflater: (LayoutInflater) -> FragmentGameDetailBinding
        get() = FragmentGameDetailBinding::inflate

    override fun setupViews() {
        // The view model holds the fragment only weakly, so the shared instance does not keep a
        // destroyed fragment reachable.
        viewModel.navigatorReference = WeakReference(this)

        //receiving args
        viewModel.offerKeyId = arguments?.getString("offerKeyId")
        viewModel.from = arguments?.getString("from")


        //setup recycler view
        viewModel.gameDetail.observe(this) {
            if (it == null) return@observe

            binding.rvCheckpoints.apply {
                // The first emission creates the adapter and layout manager. Later emissions reuse
                // the existing adapter and replace its list.
                if (adapter is CheckPointAdapter) {
                    val adapter = adapter as CheckPointAdapter

                    adapter.items.clear()
                    adapter.items = ArrayList(viewModel.checkpointItems())
                    adapter.notifyDataSetChanged()
                } else {
                    adapter = CheckPointAdapter(context, this@GameDetailFragment) {
                        checkPermissions()
                    }.apply {
                        items.clear()
                        items = ArrayList(viewModel.checkpointItems())
                        notifyDataSetChanged()
                    }
                    layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                }
            }


            // Views are filled only while the fragment has a context.
            context?.let { ctx ->


                if (it.videoUrl?.contains("webp") == true)
                    binding.ivMedia.scaleType = ImageView.ScaleType.FIT_CENTER

                Glide.with(ctx).load(it.videoUrl).into(binding.ivMedia)
                Glide.with(ctx).load(it.cardIconImageUrl).circleCrop().into(binding.ivIcon)

                // A null label from the offer falls back to the localized play-game string.
                val buttonLabel =
                    it.offerDetailButtonLabel ?: ctx.getString(R.string.game_detail_play_game)

                binding.btnInstallPlay.text = buttonLabel

                binding.tvTitle.text = it.title

                binding.btnInstallPlay.setOnClickListener { _ ->
                    launchGame(it, ctx)
                }
            }

        }

        //see all buttons
        binding.tvSeeAll.setOnClickListener {
            openCheckPoints(it)
        }
    }

    /**
     * Launches the game: tries bundleID first, then clickUrl.
     */
    private fun launchGame(gameDetail: GameDetail, context: Context) {
        val bundleID = gameDetail.bundleID

        // Try launching by package name first
        if (!bundleID.isNullOrEmpty()) {
            // getPackageInfo throws when the package is absent, so reaching true means the package
            // is installed.
            val isInstalled = try {
                context.packageManager.getPackageInfo(bundleID, PackageManager.GET_ACTIVITIES)
                true
            } catch (e: Exception) {
                false
            }

            if (isInstalled) {
                context.packageManager?.getLaunchIntentForPackage(bundleID)?.let { intent ->
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
                // Once the package is installed, the method returns even if no launch intent
                // exists, so clickUrl is not tried.
                return
            }
        }

        // Fallback: open by clickUrl
        val clickUrl = gameDetail.clickUrl
        if (!clickUrl.isNullOrEmpty()) {
            runCatching {
                // The button is disabled before leaving the app so it cannot be tapped twice.
                // onResume or a failed start re-enables it.
                binding.btnInstallPlay.isEnabled = false
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(gameDetail.clickUrl)))
            }.onFailure {
                binding.btnInstallPlay.isEnabled = true
            }
        }
    }

    private fun openCheckPoints(view: View) {
        val bundle = Bundle()
        // Without checkpoints there is nothing to show, so the method returns without navigating.
        viewModel.gameDetail.value?.checkpoints?.let {
            bundle.putParcelableArrayList("checkPointList", it)
        } ?: return

        // The flag is added only when the detail provides it.
        viewModel.gameDetail.value?.isPlaytimeHandledByOffer?.let { isPlaytimeHandledByOffer ->
            bundle.putBoolean("isPlaytimeHandledByOffer", isPlaytimeHandledByOffer)
        }

        // findNavController needs an attached fragment, and runCatching swallows any navigation
        // failure.
        if (isAdded) {
            runCatching {
                val action = NavActions.action(R.id.checkPointsSeeAllFragment, bundle)
                findNavController().navigate(action.id, action.args)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        //installPlay button is enabled every time by returning to the app.
        binding.btnInstallPlay.isEnabled = true

        // Refetches on every resume, and failures are ignored because the error callback is empty.
        viewModel.getGameDetail {

        }
    }

    override fun requestPermissions() {
    }

}
