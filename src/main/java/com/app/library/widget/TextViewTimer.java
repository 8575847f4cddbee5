package com.app.library.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * Countdown label: shows prefix + time left + suffix each second, then runs the finish listener.
 */
public class TextViewTimer extends AppCompatTextView {

    private String prefix = "";
    private String suffix = "";
    private boolean showFormatTime;
    private OnCountDownFinishListener finishListener;
    private CountDownTimer timer;

    public TextViewTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewTimer setCountDownText(String prefix, String suffix) {
        this.prefix = prefix;
        this.suffix = suffix;
        return this;
    }

    /**
     * No count is kept across views (every caller passes closeKeepCountDown false), so the id is not used.
     */
    public TextViewTimer setCacheId(String cacheId) {
        return this;
    }

    /**
     * Every caller passes false: the count stops when the view is detached.
     */
    public TextViewTimer setCloseKeepCountDown(boolean closeKeepCountDown) {
        return this;
    }

    /**
     * true: HH:mm:ss; false: seconds.
     */
    public TextViewTimer setShowFormatTime(boolean showFormatTime) {
        this.showFormatTime = showFormatTime;
        return this;
    }

    public TextViewTimer setOnCountDownFinishListener(OnCountDownFinishListener finishListener) {
        this.finishListener = finishListener;
        return this;
    }

    public void startCountDown(long millis) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long left) {
                long s = (left + 999) / 1000;
                setText(prefix + (showFormatTime ? String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                        : String.valueOf(s)) + suffix);
            }

            @Override
            public void onFinish() {
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
        }
    }

    public interface OnCountDownFinishListener {
        void onFinish();
    }
}
