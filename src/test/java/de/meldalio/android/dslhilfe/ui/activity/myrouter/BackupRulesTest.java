package de.meldalio.android.dslhilfe.ui.activity.myrouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericV2Router;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.ui.util.TR64FileWriter;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.router.RouterStandIn;

/**
 * Automatic backup is a digit of the router's provisioning code; the log file the router menu
 * forwards holds the logs written for it.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupRulesTest extends RouterScreenTestBase {

    @Test
    public void automaticBackupIsTheThirdDigitOfTheProvisioningCode() throws Exception {
        Map<String, String> parameters = startStandIn(RouterStandIn.Mode.V2, "Speedport Smart").v2().parameters;
        parameters.put("Device.DeviceInfo.ProvisioningCode", "000.043.000.000");
        GenericV2Router router = (GenericV2Router) loggedInRouter();
        // The code must be read before the info flags are checked, because they come from the code
        // the router last read.
        call(c -> router.readProvisioningCode(c::communicationFinished));
        assertTrue(router.info.isConfiguredByBNG());
        assertFalse(router.info.isBackupAndRestoreEnabled());

        assertTrue(succeeded(call(c -> router.activateBackupAndRestore(c::communicationFinished, true))));
        assertEquals("003.043.000.000", parameters.get("Device.DeviceInfo.ProvisioningCode"));
        call(c -> router.readProvisioningCode(c::communicationFinished));
        assertTrue(router.info.isBackupAndRestoreEnabled());

        assertTrue(succeeded(call(c -> router.activateBackupAndRestore(c::communicationFinished, false))));
        assertEquals("000.043.000.000", parameters.get("Device.DeviceInfo.ProvisioningCode"));
    }

    @Test
    public void routerWithoutBackupRefusesToSwitchIt() throws Exception {
        Map<String, String> parameters = startStandIn(RouterStandIn.Mode.V2, RouterStandIn.DEFAULT_V2_MODEL).v2().parameters;
        GenericRouter router = loggedInRouter();
        call(c -> ((GenericV2Router) router).readProvisioningCode(c::communicationFinished));
        // With the default model's code the request fails with GenericError, and the code
        // afterwards is unchanged.
        assertEquals(SpeedportError.GenericError, call(c -> ((GenericV2Router) router).activateBackupAndRestore(c::communicationFinished, true)).getSpeedportError());
        assertEquals("000.034.000.000", parameters.get("Device.DeviceInfo.ProvisioningCode"));
    }

    @Test
    public void logFileHoldsTheLogsWrittenSoFar() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TR64FileWriter.INSTANCE.writeToDeviceLog(context, "31.01.24 13:05:00 DSL is up");
        TR64FileWriter.INSTANCE.writeErrorToLog(context, "first error");
        TR64FileWriter.INSTANCE.writeErrorToLog(context, "second error");

        // A LinkedHashMap keeps the entries in the order the zip lists them, keyed by entry name.
        Map<String, String> entries = new LinkedHashMap<>();
        // getZipFile gives a name that is opened from the app's private files with openFileInput.
        try (ZipInputStream zip = new ZipInputStream(context.openFileInput(TR64FileWriter.INSTANCE.getZipFile(context)))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                entries.put(entry.getName(), new String(zip.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        // The device log entry holds the line exactly as written, with no timestamp added.
        assertEquals("31.01.24 13:05:00 DSL is up", entries.get("tr64_device.log"));
        // Nothing was written to the logger log, so the zip has no entry for it.
        assertNull(entries.get("tr64_logger.log"));
        // Each error is written on its own line with a prefix of date and time in the form
        // dd.MM.yyyy HH:mm:ss, so two writes give exactly two lines.
        String[] errors = entries.get("tr64_error.log").split("\n");
        assertEquals(2, errors.length);
        assertTrue(errors[0], errors[0].matches("\\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d:\\d\\d first error"));
        assertTrue(errors[1].endsWith(" second error"));
    }
}
