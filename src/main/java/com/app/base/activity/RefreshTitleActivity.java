package com.app.base.activity;

import android.view.View;

import com.app.library.widget.CommonTitleBar;

/**
 * Screen with a title bar above a pull-to-refresh layout holding its layout.
 */
public abstract class RefreshTitleActivity extends RefreshActivity {

    protected CommonTitleBar commonTitleBar;

    protected abstract String initTitle();

    @Override
    View wrap(View content) {
        commonTitleBar = new CommonTitleBar(this, initTitle());
        return commonTitleBar.wrap(super.wrap(content));
    }
}
