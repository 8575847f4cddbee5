/*
 * Shows the paid amount passed in the Intent and closes on the finish button; it makes no request,
 * so initData is empty.
 */
package com.app.pig.home.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.app.base.activity.BaseTitleActivity;
import com.app.pig.R;

/**
 * Shows a successful payment and its amount.
 */
public class PayResultActivity extends BaseTitleActivity {

    private static final String KEY_AMOUNT = "KEY_AMOUNT";

    /**
     * groupActivityId (-1 for a merchant payment) is not shown.
     */
    public static Intent newIntent(Context context, String amount, int groupActivityId) {
        // The amount is stored as the caller's string and shown after "¥", e.g. "37.50" shows as
        // "¥37.50".
        return new Intent(context, PayResultActivity.class)
                .putExtra(KEY_AMOUNT, amount);
    }

    @Override
    protected String initTitle() {
        return "支付结果";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected void initUI() {
        ((TextView) findViewById(R.id.tv_amount)).setText("¥" + getIntent().getStringExtra(KEY_AMOUNT));
        // Finishing sets no result, so the previous page resumes without data.
        findViewById(R.id.btn_finish).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
    }
}
