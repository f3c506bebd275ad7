package app.dialogs;

import android.os.Bundle;

import com.teltelin.swagiq.android.R;

/**
 * Fixed-content dialog built from dialog_prompt. The only handler wired is the close image, which
 * dismisses it.
 */
public class PromptDialog extends BaseDialogFragment {
    public PromptDialog() {
        super(320, 256);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_prompt;
    }

    @Override
    protected float getDimAmount() {
        return 0.46f;
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        contentView.findViewById(R.id.closeImage).setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
