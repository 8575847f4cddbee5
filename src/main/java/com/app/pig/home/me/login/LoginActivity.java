/*
 * Logs in with the phone and password typed in. The login button calls login, which sends both
 * texts through LoginStorage. On success, the returned string goes into the static Attribute.token
 * and the page closes. On error, a message is shown and the page stays open for another try. The
 * loading view covers the request.
 */
package com.app.pig.home.me.login;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.app.base.activity.BaseTitleActivity;
import com.app.library.http.interceptor.Attribute;
import com.app.library.http.model.LzyResponse;
import com.app.library.http.utils.NetErrUtil;
import com.app.pig.R;
import com.app.pig.common.http.callback.HttpCallBack;
import com.app.pig.common.storage.login.LoginStorage;
import com.lzy.okgo.model.Response;

/**
 * Login with phone and password; the token returned is kept in Attribute.token.
 */
public class LoginActivity extends BaseTitleActivity {

    /**
     * Both fields are bound in initUI, so login can only run after initUI.
     */
    EditText edtPhone;
    EditText edtPassword;

    public static Intent newIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    protected String initTitle() {
        return "登录";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initUI() {
        edtPhone = findViewById(R.id.edt_phone);
        edtPassword = findViewById(R.id.edt_password);
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
    }

    @Override
    protected void initData() {
    }

    private void login() {
        // The texts are sent as typed, with no trimming and no empty check.
        LoginStorage.request(getHttpTag(), edtPhone.getText().toString(), edtPassword.getText().toString(), new HttpCallBack<String>() {
            @Override
            public void onStart() {
                showLoadingView();
            }

            @Override
            public void onSuccess(Response<LzyResponse<String>> response) {
                // The token is set before finish, so it is already in place when the previous page
                // resumes.
                Attribute.token = response.body().data;
                finish();
            }

            @Override
            public void onError(Response<LzyResponse<String>> response) {
                showMessage(NetErrUtil.parse(response));
            }

            @Override
            public void onFinish() {
                closeLoadingView();
            }
        });
    }
}
