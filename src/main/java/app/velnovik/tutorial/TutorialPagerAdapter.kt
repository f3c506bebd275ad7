/*
 * Reads the tutorial strings once, when the adapter is built, so the page count and texts stay
 * fixed for its lifetime. Each page is a fragment made by newInstance, which puts the text into
 * the arguments bundle instead of a constructor parameter: the system recreates fragments through
 * their empty constructor and restores only the arguments.
 */
package app.velnovik.tutorial

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.teltelin.swagiq.android.R

/**
 * The pages of the daily game tutorial, one per entry of R.array.daily_game_tutorial_pages.
 */
class TutorialPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    private val pages = activity.resources.getStringArray(R.array.daily_game_tutorial_pages)

    override fun getItemCount(): Int = pages.size

    /**
     * position runs from 0 to getItemCount minus 1, so it always indexes pages.
     */
    override fun createFragment(position: Int): Fragment = TutorialPageFragment.newInstance(pages[position])
}

/**
 * One tutorial page: its text, centred.
 */
class TutorialPageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            // A plain float assignment sets the size in sp, so it scales with the user's font
            // setting.
            textSize = 20f
            // Missing arguments or a missing key leave the page empty.
            text = arguments?.getString("text")
        }

    companion object {
        fun newInstance(text: String) = TutorialPageFragment().apply {
            arguments = bundleOf("text" to text)
        }
    }
}
