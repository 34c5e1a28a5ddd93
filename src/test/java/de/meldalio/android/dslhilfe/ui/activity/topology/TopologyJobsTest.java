package de.meldalio.android.dslhilfe.ui.activity.topology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ScreenWalker;
import de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity_;
import de.meldalio.android.dslhilfe.ui.activity.mywlan.WlanScreensTestBase;
import de.meldalio.android.dslhilfe.ui.adapter.TopologyDeviceDetailAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.router.RouterStandIn;

/** The home network's devices, as the router knows them, and a device's details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class TopologyJobsTest extends WlanScreensTestBase {

    @Test
    public void myRouterListsTheRoutersHostsAndADevicesDetails() {
        standIn.v1().updateAvailable = false; // no firmware offer in the way
        Activity menu = walker.launch(MainMenuActivity_.class);
        click(menu, 2); // My router
        Activity password = walker.start(next(menu, 60));
        ((EditText) password.findViewById(R.id.my_router_credentials_et)).setText(RouterStandIn.DEFAULT_PASSWORD);
        password.findViewById(R.id.continue_button).performClick();
        Activity myRouter = walker.start(next(password, 60));
        awaitSearchesDone();
        click(myRouter, "connecteddevices");
        Activity devices = walker.start(next(myRouter, 30));
        // the router and, filtered to the home WLAN, its WLAN device; the other filters show the rest
        awaitText(devices, "laptop");
        assertTrue(ScreenWalker.texts(devices).contains(RouterStandIn.DEFAULT_V1_MODEL));
        click(devices, "guestnetwork");
        awaitText(devices, "guest-phone");
        click(devices, "cable");
        awaitText(devices, "tv");

        click(devices, rowTag(devices, "tv"));
        Activity details = walker.start(next(devices, 5));
        assertEquals(DeviceDetailsActivity_.class, details.getClass());
        List<String> texts = ScreenWalker.texts(details);
        assertTrue(texts.toString(), texts.contains("tv") && texts.contains("192.168.2.102") && texts.contains("02:00:00:00:02:02"));
    }

    @Test
    public void theMeshOverviewsDeviceListLoadsAndShowsTheHosts() throws Exception {
        routerWithWlanData(); // the device list isn't read yet: the screen reads it itself
        // as My router opens it for a mesh network, after reading the router's hosts (the graph
        // beside it needs a mesh base's topology, which the stand-in router has none of)
        Activity meshList = walker.start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TopologyNetworkOverviewListActivity_.class)
                .putExtra("EXTRA_SHOW_ALL_HOSTS", true));
        awaitText(meshList, "laptop");
        assertTrue(ScreenWalker.texts(meshList).contains(RouterStandIn.DEFAULT_V1_MODEL));
    }

    @Test
    public void aDevicesChainIsShownOnceWhenItsDetailsAreBoundAgain() throws Exception {
        routerWithWlanData();
        Activity meshList = walker.start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TopologyNetworkOverviewListActivity_.class)
                .putExtra("EXTRA_SHOW_ALL_HOSTS", true));
        awaitText(meshList, "laptop");
        click(meshList, rowTag(meshList, "laptop"));
        Activity details = walker.start(next(meshList, 5));
        int nodes = chainNodes(details);
        assertTrue(nodes > 0);

        // the header is bound again, as after a change of the list's data
        ((RecyclerView) details.findViewById(R.id.category_list_default)).getAdapter().notifyDataSetChanged();
        ScreenWalker.settle(details);
        assertEquals(nodes, chainNodes(details));
    }

    private static int chainNodes(Activity activity) {
        ArrayList<View> nodes = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(nodes, TopologyDeviceDetailAdapter.NODE_CONTENT_TAG, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return nodes.size();
    }

    private static void awaitText(Activity activity, String text) {
        try {
            await(() -> {
                activity.getWindow().getDecorView().requestLayout();
                return ScreenWalker.texts(activity).contains(text);
            }, 30);
        } catch (AssertionError e) {
            throw new AssertionError(text + " not in " + ScreenWalker.texts(activity));
        }
    }
}
