/*
 * The Builder fills a new popup's parallel lists and listener, then show() adds it to the fragment
 * manager under the tag comment_popup. onCreateDialog turns the lists into an AlertDialog. The
 * cancelled flag, set by onCancel or the negative button, is read in onDismiss to tell the
 * listener how the popup closed.
 */
package popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of options with a cancel button, shown as a dialog fragment. Picking an option reports
 * it, then dismisses the popup; every dismissal is reported, with fromBackPress true when the
 * popup was cancelled (back, a tap outside or the cancel button).
 */
public class CommentPopup extends DialogFragment {
    /**
     * optionIds and optionLabels are parallel: item i of the dialog maps to optionIds.get(i), so
     * addOption must always add to both.
     */
    private final List<Integer> optionIds = new ArrayList<>();
    private final List<String> optionLabels = new ArrayList<>();
    private String cancelText;
    private PopupItemListener listener;
    private boolean cancelled;

    public static Builder create(Activity activity, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setItems(optionLabels.toArray(new String[0]), (dialog, which) -> {
                    if (listener != null) {
                        listener.onPopupOptionSelected(this, optionIds.get(which));
                    }
                })
                .setNegativeButton(cancelText, (dialog, which) -> cancelled = true)
                .create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Set before super, because cancelling leads on to onDismiss, which must already see it.
        cancelled = true;
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs for every way the dialog closes. A popup given no listener reports nothing.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onPopupDismissed(this, cancelled);
        }
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private final CommentPopup popup = new CommentPopup();

        Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setCancelText(String cancelText) {
            popup.cancelText = cancelText;
            return this;
        }

        public Builder setListener(PopupItemListener listener) {
            popup.listener = listener;
            return this;
        }

        public Builder addOption(int id, String label) {
            popup.optionIds.add(id);
            popup.optionLabels.add(label);
            return this;
        }

        public CommentPopup show() {
            popup.show(fragmentManager, "comment_popup");
            return popup;
        }
    }

    public interface PopupItemListener {
        void onPopupOptionSelected(CommentPopup popup, int optionId);

        void onPopupDismissed(CommentPopup popup, boolean fromBackPress);
    }
}
