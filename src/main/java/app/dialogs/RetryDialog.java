/*
 * Shows a retry prompt whose submit button dismisses the dialog and then runs an optional retry
 * action. setRetryAction also relabels that button, so it reads contentView and only works after
 * onCreateView has run.
 */
package app.dialogs;

import android.os.Bundle;
import android.widget.Button;

import com.teltelin.swagiq.android.R;

public class RetryDialog extends BaseDialogFragment
{
    private Runnable retryAction;

    public RetryDialog() {
        // The content is 416 dp high by 256 dp wide.
        super(416, 256);
    }

    @Override
    protected void setupViews()
    {
        super.setupViews();

        contentView.findViewById(R.id.submit_button).setOnClickListener(v -> {
            // dismiss is called before the retry action runs. With no action set, the button only
            // dismisses.
            dismiss();

            if(retryAction != null)
                retryAction.run();
        });
    }

    public void setRetryAction(Runnable action)
    {
        this.retryAction = action;

        // contentView is null before onCreateView, so calling this earlier fails here.
        final Button button = contentView.findViewById(R.id.submit_button);
        button.setText("Retry");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected float getDimAmount()
    {
        return 0.46f;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.retry_dialog;
    }

}
