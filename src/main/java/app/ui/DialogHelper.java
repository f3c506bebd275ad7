/*
 * Builds and shows AlertDialogs on the stored context: a confirm dialog with two buttons, and a
 * message dialog with one button that showMessage reuses.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

@SuppressWarnings("PMD.AvoidFieldNameMatchingMethodName")
public class DialogHelper {

    /**
     * Shared listener that does nothing, so a button can still be shown, and close the dialog,
     * when the caller gives no handler.
     */
    private static final DialogInterface.OnClickListener noOpListener = (dialog, which) -> {
    };

    private final Context context;

    public DialogHelper(final Context context) {
        this.context = context;
    }

    public void showDialog(final String title, final String message,
            final String okButton, final String cancelButton,
            final DialogInterface.OnClickListener onOk, final DialogInterface.OnClickListener onCancel) {
        // A null onOk or onCancel becomes the no-op listener, so both buttons are added every
        // time.
        final DialogInterface.OnClickListener acceptor = onOk == null ? noOpListener : onOk;
        final DialogInterface.OnClickListener canceller = onCancel == null ? noOpListener : onCancel;

        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okButton, acceptor)
                .setNegativeButton(cancelButton, canceller)
                .show();
    }

    public void showOkDialog(final String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("Ok", noOpListener)
                .show();
    }

    public void showMessage(final String message) {

        showOkDialog(message);
    }
}
