/*
 * Connects the three header rows of MessageFragment to its fields and routes their clicks to
 * onTopClickEvent, and unbind undoes all of it. The constructor keeps each view so that unbind can
 * detach the listener it set.
 */
package com.app.pig.home.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pig.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  private View rlSystemView;
  private View rlEventsView;
  private View rlServiceView;

  @UiThread
  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, and the error names the field and method
    // being bound.
    view = Utils.findRequiredView(source, R.id.rl_system, "field 'rl_system' and method 'onTopClickEvent'");
    target.rl_system = Utils.castView(view, R.id.rl_system, "field 'rl_system'", RelativeLayout.class);
    rlSystemView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap runs onTopClickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_events, "field 'rl_events' and method 'onTopClickEvent'");
    target.rl_events = Utils.castView(view, R.id.rl_events, "field 'rl_events'", RelativeLayout.class);
    rlEventsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_service, "field 'rl_service' and method 'onTopClickEvent'");
    target.rl_service = Utils.castView(view, R.id.rl_service, "field 'rl_service'", RelativeLayout.class);
    rlServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopClickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_system = null;
    target.rl_events = null;
    target.rl_service = null;

    // Listeners are removed so the views stop holding references back into the fragment.
    rlSystemView.setOnClickListener(null);
    rlSystemView = null;
    rlEventsView.setOnClickListener(null);
    rlEventsView = null;
    rlServiceView.setOnClickListener(null);
    rlServiceView = null;
  }
}
