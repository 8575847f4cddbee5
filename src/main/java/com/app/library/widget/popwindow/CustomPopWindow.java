/*
 * Wraps a PopupWindow built from options collected in PopupWindowBuilder: the builder's setters
 * record the view, width, focus, outside-touch flag and dismiss listener, and create() hands the
 * builder to the private constructor, which makes and configures the window once. The height is
 * always wrap-content; only the width is chosen. After create(), callers show the window below an
 * anchor with showAsDropDown and close it with dismiss.
 */
package com.app.library.widget.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow made by a builder. Every dismissal calls the dismiss listener. The background is never dimmed
 * (every caller passes enableBackgroundDark(false)).
 */
public class CustomPopWindow {

    private final PopupWindow popupWindow;

    private CustomPopWindow(PopupWindowBuilder builder) {
        popupWindow = new PopupWindow(builder.view, builder.width, ViewGroup.LayoutParams.WRAP_CONTENT, builder.focusable);
        popupWindow.setOutsideTouchable(builder.outsideTouchable);
        // A background drawable, here transparent, is set because on older Android versions a
        // PopupWindow without one is not dismissed by outside touches or back.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The listener is read from the builder at each dismissal, so a null one is skipped.
        popupWindow.setOnDismissListener(() -> {
            if (builder.onDismissListener != null) {
                builder.onDismissListener.onDismiss();
            }
        });
    }

    public CustomPopWindow showAsDropDown(View anchor, int xoff, int yoff) {
        popupWindow.showAsDropDown(anchor, xoff, yoff);
        return this;
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Collects the options of a CustomPopWindow.
     */
    public static class PopupWindowBuilder {
        private View view;
        /**
         * Stays wrap-content unless setWidth is called.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * Defaults to false and goes straight into the PopupWindow constructor, so by default the
         * window does not take focus.
         */
        private boolean focusable;
        private boolean outsideTouchable;
        private PopupWindow.OnDismissListener onDismissListener;

        public PopupWindowBuilder(Context context) {
        }

        public PopupWindowBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean backgroundDark) {
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float bgDarkAlpha) {
            return this;
        }

        public PopupWindowBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public PopupWindowBuilder setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        public CustomPopWindow create() {
            return new CustomPopWindow(this);
        }
    }
}
