/*
 * Base for tests that run the app's router code against a local RouterStandIn. startStandIn starts
 * the server and sets the SSDP target and ARP table system properties that point the app's
 * discovery at it. search, findRouter and loggedInRouter repeat the screens' steps, each building
 * on the one before. call and await turn the app's callback style into a blocking result: the job
 * runs on one background thread while the test thread keeps idling Robolectric's main looper, so
 * work posted back to the main thread can finish. stopStandIn resets the router provider, the
 * thread, the server and the properties after each test.
 */
package de.meldalio.android.dslhilfe.network;

import static org.junit.Assert.assertTrue;

import de.meldalio.android.dslhilfe.model.router.base.RouterProvider;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.response.BooleanResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.interfaces.ICommunicationFinished;
import de.meldalio.android.dslhilfe.network.interfaces.IRouterSearchHandler;
import de.meldalio.android.dslhilfe.network.manager.RouterSearchManager;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants;
import de.meldalio.android.dslhilfe.network.utils.NetworkDeviceTools;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.After;
import org.robolectric.shadows.ShadowLooper;

import stubs.router.RouterStandIn;

/**
 * Starts the stand-in router, points the app's discovery at it and runs the app's router calls
 * off the main thread as its screens do (@Background), idling the main looper meanwhile.
 */
public abstract class RouterStandInTestBase {

    protected RouterStandIn standIn;
    /**
     * A single thread runs submitted calls one at a time, in the order they were submitted. It is
     * shut down after every test.
     */
    private final ExecutorService background = Executors.newSingleThreadExecutor();

    protected RouterStandIn startStandIn(RouterStandIn.Mode mode, String modelName) throws Exception {
        // A new server is built for each call with DEFAULT_PASSWORD, the same password
        // loggedInRouter logs in with.
        standIn = new RouterStandIn(mode, 0, 0, RouterStandIn.DEFAULT_PASSWORD, modelName, false);
        standIn.start();
        System.setProperty(NetworkConstants.SSDP_TARGET_SETTING, standIn.getSsdpTarget());
        System.setProperty(NetworkConstants.ARP_TABLE_SETTING, standIn.getArpTable());
        return standIn;
    }

    @After
    public void stopStandIn() {
        // Clears the process-wide router that findRouter set, so the next test starts without one.
        RouterProvider.INSTANCE.setRouter(null);
        // shutdownNow interrupts a job that is still running, such as one left behind after await
        // gave up.
        background.shutdownNow();
        if (standIn != null) {
            standIn.stop();
        }
        System.clearProperty(NetworkConstants.SSDP_TARGET_SETTING);
        System.clearProperty(NetworkConstants.ARP_TABLE_SETTING);
    }

    /** A router search as the screens start it; the result the search handler gets. */
    protected Object search() throws Exception {
        CompletableFuture<Object> result = new CompletableFuture<>();
        // Whichever handler callback comes first completes the future. The result's type tells the
        // cases apart: a router list, the string "timeout" or a SEARCHERROR. Later callbacks
        // change nothing, because complete keeps only the first value.
        RouterSearchManager.INSTANCE.searchRouter(new IRouterSearchHandler() {
            @Override
            public void onDeviceFound(NetworkBaseDevice device) {
            }

            @Override
            public void onSearchComplete(List<GenericRouter> routers) {
                result.complete(routers);
            }

            @Override
            public void onSearchTimeout() {
                result.complete("timeout");
            }

            @Override
            public void onUnsupportedRouter(NetworkBaseDevice router, BaseRouterHandler.SEARCHERROR error) {
                result.complete(error);
            }
        }, RouterSearchManager.SEARCHTYPE.ALL_ROUTER);
        return await(result);
    }

    /** Finds the stand-in and takes its router over as BaseRouterHandler does. */
    @SuppressWarnings("unchecked")
    protected GenericRouter findRouter() throws Exception {
        // Takes the first router found. If the search ended in a timeout or an unsupported router,
        // the cast fails. If the list is empty, get(0) throws.
        GenericRouter found = ((List<GenericRouter>) search()).get(0);
        // The detected router type chooses the specific subclass, for example FritzBoxRouter for
        // V1. That router then becomes the app's current router.
        RouterProvider.INSTANCE.setRouter(NetworkDeviceTools.castGenericToSpecificRouter(NetworkDeviceTools.detectRouterType(found), found));
        // The router is read back from RouterProvider, so the test holds the same object the app's
        // code uses.
        return RouterProvider.INSTANCE.getRouter();
    }

    /** Finds the stand-in and logs in with the password as BaseRouterHandler does. */
    protected GenericRouter loggedInRouter() throws Exception {
        GenericRouter router = findRouter();
        // Uses the username already held in the router's status together with the default
        // password.
        BaseResponse login = call(c -> router.presentationController.validatePassword(c, router.status.security.getRouterUsername(), RouterStandIn.DEFAULT_PASSWORD));
        assertTrue(login instanceof BooleanResponse && ((BooleanResponse) login).getBooleanValue());
        // The password is stored after the login check, and later jobs then use the stored value.
        // RouterJobsV2Test overwrites it to test a wrong password.
        router.status.security.setRouterPassword(RouterStandIn.DEFAULT_PASSWORD);
        return router;
    }

    /** Runs a controller call on a background thread and returns what its callback got. */
    protected BaseResponse call(Consumer<ICommunicationFinished> job) throws Exception {
        CompletableFuture<BaseResponse> result = new CompletableFuture<>();
        background.submit(() -> {
            try {
                // The callback completes the future with the response. If the job throws, the
                // future fails instead, and future.get in await rethrows the failure wrapped in an
                // ExecutionException.
                job.accept(result::complete);
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        return await(result);
    }

    protected static <T> T await(CompletableFuture<T> future) throws Exception {
        // Allows up to 60 seconds of wall time. The main looper is idled about every 10 ms, so
        // callbacks posted to the main thread can run.
        long end = System.currentTimeMillis() + 60_000;
        while (!future.isDone() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // If the deadline passed with no result, get waits one more second and then throws a
        // TimeoutException.
        return future.get(1, TimeUnit.SECONDS);
    }

    protected static boolean succeeded(BaseResponse response) {
        // A response counts as success only if it is a BooleanResponse holding true and has no
        // SpeedportError. Any other type, a false value or a set error counts as failure.
        return response instanceof BooleanResponse && ((BooleanResponse) response).getBooleanValue()
                && response.getSpeedportError() == null;
    }
}
