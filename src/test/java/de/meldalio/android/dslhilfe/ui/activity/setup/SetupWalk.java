package de.meldalio.android.dslhilfe.ui.activity.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.ScreenWalker;
import de.meldalio.android.dslhilfe.eventbus.messages.NetworkServiceStatusMessage;
import de.meldalio.android.dslhilfe.model.router.base.RouterProvider;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.interfaces.IRouterSearchHandler;
import de.meldalio.android.dslhilfe.network.manager.NetworkManager;
import de.meldalio.android.dslhilfe.network.manager.RouterSearchManager;
import de.meldalio.android.dslhilfe.network.onebackend.OneBackendRequestFactory;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants;
import de.meldalio.android.dslhilfe.network.utils.NetworkDeviceTools;
import de.meldalio.android.dslhilfe.ui.activity.MenuWalk;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.BackendServer;
import stubs.router.RouterStandIn;

/**
 * Test helper for the setup screens: the stand-in router (V1, a FRITZ!Box, unless another is
 * given) with the app's search pointed at it, the device on the router's WLAN, and the taps that
 * move from screen to screen.
 */
class SetupWalk {

    final RouterStandIn router;
    final BackendServer backend = new BackendServer();
    final ScreenWalker walker = new ScreenWalker();
    Activity screen;

    SetupWalk() {
        this(RouterStandIn.Mode.V1, null);
    }

    SetupWalk(RouterStandIn.Mode mode, String modelName) {
        router = new RouterStandIn(mode, 0, 0, RouterStandIn.DEFAULT_PASSWORD, modelName, false);
    }

    void start() throws IOException {
        router.start();
        backend.start();
        System.setProperty(OneBackendRequestFactory.ROOT_URL_PROPERTY, backend.getRootUrl());
        System.setProperty(NetworkConstants.SSDP_TARGET_SETTING, router.getSsdpTarget());
        System.setProperty(NetworkConstants.ARP_TABLE_SETTING, router.getArpTable());
        ScreenWalker.connectWifi(RuntimeEnvironment.getApplication(), "StandIn-WLAN");
    }

    void stop() {
        // a search a screen left running (the mesh set-up searches again and again) ends here,
        // and the app takes in its end before the next test
        RouterSearchManager.INSTANCE.stopSearch();
        for (int i = 0; i < 1000 && NetworkManager.INSTANCE.searchState != NetworkServiceStatusMessage.STATE.FINISHED; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        RouterProvider.INSTANCE.setRouter(null);
        router.stop();
        System.clearProperty(NetworkConstants.SSDP_TARGET_SETTING);
        System.clearProperty(NetworkConstants.ARP_TABLE_SETTING);
        System.clearProperty(OneBackendRequestFactory.ROOT_URL_PROPERTY);
        backend.stop();
    }

    /** Searches the router as the screens do and takes it over as the router the app works with. */
    GenericRouter foundRouter() throws Exception {
        CompletableFuture<List<GenericRouter>> found = new CompletableFuture<>();
        RouterSearchManager.INSTANCE.searchRouter(new IRouterSearchHandler() {
            @Override
            public void onDeviceFound(NetworkBaseDevice device) {
            }

            @Override
            public void onSearchComplete(List<GenericRouter> routers) {
                found.complete(routers);
            }

            @Override
            public void onSearchTimeout() {
                found.completeExceptionally(new AssertionError("no router found"));
            }

            @Override
            public void onUnsupportedRouter(NetworkBaseDevice router, BaseRouterHandler.SEARCHERROR error) {
                found.completeExceptionally(new AssertionError("unsupported router"));
            }
        }, RouterSearchManager.SEARCHTYPE.ALL_ROUTER);
        for (int i = 0; i < 3000 && !found.isDone(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        GenericRouter router = found.get(1, TimeUnit.SECONDS).get(0);
        RouterProvider.INSTANCE.setRouter(NetworkDeviceTools.castGenericToSpecificRouter(NetworkDeviceTools.detectRouterType(router), router));
        return RouterProvider.INSTANCE.getRouter();
    }

    Activity open(Class<? extends Activity> activity) {
        screen = walker.launch(activity);
        return screen;
    }

    String text(int stringId) {
        return RuntimeEnvironment.getApplication().getString(stringId);
    }

    /** Taps the view and goes to the screen it opens. */
    Activity tap(int viewId) {
        screen.findViewById(viewId).performClick();
        return next(40);
    }

    /** Taps the view showing this text and goes to the screen it opens. */
    Activity tapText(int stringId) {
        MenuWalk.click(screen.getWindow().getDecorView(), text(stringId));
        return next(40);
    }

    /** Chooses the entry of the screen's option list showing this text. */
    Activity choose(int stringId) {
        ListView list = screen.findViewById(de.meldalio.android.dslhilfe.R.id.option_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView row = list.getAdapter().getView(i, null, list).findViewById(de.meldalio.android.dslhilfe.R.id.list_entry_textview);
            if (text(stringId).contentEquals(row.getText())) {
                list.performItemClick(row, i, i);
                return next(40);
            }
        }
        throw new AssertionError("no entry \"" + text(stringId) + "\" in " + ScreenWalker.texts(list));
    }

    void type(int viewId, String text) {
        ((TextView) screen.findViewById(viewId)).setText(text);
    }

    /** Lets the app run until the current screen opens another one, and goes there. */
    Activity next(int seconds) {
        Intent intent = walker.nextStartedActivity(screen, seconds);
        assertNotNull("nothing opened from " + screen.getClass().getSimpleName() + " " + ScreenWalker.texts(screen), intent);
        screen = walker.start(intent);
        return screen;
    }

    void expect(Class<? extends Activity> activity) {
        assertEquals(activity, screen.getClass());
    }
}
