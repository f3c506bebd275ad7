/*
 * Shows one error message with a close image that dismisses it. newInstance stores the message
 * under "errorMsg", onCreate reads it back and setupViews puts it in errorText.
 */
package app.dialogs;

import android.os.Bundle;
import android.widget.TextView;

import com.teltelin.swagiq.android.R;

public class ErrorDialog extends BaseDialogFragment {
    private String errorMessage;

    public ErrorDialog() {
        super(416, 256);
    }

    public static ErrorDialog newInstance(String message) {
        Bundle args = new Bundle();
        args.putString("errorMsg", message);

        ErrorDialog fragment = new ErrorDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_error;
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

        TextView errorText = contentView.findViewById(R.id.errorText);
        errorText.setText(errorMessage);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getString with a default returns "Please try again later" when the key is absent or
        // holds null, so newInstance(null) still shows that text.
        errorMessage = getArguments().getString("errorMsg", "Please try again later");
    }
}
