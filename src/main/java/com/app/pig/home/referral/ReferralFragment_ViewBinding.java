/*
 * Connects ReferralFragment's tab bar and pager fields and forwards clicks on the search box to
 * onClickEvent. unbind reverses this and throws if called twice.
 */
package com.app.pig.home.referral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pig.R;

public class ReferralFragment_ViewBinding implements Unbinder {
  private ReferralFragment target;

  private View laySearchContentView;

  @UiThread
  public ReferralFragment_ViewBinding(ReferralFragment target, View source) {
    this.target = target;

    View view;
    // Both lookups throw if the id is missing or the view is not of the expected type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The search box is bound only for its click, so only the view is kept, for unbind to detach.
    view = Utils.findRequiredView(source, R.id.lay_search_content, "method 'onClickEvent'");
    laySearchContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReferralFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    laySearchContentView.setOnClickListener(null);
    laySearchContentView = null;
  }
}
