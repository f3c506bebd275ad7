/*
 * Timer job for one second of a question's countdown: the final job tells the game that time is
 * up, and every other job sends the views the seconds left and the question's total.
 */
package com.teltelin.swagiq.android.trivia;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final TriviaGame game;
    final boolean isLast;
    final int remaining;

    CountdownTask(TriviaGame game, boolean isLast, int remaining) {
        this.game = game;
        this.isLast = isLast;
        this.remaining = remaining;
    }

    @Override
    public void run() {
        if (isLast)
            game.onTimeUp();
        else
            game.notifyViews(view -> view.onCountdownTick(remaining, game.question.getSecondsToAnswer()));
    }
}
