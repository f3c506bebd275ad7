/*
 * Shows a fixed list of answers as clickable rows, marking one row as the chosen answer and one as
 * the correct answer. The adapter holds the selection and highlight state and passes the current
 * values into each view holder on every bind. Changing selectedAnswer or highlightedId therefore
 * shows only on rows bound after the change. Clicks are not acted on here; each row passes its own
 * answer to the callback.
 */
package app.velnovik

import com.teltelin.swagiq.android.databinding.AnswerItemBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.teltelin.swagiq.android.models.Answer

class AnswerAdapter(
    private val items: List<Answer>,
    private val onItemSelectedListener: (answer: Answer) -> Unit,
    var selectedAnswer: Answer? = null,
    var highlightedId: Int? = null
) :
    RecyclerView.Adapter<AnswerAdapter.AnswerViewHolder>() {

    class AnswerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = AnswerItemBinding.bind(itemView)

        fun bind(
            answer: Answer,
            onItemSelectedListener: (answer: Answer) -> Unit,
            selectedAnswer: Answer?,
            highlightedId: Int?
        ) {
            // Selection matches on idSigned, while the correct-answer mark matches on id. The two
            // states come from different fields of the same answer.
            val isAnswerSelected = answer.idSigned == selectedAnswer?.idSigned
            val isCorrect = highlightedId != null && (answer.id == highlightedId)

            with(binding.answerText) {
                text = answer.text
                // isSelected and isActivated set separate view state flags, so a row can be both
                // chosen and marked correct at the same time.
                isSelected = isAnswerSelected
                isActivated = isCorrect
                setOnClickListener {
                    onItemSelectedListener(answer)
                }
            }
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnswerViewHolder {
        val adapterLayout =
            AnswerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AnswerViewHolder(adapterLayout.root)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: AnswerViewHolder, position: Int) {
        val answer = items[position]
        holder.bind(answer, onItemSelectedListener, selectedAnswer, highlightedId)
    }
}
