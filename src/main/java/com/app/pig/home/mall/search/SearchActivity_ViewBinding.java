/*
 * Binds SearchActivity's annotated fields to views found by id under a source view, and wires five
 * clickable views to onClickEvent through debouncing listeners. The one-argument constructor uses
 * the activity window's decor view as the source. Each clickable view is kept in its own field so
 * unbind can remove its listener. unbind clears the bound fields and listeners and can run only
 * once; a second call throws.
 */
package com.app.pig.home.mall.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.library.widget.EmptyView;
import com.app.pig.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then treats a null target as already unbound.
   */
  private SearchActivity target;

  /**
   * Each of these five fields keeps one view that got a click listener, so unbind can detach it.
   */
  private View view2131231197;

  private View view2131231124;

  private View view2131231557;

  private View view2131231731;

  private View view2131231169;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Searching from the decor view covers every view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the quoted description if the id is absent or the view has
    // another type.
    target.edtSearchContent = Utils.findRequiredViewAsType(source, R.id.edt_search_content, "field 'edtSearchContent'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_clean, "field 'tvClean' and method 'onClickEvent'");
    target.tvClean = Utils.castView(view, R.id.tv_clean, "field 'tvClean'", AppCompatImageView.class);
    view2131231197 = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to onClickEvent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.layTab = Utils.findRequiredViewAsType(source, R.id.lay_tab, "field 'layTab'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lay_category, "field 'layCategory' and method 'onClickEvent'");
    target.layCategory = Utils.castView(view, R.id.lay_category, "field 'layCategory'", RelativeLayout.class);
    view2131231557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tvCategoryName'", AppCompatTextView.class);
    target.ivCategory = Utils.findRequiredViewAsType(source, R.id.iv_category, "field 'ivCategory'", AppCompatImageView.class);
    target.tvSortName = Utils.findRequiredViewAsType(source, R.id.tv_sort_name, "field 'tvSortName'", AppCompatTextView.class);
    target.ivSort = Utils.findRequiredViewAsType(source, R.id.iv_sort, "field 'ivSort'", AppCompatImageView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.EmptyView, "field 'emptyView'", EmptyView.class);
    // These last three ids get a click handler only, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClickEvent'");
    view2131231731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_nearby, "method 'onClickEvent'");
    view2131231124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_sort, "method 'onClickEvent'");
    view2131231169 = view;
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
    SearchActivity target = this.target;
    // Guards against a second unbind after the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.edtSearchContent = null;
    target.tvClean = null;
    target.layTab = null;
    target.layCategory = null;
    target.tvCategoryName = null;
    target.ivCategory = null;
    target.tvSortName = null;
    target.ivSort = null;
    target.line = null;
    target.recyclerView = null;
    target.emptyView = null;

    // Removing the listeners stops the views from calling into the activity after unbinding.
    view2131231197.setOnClickListener(null);
    view2131231197 = null;
    view2131231557.setOnClickListener(null);
    view2131231557 = null;
    view2131231731.setOnClickListener(null);
    view2131231731 = null;
    view2131231124.setOnClickListener(null);
    view2131231124 = null;
    view2131231169.setOnClickListener(null);
    view2131231169 = null;
  }
}
