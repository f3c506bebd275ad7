/*
 * Does nothing if the activity is already gone when the timer fires; otherwise it shows a
 * WinnerDialog under tag_winner with the stored sb and prize flag.
 */
package com.teltelin.swagiq.android.trivia;

import app.dialogs.WinnerDialog;

import java.util.TimerTask;

class WinnerDelayTask extends TimerTask {

    final GameScreenPresenter presenter;
    final int sb;
    final boolean hasPrize;

    WinnerDelayTask(GameScreenPresenter presenter, int sb, boolean hasPrize) {
        this.presenter = presenter;
        this.sb = sb;
        this.hasPrize = hasPrize;
    }

    @Override
    public void run() {
        if (presenter.activity.isActivityGone()) {
            return;
        }
        presenter.activity.runOnUiThreadSafely(() -> {
            presenter.activity.showDialogSafely(WinnerDialog.newInstance(sb, hasPrize), "tag_winner");
        });

    }
}
