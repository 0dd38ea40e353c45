package com.zenlato.LaxmiGames;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallanor.tum.jaagotum.NetworkCall.AppUtils;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * One MockWebServer at the base-URL setting for all tests; each test sets the answers by path.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static final MockWebServer server = new MockWebServer();
    static final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    static final java.util.List<RecordedRequest> taken = new java.util.ArrayList<>();

    static {
        java.util.logging.Logger.getLogger(MockWebServer.class.getName()).setLevel(java.util.logging.Level.WARNING);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                MockResponse answer = answers.get(path.substring(path.lastIndexOf('/') + 1));
                return answer != null ? answer : new MockResponse().setResponseCode(404);
            }
        });
        try {
            server.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("BaseUrl", server.url("/new/").toString());
    }

    @Before
    public void resetBackend() throws Exception {
        answers.clear();
        taken.clear();
        answer("api-get-slider-images", "{'status':'true','sliderdata':[]}");
        while (server.takeRequest(50, TimeUnit.MILLISECONDS) != null) {
        }
        // A snackbar left showing by an earlier test would hold back this test's ones for good,
        // since Robolectric drops its timeout with the earlier test's looper
        java.lang.reflect.Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        snackbars.setAccessible(true);
        snackbars.set(null, null);
        prefs().edit().clear().putString("userid", "7").putString("user_name", "Asha").putString("mobile", "9000000001").commit();
    }

    /** Lets the calls still under way answer within this test. */
    @After
    public void finishCalls() throws Exception {
        waitFor(() -> AppUtils.Companion.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(getMainLooper()).idle();
    }

    static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrf", Context.MODE_PRIVATE);
    }

    /** Answers a path with a JSON body; single quotes stand for double ones. */
    static void answer(String path, String json) {
        answers.put(path, new MockResponse().setBody(json.replace('\'', '"')));
    }

    static void answer(String path, int code) {
        answers.put(path, new MockResponse().setResponseCode(code));
    }

    /** A JSON body of the first object, with the pairs that follow set in it. */
    static String with(String json, Object... pairs) throws Exception {
        JSONObject object = new JSONObject(json.replace('\'', '"'));
        for (int i = 0; i < pairs.length; i += 2) {
            object.put((String) pairs[i], pairs[i + 1]);
        }
        return object.toString();
    }

    /** The next request the app sent to that path, running the main looper meanwhile. */
    static RecordedRequest request(String path) throws Exception {
        for (int i = 0; i < 500; i++) {
            for (RecordedRequest r : taken) {
                if (r.getPath().endsWith("/" + path)) {
                    taken.remove(r);
                    return r;
                }
            }
            RecordedRequest r = server.takeRequest(10, TimeUnit.MILLISECONDS);
            if (r != null) {
                taken.add(r);
            }
            shadowOf(getMainLooper()).idle();
        }
        throw new AssertionError("no request to " + path);
    }

    /** Runs the main looper until the condition holds, as the answers arrive. */
    static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertTrue(condition.getAsBoolean());
    }

    static android.content.Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static void opens(Activity activity, Class<?> screen) {
        android.content.Intent intent = next(activity);
        assertTrue(screen + " not opened", intent != null && intent.getComponent().getClassName().equals(screen.getName()));
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Pulls to refresh, as the user's swipe would. */
    static void refresh(View swipeToRefresh) throws Exception {
        java.lang.reflect.Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(swipeToRefresh)).onRefresh();
    }

    /** A 500, another error code and no answer at all each show their own snackbar on the screen. */
    static void errorsShowTheirSnackbars(String path, Class<? extends Activity> screen) throws Exception {
        MockResponse[] errors = {new MockResponse().setResponseCode(500), new MockResponse().setResponseCode(404),
                new MockResponse().setSocketPolicy(okhttp3.mockwebserver.SocketPolicy.DISCONNECT_AT_START)};
        int[] messages = {R.string.internalserver, R.string.error404, R.string.serverError};
        for (int i = 0; i < errors.length; i++) {
            answers.put(path, errors[i]);
            Activity activity = org.robolectric.Robolectric.buildActivity(screen).setup().get();
            shows(activity, activity.getString(messages[i]));
        }
    }

    /** The screen is left before the call's error answer comes, which must then pass quietly. */
    void leaveBeforeTheAnswer(String path, Class<? extends Activity> screen) throws Exception {
        answers.put(path, new MockResponse().setResponseCode(500).setHeadersDelay(300, TimeUnit.MILLISECONDS));
        org.robolectric.Robolectric.buildActivity(screen).setup().pause().stop().destroy();
        finishCalls();
    }

    /**
     * A snackbar, once seen, runs out before the test goes on: SnackbarManager holds one queued
     * behind a shown one only weakly, so a garbage collection while it waited would lose it.
     */
    static void shows(Activity activity, String text) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        try {
            waitFor(() -> find(root, text) != null);
        } catch (AssertionError e) {
            throw new AssertionError("not shown: " + text);
        }
        if (find(root, text).getParent() instanceof com.google.android.material.snackbar.SnackbarContentLayout) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        }
    }

    /** The visible TextView with that text under the view. */
    static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
