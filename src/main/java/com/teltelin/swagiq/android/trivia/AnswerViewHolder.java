/*
 * Inflates one answer row and keeps references to its click area, label, three icons, and SB
 * divider and label, so GameScreenPresenter can restyle a row each question without looking the
 * views up again.
 */
package com.teltelin.swagiq.android.trivia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltelin.swagiq.android.R;

public class AnswerViewHolder {
    private final FrameLayout root;
    private final FrameLayout clickArea;
    private final TextView label;
    private final ImageView leftIcon;
    private final ImageView centerIcon;
    private final ImageView rightIcon;
    private final View divider;
    private final TextView sbLabel;

    /**
     * Inflated with a null parent, so the row carries no layout params until the caller adds it;
     * showQuestion adds it at full width and 53dp high. findViewById returns null for any id the
     * layout lacks, leaving that field null.
     */
    public AnswerViewHolder(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.root = (FrameLayout) inflater.inflate(R.layout.h_question_answer, null);
        this.clickArea = this.root.findViewById(R.id.answer_click_area);
        this.label = this.root.findViewById(R.id.answer_label);
        this.leftIcon = this.root.findViewById(R.id.answer_left_icon);
        this.centerIcon = this.root.findViewById(R.id.answer_center_icon);
        this.rightIcon = this.root.findViewById(R.id.answer_right_icon);
        this.divider = this.root.findViewById(R.id.answer_sb_div);
        this.sbLabel = this.root.findViewById(R.id.answer_sb_text);
    }

    public ImageView getLeftIcon() {
        return leftIcon;
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }

    public ImageView getCenterIcon() {
        return centerIcon;
    }

    public View getDivider() {
        return divider;
    }

    public FrameLayout getClickArea() {
        return clickArea;
    }

    public FrameLayout getRoot() {
        return root;
    }

    public TextView getLabel() {
        return label;
    }

    public TextView getSbLabel() {
        return sbLabel;
    }
}
