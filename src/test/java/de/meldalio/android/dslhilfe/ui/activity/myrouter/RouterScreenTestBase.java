package de.meldalio.android.dslhilfe.ui.activity.myrouter;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ScreenWalker;
import de.meldalio.android.dslhilfe.network.RouterStandInTestBase;
import de.meldalio.android.dslhilfe.network.onebackend.OneBackendRequestFactory;
import de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity_;
import de.meldalio.android.dslhilfe.ui.activity.MenuWalk;

import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.BackendServer;
import stubs.router.RouterStandIn;

/**
 * The phone connected to the stand-in router's WLAN, and the walk from the main menu into the
 * router screens as a user takes it. The app's network work runs in real time, so the waits here
 * let the main looper's clock go with the wall clock.
 */
public abstract class RouterScreenTestBase extends RouterStandInTestBase {

    protected final ScreenWalker walker = new ScreenWalker();

    /**
     * The backend stand-in (online check, setup service), one for the whole run and pointed at
     * from the start, as background jobs of an earlier test may still ask it between tests.
     */
    protected static final BackendServer BACKEND = new BackendServer();

    static {
        try {
            BACKEND.start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty(OneBackendRequestFactory.ROOT_URL_PROPERTY, BACKEND.getRootUrl());
    }

    @org.junit.Before
    public void pointAtBackend() {
        System.setProperty(OneBackendRequestFactory.ROOT_URL_PROPERTY, BACKEND.getRootUrl());
    }

    /**
     * The app's searches run on in the background (the router menu refreshes its network view);
     * one started here must not answer the next test's search.
     */
    @org.junit.After
    public void stopSearches() throws InterruptedException {
        de.meldalio.android.dslhilfe.network.manager.RouterSearchManager.INSTANCE.stopSearch();
        run(3000);
    }

    /**
     * The app's preferences bean is a singleton that outlives a test's application: a router
     * (and its password) stored by an earlier test must not be known to this one.
     */
    @org.junit.Before
    public void forgetStoredRouters() throws Exception {
        Object dao = de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO_.getInstance_(RuntimeEnvironment.getApplication());
        java.lang.reflect.Field prefs = de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO.class.getDeclaredField("sharedPrefs");
        prefs.setAccessible(true);
        ((org.androidannotations.api.sharedpreferences.SharedPreferencesHelper) prefs.get(dao)).getSharedPreferences().edit().clear().commit();
    }

    /** Starts the stand-in and connects the phone to its WLAN. */
    protected RouterStandIn startRouter(RouterStandIn.Mode mode, String modelName) throws Exception {
        RouterStandIn router = startStandIn(mode, modelName);
        ScreenWalker.connectWifi(RuntimeEnvironment.getApplication(), "StandIn-WLAN");
        return router;
    }

    /** Main menu, "My router", the password screen with the given password; the screen that follows. */
    protected Activity loginFromMainMenu(String password) throws Exception {
        Activity menu = walker.launch(MainMenuActivity_.class);
        MenuWalk.click(menu.getWindow().getDecorView(), menu.getString(R.string.main_menu_item_desc_myspeedport));
        Intent next = next(menu, 30);
        assertNotNull("no screen after the main menu", next);
        if (next.getComponent().getClassName().equals(MyRouterLoginActivity_.class.getName())) {
            // a router without a known password: the login screen offers to type it in
            Activity login = walker.start(next);
            login.findViewById(R.id.cancel_button).performClick();
            next = next(login, 10);
        }
        org.junit.Assert.assertEquals(MyRouterPasswordActivity_.class.getName(), next.getComponent().getClassName());
        Activity passwordScreen = walker.start(next);
        ((TextView) passwordScreen.findViewById(R.id.my_router_credentials_et)).setText(password);
        passwordScreen.findViewById(R.id.continue_button).performClick();
        return passwordScreen;
    }

    /** The router menu, reached from the main menu with the stand-in's password. */
    protected Activity openRouterMenu() throws Exception {
        Activity passwordScreen = loginFromMainMenu(RouterStandIn.DEFAULT_PASSWORD);
        return walker.start(expectNext(passwordScreen, MyRouterMenuActivity_.class, 30));
    }

    /** Waits (wall clock) until the activity starts another one; null if none within the time. */
    protected static Intent next(Activity activity, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    protected static Intent expectNext(Activity activity, Class<? extends Activity> expected, int seconds) throws InterruptedException {
        Intent next = next(activity, seconds);
        assertNotNull("no screen after " + activity.getClass().getSimpleName() + " " + ScreenWalker.texts(activity), next);
        org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Lets the app run for the given wall-clock time. */
    protected static void run(int millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    /** Taps the button showing the text in the dialog shown last. */
    protected static void clickDialog(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        View view = MenuWalk.find(dialog.getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\" in " + ScreenWalker.dialogTexts(), view);
        view.performClick();
    }

    /** Tells the app that the phone's WLAN connection dropped (connected false) or came back. */
    @SuppressWarnings("deprecation")
    protected static void wlanState(boolean connected) {
        android.net.NetworkInfo info = org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                connected ? android.net.NetworkInfo.DetailedState.CONNECTED : android.net.NetworkInfo.DetailedState.DISCONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? android.net.NetworkInfo.State.CONNECTED : android.net.NetworkInfo.State.DISCONNECTED);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, info));
    }
}
