/*
 * Binds the notification activity's single TextView by ID and clears that field on unbind.
 */
package com.teltelin.swagiq.android.misc;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltelin.swagiq.android.R;

public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  public NotificationActivity_ViewBinding(NotificationActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or not a TextView, naming the field in the message.
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  /**
   * Works once; a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    NotificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeat call throw.
    this.target = null;

    target.textView = null;
  }
}
