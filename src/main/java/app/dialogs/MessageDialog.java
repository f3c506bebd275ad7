package app.dialogs;

import android.os.Bundle;

import com.teltelin.swagiq.android.R;

/**
 * Fixed-content dialog built from dialog_message. The only handler wired is the close image, which
 * dismisses it.
 */
public class MessageDialog extends BaseDialogFragment {
    public MessageDialog() {
        super(416, 256);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_message;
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
