package app.dialogs;

import android.os.Bundle;

import com.teltelin.swagiq.android.R;

public class ActionDialog extends BaseDialogFragment {
    /**
     * Held in a field rather than in arguments, so it exists only on this instance. It may be
     * null.
     */
    private final Runnable onCloseAction;

    /**
     * For the framework, which recreates the dialog without its action.
     */
    public ActionDialog() {
        this(null);
    }

    public ActionDialog(Runnable onCloseAction) {
        super(416, 256);

        this.onCloseAction = onCloseAction;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_action;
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
            // Runs after dismiss is called, and only when the close image is tapped.
            if (onCloseAction != null)
                onCloseAction.run();
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
