package com.app.base.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;

/**
 * Base of every screen: sets the layout, binds it with ButterKnife, then calls initUI and initData.
 * Its requests are tagged with the screen and cancelled when it is destroyed.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private ProgressDialog loadingView;

    protected abstract int getLayoutId();

    protected abstract void initUI();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(wrap(getLayoutInflater().inflate(getLayoutId(), null)));
        ButterKnife.bind(this);
        initUI();
        initData();
    }

    /**
     * The view set as content around the inflated layout; subclasses add a title bar or a refresh layout.
     */
    View wrap(View content) {
        return content;
    }

    public Context getContext() {
        return this;
    }

    public Object getHttpTag() {
        return this;
    }

    public void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showLoadingView() {
        if (loadingView == null) {
            loadingView = new ProgressDialog(this);
            loadingView.setMessage("加载中...");
        }
        loadingView.show();
    }

    public void closeLoadingView() {
        if (loadingView != null) {
            loadingView.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        closeLoadingView();
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
