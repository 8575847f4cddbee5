package com.app.pig;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Dispatcher;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app here, with Robolectric as its host: launches MainActivity against the backend named by
 * app.server (the stand-in at http://127.0.0.1:8080 when none is given), runs the main looper until the
 * requests have been answered, prints the texts the screen shows and ends. Not a test: surefire's default
 * includes skip it; run it with mvn -B test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws InterruptedException {
        if (System.getProperty("app.server") == null) {
            System.setProperty("app.server", "http://127.0.0.1:8080");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dispatcher requests = OkGo.getInstance().getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 20000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = requests.runningCallsCount() + requests.queuedCallsCount() == 0 ? quiet + 1 : 0;
            Thread.sleep(50);
        }
        System.out.println("MainActivity shows:");
        print(main.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
