/*
 * Builds a white bar in code from three text views in a RelativeLayout: a full-width centred
 * title, a back glyph on the left that finishes the activity, and a right button that stays hidden
 * until a caller shows it through getTitleBarRightBtn(). wrap stacks the bar, 48dp tall, above a
 * screen's content in a vertical LinearLayout. BaseTitleActivity and RefreshTitleActivity use it
 * to build their content view.
 */
package com.app.library.widget;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar built in code: a back button that finishes the activity, the title, and a right button that
 * stays hidden until a screen shows it.
 */
public class CommonTitleBar extends RelativeLayout {

    private final TextView rightBtn;

    public CommonTitleBar(Activity activity, String title) {
        super(activity);
        setBackgroundColor(Color.WHITE);
        TextView titleView = addText(title, 18, LayoutParams.MATCH_PARENT, CENTER_IN_PARENT);
        // The title spans the whole bar, so the 60dp side padding keeps long titles clear of the
        // side buttons before the ellipsis cuts them.
        titleView.setPadding(dp(60), 0, dp(60), 0);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Added after the title, so it is drawn on top and gets the taps where the two overlap.
        addText("\u2039", 30, LayoutParams.WRAP_CONTENT, ALIGN_PARENT_LEFT).setOnClickListener(v -> activity.finish());
        rightBtn = addText("", 15, LayoutParams.WRAP_CONTENT, ALIGN_PARENT_RIGHT);
        rightBtn.setVisibility(GONE);
    }

    public TextView getTitleBarRightBtn() {
        return rightBtn;
    }

    /**
     * Puts this bar above the content, which takes the rest of the height.
     */
    public View wrap(View content) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(this, LayoutParams.MATCH_PARENT, dp(48));
        // A height of 0 with weight 1 gives the content all the height left below the bar.
        root.addView(content, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    private TextView addText(String text, int sp, int width, int rule) {
        TextView view = new AppCompatTextView(getContext());
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(16), 0, dp(16), 0);
        LayoutParams lp = new LayoutParams(width, LayoutParams.MATCH_PARENT);
        lp.addRule(rule);
        addView(view, lp);
        return view;
    }

    private int dp(int value) {
        // The fraction is dropped: at density 1.5, dp(48) is 72, and at 1.33, dp(16) gives 21.28,
        // which becomes 21.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
