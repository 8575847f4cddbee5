package com.app.pig;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.library.http.interceptor.Attribute;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a MockWebServer as the backend, the app pointed at it through app.server,
 * answers set per path, and the requests it got.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected MockWebServer server;
    protected final Map<String, String> answers = new ConcurrentHashMap<>();
    protected final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        Attribute.token = "";
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                Object page = JSON.parseObject(request.getBody().clone().readUtf8()).get("pageNo");
                String body = answers.getOrDefault(request.getPath() + "#" + page, answers.get(request.getPath()));
                return new MockResponse().setBody(body == null ? "{\"code\":0,\"data\":null}" : body);
            }
        });
        server.start();
        System.setProperty("app.server", server.url("/").toString());
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty("app.server");
        server.shutdown();
    }

    /** The server answers path (or "path#pageNo" for one page) with success and this data (JSON). */
    protected void answer(String path, String data) {
        answers.put(path, "{\"code\":0,\"msg\":\"ok\",\"data\":" + data + "}");
    }

    /** The server answers path with an error code and message. */
    protected void refuse(String path, String msg) {
        answers.put(path, "{\"code\":500,\"msg\":\"" + msg + "\"}");
    }

    /** Runs the main looper until the condition holds (requests run on OkHttp's threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until no request is running, then runs their answers' callbacks on the main looper. */
    protected static void waitForAnswers() {
        waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        waitFor(() -> true);
    }

    /** Waits for a request to path and gives its JSON body (the last one). */
    protected JSONObject sent(String path) {
        waitFor(() -> requests.stream().anyMatch(r -> r.getPath().equals(path)));
        RecordedRequest last = null;
        for (RecordedRequest r : requests) {
            if (r.getPath().equals(path)) {
                last = r;
            }
        }
        return JSON.parseObject(last.getBody().clone().readUtf8());
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
