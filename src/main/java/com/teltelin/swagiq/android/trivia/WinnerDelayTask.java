package com.teltelin.swagiq.android.trivia;

import app.dialogs.WinnerDialog;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, so the dialog is shown through runOnUiThreadSafely. Nothing happens
 * once the activity is gone.
 */
class WinnerDelayTask extends TimerTask {

    final GameScreenPresenter presenter;
    final int index;
    final boolean animated;

    WinnerDelayTask(GameScreenPresenter presenter, int index, boolean animated) {
        this.presenter = presenter;
        this.index = index;
        this.animated = animated;
    }

    @Override
    public void run() {
        if (presenter.activity.isActivityGone()) {
            return;
        }
        presenter.activity.runOnUiThreadSafely(() -> {
            presenter.activity.showDialogSafely(WinnerDialog.newInstance(index, animated), "tag_winner");
        });

    }
}
