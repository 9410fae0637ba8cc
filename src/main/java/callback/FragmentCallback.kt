/*
 * Lets a fragment receive the launch link, its click URL and origin.
 */
package callback

interface FragmentCallback {
    fun handleOfferDeepLink(url: String?, clickUrl: String?, from: String?, fromTitle: String?)
}
