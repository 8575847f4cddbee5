package com.app.base.activity;

import android.view.View;

import com.app.library.widget.CommonTitleBar;

/**
 * Screen with a title bar (back button, initTitle(), right button) above its layout.
 */
public abstract class BaseTitleActivity extends BaseActivity {

    protected CommonTitleBar commonTitleBar;

    protected abstract String initTitle();

    @Override
    View wrap(View content) {
        commonTitleBar = new CommonTitleBar(this, initTitle());
        return commonTitleBar.wrap(content);
    }
}
