package app.dialogs;

import com.teltelin.swagiq.android.R;

public class CloseDialog extends BaseDialogFragment
{
    private CloseDialogListener listener;

    /**
     * For the framework, which recreates the dialog without its listener.
     */
    public CloseDialog() {
        this(null);
    }

    public CloseDialog(CloseDialogListener listener) {
        super(285, 256);
        this.listener = listener;
    }

    public interface CloseDialogListener
    {
        void onClose();
    }

    @Override
    protected void setupViews()
    {
        super.setupViews();

        contentView.findViewById(R.id.exit_button).setOnClickListener(v -> {
            onCloseClicked();
        });
    }

    private void onCloseClicked()
    {
        // Without a listener the tap is ignored. This method never calls dismiss itself.
        if(listener == null)
            return;
        this.listener.onClose();
    }

    protected float getDimAmount()
    {
        // A lighter dim than the 0.46 used by the other dialogs.
        return 0.32f;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_close;
    }

}
