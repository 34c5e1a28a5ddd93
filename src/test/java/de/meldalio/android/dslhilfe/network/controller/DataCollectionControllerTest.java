/*
 * Checks that DataCollectionController sends nothing to the BackendServer when it starts from
 * fresh preferences, which the test treats as having no backend token. The queued flash test entry
 * must stay queued. The @Before clears the instance_ fields of the generated singletons by
 * reflection, so each test gets a new controller and a new preferences object. It then sets the
 * backend root URL property to the server.
 */
package de.meldalio.android.dslhilfe.network.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import de.meldalio.android.dslhilfe.network.onebackend.OneBackendRequestFactory;
import de.meldalio.android.dslhilfe.network.speedtest.model.DataCollectionHeatmapFlashtest;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;

import stubs.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DataCollectionControllerTest {

    private final BackendServer backend = new BackendServer();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startBackend() throws Exception {
        // Without this reset, a controller from an earlier test could bring its queued data and
        // preferences into this one.
        ReflectionHelpers.setStaticField(DataCollectionController_.class, "instance_", null);
        ReflectionHelpers.setStaticField(UserPreferencesDAO_.class, "instance_", null);
        backend.start();
        System.setProperty(OneBackendRequestFactory.ROOT_URL_PROPERTY, backend.getRootUrl());
    }

    @After
    public void stopBackend() {
        System.clearProperty(OneBackendRequestFactory.ROOT_URL_PROPERTY);
        backend.stop();
    }

    @Test
    public void withoutABackendTokenNothingIsSentAndTheFlashTestsWait() throws Exception {
        DataCollectionController dataCollection = DataCollectionController_.getInstance_(app);
        dataCollection.addHeatMapFlashtestData(new DataCollectionHeatmapFlashtest("2024-01-01T00:00:00.000+0000", "m-1"));
        dataCollection.setHeatMapData(new HashMap<String, List<HashMap>>());

        dataCollection.sendDataCollection(app, DataCollectionController.MESSAGE_CONTEXT.HEATMAP, null, null, null, null);
        // There is no success event to wait for, because nothing should happen. The test therefore
        // idles the main looper for a fixed 2 seconds of wall time so any posted sending work
        // would have run.
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        // The backend must have received no data collection, and the one flash test added earlier
        // must still be in the list.
        assertTrue(backend.getDataCollections().isEmpty());
        assertEquals(1, dataCollection.getHeatMapFlashtestDataList().size());
    }
}
