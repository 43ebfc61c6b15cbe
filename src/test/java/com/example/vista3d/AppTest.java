package com.example.vista3d;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.calrovan.youjiajob.corecommon.preference.PreferenceUUID;
import com.calrovan.youjiajob.corecommon.utils.MyClickUtils;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The host's part shared by the tests: the backend stand-in on loopback, the app's backend setting
 * pointed at it, and a fresh start for the app's static singletons.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        if (backend == null) {
            backend = BackendServer.start(0);
        }
        System.setProperty("vista3d.backend.url", backend.url());
        setStatic(PreferenceUUID.class, "preferenceUUID", null);
        setStatic(MyClickUtils.class, "lastClickTime", 0L);
    }

    protected static PreferenceUUID prefs() {
        return PreferenceUUID.getInstence();
    }

    /** Runs the main looper, with short pauses for the background requests, until done holds. */
    protected static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app started, waiting for it when it comes from a request. */
    protected static Intent started() {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static String startedClass() {
        Intent intent = started();
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    /** Taps a view as a user would after a pause, so the app's double-tap guard lets it through. */
    protected static void tap(View view) {
        try {
            setStatic(MyClickUtils.class, "lastClickTime", 0L);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends View> T find(View root, int id) {
        return root.findViewById(id);
    }

    /** The first view showing exactly this text under root, or null. */
    protected static View findText(View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A server on loopback that answers every request with this JSON; the app's backend setting points at it. */
    protected static HttpServer answering(String json) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        System.setProperty("vista3d.backend.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }

    /** The errors the app's requests and answers raise while run runs, each request made at once and its answer handled. */
    protected static List<Throwable> errorsWhile(Runnable run) {
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.trampoline());
        try {
            run.run();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            RxJavaPlugins.reset();
        }
        return errors;
    }

    /** How many receivers for WeChat's refresh broadcast are registered. */
    protected static int wxReceivers() {
        return shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")).size();
    }

    /** Sells an exchange code on the backend stand-in: only tests can. */
    @SuppressWarnings("unchecked")
    protected static void registerExchangeCode(String code) throws Exception {
        Field codes = BackendServer.class.getDeclaredField("exchangeCodes");
        codes.setAccessible(true);
        ((java.util.Set<String>) codes.get(null)).add(code);
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
