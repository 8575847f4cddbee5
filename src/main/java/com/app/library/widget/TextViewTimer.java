package com.app.library.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Countdown label: shows prefix + time left + suffix each second, then runs the finish listener.
 */
public class TextViewTimer extends AppCompatTextView {

    /**
     * End times by cache id, so a timer re-created with the same id continues from it.
     */
    private static final Map<String, Long> END_TIMES = new HashMap<>();

    private String prefix = "";
    private String suffix = "";
    private String cacheId;
    private boolean closeKeepCountDown;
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

    public TextViewTimer setCacheId(String cacheId) {
        this.cacheId = cacheId;
        return this;
    }

    /**
     * true: keeps counting when the view is detached; false: stops then.
     */
    public TextViewTimer setCloseKeepCountDown(boolean closeKeepCountDown) {
        this.closeKeepCountDown = closeKeepCountDown;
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
        long end = SystemClock.elapsedRealtime() + millis;
        if (closeKeepCountDown && cacheId != null) {
            Long cached = END_TIMES.get(cacheId);
            if (cached != null) {
                end = cached;
            } else {
                END_TIMES.put(cacheId, end);
            }
        }
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(end - SystemClock.elapsedRealtime(), 1000) {
            @Override
            public void onTick(long left) {
                long s = (left + 999) / 1000;
                setText(prefix + (showFormatTime ? String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                        : String.valueOf(s)) + suffix);
            }

            @Override
            public void onFinish() {
                END_TIMES.remove(cacheId);
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!closeKeepCountDown && timer != null) {
            timer.cancel();
        }
    }

    public interface OnCountDownFinishListener {
        void onFinish();
    }
}
