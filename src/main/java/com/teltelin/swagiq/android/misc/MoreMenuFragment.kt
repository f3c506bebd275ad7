/*
 * Builds a menu in a RecyclerView and turns each tapped action into an analytics event plus a
 * navigation step. onViewCreated fills a MenuAdapter in display order: a rename entry first, only
 * when the member profile allows a username change, then the top-level entries, a policies
 * section, and logout last. The adapter's click listener feeds onMenuItemClick, which forwards
 * only ActionMenuItem taps to handleMenuAction. Most actions open a WebViewActivity page, while
 * invite, leaderboards, rename and logout each run their own flow. The binding exists only between
 * onCreateView and onDestroyView and is read through safe calls.
 */
package com.teltelin.swagiq.android.misc

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.teltelin.swagiq.android.databinding.FragmentMoreMenuBinding
import app.dialogs.UsernameDialog
import app.menu.MenuAdapter
import app.menu.MenuAdapterBase
import app.menu.MenuItem
import app.menu.MenuSection
import app.menu.items.ActionMenuItem
import app.menu.items.ChildMenuItem
import app.menu.items.MenuItemWrapper
import app.menu.items.ParentMenuItem
import app.ui.BaseActivity
import app.webview2.ViewUtils
import com.teltelin.swagiq.android.R
import com.teltelin.swagiq.android.SwagIQApplication
import com.teltelin.swagiq.android.leaderboard.LeaderboardFragment
import com.teltelin.swagiq.android.models.Actions
import com.teltelin.swagiq.android.models.ChildMenu
import com.teltelin.swagiq.android.models.ParentMenu
import com.teltelin.swagiq.android.splash.SplashActivity

class MoreMenuFragment : Fragment() {

    /**
     * Captured when the fragment is constructed and used throughout for analytics, the session,
     * and the invite manager.
     */
    private val app = SwagIQApplication.getInstance()

    /**
     * Set in onCreateView and cleared in onDestroyView, so callbacks that arrive after the view is
     * gone see null and skip their view work.
     */
    private var binding: FragmentMoreMenuBinding? = null

    /**
     * Each branch logs its own analytics event name. The item is passed only so that the rename
     * branch can later remove that same row from the list.
     */
    private fun handleMenuAction(item: MenuItem, actions: Actions) {
        when (actions) {
            Actions.INVITE -> {
                val activity = requireActivity()
                app.analytics.logEvent("menu_invite")
                // The loading overlay is shown before the invite prompt and is hidden again only
                // from the callback given to promptToInvite, so it stays visible until that
                // callback runs.
                ViewUtils.show(binding?.loadingView)
                app.inviteManager.promptToInvite(activity, "invite") {
                    dismissInviteDialog(activity)
                }
            }
            Actions.LEADERBOARDS -> {
                app.analytics.logEvent("menu_leaderboard")
                // Uses the same tag for the fragment and its back stack entry, so back navigation
                // pops the leaderboard and restores this menu in the same container.
                parentFragmentManager.beginTransaction()
                    .replace(R.id.container, LeaderboardFragment(), "tag_leaderboard")
                    .addToBackStack("tag_leaderboard")
                    .commit()
            }
            Actions.HOW_TO_PLAY -> {
                app.analytics.logEvent("menu_how_to_play")
                openWebPage(WebViewActivity.PageLink.HowToPlay)
            }
            Actions.FAQ -> {
                app.analytics.logEvent("menu_faqs")
                openWebPage(WebViewActivity.PageLink.FAQs)
            }
            Actions.HELP_CENTER -> {
                app.analytics.logEvent("menu_help_center")
                openWebPage(WebViewActivity.PageLink.GetHelp)
            }
            Actions.RULES -> {
                app.analytics.logEvent("menu_official_rules")
                openWebPage(WebViewActivity.PageLink.Rules)
            }
            Actions.TERMS -> {
                app.analytics.logEvent("menu_terms")
                openWebPage(WebViewActivity.PageLink.Terms)
            }
            Actions.PRIVACY -> {
                app.analytics.logEvent("menu_privacy")
                openWebPage(WebViewActivity.PageLink.Privacy)
            }
            Actions.DO_NOT_SELL -> {
                app.analytics.logEvent("menu_do_not_sell_my_info")
                openWebPage(WebViewActivity.PageLink.DoNotSellInfo)
            }
            Actions.INCENTIVES -> {
                app.analytics.logEvent("menu_notice_of_financial_incentives")
                openWebPage(WebViewActivity.PageLink.NoticeFinancialIncentives)
            }
            Actions.ACCESSIBILITY_POLICY -> {
                app.analytics.logEvent("menu_accessibility_policy")
                openWebPage(WebViewActivity.PageLink.AccessibilityPolicy)
            }
            Actions.CHANGE_SB_LIVE_NAME -> {
                // When the dialog reports a change, the profile is checked again, so the rename
                // row disappears once renaming is no longer allowed. Showing the dialog on
                // childFragmentManager ties it to this fragment.
                val dialog = UsernameDialog()
                dialog.setOnUsernameChangedListener {
                    updateChangeNameItem(item)
                }
                dialog.show(childFragmentManager, UsernameDialog.TAG)
                app.analytics.logEvent("menu_change_your_sb_live_name")
            }
            Actions.LOGOUT -> {
                app.analytics.logEvent("menu_log_out")
                // Clears the session before the splash screen is launched.
                app.session.logout()

                val activity = requireActivity()
                val intent = SplashActivity.newIntent(activity)
                // Used together, CLEAR_TASK and NEW_TASK empty the current task, so back
                // navigation cannot return to the menu or earlier screens after logout.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
                // Called right after startActivity so the fade animations apply to this
                // transition.
                activity.overridePendingTransition(R.anim.splash_fade_in, R.anim.splash_fade_out)
            }
        }
    }

    /**
     * Hides the loading overlay that was shown when the invite prompt began, using the activity
     * captured at that moment.
     */
    private fun dismissInviteDialog(activity: FragmentActivity) {
        ViewUtils.hide(binding?.loadingView)
        if (activity is BaseActivity) {
            activity.isActivityGone()
        }
    }

    /**
     * Removes the row only when a profile exists and no longer allows username changes. A null
     * profile, or one that still allows renaming, leaves the list unchanged. The cast relies on
     * onViewCreated installing a MenuAdapter.
     */
    private fun updateChangeNameItem(item: MenuItem) {
        binding?.menuList?.let {
            val adapter = it.adapter
            if (adapter != null && adapter is MenuAdapter) {
                val profile = app.session.memberProfile
                if (profile != null && !profile.isCanChangeUsername) {
                    adapter.removeItem(item)
                }
            }
        }
    }

    /**
     * Taps on items that are not ActionMenuItem instances are ignored, because only those carry an
     * action.
     */
    private fun onMenuItemClick(item: MenuItem, view: View) {
        if (item is ActionMenuItem) {
            handleMenuAction(item, item.action)
        }
    }

    /**
     * Sends the tap through the host activity's back handling, so the on-screen back button acts
     * like the system back key.
     */
    private fun onBackClicked(view: View) {
        requireActivity().onBackPressed()
    }

    private fun openWebPage(pageLink: WebViewActivity.PageLink) {
        // requireActivity throws an IllegalStateException if the fragment is no longer attached.
        startActivity(WebViewActivity.createPageIntent(requireActivity(), pageLink))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy, so the fragment does not
        // hold it past the view's lifetime.
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let { binding ->
            binding.menuList
                .apply {
                    layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                    // Declared as MenuAdapterBase but created as a MenuAdapter, which
                    // updateChangeNameItem checks for when it looks the adapter up again.
                    val adapter: MenuAdapterBase = MenuAdapter()

                    val profile = app.session.memberProfile
                    // A null profile omits the rename row, the same as a profile that does not
                    // allow username changes.
                    if (profile != null && profile.isCanChangeUsername) {
                        adapter.addItem(
                            MenuItemWrapper(
                                ChildMenu(
                                    R.string.menu_change_sb_live_name,
                                    Actions.CHANGE_SB_LIVE_NAME
                                )
                            )
                        )
                    }

                    // Rows appear in the order addItem is called, so the sequence here is the
                    // on-screen order.
                    adapter.addItem(
                        MenuItemWrapper(
                            ChildMenu(
                                R.string.menu_invite,
                                Actions.INVITE
                            )
                        )
                    )
                    adapter.addItem(
                        MenuItemWrapper(
                            ChildMenu(
                                R.string.menu_leaderboards,
                                Actions.LEADERBOARDS
                            )
                        )
                    )
                    adapter.addItem(
                        MenuItemWrapper(
                            ChildMenu(
                                R.string.menu_help,
                                Actions.HOW_TO_PLAY
                            )
                        )
                    )
                    adapter.addItem(
                        MenuItemWrapper(
                            ChildMenu(
                                R.string.menu_faq,
                                Actions.FAQ
                            )
                        )
                    )
                    adapter.addItem(
                        MenuItemWrapper(
                            ChildMenu(
                                R.string.menu_help_center,
                                Actions.HELP_CENTER
                            )
                        )
                    )

                    // Groups the policy entries under a single parent row, with its children shown
                    // in the order addChild is called.
                    val section = MenuSection(
                        ParentMenuItem(
                            ParentMenu(
                                R.string.menu_policies_item
                            )
                        ),
                        false
                    )
                    section.addChild(
                        ChildMenuItem(
                            ChildMenu(
                                R.string.menu_official_rules,
                                Actions.RULES
                            )
                        )
                    )
                    section.addChild(
                        ChildMenuItem(
                            ChildMenu(
                                R.string.menu_terms,
                                Actions.TERMS
                            )
                        )
                    )
                    section.addChild(
                        ChildMenuItem(
                            ChildMenu(
                                R.string.menu_privacy_policy,
                                Actions.PRIVACY
                            )
                        )
                    )
                    // Named arguments pass an explicit icon for this entry, while the other
                    // entries rely on the ChildMenu parameter's default.
                    section.addChild(
                        ChildMenuItem(
                            ChildMenu(
                                R.string.menu_do_not_sell,
                                action = Actions.DO_NOT_SELL,
                                // Yes, the icon does have a typo in it!
                                iconResId = R.drawable.ic_nitice_of_finaniacal_incentives
                            )
                        )
                    )
                    section.addChild(
                        ChildMenuItem(
                            ChildMenu(
                                R.string.menu_notice_of_financial_incentives,
                                Actions.INCENTIVES
                            )
                        )
                    )
                    section.addChild(
                        ChildMenuItem(
                            ChildMenu(
                                R.string.accessibility_policy,
                                Actions.ACCESSIBILITY_POLICY
                            )
                        )
                    )
                    // The section is added after the top-level entries and before logout, which
                    // keeps logout as the final row.
                    adapter.addItem(section)
                    adapter.addItem(
                        MenuItemWrapper(
                            ChildMenu(
                                R.string.menu_log_out,
                                Actions.LOGOUT
                            )
                        )
                    )

                    adapter.setOnItemClickListener { item, view ->
                        onMenuItemClick(item, view)
                    }

                    this.adapter = adapter
                    val dividerItemDecoration =
                        DividerItemDecoration(requireContext(), RecyclerView.VERTICAL)
                    // The custom divider replaces the default only when the drawable loads. A null
                    // result leaves the decoration's built-in divider.
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.line_divider_horizontal
                    )?.let {
                        dividerItemDecoration.setDrawable(it)
                    }
                    addItemDecoration(dividerItemDecoration)
                }

            // Fills the version label by formatting the menu_version string with a literal
            // argument.
            binding.versionText.text = getString(
                R.string.menu_version,
                "2.11"
            )
            binding.backButton.setOnClickListener { onBackClicked(it) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = FragmentMoreMenuBinding.inflate(inflater, container, false)

        return binding?.root
    }
}
