/*
 * Lets the member pick a username and sends it to the session, driving the progress button through
 * 0 (idle), 50 (in flight) and 100 (accepted). setupViews checks the member profile first and,
 * when a change is not allowed, only records the disabled flag that onStart acts on. Otherwise the
 * keyboard Done or Enter action and the submit button both call submitUsername. A tap on the
 * background hides the keyboard.
 */
package app.dialogs;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.Fonts;
import app.webview2.StringUtils;
import app.webview2.ViewUtils;

import com.dd.processbutton.iml.ActionProcessButton;
import com.teltelin.swagiq.android.R;

/**
 * Asks for a username. It only stays open when the profile allows a change; otherwise it is hidden
 * in setupViews and onStart dismisses it.
 */
public class UsernameDialog extends BaseDialogFragment
{
    public UsernameDialog() {
        super(372, 256);
    }

    private EditText usernameInput;
    private TextView errorText;
    /**
     * submitButton, errorText and loadingOverlay stay null when the dialog is disabled, because
     * setupViews returns before looking them up.
     */
    private ActionProcessButton submitButton;

    private boolean disabled;
    private View loadingOverlay;
    /**
     * Runs in the success callback, before the delayed dismiss.
     */
    private Runnable onUsernameChangedListener;

    /**
     * Runs after the server accepts a new username.
     */
    public void setOnUsernameChangedListener(Runnable listener)
    {
        onUsernameChangedListener = listener;
    }

    private void submitUsername()
    {
        // The input is trimmed, so input of only spaces counts as empty.
        String tempUserName = usernameInput.getText().toString().trim();
        if(StringUtils.isEmpty(tempUserName))
        {
            usernameInput.setError("Username cannot be empty");
            return;
        }

        // A nonzero progress means a request is in flight (50) or has just succeeded (100), so a
        // second submit is ignored. After a failure the progress is back at 0 and retry is
        // allowed.
        if(submitButton.getProgress() != 0)
            return;

        // Writes the trimmed value back, so the field shows exactly what is sent.
        usernameInput.setText(tempUserName);

        ViewUtils.hide(loadingOverlay);
        // doOnEvent runs on success and on error alike, before the subscriber, so the progress is
        // reset to 0 before the result is handled.
        disposables.add(this.app.getSession().updateUsername(usernameInput.getText().toString())
                .doOnEvent((response, error) -> {
                    submitButton.setProgress(0);
                })
                .subscribe(response -> {
                    // Only status 200 counts as accepted; any other status shows the server's
                    // message and keeps the dialog open.
                    if(response.getStatus() == 200)
                    {
                        submitButton.setProgress(100);
                        if (onUsernameChangedListener != null)
                            onUsernameChangedListener.run();
                        // The 750 ms delay leaves the completed state visible before dismissing.
                        submitButton.postDelayed(()-> dismiss(), 750);
                    }
                    else
                    {
                        errorText.setText(response.getMessage());
                        ViewUtils.show(loadingOverlay, true);
                    }
                }, error -> showError(error)));
        // Marks the request as in flight, which blocks repeat submits.
        submitButton.setProgress(50);
    }

    @Override
    protected void setupViews()
    {
        super.setupViews();

        usernameInput = contentView.findViewById(R.id.username_input);
        // A missing profile is treated the same as a profile that does not allow a change.
        if(app.getSession().getMemberProfile() == null || !app.getSession().getMemberProfile().isCanChangeUsername())
        {
            disabled = true;
            contentView.setVisibility(View.INVISIBLE);
            return;
        }

        usernameInput.setOnEditorActionListener((view, actionId, event) -> {
            // IME actions come with a null event, so a hardware Enter key is checked only when an
            // event is present.
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
            {
                submitUsername();
                usernameInput.clearFocus();
                // Returning true consumes the action, so the editor does not handle it again.
                return true;
            }
            return false;
        });

        submitButton = contentView.findViewById(R.id.submit_button);
        Fonts.applyFont(submitButton, Fonts.fontRegular);
        submitButton.setOnClickListener((v) -> {
            submitUsername();
        });

        ViewUtils.prepareInput(usernameInput);

        errorText = contentView.findViewById(R.id.error_text);
        loadingOverlay = contentView.findViewById(R.id.loading_overlay);
        ViewUtils.hide(loadingOverlay);

        // A tap on the background hides the keyboard and moves focus off the input.
        contentView.setOnClickListener(v -> {
            log.info("root clicked");
            ViewUtils.hideKeyboard(requireContext(), usernameInput);
            contentView.requestFocus();
        });
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // disabled is set in setupViews, which runs before onStart.
        if(disabled)
        {
            dismiss();
        }
    }

    protected float getDimAmount()
    {
        return 0.32f;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_first_username;
    }

    public static final String TAG = "U";

}
