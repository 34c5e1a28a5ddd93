package de.meldalio.android.dslhilfe.ui.activity.errorassistant;

import static de.meldalio.android.dslhilfe.model.ErrorAssistantResult.ErrorType.ERRORASSISTANT_CREDENTIALSNOTAVAILABLE;
import static de.meldalio.android.dslhilfe.model.ErrorAssistantResult.ErrorType.ERRORASSISTANT_CREDENTIALSWRONG;
import static de.meldalio.android.dslhilfe.model.ErrorAssistantResult.ErrorType.ERRORASSISTANT_FACTORYSTATE;
import static de.meldalio.android.dslhilfe.model.ErrorAssistantResult.ErrorType.ERRORASSISTANT_INTERNET_DEACTIVATED;
import static de.meldalio.android.dslhilfe.model.ErrorAssistantResult.ErrorType.ERRORASSISTANT_LTE_NO_SIGNAL;
import static de.meldalio.android.dslhilfe.model.ErrorAssistantResult.ErrorType.ERRORASSISTANT_LTE_NO_SIM_CARD;
import static de.meldalio.android.dslhilfe.model.ErrorAssistantResult.ErrorType.ERRORASSISTANT_NO_DSL_SYNC;
import static de.meldalio.android.dslhilfe.model.ErrorAssistantResult.ErrorType.ERRORASSISTANT_REPEAT_ANALYSIS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import de.meldalio.android.dslhilfe.domain.Access;
import de.meldalio.android.dslhilfe.model.ErrorAssistantResult;
import de.meldalio.android.dslhilfe.model.router.base.RouterProvider;
import de.meldalio.android.dslhilfe.network.device.router.GenericV2Router;
import de.meldalio.android.dslhilfe.network.misc.ContractType;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.analysis.ErrorAssistantMultipleErrorsActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.analysis.ErrorAssistantRouterAnalysisActivity;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.analysis.ErrorAssistantRouterAnalysisActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.analysis.ErrorAssistantReadRouterFailureActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.checkdevices.ErrorAssistCheckDevicesIntroActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.credentials.ErrorAssistCredentialsWrongActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.nodslsync.ErrorAssistantNoDslSignalActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.result.ErrorAssistResultAnalysesNoProblemActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.result.ErrorAssistResultAnalyses_;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper_;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.router.RouterStandIn;
import stubs.router.V2Router;

/**
 * Which result the router analysis leads to for which state of the router: the analysis reads
 * the stand-in router (its data read again, as the assistant does after a module) and opens the
 * result screen of the errors it found.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterAnalysisResultTest extends ErrorAssistantTestBase {

    /**
     * The screen the last analysis opened. analyse() sets it, expect() checks it, and
     * tapContinue() goes on from it.
     */
    private Activity result;

    @Test
    public void routerWithoutFaultLeadsToTheNoProblemResult() throws Exception {
        startStandIn(RouterStandIn.Mode.V1, null);
        analyse();
        // An empty list means the analysis recorded no error at all.
        assertEquals(List.of(), errors());
        expect(result, ErrorAssistResultAnalysesNoProblemActivity_.class);
        // Continue: the checklist's next step names the check-devices module
        tapContinue(result);
        // The no-problem screen leads on with Continue, and the next screen must be the
        // check-devices intro.
        expect(next(result, 5), ErrorAssistCheckDevicesIntroActivity_.class);
    }

    @Test
    public void rejectedOrMissingAccessDataIsACredentialsError() throws Exception {
        startStandIn(RouterStandIn.Mode.V1, null);
        standIn.v1().connectionStatus = "Disconnected";
        // A disconnected status together with this last error is the V1 state that the analysis
        // reads as rejected access data.
        standIn.v1().lastConnectionError = "ERROR_AUTHENTICATION_FAILURE";
        analyse();
        assertEquals(List.of(ERRORASSISTANT_CREDENTIALSWRONG), errors());
        expect(result, ErrorAssistResultAnalyses_.class);
        // Continue: the checklist's step names the credentials screen
        tapContinue(result);
        expect(next(result, 5), ErrorAssistCredentialsWrongActivity_.class);

        // The connection is restored and only the user name emptied, so the second analysis sees
        // missing access data, not rejected data.
        standIn.v1().connectionStatus = "Connected";
        standIn.v1().pppUsername = "";
        analyse();
        // The list holds only the new error, which shows that the reset in startAnalysis dropped
        // the first run's result.
        assertEquals(List.of(ERRORASSISTANT_CREDENTIALSNOTAVAILABLE), errors());
        expect(result, ErrorAssistResultAnalyses_.class);
    }

    @Test
    public void newAccessDataWrittenToTheRouterEndTheCredentialsError() throws Exception {
        // a router whose own connection status the app takes
        startStandIn(RouterStandIn.Mode.V2, "Speedport Pro");
        standIn.v2().parameters.put("Device.PPP.Interface.1.ConnectionStatus", "Disconnected");
        standIn.v2().parameters.put("Device.PPP.Interface.1.LastConnectionError", "ERROR_AUTHENTICATION_FAILURE");
        analyse();
        assertEquals(List.of(ERRORASSISTANT_CREDENTIALSWRONG), errors());

        // the credentials module writes the new access data; the analysis is repeated
        GenericV2Router router = (GenericV2Router) RouterProvider.INSTANCE.getRouter();
        // The write must finish with SpeedportError.None before the analysis is repeated, or the
        // test fails here.
        assertEquals(SpeedportError.None, call(c -> c.communicationFinished(router.writeAccessValues(
                new Access("max.muster@zuhause-start.de", "geheim123"), ContractType.ZUHAUSE_START))).getSpeedportError());
        analyse();
        assertEquals(List.of(), errors());
    }

    @Test
    public void lineWithoutSyncLeadsToTheDslModule() throws Exception {
        startStandIn(RouterStandIn.Mode.V2, null);
        standIn.v2().parameters.put("Device.DSL.Line.1.LinkStatus", "Down");
        analyse();
        assertEquals(List.of(ERRORASSISTANT_NO_DSL_SYNC), errors());
        // A lone DSL fault leads straight to the DSL module's first screen, not to the result
        // checklist.
        expect(result, ErrorAssistantNoDslSignalActivity_.class);
    }

    @Test
    public void analysisLeftBeforeItsChecksGoesOnWhenItsScreenIsBackOnTop() throws Exception {
        startStandIn(RouterStandIn.Mode.V2, null);
        standIn.v2().parameters.put("Device.DSL.Line.1.LinkStatus", "Down");
        loggedInRouter();
        helper().reset();
        helper().setErrorContext(ErrorAssistHelper.ErrorContext.INTERNETORWLAN);
        // The same helper and flow setup that startAnalysis performs, done by hand so the analysis
        // screen can be built with a controller and paused.
        FlowNavigationHelper_.getInstance_(RuntimeEnvironment.getApplication()).setFlowContext(FlowNavigationHelper.FlowContext.ERRORASSIST);
        helper().incrementAnalysisStep();
        ActivityController<ErrorAssistantRouterAnalysisActivity_> analysis = Robolectric.buildActivity(ErrorAssistantRouterAnalysisActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), ErrorAssistantRouterAnalysisActivity_.class)
                        .putExtra(ErrorAssistantRouterAnalysisActivity.REFRESH_DATA, true)).setup();
        // another screen comes on top before the first check: the checks stop
        analysis.pause();
        // The condition never holds, so this simply lets the app run for 5 s of real time.
        waitFor(() -> false, 5);
        // Nothing is started while the screen is paused, which shows the checks stopped.
        assertNull(shadowOf(analysis.get()).getNextStartedActivity());
        // back on top: the checks run on to their result
        analysis.resume();
        // After the resume, the result has to follow within the usual 30 s.
        result = next(analysis.get(), 30);
        assertEquals(List.of(ERRORASSISTANT_NO_DSL_SYNC), errors());
        expect(result, ErrorAssistantNoDslSignalActivity_.class);
    }

    @Test
    public void hybridRouterWithoutLteSignalOrSimCardLeadsToItsLteModule() throws Exception {
        startStandIn(RouterStandIn.Mode.V2, V2Router.HYBRID_MODEL);
        // With the SIM card valid and signal quality 0, the only LTE fault is the missing signal.
        standIn.v2().parameters.put("Device.X_T-ONLINE-DE_SIMCard.SIMStatus", "Valid");
        standIn.v2().parameters.put("Device.X_T-ONLINE-DE_LTE.SignalQuality", "0");
        analyse();
        assertEquals(List.of(ERRORASSISTANT_LTE_NO_SIGNAL), errors());
        expect(result, ErrorAssistResultAnalyses_.class);

        // no SIM card: the first of the LTE causes
        standIn.v2().parameters.put("Device.X_T-ONLINE-DE_SIMCard.SIMStatus", "NoCard");
        analyse();
        assertEquals(List.of(ERRORASSISTANT_LTE_NO_SIM_CARD), errors());
        expect(result, ErrorAssistResultAnalyses_.class);
    }

    @Test
    public void routerStatusFaults() throws Exception {
        startStandIn(RouterStandIn.Mode.V2, null);
        // disconnected by its user: online neither by status nor by error, but with access data and line
        standIn.v2().parameters.put("Device.PPP.Interface.1.ConnectionStatus", "Disconnected");
        standIn.v2().parameters.put("Device.PPP.Interface.1.LastConnectionError", "ERROR_USER_DISCONNECT");
        // the router has no internet, so the phone behind it has none either: the online check fails
        backend.stop();
        analyse();
        assertEquals(List.of(ERRORASSISTANT_INTERNET_DEACTIVATED), errors());

        // the factory state hides every other error
        standIn.v2().parameters.put("Device.DeviceInfo.ProvisioningCode", "000.000.000.000");
        standIn.v2().parameters.put("Device.DSL.Line.1.LinkStatus", "Down");
        analyse();
        assertEquals(List.of(ERRORASSISTANT_FACTORYSTATE), errors());
        expect(result, ErrorAssistResultAnalyses_.class);
    }

    @Test
    public void severalErrorsLeadToTheListOfErrorsHighestPriorityFirst() throws Exception {
        startStandIn(RouterStandIn.Mode.V2, null);
        standIn.v2().parameters.put("Device.DSL.Line.1.LinkStatus", "Down");
        // Two faults give three entries: the DSL error, then the missing access data, then
        // REPEAT_ANALYSIS at the end, checked in exactly this order.
        standIn.v2().parameters.put("Device.PPP.Interface.1.Username", "");
        analyse();
        assertEquals(List.of(ERRORASSISTANT_NO_DSL_SYNC, ERRORASSISTANT_CREDENTIALSNOTAVAILABLE, ERRORASSISTANT_REPEAT_ANALYSIS), errors());
        // More than one error opens the list-of-errors screen instead of a single result.
        expect(result, ErrorAssistantMultipleErrorsActivity_.class);
    }

    @Test
    public void routerThatCannotBeReadLeadsToTheReadFailureScreen() throws Exception {
        startStandIn(RouterStandIn.Mode.V1, null);
        // Logged in first and then stopped, so the analysis starts on a known router that no
        // longer answers.
        loggedInRouter();
        standIn.stop();
        result = startAnalysis();
        expect(result, ErrorAssistantReadRouterFailureActivity_.class);
    }

    /** The stand-in found and logged in to, then the analysis run on it as the assistant runs it again after a module. */
    private void analyse() throws Exception {
        loggedInRouter();
        result = startAnalysis();
    }

    private List<ErrorAssistantResult.ErrorType> errors() {
        // Keeps the helper's order, so assertEquals on lists also checks the priority order of the
        // errors.
        return helper().getAnalyseErrorResultList().stream().map(ErrorAssistantResult::getErrorType).collect(Collectors.toList());
    }
}
