/*
 * Connects CategoryActivity's annotated fields to views in its layout and routes clicks on the
 * category, nearby and sort tabs to onClickEvent. The constructor looks up each view by id and
 * casts it to the field's type; the required lookups fail if an id is absent from the layout.
 * unbind reverses this by nulling the fields and removing the click listeners, and may run only
 * once.
 */
package com.app.pig.home.mall.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.library.widget.EmptyView;
import com.app.pig.R;
import com.youth.banner.Banner;

public class CategoryActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
   */
  private CategoryActivity target;

  /**
   * These three views are kept so unbind can remove their click listeners.
   */
  private View layCategoryView;

  private View layNearbyView;

  private View laySortView;

  @UiThread
  public CategoryActivity_ViewBinding(CategoryActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryActivity_ViewBinding(final CategoryActivity target, View source) {
    this.target = target;

    View view;
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.EmptyView, "field 'emptyView'", EmptyView.class);
    target.layTab = Utils.findRequiredViewAsType(source, R.id.lay_tab, "field 'layTab'", LinearLayout.class);
    // One lookup serves both the layCategory field and the click binding.
    view = Utils.findRequiredView(source, R.id.lay_category, "field 'layCategory' and method 'onClickEvent'");
    target.layCategory = Utils.castView(view, R.id.lay_category, "field 'layCategory'", RelativeLayout.class);
    layCategoryView = view;
    // The debouncing listener drops a click that follows another too closely, so a double tap
    // opens one box.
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
    // lay_nearby has no field; it is only bound for clicks.
    view = Utils.findRequiredView(source, R.id.lay_nearby, "method 'onClickEvent'");
    layNearbyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_sort, "method 'onClickEvent'");
    laySortView = view;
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
    CategoryActivity target = this.target;
    // A second call fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated call hits the check above.
    this.target = null;

    target.appBarLayout = null;
    target.cardView = null;
    target.banner = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.layTab = null;
    target.layCategory = null;
    target.tvCategoryName = null;
    target.ivCategory = null;
    target.tvSortName = null;
    target.ivSort = null;
    target.line = null;

    // Removing the listeners stops the views from holding the activity through the anonymous click
    // handlers.
    layCategoryView.setOnClickListener(null);
    layCategoryView = null;
    layNearbyView.setOnClickListener(null);
    layNearbyView = null;
    laySortView.setOnClickListener(null);
    laySortView = null;
  }
}
