/*
 * Hosts the more menu in one container and closes through back navigation when a leaderboard
 * fragment reports that it is closing. The menu fragment is added only on a fresh start, because
 * after recreation the fragment manager restores it.
 */
package com.teltelin.swagiq.android.misc

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.ui.BaseActivity
import com.teltelin.swagiq.android.R
import com.teltelin.swagiq.android.leaderboard.LeaderboardFragment

class HelpFragmentActivity : BaseActivity(),
    LeaderboardFragment.CloseListener {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_fragment)

        if (bundle == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, MoreMenuFragment())
                .commit()
        }
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, HelpFragmentActivity::class.java)
        }
    }

    override fun onClose() {
        onBackPressed()
    }
}
