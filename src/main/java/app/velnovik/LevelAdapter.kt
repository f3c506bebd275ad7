/*
 * Lists payout levels, each row giving the number of correct answers needed and the reward for it.
 * Each bind picks a text format from the level's bounds and fills two text views. The badge shows
 * on alternate rows, chosen by position.
 */
package app.velnovik

import com.teltelin.swagiq.android.databinding.LevelItemBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.teltelin.swagiq.android.R
import com.teltelin.swagiq.android.api.response.PayoutLevel

class LevelAdapter(private val items: List<PayoutLevel>) :
    RecyclerView.Adapter<LevelAdapter.LevelViewHolder>() {


    class LevelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = LevelItemBinding.bind(itemView)

        fun bind(level: PayoutLevel) {
            // bindingAdapterPosition is zero-based, so the badge shows on the first, third and
            // fifth rows and so on. A recycled holder works it out again from its new position.
            binding.levelBadge.isVisible = bindingAdapterPosition % 2 == 0
            // A level counts as a range only when a max exists and is greater than the min. For
            // min 3 and max 5 the range string gets both numbers. With min 3 and max 3, or no max,
            // the exact string gets 3 alone.
            val levelIsRange =
                level.maxCorrectAnswers != null && level.maxCorrectAnswers > level.minCorrectAnswers
            val levelTxt =
                if (levelIsRange) itemView.context.getString(
                    R.string.level_range,
                    level.minCorrectAnswers,
                    level.maxCorrectAnswers
                ) else itemView.context.getString(
                    R.string.level_exact,
                    level.minCorrectAnswers
                )
            with(binding) {
                levelText.text = levelTxt
                rewardText.text = itemView.context.getString(R.string.level_reward, level.reward)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LevelViewHolder {
        val adapterLayout =
            LevelItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return LevelViewHolder(adapterLayout.root)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: LevelViewHolder, position: Int) {
        val level = items[position]
        holder.bind(level)
    }
}
