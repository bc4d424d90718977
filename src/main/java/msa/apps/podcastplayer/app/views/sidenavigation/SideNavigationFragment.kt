/*
 * Builds and runs the side navigation drawer. The drawer is a list of MenuItem2 rows: normal rows
 * keyed by a Long id, plus account, separator and empty rows. onViewCreated builds the list, hands
 * it to a SideNavigationAdapter and subscribes to LiveData sources. Their companion handlers
 * rebuild the list, move the highlight, add or drop rows, and enable or disable the two purchase
 * rows. A click maps a row's id to a screen, an activity, a dialog or a purchase flow, then closes
 * the drawer. Each insert or removal in menuItems is followed by the adapter notification at the
 * same index.
 */
package msa.apps.podcastplayer.app.views.sidenavigation

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.SkuDetails
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.BuildConfig
import app.util3.NetworkState
import com.itunestoppodcastplayer.app.PRApplication
import app.billing.amazon.StoreViewModel as AmazonBillingViewModel
import app.billing.playstore.BillingViewModel
import app.billing.playstore.PurchaseStore
import app.ids.AppSettingsManager
import app.ui.common.ScreenType
import app.ui.state.AppState
import app.util3.HtmlUtils
import app.util3.SnackbarUtil
import app.util3.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import msa.apps.podcastplayer.app.dialogs.ThemedDialogBuilder as MyMaterialAlertDialogBuilder
import msa.apps.podcastplayer.app.views.main.MainViewModel
import msa.apps.podcastplayer.app.subscriptions.SubscriptionType
import msa.apps.podcastplayer.app.preference.AppPreferencesActivity
import msa.apps.podcastplayer.app.views.activities.FaqsActivity
import msa.apps.podcastplayer.app.views.base.ToolbarFragment
import msa.apps.podcastplayer.carmode.CarModeActivity
import msa.apps.podcastplayer.sync.parse.ParseSessionManager
import msa.apps.podcastplayer.sync.parse.login.ParseLoginActivity
import msa.apps.podcastplayer.widget.familiarrecyclerview.FamiliarRecyclerView

// Menu item ids are the screens' values as Long.
private val ScreenType.value: Long get() = getValue().toLong()

/**
 * Menu ids match the ScreenType values for rows that open screens. The companion constants cover
 * the rows that do not.
 */
class SideNavigationFragment : ToolbarFragment() {
    // One drawer row. The four-argument constructor makes a clickable Normal row. The type-only
    // constructor makes a structural row.
    class MenuItem2 {
        val itemId: Long
        val iconResId: Int
        val textResId: Int
        val canHighlight: Boolean

        /**
         * Only updatePurchasedItems and applySkuDetails change this, and only on the Remove ad and
         * coffee rows.
         */
        var enabled: Boolean = true
        val type: MenuType

        constructor(itemId: Long, textResId: Int, iconResId: Int, canHighlight: Boolean) {
            this.type = MenuType.Normal
            this.itemId = itemId
            this.iconResId = iconResId
            this.textResId = textResId
            this.canHighlight = canHighlight
        }

        /**
         * Id, icon and text are all 0 and canHighlight is false, so these rows carry nothing but
         * their type.
         */
        constructor(type: MenuType) {
            this.type = type
            this.itemId = 0
            this.iconResId = 0
            this.textResId = 0
            this.canHighlight = false
        }
    }

    enum class MenuType(val value: Int) {
        Normal(0), Account(1), Separator(2), Empty(3)
    }

    // Set in onCreateView and cleared in onDestroyView, so it is null while no view exists.
    private var recyclerView: FamiliarRecyclerView? = null
    private var adapter: SideNavigationAdapter? = null
    // The ViewModel is scoped to the host activity, so other fragments of that activity get the
    // same instance. The first access must happen while the fragment is attached, because
    // requireActivity throws otherwise.
    private val billingViewModel: BillingViewModel by lazy {
        ViewModelProvider(requireActivity()).get(BillingViewModel::class.java)
    }
    private val amazonBillingViewModel: AmazonBillingViewModel by lazy {
        ViewModelProvider(requireActivity()).get(AmazonBillingViewModel::class.java)
    }

    // Reports which main tabs are shown, which decides the drawer rows that would duplicate a tab.
    private val featureAccessViewModel: MainViewModel by lazy {
        ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
    }

    // List order is the adapter position, and code such as updateLoginItem relies on fixed
    // positions.
    private val menuItems = ArrayList<MenuItem2>()
    // Registered as a property initializer, so registration happens before the fragment is
    // created, as the Activity Result API requires.
    private val loginLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleLoginResult(this, result)
        }

    override val listType: ScreenType
        get() = ScreenType.SIDE_NAVIGATION_CONTENT

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val layoutView: View = inflater.inflate(R.layout.side_navigation_fragment, container, false)
        recyclerView = layoutView.findViewById(R.id.main_content_list)
        return layoutView
    }

    override fun updateStatusBarColor() {}
    override fun onInitViews() {}

    // Listeners are cleared before the adapter is dropped, and recyclerView is nulled after super.
    // Later calls through adapter?. then become no-ops.
    override fun onDestroyView() {
        adapter?.clearListeners()
        adapter = null
        super.onDestroyView()
        recyclerView = null
    }

    override fun onResume() {
        super.onResume()
        // Redraws every row each time the fragment resumes.
        adapter?.notifyAllItemsChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(R.string.app_name)
        // The list must be filled before the adapter is built from it.
        buildMenuItems()
        adapter = SideNavigationAdapter(menuItems)
        adapter?.setAccountClickListener(View.OnClickListener { signIn() })
        // The position indexes menuItems directly. A stale or out-of-range position throws, and
        // the exception is printed and ignored.
        adapter?.setClickListener { _, position ->
            try {
                val item = menuItems[position]
                onMenuItemClicked(item.itemId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        recyclerView?.setAdapter(adapter)
        recyclerView?.setDividerHeight(0)
        try {
            // Applies the current premium state once, before the premiumStatus observer delivers a
            // value.
            updateAdMenuItems(baseViewModel.isPremium)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // All observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and are added again with the next view.
        featureAccessViewModel.getTabsLiveData().observe(viewLifecycleOwner) { list ->
            handleMenuData(this, list)
        }
        baseViewModel.premiumStatus.observe(viewLifecycleOwner) { adFree ->
            handleAdStatus(this, adFree)
        }
        AppState.queueState.observe(viewLifecycleOwner) { screen ->
            handleSelectedMenu(this, screen)
        }
        // The login observer is registered only in the layout that has the Account row at position
        // 0, which updateLoginItem notifies.
        if (!AppSettingsManager.instance.isMuteStateOverridden) {
            AppState.parseResults.observe(viewLifecycleOwner) { userLoginState ->
                handleLoginState(this, userLoginState)
            }
        }
        // The build flavor picks the purchase source. Amazon yields SKU strings and Play yields
        // SkuDetails, and each source has its own handler.
        if (BuildConfig.AMAZON_BUILD) {
            amazonBillingViewModel.getProductSkus()
                .observe(viewLifecycleOwner) { purchaseSkuSet ->
                    handlePurchasedSet(this, purchaseSkuSet)
                }
        } else {
            billingViewModel.skuDetailsLive.observe(viewLifecycleOwner) { skuDetails ->
                handleSkuDetailsSet(this, skuDetails)
            }
        }
    }

    // Rebuilds the list from scratch. When isMuteStateOverridden is set, every screen row is
    // listed. Otherwise the list starts with Account and Empty, and each screen row appears only
    // when its main tab is not shown. For example, with only the Discover and Episodes tabs shown,
    // the list is: Account, Empty, Top charts, Podcasts, Radio, RSS, Separator, Playlists,
    // Downloads, Up next, History, then the fixed tail.
    private fun buildMenuItems() {
        menuItems.clear()
        val settingsManager = AppSettingsManager.instance
        if (settingsManager.isMuteStateOverridden) {
            menuItems.add(MenuItem2(ScreenType.DISCOVER_PAGE.value, R.string.search, R.drawable.search_black_24dp, true))
            menuItems.add(MenuItem2(ScreenType.TOP_CHARTS.value, R.string.top_charts, R.drawable.whatshot_black_24dp, true))
            menuItems.add(MenuItem2(ScreenType.PODCASTS.value, R.string.podcasts, R.drawable.pod_black_24dp, true))
            menuItems.add(MenuItem2(ScreenType.RADIO_STATIONS.value, R.string.radio_stations, R.drawable.radio_black_24dp, true))
            menuItems.add(MenuItem2(ScreenType.TEXT_FEEDS.value, R.string.rss_feeds, R.drawable.newspaper, true))
            menuItems.add(MenuItem2(MenuType.Separator))
        } else {
            // Position 0 must stay the Account row, because updateLoginItem notifies index 0.
            menuItems.add(MenuItem2(MenuType.Account))
            menuItems.add(MenuItem2(MenuType.Empty))
            if (!featureAccessViewModel.isTabShown(MainViewModel.MainTab.Discover)) {
                menuItems.add(MenuItem2(ScreenType.DISCOVER_PAGE.value, R.string.search, R.drawable.search_black_24dp, true))
            }
            menuItems.add(MenuItem2(ScreenType.TOP_CHARTS.value, R.string.top_charts, R.drawable.whatshot_black_24dp, true))
            // The Podcasts, Radio and RSS rows and their separator are added or skipped as one
            // group.
            if (!featureAccessViewModel.isTabShown(MainViewModel.MainTab.Subscriptions)) {
                menuItems.add(MenuItem2(ScreenType.PODCASTS.value, R.string.podcasts, R.drawable.pod_black_24dp, true))
                menuItems.add(MenuItem2(ScreenType.RADIO_STATIONS.value, R.string.radio_stations, R.drawable.radio_black_24dp, true))
                menuItems.add(MenuItem2(ScreenType.TEXT_FEEDS.value, R.string.rss_feeds, R.drawable.newspaper, true))
                menuItems.add(MenuItem2(MenuType.Separator))
            }
        }
        if (settingsManager.isMuteStateOverridden) {
            menuItems.add(MenuItem2(ScreenType.MULTI_PODCASTS_EPISODES.value, R.string.episodes, R.drawable.music_circle_outline, true))
            menuItems.add(MenuItem2(ScreenType.PLAYLISTS.value, R.string.playlists, R.drawable.playlist_play_black_24dp, true))
            menuItems.add(MenuItem2(ScreenType.DOWNLOADS.value, R.string.downloads, R.drawable.download_circle_outline, true))
            menuItems.add(MenuItem2(ScreenType.UP_NEXT.value, R.string.up_next, R.drawable.up_next_black_24dp, true))
            menuItems.add(MenuItem2(ScreenType.HISTORY.value, R.string.history_and_stats, R.drawable.history_black_24dp, true))
            menuItems.add(MenuItem2(MenuType.Separator))
        } else {
            if (!featureAccessViewModel.isTabShown(MainViewModel.MainTab.Episodes)) {
                menuItems.add(MenuItem2(ScreenType.MULTI_PODCASTS_EPISODES.value, R.string.episodes, R.drawable.music_circle_outline, true))
            }
            if (!featureAccessViewModel.isTabShown(MainViewModel.MainTab.Playlists)) {
                menuItems.add(MenuItem2(ScreenType.PLAYLISTS.value, R.string.playlists, R.drawable.playlist_play_black_24dp, true))
            }
            if (!featureAccessViewModel.isTabShown(MainViewModel.MainTab.Downloads)) {
                menuItems.add(MenuItem2(ScreenType.DOWNLOADS.value, R.string.downloads, R.drawable.download_circle_outline, true))
            }
            if (!featureAccessViewModel.isTabShown(MainViewModel.MainTab.UpNext)) {
                menuItems.add(MenuItem2(ScreenType.UP_NEXT.value, R.string.up_next, R.drawable.up_next_black_24dp, true))
            }
            if (!featureAccessViewModel.isTabShown(MainViewModel.MainTab.History)) {
                menuItems.add(MenuItem2(ScreenType.HISTORY.value, R.string.history_and_stats, R.drawable.history_black_24dp, true))
            }
        }
        // These eleven rows are appended in every layout.
        menuItems.add(MenuItem2(ScreenType.CAR_MODE.value, R.string.car_mode, R.drawable.car_mode_black_24dp, false))
        menuItems.add(MenuItem2(ScreenType.ALARMS.value, R.string.alarms, R.drawable.alarm_black_24px, true))
        menuItems.add(MenuItem2(ScreenType.MY_REVIEWS.value, R.string.reviews, R.drawable.comment_text_outline, true))
        menuItems.add(MenuItem2(MenuType.Separator))
        menuItems.add(MenuItem2(SETTINGS_ID, R.string.settings, R.drawable.settings_black_24dp, false))
        menuItems.add(MenuItem2(HELP_FAQS_ID, R.string.help_faqs, R.drawable.help_outline_black_24dp, false))
        menuItems.add(MenuItem2(REMOVE_AD_ID, R.string.remove_ad, R.drawable.shop_black_24dp, false))
        menuItems.add(MenuItem2(BUY_ME_A_COFFEE_ID, R.string.buy_me_a_coffee, R.drawable.coffee_24dp, false))
    }

    // Does nothing when isMuteStateOverridden is set or when isTabShown(Subscriptions) returns
    // false. Otherwise the result of isScreenShownInTabs(screenType) decides the row. False adds
    // the Subscriptions row if it is absent, and true removes it.
    private fun updateSubscriptionsItem(screenType: ScreenType) {
        val muteStateOverridden = AppSettingsManager.instance.isMuteStateOverridden
        if (muteStateOverridden) {
            return
        }
        val tabHidden = featureAccessViewModel.isTabShown(MainViewModel.MainTab.Subscriptions)
        if (!tabHidden) {
            return
        }
        val hidden = featureAccessViewModel.isScreenShownInTabs(screenType)
        if (!hidden) {
            var exist = false
            // The existence check keeps repeated calls from inserting a second Subscriptions row.
            for (item in menuItems) {
                if (item.itemId == ScreenType.SUBSCRIPTIONS.value) {
                    exist = true
                    break
                }
            }
            if (!exist) {
                // Insert before the Up Next item, or at the end when it is missing
                var index = 0
                for (item in menuItems) {
                    if (item.itemId == ScreenType.UP_NEXT.value) {
                        break
                    }
                    // When Up Next sits at index 9, the new row goes in at 9 and Up Next moves to
                    // 10. When Up Next is absent, index ends equal to the size and the row is
                    // appended.
                    index++
                }
                menuItems.add(
                    index, MenuItem2(
                        ScreenType.SUBSCRIPTIONS.value,
                        R.string.subscriptions,
                        R.drawable.circles_extended,
                        false
                    )
                )
                adapter?.notifyItemInserted(index)
            }
        } else {
            var index = 0
            for (item in menuItems) {
                if (item.itemId == ScreenType.SUBSCRIPTIONS.value) {
                    // Breaking right after the removal keeps the for-each from advancing over the
                    // modified list.
                    menuItems.remove(item)
                    adapter?.notifyItemRemoved(index)
                    break
                }
                index++
            }
        }
    }

    // Runs only while mainActivity is non-null. Podcasts and Subscriptions both open the Podcast
    // subscriptions screen. Radio and RSS open the same screen with their own SubscriptionType. An
    // unmatched id opens nothing, but the id is still selected and the drawer still closes.
    private fun onMenuItemClicked(itemId: Long) {
        mainActivity?.let { activity ->
            if (itemId == ScreenType.TOP_CHARTS.value) {
                activity.openScreen(ScreenType.TOP_CHARTS)
            } else if (itemId == ScreenType.HISTORY.value) {
                activity.openScreen(ScreenType.HISTORY)
            } else if (itemId == ScreenType.CAR_MODE.value) {
                val context = requireContext()
                val intent = Intent(context, CarModeActivity::class.java)
                startActivity(intent)
            } else if (itemId == SETTINGS_ID) {
                openPreferences()
            } else if (itemId == HELP_FAQS_ID) {
                val context = requireContext()
                val intent = Intent(context, FaqsActivity::class.java)
                startActivity(intent)
            } else if (itemId == BUY_ME_A_COFFEE_ID) {
                // Only the positive button starts the coffee purchase; the negative button just
                // closes the dialog.
                MyMaterialAlertDialogBuilder(requireActivity())
                    .setTitle(R.string.enjoy_podcast_republic)
                    .setMessage(R.string.buy_me_a_coffee_message)
                    .setPositiveButton(R.string.buy_me_a_coffee) { _, _ ->
                        buyMeACoffee()
                    }
                    .setNegativeButton(R.string.maybe_later, null)
                    .create()
                    .show()
            } else if (itemId == REMOVE_AD_ID) {
                removeAds()
            } else if (itemId == ScreenType.ALARMS.value) {
                activity.openScreen(ScreenType.ALARMS)
            } else if (itemId == ScreenType.SUBSCRIPTIONS.value) {
                activity.openScreen(ScreenType.SUBSCRIPTIONS, SubscriptionType.Podcast, null)
            } else if (itemId == ScreenType.RADIO_STATIONS.value) {
                activity.openScreen(ScreenType.SUBSCRIPTIONS, SubscriptionType.Radio, null)
            } else if (itemId == ScreenType.PODCASTS.value) {
                activity.openScreen(ScreenType.SUBSCRIPTIONS, SubscriptionType.Podcast, null)
            } else if (itemId == ScreenType.DISCOVER_PAGE.value) {
                activity.openScreen(ScreenType.DISCOVER_PAGE)
            } else if (itemId == ScreenType.DOWNLOADS.value) {
                activity.openScreen(ScreenType.DOWNLOADS)
            } else if (itemId == ScreenType.MULTI_PODCASTS_EPISODES.value) {
                activity.openScreen(ScreenType.MULTI_PODCASTS_EPISODES)
            } else if (itemId == ScreenType.PLAYLISTS.value) {
                activity.openScreen(ScreenType.PLAYLISTS)
            } else if (itemId == ScreenType.UP_NEXT.value) {
                activity.openScreen(ScreenType.UP_NEXT)
            } else if (itemId == ScreenType.TEXT_FEEDS.value) {
                activity.openScreen(ScreenType.SUBSCRIPTIONS, SubscriptionType.TextFeeds, null)
            } else if (itemId == ScreenType.MY_REVIEWS.value) {
                activity.openScreen(ScreenType.MY_REVIEWS)
            }
            // Applies to every id, including Settings, Help and purchase rows that open no screen.
            adapter?.swapSelectedId(itemId)
            activity.closeDrawer()
        }
    }

    private fun showAlreadyPurchased() {
        Toast.makeText(appContext, "Already purchased!", Toast.LENGTH_SHORT)
            .show()
    }

    // The Amazon path buys by SKU string. The Play path needs SkuDetails already cached in
    // PurchaseStore and returns silently when there are none, so no billing flow starts.
    private fun purchase(sku: String) {
        if (BuildConfig.AMAZON_BUILD) {
            amazonBillingViewModel.purchaseSku(sku)
        } else {
            val skuDetails: SkuDetails = PurchaseStore.getSkuDetails(sku) ?: return
            billingViewModel.launchBillingFlow(requireActivity(), skuDetails)
        }
    }

    // Index 0 is the Account row in the layout where this observer is registered. A null text is
    // passed when the state is anything other than LogIn.
    private fun updateLoginItem(userLoginState: ParseSessionManager.LoginState) {
        if (ParseSessionManager.LoginState.LogIn == userLoginState) {
            adapter?.setAccountText(ParseSessionManager.instance.displayName)
        } else {
            adapter?.setAccountText(null)
        }
        adapter?.notifyItemChanged(0)
    }

    // A null set disables both purchase rows. A non-null set enables each row whose SKU string
    // appears in it. Rows not named in the set keep their earlier state, so a set holding only
    // no_ad_license enables Remove ad and leaves the coffee row unchanged.
    private fun updatePurchasedItems(purchaseSkuSet: Set<String>?) {
        if (purchaseSkuSet == null) {
            var i = 0
            for (item in menuItems) {
                if (item.itemId == BUY_ME_A_COFFEE_ID || item.itemId == REMOVE_AD_ID) {
                    item.enabled = false
                    adapter?.notifyItemChanged(i)
                }
                i++
            }
        } else {
            for (purchase in purchaseSkuSet) {
                var i = 0
                for (item in menuItems) {
                    if (purchase == "no_ad_license" && item.itemId == REMOVE_AD_ID) {
                        item.enabled = true
                        adapter?.notifyItemChanged(i)
                    } else if (purchase == "buy_me_a_coffee" && item.itemId == BUY_ME_A_COFFEE_ID) {
                        item.enabled = true
                        adapter?.notifyItemChanged(i)
                    }
                    i++
                }
            }
        }
    }

    // When ad-free, only the Remove ad row is dropped; otherwise only the coffee row. Each call
    // removes at most one row. A removed row returns only when buildMenuItems runs again, as in
    // handleMenuData.
    private fun updateAdMenuItems(isAdFree: Boolean) {
        if (isAdFree) {
            var index = 0
            for (item in menuItems) {
                if (item.itemId == REMOVE_AD_ID) {
                    menuItems.remove(item)
                    adapter?.notifyItemRemoved(index)
                    break
                }
                index++
            }
        }
        if (!isAdFree) {
            var index = 0
            for (item in menuItems) {
                if (item.itemId == BUY_ME_A_COFFEE_ID) {
                    menuItems.remove(item)
                    adapter?.notifyItemRemoved(index)
                    break
                }
                index++
            }
        }
    }

    /**
     * Same rule as updatePurchasedItems, except the coffee row is enabled only when its price is greater
     * than zero.
     */
    private fun applySkuDetails(purchaseSkuSet: Set<SkuDetails>?) {
        if (purchaseSkuSet == null) {
            var i = 0
            for (item in menuItems) {
                if (item.itemId == BUY_ME_A_COFFEE_ID || item.itemId == REMOVE_AD_ID) {
                    item.enabled = false
                    adapter?.notifyItemChanged(i)
                }
                i++
            }
        } else {
            for (skuDetails in purchaseSkuSet) {
                var i = 0
                for (item in menuItems) {
                    if (skuDetails.sku == "no_ad_license" && item.itemId == REMOVE_AD_ID) {
                        item.enabled = true
                        adapter?.notifyItemChanged(i)
                    } else if (skuDetails.sku == "buy_me_a_coffee" && item.itemId == BUY_ME_A_COFFEE_ID
                    ) {
                        // A priceAmountMicros of 0 disables the row, and 990000 (0.99 in the
                        // currency) enables it.
                        item.enabled = skuDetails.priceAmountMicros > 0
                        adapter?.notifyItemChanged(i)
                    }
                    i++
                }
            }
        }
    }

    // The license check depends on the build flavor. Already licensed shows a toast, and otherwise
    // the no_ad_license purchase starts.
    private fun removeAds() {
        val isRemoveAdsPurchased =
            if (BuildConfig.AMAZON_BUILD) amazonBillingViewModel.isLicensed
            else billingViewModel.isNoAdLicensed
        if (isRemoveAdsPurchased) {
            showAlreadyPurchased()
        } else {
            purchase("no_ad_license")
        }
    }

    private fun buyMeACoffee() {
        purchase("buy_me_a_coffee")
    }

    private fun openPreferences() {
        val context = appContext
        val intent = Intent(context, AppPreferencesActivity::class.java)
        startActivity(intent)
    }

    // Without the stored agreement flag, a dialog with an HTML message asks first. Only its
    // positive button records the agreement and opens the login activity.
    private fun signIn() {
        val hasUserAgreement = AppSettingsManager.instance.hasUserAgreementForSyncingFlag()
        if (hasUserAgreement) {
            val context = appContext
            val intent = Intent(context, ParseLoginActivity::class.java)
            loginLauncher.launch(intent)
        } else {
            val message = getString(R.string.sign_in_privacy_and_terms_message)
            val dialog = MyMaterialAlertDialogBuilder(requireActivity())
                .setTitle(R.string.sign_in)
                .setMessage(HtmlUtils.fromHtml(message))
                .setPositiveButton(R.string.sign_in) { dialogInterface, which ->
                    onSignInConfirmed(dialogInterface, which)
                }
                .setNegativeButton(R.string.cancel) { dialogInterface, which ->
                    onDialogCancelled(dialogInterface, which)
                }
                .create()
            dialog.show()
            // The message view is looked up after show(), when the dialog's content exists.
            // Linkify.ALL also turns plain URLs and email addresses in the text into clickable
            // links.
            val textView: TextView? = dialog.findViewById(android.R.id.message)
            if (textView != null) {
                Linkify.addLinks(textView, Linkify.ALL)
                textView.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    private fun onSignInConfirmed(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // The agreement is stored before launching, so later sign-ins skip this dialog.
        AppSettingsManager.instance.setHasUserAgreementForSyncing(true)
        val context = appContext
        val intent = Intent(context, ParseLoginActivity::class.java)
        loginLauncher.launch(intent)
    }

    private fun onDialogCancelled(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    // Callback bodies take the fragment as a parameter. Each one reads the fragment's current
    // adapter at call time, which is null after onDestroyView.
    companion object {
        // Ids of the menu items that do not open a screen
        private const val SETTINGS_ID = 3327001L
        private const val HELP_FAQS_ID = 3447001L
        private const val BUY_ME_A_COFFEE_ID = 3527001L
        private const val REMOVE_AD_ID = 3627001L

        /**
         * The delivered list is not read. Any tab change triggers a full rebuild.
         * updateAdMenuItems must run after the rebuild, because buildMenuItems always re-adds both
         * purchase rows.
         */
        private fun handleMenuData(fragment: SideNavigationFragment, list: List<*>?) {
            fragment.buildMenuItems()
            fragment.adapter?.notifyDataSetChanged()
            try {
                fragment.updateAdMenuItems(fragment.baseViewModel.isPremium)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            fragment.adapter?.notifyAllItemsChanged()
        }

        private fun handleAdStatus(fragment: SideNavigationFragment, adFree: Boolean) {
            fragment.updateAdMenuItems(adFree)
        }

        /**
         * A screen with a parent screen highlights the parent's row. swapSelectedId returns the
         * previous id, so the old and new rows are both redrawn. The Subscriptions row is then
         * added or removed for the actual screen, not its parent.
         */
        private fun handleSelectedMenu(fragment: SideNavigationFragment, screen: ScreenType?) {
            val adapter = fragment.adapter
            if (adapter != null && screen != null) {
                val menuScreen = screen.getParentScreen() ?: screen
                val menuId: Long = menuScreen.value
                fragment.adapter?.let {
                    val lastSelectedId = it.swapSelectedId(menuId)
                    fragment.adapter?.notifyItemWithId(lastSelectedId)
                }
                fragment.adapter?.notifyItemWithId(menuId)

                fragment.updateSubscriptionsItem(screen)
            }
        }

        private fun handleLoginState(fragment: SideNavigationFragment, userLoginState: ParseSessionManager.LoginState) {
            fragment.updateLoginItem(userLoginState)
        }

        private fun handlePurchasedSet(fragment: SideNavigationFragment, purchaseSkuSet: Set<String>?) {
            fragment.updatePurchasedItems(purchaseSkuSet)
        }

        private fun handleSkuDetailsSet(fragment: SideNavigationFragment, purchaseSkuSet: Set<SkuDetails>?) {
            fragment.applySkuDetails(purchaseSkuSet)
        }

        /**
         * Acts only on RESULT_OK while the fragment is active. onUserLogin runs on the IO
         * dispatcher in the fragment's lifecycleScope. The same syncing message is shown at once,
         * as a snackbar when connected and as a toast otherwise, without waiting for onUserLogin.
         */
        private fun handleLoginResult(fragment: SideNavigationFragment, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK && fragment.isFragmentActive) {
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    ParseSessionManager.instance.onUserLogin(fragment.appContext)
                }
                if (NetworkState.isConnected) {
                    SnackbarUtil.showInfo(PRApplication.appContext.getString(R.string.syncing_started))
                } else {
                    ToastUtil.showToastRes(R.string.syncing_started)
                }
            }
        }
    }
}
