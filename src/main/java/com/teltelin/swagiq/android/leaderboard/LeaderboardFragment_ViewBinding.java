/*
 * Binds the leaderboard fragment's two tab labels and its ViewPager by ID when the view is
 * created, and clears those fields on unbind.
 */
package com.teltelin.swagiq.android.leaderboard;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltelin.swagiq.android.R;

public class LeaderboardFragment_ViewBinding implements Unbinder {
  private LeaderboardFragment target;

  public LeaderboardFragment_ViewBinding(LeaderboardFragment target, View source) {
    this.target = target;

    // Throws if a view is missing or of the wrong type; the quoted field name goes into that
    // message.
    target.txtThisWeek = Utils.findRequiredViewAsType(source, R.id.txtThisWeek, "field 'txtThisWeek'", TextView.class);
    target.txtAlltime = Utils.findRequiredViewAsType(source, R.id.txtAlltime, "field 'txtAlltime'", TextView.class);
    target.vpLeaderboard = Utils.findRequiredViewAsType(source, R.id.vpLeaderboard, "field 'vpLeaderboard'", ViewPager.class);
  }

  /**
   * Works once; a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    LeaderboardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call finds it null and throws.
    this.target = null;

    target.txtThisWeek = null;
    target.txtAlltime = null;
    target.vpLeaderboard = null;
  }
}
