package de.meldalio.android.dslhilfe.ui.activity.errorassistant;

import static de.meldalio.android.dslhilfe.model.ErrorAssistantResult.ErrorType.ERRORASSISTANT_FIRMWARE_UPDATE_AVAILABLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ScreenWalker;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.analysis.ErrorAssistantCheckUnsupportedRouterLEDActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.analysis.ErrorAssistantFoundRouterActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.analysis.ErrorAssistantNoRouterFoundActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.analysis.ErrorAssistantRouterAnalysisActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.checkdevices.ErrorAssistCheckDevicesDefineProblemActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.checkdevices.ErrorAssistCheckDevicesIntroActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.checkdevices.ErrorAssistantCheckDevicesDefineDeviceConnectionActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.intro.ErrorAssistantEntranceActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.intro.ErrorAssistantIntroActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.hardreboot.ReapplyPowerActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.nodslsync.ErrorAssistantCheckDslCableActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.nodslsync.ErrorAssistantCheckDslSignalActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.nodslsync.ErrorAssistantFoundDslSignalActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.nodslsync.ErrorAssistantNoDslSignalActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.hardreboot.ReapplyPowerCountdownActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.hardreboot.RemovePowerActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.hardreboot.RemovePowerCountdownActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.hardreboot.SwitchLanPortActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.softreboot.SoftRebootRouterActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.result.ErrorAssistResultAnalyses_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.result.ErrorAssistResultModulsQuestionActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.speedport.ErrorAssistantPasswordActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.speedport.ErrorAssistantSpeedportReachabilityProblemActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.wlan.ErrorAssistNoWlanActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.wlan.ErrorAssistNoWlanAtHomeActivity_;
import de.meldalio.android.dslhilfe.ui.activity.mywlan.FinalStatusActivity_;
import de.meldalio.android.dslhilfe.ui.activity.problem.ChecklistOverviewActivityWithHelp_;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.router.RouterStandIn;

/** The error assistant's jobs, each run from its first screen as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class ErrorAssistantJobsTest extends ErrorAssistantTestBase {

    /**
     * Runs after every test, so the unreachable search target that one test sets cannot redirect
     * the router search of later tests in the same JVM.
     */
    @After
    public void clearTarget() {
        // clearProperty does nothing when the property was never set, so tests that do not set it
        // also pass through here safely.
        System.clearProperty(NetworkConstants.SSDP_TARGET_SETTING);
    }

    @Test
    public void assistantRunsFromTheMainMenuThroughTheAnalysisOfTheRouterToItsResult() throws Exception {
        startStandIn(RouterStandIn.Mode.V1, null);
        // Walks the main menu, the entrance, the password screen and the found-router screen, and
        // returns the running analysis screen.
        Activity screen = toAnalysis();

        // the stand-in offers a newer firmware: its checklist is the result
        screen = expect(next(screen, 30), ErrorAssistResultAnalyses_.class);
        // The helper keeps the result the analysis chose, so the error type is read from the
        // shared singleton and not from the screen.
        assertEquals(ERRORASSISTANT_FIRMWARE_UPDATE_AVAILABLE, helper().getErrorType());
        // The screen's texts are also the assertion message, so a failure shows what the result
        // screen displayed instead.
        assertTrue(ScreenWalker.texts(screen).toString(), ScreenWalker.texts(screen).containsAll(java.util.List.of(
                "Your internet Internet: Neue Firmware verfügbar",
                "Für Ihren Router gibt es eine neue Firmware. Installieren Sie sie über die Router-Oberfläche.")));
    }

    @Test
    public void routerThatIsNotFoundLeadsToTheNotFoundScreenAndOnToTheHardReboot() throws Exception {
        // nothing answers the search
        System.setProperty(NetworkConstants.SSDP_TARGET_SETTING, "127.0.0.1:9");
        // The target property is set before the entrance opens, so the search the entrance starts
        // already uses it.
        Activity entrance = openEntrance();
        tapContinue(entrance);
        // The search has to run out without an answer, so this wait gets 60 s of real time.
        Activity screen = expect(next(entrance, 60), ErrorAssistantNoRouterFoundActivity_.class);

        // "restart the router": the connection checklist, then the hard reboot
        helper().skipHardReboot = true;
        // Option position 1 of the not-found screen's list is the restart choice, as the expected
        // next screen shows.
        tapOption(screen, 1);
        screen = expect(next(screen, 5), ChecklistOverviewActivityWithHelp_.class);
        tapContinue(screen);
        screen = expect(next(screen, 5), RemovePowerActivity_.class);
        tapContinue(screen);
        screen = expect(next(screen, 5), SwitchLanPortActivity_.class);
        tapContinue(screen);
        // This countdown screen starts the next one by itself, so there is no tap here; next()
        // only waits, with up to 10 s for it to finish.
        screen = expect(next(screen, 5), RemovePowerCountdownActivity_.class);
        screen = expect(next(screen, 10), ReapplyPowerActivity_.class);
        tapContinue(screen);
        screen = expect(next(screen, 5), ReapplyPowerCountdownActivity_.class);
        // The last screen is only checked for its type; the job ends here.
        expect(next(screen, 10), ErrorAssistantCheckUnsupportedRouterLEDActivity_.class);
    }

    @Test
    public void wlanModuleSwitchesTheDeviceWlanOnAndFindsTheRouter() throws Exception {
        startStandIn(RouterStandIn.Mode.V1, null);
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // WLAN is switched off before the entrance opens, so Continue on the entrance leads to the
        // no-WLAN-at-home screen and not to the search.
        wifi.setWifiEnabled(false);
        Activity entrance = openEntrance();
        tapContinue(entrance);
        Activity screen = expect(next(entrance, 5), ErrorAssistNoWlanAtHomeActivity_.class);
        tapOption(screen, 0);
        // Option 0 on the no-WLAN-at-home screen confirms that the user is at home and leads to
        // the WLAN module.
        screen = expect(next(screen, 5), ErrorAssistNoWlanActivity_.class);
        tapContinue(screen);
        // Switching WLAN on and then finding the router both happen within this one 60 s wait.
        screen = expect(next(screen, 60), ErrorAssistantPasswordActivity_.class);
        // Checked on the same WifiManager the test switched off, which proves that the module
        // itself switched it back on.
        assertTrue(wifi.isWifiEnabled());
        enterPassword(screen);
        expect(next(screen, 30), ErrorAssistantFoundRouterActivity_.class);
    }

    @Test
    public void hardRebootCountdownsGoOnFromWhereTheyStoodAfterAPause() throws Exception {
        // Set to false so each countdown screen, built here outside any flow, runs its own timer.
        helper().skipHardReboot = false;
        for (Class<? extends Activity> countdown : java.util.List.of(RemovePowerCountdownActivity_.class, ReapplyPowerCountdownActivity_.class)) {
            // Each countdown class is built and set up directly with a controller, without the
            // flow, so the test can pause and resume it itself.
            org.robolectric.android.controller.ActivityController<? extends Activity> screen = org.robolectric.Robolectric.buildActivity(countdown).setup();
            // Runs the main looper once so the first tick is shown before the starting value is
            // read.
            ShadowLooper.idleMainLooper();
            int full = secondsLeft(screen.get());
            // away from the screen for five seconds: the countdown runs on meanwhile
            screen.pause();
            // A real sleep, because the countdown is checked against elapsed wall-clock time and
            // not against the paused looper.
            Thread.sleep(5000);
            screen.resume();
            ShadowLooper.idleMainLooper();
            int left = secondsLeft(screen.get());
            // Allows 2 s of slack beyond the 5 s away; for example, if the screen showed 30 s
            // before the pause, it must show at least 23 s after the resume.
            assertTrue(countdown.getSimpleName() + ": " + full + " s, then " + left + " s", left >= full - 7);
            // Each controller is torn down before the loop builds the next countdown class, so the
            // two timers never run at the same time.
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void checkDevicesModuleRebootsTheRouter() throws Exception {
        startStandIn(RouterStandIn.Mode.V1, null);
        // The module reboots the router through an existing login, so the test logs in before the
        // module's first screen.
        loggedInRouter();
        helper().setErrorContext(ErrorAssistHelper.ErrorContext.INTERNETORWLAN);

        // Launched directly with the error context set above, without walking the flow that would
        // normally lead here.
        Activity screen = walker.launch(ErrorAssistCheckDevicesIntroActivity_.class);
        tapContinue(screen);
        screen = expect(next(screen, 5), ErrorAssistCheckDevicesDefineProblemActivity_.class);
        tapOption(screen, 0);
        screen = expect(next(screen, 5), ErrorAssistantCheckDevicesDefineDeviceConnectionActivity_.class);
        // Option 0 on both question screens chooses the answers that lead to the soft reboot.
        tapOption(screen, 0);
        screen = expect(next(screen, 5), SoftRebootRouterActivity_.class);
        // its text and its one button, no placeholders and no blank buttons
        assertEquals(java.util.List.of(screen.getString(R.string.error_assistant_soft_reboot_info),
                screen.getString(R.string.error_assistant_soft_reboot_btn)), ScreenWalker.texts(screen));
        assertEquals(View.GONE, screen.findViewById(R.id.cancel_button).getVisibility());

        tapContinue(screen);
        // waitFor returns silently when it times out, so the assertion on the next line is what
        // makes a missing reboot fail.
        waitFor(() -> standIn.v1().rebootCount == 1);
        assertEquals(1, standIn.v1().rebootCount);
        // the router restarts: the device loses its WLAN for a moment and is back on it
        Intent dropped = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // The broadcast stands in for the router restarting: the app sees its WLAN drop, as a real
        // reboot would cause.
        RuntimeEnvironment.getApplication().sendBroadcast(dropped);
        View continueButton = screen.findViewById(R.id.continue_button);
        // Each poll runs the main looper for up to 10 s of queued work, so the screen can react to
        // the broadcast and then to the reconnection before the button is checked again.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            return continueButton.isEnabled();
        });
        // Again needed because waitFor does not fail on timeout.
        assertTrue(continueButton.isEnabled());

        // found again (its password asked for, as none is stored) and read: the question whether the problem is solved
        tapContinue(screen);
        // After the reboot the router is searched for again, so this wait gets the same 60 s as
        // the first search.
        screen = expect(next(screen, 60), ErrorAssistantPasswordActivity_.class);
        enterPassword(screen);
        expect(next(screen, 30), ErrorAssistResultModulsQuestionActivity_.class);
    }

    @Test
    public void routerLoginWithAWrongPasswordIsRefused() throws Exception {
        startStandIn(RouterStandIn.Mode.V1, null);
        Activity entrance = openEntrance();
        tapContinue(entrance);
        Activity screen = expect(next(entrance, 60), ErrorAssistantPasswordActivity_.class);
        ((EditText) screen.findViewById(R.id.my_router_credentials_et)).setText("wrong-password");
        tapContinue(screen);
        // the router answers the login with 401: the assistant's error screen for a wrong password
        Activity refused = expect(next(screen, 30), FinalStatusActivity_.class);
        // A missing extra defaults to false, so this assertion also fails when the final screen
        // opened for some other reason.
        assertTrue(refused.getIntent().getBooleanExtra("INVALID_PASSWORD_ERROR", false));
    }

    @Test
    public void dslModuleWaitsForTheLineToSyncAgain() throws Exception {
        startStandIn(RouterStandIn.Mode.V2, null);
        // The link is set down before the login and the analysis, so the analysis finds no sync
        // and opens the DSL module's first screen.
        standIn.v2().parameters.put("Device.DSL.Line.1.LinkStatus", "Down");
        loggedInRouter();
        // startAnalysis resets the helper and runs the analysis as the assistant does after a
        // module, returning the screen it opens.
        Activity screen = expect(startAnalysis(), ErrorAssistantNoDslSignalActivity_.class);
        tapContinue(screen);
        screen = expect(next(screen, 5), ErrorAssistantCheckDslCableActivity_.class);
        tapContinue(screen);
        screen = expect(next(screen, 5), ErrorAssistantCheckDslSignalActivity_.class);

        // the cable plugged in again: the line syncs
        standIn.v2().parameters.put("Device.DSL.Line.1.LinkStatus", "Up");
        // The link is set up again before Continue, so the signal check that Continue starts can
        // see the sync.
        tapContinue(screen);
        // The signal check polls the line, so it gets the longest wait in this class: 90 s.
        expect(next(screen, 90), ErrorAssistantFoundDslSignalActivity_.class);
    }

    @Test
    public void unreachableRouterScreenOffersToSwitchTheWlanOnOnlyWhenItIsOff() throws Exception {
        startStandIn(RouterStandIn.Mode.V1, null);
        loggedInRouter();
        Activity screen = walker.launch(ErrorAssistantSpeedportReachabilityProblemActivity_.class);
        // The base setup connected the device to the home WLAN, so with WLAN on the enable button
        // stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.enableWlanBtn).getVisibility());

        ((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        // The screen is launched anew after WLAN is switched off; the first instance is not
        // checked again.
        screen = walker.launch(ErrorAssistantSpeedportReachabilityProblemActivity_.class);
        // Checked by its label among the screen's texts, not by view id, so the button must both
        // show and carry this text.
        assertTrue(ScreenWalker.texts(screen).contains(screen.getString(R.string.router_problem_enable_wlan_button)));
    }

    /** From the main menu to the assistant's start for an internet problem. */
    private Activity openEntrance() {
        Activity intro = expect(openErrorAssistant(), ErrorAssistantIntroActivity_.class);
        // The intro's choices are found by view tag; "internet" is the choice this job starts
        // from.
        intro.getWindow().getDecorView().findViewWithTag("internet").performClick();
        return expect(next(intro, 5), ErrorAssistantEntranceActivity_.class);
    }

    /** From the main menu through the search of the router and the login to the analysis. */
    private Activity toAnalysis() {
        Activity entrance = openEntrance();
        tapContinue(entrance);
        // The same 60 s search wait as when starting the job by hand.
        Activity password = expect(next(entrance, 60), ErrorAssistantPasswordActivity_.class);
        enterPassword(password);
        Activity found = expect(next(password, 30), ErrorAssistantFoundRouterActivity_.class);
        // The analysis on the found-router screen starts from its own button, not from the
        // continue button.
        found.findViewById(R.id.start_router_analysis_btn).performClick();
        return expect(next(found, 10), ErrorAssistantRouterAnalysisActivity_.class);
    }

    private static int secondsLeft(Activity countdown) {
        String text = ((android.widget.TextView) countdown.findViewById(R.id.countdown_time)).getText().toString();
        // Cuts the text at its first non-digit and parses what is left; for example "25 s" gives
        // "25", which is 25. Text that does not start with a digit leaves an empty string, and
        // parseInt then throws.
        return Integer.parseInt(text.replaceAll("\\D.*", ""));
    }

    private static void enterPassword(Activity screen) {
        ((EditText) screen.findViewById(R.id.my_router_credentials_et)).setText(RouterStandIn.DEFAULT_PASSWORD);
        tapContinue(screen);
    }
}
