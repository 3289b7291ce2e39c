package com.pelsaria.haiguazixinli;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.pelsaria.haiguazixinli.entity.UserInfo;
import com.pelsaria.haiguazixinli.utils.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import standin.server.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against the stand-in server (started once, its data reset before each test), with
 * the process-wide singletons put back as a new process would have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static StandInServer server;

    /**
     * Static so the static helpers can register screens. Cleared after every test.
     */
    private static final java.util.List<ActivityController<?>> controllers = new java.util.ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once for each test class, before any of its tests.
        server = StandInServer.start();
    }

    @Before
    public void freshProcess() throws Exception {
        // Server data is reset first so nothing seeded or changed by the previous test is served.
        server.reset();
        EMClient.getInstance().reset();
        // Class and field names are plain strings. Renaming either in the app makes every test
        // fail here with NoSuchFieldException. Nulling makes the next use build them again, as a
        // new process would.
        clearStatic("com.pelsaria.haiguazixinli.utils.UserManager", "user");
        clearStatic("com.pelsaria.haiguazixinli.utils.PrefsStore", "instance");
        clearStatic("com.pelsaria.haiguazixinli.utils.ToastUtils", "toast");
    }

    /**
     * Leaves nothing running for the next test: the answers still on their way come back and run
     * while this test's screens and Glide live, then those screens are destroyed (which ends their
     * listeners and subscriptions), what that queued settles, and Glide goes.
     */
    @After
    public void tearDown() throws Exception {
        settle();
        // Reverse order, so the screen built last, which sits on top, is destroyed first.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            controllers.get(i).close();
        }
        controllers.clear();
        settle();
        Glide.tearDown();
    }

    /** Runs the main looper until no request is in flight and nothing has been queued for a while. */
    private static void settle() throws Exception {
        // The Retrofit instance is read to watch its OkHttp dispatcher. It is null until
        // ApiManager has built it, and then only the looper is watched.
        Field f = com.pelsaria.haiguazixinli.api.ApiManager.class.getDeclaredField("retrofit");
        f.setAccessible(true);
        retrofit2.Retrofit retrofit = (retrofit2.Retrofit) f.get(null);
        // The cast holds only while Retrofit is built with an OkHttpClient.
        okhttp3.Dispatcher calls = retrofit == null ? null : ((okhttp3.OkHttpClient) retrofit.callFactory()).dispatcher();
        long deadline = System.currentTimeMillis() + 10000;
        // Quiet means five passes in a row, about 100 ms with 20 ms sleeps, with no work. Any busy
        // pass resets the count to 0. After 10 s it returns without failing.
        for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < deadline; ) {
            org.robolectric.shadows.ShadowLooper main = shadowOf(Looper.getMainLooper());
            // Checked before idle() runs, so a pass that had work never counts as quiet.
            boolean busy = !main.isIdle() || (calls != null && calls.runningCallsCount() > 0);
            main.idle();
            quiet = busy ? 0 : quiet + 1;
            Thread.sleep(20);
        }
    }

    private static void clearStatic(String className, String field) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Signs in a seeded user as the app keeps a login: the stored user with its token. */
    protected static UserInfo loginAs(int userId) {
        // The user row comes from the server's users table, so the stored login carries the token
        // the server knows.
        UserInfo user = new com.google.gson.Gson().fromJson(server.byId("users", String.valueOf(userId)), UserInfo.class);
        user.setIsLogin(true);
        UserManager.saveUser(user);
        return user;
    }

    /** Makes the server answer HTTP 500 to every request that reads the table, until it is given back; gives its rows. */
    protected static com.google.gson.JsonElement failTable(String name) {
        // Both helpers lock the server object, so a swap and a restore do not interleave.
        synchronized (server) {
            com.google.gson.JsonElement rows = server.table(name);
            // The rows are replaced by a string. The returned rows must go back through
            // restoreTable.
            server.db.add(name, new com.google.gson.JsonPrimitive("unavailable"));
            return rows;
        }
    }

    protected static void restoreTable(String name, com.google.gson.JsonElement rows) {
        synchronized (server) {
            server.db.add(name, rows);
        }
    }

    /** Adds n copies of a row of the table, each with a new id. */
    protected static void addCopies(String table, String id, int n) {
        for (int i = 0; i < n; i++) {
            com.google.gson.JsonObject o = server.copy(server.byId(table, id));
            // A new id from the server keeps the copies from clashing with existing rows.
            o.addProperty("id", server.nextId(table));
            server.table(table).add(o);
        }
    }

    /** Builds a screen that tearDown destroys. */
    protected static <T extends Activity> ActivityController<T> build(Class<T> type, android.content.Intent intent) {
        // Registered before any lifecycle step, so tearDown closes it however far the test
        // advanced it.
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(type)
                : Robolectric.buildActivity(type, intent);
        controllers.add(controller);
        return controller;
    }

    protected static <T extends Activity> T start(Class<T> type, android.content.Intent intent) {
        return build(type, intent).setup().get();
    }

    /** Runs the main looper until the condition holds, waiting for the server's answers in real time. */
    protected static void await(Callable<Boolean> condition) {
        // Real time, 10 s, because the server answers on other threads. The looper is idled every
        // 20 ms.
        long deadline = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > deadline) {
                    fail("condition not met in time");
                }
                Thread.sleep(20);
            }
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected static void awaitToast(final String text) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // text.equals makes a missing toast (null) simply false.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Runs what is queued on the main looper now. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fires a SwipeRefreshLayout's pull-to-refresh as the gesture would (spinner on, then the listener). */
    protected static void pullToRefresh(android.support.v4.widget.SwipeRefreshLayout swipe) {
        try {
            // setRefreshing(true) does not call the listener, and the listener is not exposed, so
            // it is read from the private field.
            Field f = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            swipe.setRefreshing(true);
            ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Measures and lays out a list on a tall screen so its rows (and a load-more footer) are bound; ends laid out. */
    protected static void layOut(android.support.v7.widget.RecyclerView list) {
        // Two passes. The first binds the footer, which posts a load-more, and idling runs that.
        // The second lays out again so the list ends laid out.
        for (int i = 0; i < 2; i++) {
            // 20000 px tall so every row and the footer fall on screen and get bound.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 20000);
            if (i == 0) {
                shadowOf(Looper.getMainLooper()).idle(); // runs a load-more request the footer posted
            }
        }
    }

    /**
     * With the table failing, a pull-to-refresh must stop its spinner and the load-more that follows
     * must turn pull-to-refresh back on; then, the table given back, a tap on the failed footer asks
     * for that page again.
     */
    protected static void failRefreshAndLoadMore(String table, android.support.v4.widget.SwipeRefreshLayout swipe,
                                                 android.support.v7.widget.RecyclerView list) {
        com.google.gson.JsonElement rows = failTable(table);
        pullToRefresh(swipe);
        await(() -> !swipe.isRefreshing());
        layOut(list);
        await(swipe::isEnabled);
        restoreTable(table, rows);
        layOut(list);
        // The last adapter position is taken to be the footer, now showing the failure.
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.performClick();
        layOut(list);
    }

    /** The bridged page keeps to its own https host; another site opens in the browser. */
    protected static void keepsToItsHost(Activity a, android.webkit.WebView web, String sameHost) {
        android.webkit.WebViewClient c = shadowOf(web).getWebViewClient();
        // True means the WebView does not load the URL itself. The browser intent below must then
        // carry it.
        org.junit.Assert.assertTrue(c.shouldOverrideUrlLoading(web, "https://other.example/x"));
        org.junit.Assert.assertEquals("https://other.example/x", shadowOf(a).getNextStartedActivity().getDataString());
        org.junit.Assert.assertFalse(c.shouldOverrideUrlLoading(web, sameHost));
    }

    /** The activity the screen started next, checked to be of the expected class. */
    protected static android.content.Intent started(Activity activity, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so each call sees the following
        // one.
        android.content.Intent next = shadowOf(activity).getNextStartedActivity();
        org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Chooses an item of the MaterialDialog list shown last, as a tap on it would. */
    protected static void pickItem(int position) {
        com.afollestad.materialdialogs.MaterialDialog d =
                (com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Called as the dialog's list would on a tap. The View argument is a new empty view.
        d.onItemSelected(d, new View(d.getContext()), position, d.getItems().get(position), false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the positive button of the MaterialDialog shown last. */
    protected static void confirmDialog() {
        ((com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
