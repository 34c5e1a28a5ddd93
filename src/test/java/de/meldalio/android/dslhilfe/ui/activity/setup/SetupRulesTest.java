package de.meldalio.android.dslhilfe.ui.activity.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ScreenWalker;
import de.meldalio.android.dslhilfe.domain.Access;
import de.meldalio.android.dslhilfe.domain.CheckNumber;
import de.meldalio.android.dslhilfe.domain.TOnlineOutboundVOIPNumber;
import de.meldalio.android.dslhilfe.eventbus.messages.NetworkServiceStatusMessage;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.model.InternetSetupModel_;
import de.meldalio.android.dslhilfe.model.router.base.RouterProvider;
import de.meldalio.android.dslhilfe.model.router.v1.TelephonyDataV1;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.manager.NetworkManager;
import de.meldalio.android.dslhilfe.network.misc.ContractType;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants;
import de.meldalio.android.dslhilfe.ui.activity.base.UnsupportedRouterActivity_;
import de.meldalio.android.dslhilfe.ui.activity.mywlan.FinalStatusActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter1.ContractSelectionActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter1.InitialConfirmEnteredCredentialsActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter1.InitialEnterCredentialsActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter1.InitialEnterCredentialsActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter1.SpeedSelectionActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter2.CablingIntroActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter2.RouterNotSupportedActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter2.RouterPositionInfoActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter2.SelectRouterActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter3.RouterConnectionIntroductionActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter3.SetupRouterPasswordActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter4.ConfirmMainTelephoneNumberActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter4.SetupNewConnectActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter4.WebserviceErrorLandingPageActivity_;
import de.meldalio.android.dslhilfe.ui.adapter.PhoneNumberSingleSelectionAdapter;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper_;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.router.RouterStandIn;

/** The rules the setup wizard rests on: contract and router branches, credential checks, error screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class SetupRulesTest {

    private final SetupWalk walk = new SetupWalk();
    private InternetSetupModel model;

    @Before
    public void startRouter() throws Exception {
        walk.start();
        // The singleton setup model the wizard's screens read and write.
        model = InternetSetupModel_.getInstance_(RuntimeEnvironment.getApplication());
        // Every test starts from a new router setup; some switch to an existing one themselves.
        model.setRouterSetup(InternetSetupModel.RouterSetup.New);
        // as the main menu's setup entry does
        FlowNavigationHelper_.getInstance_(RuntimeEnvironment.getApplication()).setFlowContext(FlowNavigationHelper.FlowContext.SETUP);
    }

    @After
    public void stopRouter() {
        walk.stop();
    }

    @Test
    public void theChosenContractIsKeptAndDecidesTheNextScreen() {
        // Each row holds an entry's label, the contract type it must store and the screen it must
        // open. Fiber and surf both store DSLOnly; IP and hybrid both store VoIP and differ only
        // by the hybrid flag and the next screen.
        assertContracts(new Object[][]{
                {R.string.select_contract_type_ip, ContractType.VoIP, SpeedSelectionActivity_.class},
                {R.string.select_contract_type_hybrid, ContractType.VoIP, CablingIntroActivity_.class},
                {R.string.setup_chapter_one_contract_type_fiber, ContractType.DSLOnly, SpeedSelectionActivity_.class},
                {R.string.setup_chapter_one_contract_type_start, ContractType.ZUHAUSE_START, CablingIntroActivity_.class},
                {R.string.select_contract_type_surf, ContractType.DSLOnly, SpeedSelectionActivity_.class}});

        // converting an existing connection offers no start contract: the fourth entry is surf
        model.setRouterSetup(InternetSetupModel.RouterSetup.Existing);
        // The existing setup list has four rows and no start contract, so the row count check in
        // assertContracts would fail on a fifth entry.
        assertContracts(new Object[][]{
                {R.string.select_contract_type_ip, ContractType.VoIP, SpeedSelectionActivity_.class},
                {R.string.select_contract_type_hybrid, ContractType.VoIP, CablingIntroActivity_.class},
                {R.string.setup_chapter_one_contract_type_fiber, ContractType.DSLOnly, SpeedSelectionActivity_.class},
                {R.string.select_contract_type_surf, ContractType.DSLOnly, SpeedSelectionActivity_.class}});
    }

    @SuppressWarnings("unchecked")
    private void assertContracts(Object[][] entries) {
        Activity contracts = walk.open(ContractSelectionActivity_.class);
        ListView list = contracts.findViewById(R.id.option_list);
        // The adapter must hold exactly as many rows as entries given, so an extra or missing
        // entry fails.
        assertEquals(entries.length, list.getAdapter().getCount());
        for (Object[] entry : entries) {
            // Each choice must be made on the contract list itself, so the walk's screen is
            // pointed back at it before every entry.
            walk.screen = contracts;
            // Picks the entry by its label's resource id.
            walk.choose((Integer) entry[0]);
            // The failure message names the entry by its label text.
            assertEquals(walk.text((Integer) entry[0]), entry[1], model.getContractType());
            // only the hybrid contract marks the setup as hybrid
            assertEquals(entry[0].equals(R.string.select_contract_type_hybrid), model.isHybridContract());
            // The cast is unchecked because rows are Object arrays; the annotation above silences
            // that warning.
            walk.expect((Class<? extends Activity>) entry[2]);
        }
    }

    @Test
    public void aKnownRouterGoesOnToItsPositionAndAnyOtherToTheNotSupportedScreen() {
        // The router list is kept so that the second choice can be made on it again.
        Activity routers = walk.open(SelectRouterActivity_.class);
        walk.tapText(R.string.setup_chapter_two_select_router_list_item_fritzbox);
        walk.expect(RouterPositionInfoActivity_.class);
        // Choosing the FRITZ!Box stores it as the router model before the position screen opens.
        assertEquals(NetworkConstants.ROUTERMODEL.FRITZBOX, model.getRouterModel());

        // The walk has moved on to the position screen, so it is pointed back at the router list.
        walk.screen = routers;
        walk.tapText(R.string.setup_chapter_two_select_router_list_item_others);
        walk.expect(RouterNotSupportedActivity_.class);
        // Any other router is stored as UNSUPPORTED.
        assertEquals(NetworkConstants.ROUTERMODEL.UNSUPPORTED, model.getRouterModel());
        assertTrue(ScreenWalker.texts(walk.screen).contains(walk.text(R.string.setup_chapter_two_router_not_supported_body)));
    }

    @Test
    public void aFritzBoxOnAnyButTheStartContractIsSentToItsOwnUserInterface() {
        // A VoIP contract, which is not the start contract, so a FRITZ!Box found by the search is
        // routed to its own interface.
        model.setContractType(ContractType.VoIP);
        walk.open(RouterConnectionIntroductionActivity_.class);
        walk.screen.findViewById(R.id.continue_button).performClick();
        // The router search needs time; next(200) lets it finish before the screen is checked.
        walk.next(200);
        walk.expect(AVMFritzboxDetectedActivity_.class);
        assertTrue(ScreenWalker.texts(walk.screen).toString(), ScreenWalker.texts(walk.screen).contains(walk.text(R.string.avm_fritzbox_detected_info)));
    }

    @Test
    public void aRouterSearchTheUserCancelledCanBeStartedAgain() throws Exception {
        // The start contract, so the search is not turned aside to the FRITZ!Box screen and can
        // reach the login.
        model.setContractType(ContractType.ZUHAUSE_START);
        Activity intro = walk.open(RouterConnectionIntroductionActivity_.class);
        intro.findViewById(R.id.continue_button).performClick();
        // Lets the main looper run 500 ms, so the search is under way before back is pressed.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        intro.onBackPressed();                                  // the user stops the search
        // Stopping the search leads to the connection problem screen.
        Intent problem = walk.walker.nextStartedActivity(intro, 30);
        assertEquals(RouterConnectionProblemActivity_.class.getName(), problem.getComponent().getClassName());
        // Waits until the network manager reports the search FINISHED. Each of up to 3000 rounds
        // idles the looper 10 ms and sleeps 10 ms, so the wait is at most about 60 s.
        for (int i = 0; i < 3000 && NetworkManager.INSTANCE.searchState != NetworkServiceStatusMessage.STATE.FINISHED; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertNull(walk.walker.nextStartedActivity(intro, 5));  // the stopped search goes no further

        // back on this screen, the user starts the search again: it goes on to the router login
        intro.findViewById(R.id.continue_button).performClick();
        // The second search runs to its end and opens the password screen.
        walk.next(200);
        walk.expect(SetupRouterPasswordActivity_.class);
    }

    @Test
    public void theMainNumberChosenStaysChosenWhenTheScreenIsBuiltAgain() throws Exception {
        // The found router gets fresh telephony data with exactly two usable numbers, so the
        // screen lists two rows.
        GenericRouter router = walk.foundRouter();
        router.telefonie = new TelephonyDataV1();
        router.telefonie.usableNumbers.add(new TOnlineOutboundVOIPNumber("0301111111", "49"));
        router.telefonie.usableNumbers.add(new TOnlineOutboundVOIPNumber("0302222222", "49"));
        // Built through a controller rather than the walk, so the screen can be recreated later.
        ActivityController<ConfirmMainTelephoneNumberActivity_> numbers = Robolectric.buildActivity(ConfirmMainTelephoneNumberActivity_.class).setup();
        ScreenWalker.settle(numbers.get());
        ((RecyclerView) numbers.get().findViewById(R.id.option_list)).getChildAt(1).performClick();

        numbers.recreate();                                     // the phone is turned
        // The rebuilt activity is a new instance, so it is settled and its list is read anew.
        ScreenWalker.settle(numbers.get());
        // The rows are read from the rebuilt list's adapter.
        List<CheckNumber> rows = ((PhoneNumberSingleSelectionAdapter) ((RecyclerView) numbers.get().findViewById(R.id.option_list)).getAdapter()).getList();
        assertEquals(2, rows.size());
        // The second row still holds the second number.
        assertEquals("0302222222", rows.get(1).getSelectedNumber());
        assertFalse(rows.get(0).isChecked());
        // Only the second row is checked, both before and after the rebuild.
        assertTrue(rows.get(1).isChecked());
    }

    @Test
    public void aRouterModelTheAppDoesNotKnowOpensTheUnsupportedRouterScreen() throws Exception {
        // a second stand-in, a model missing from the app's router list; the search is pointed at it
        SetupWalk unknown = new SetupWalk(RouterStandIn.Mode.V1, "FRITZ!Box 7530");
        unknown.start();
        try {
            unknown.open(RouterConnectionIntroductionActivity_.class);
            unknown.screen.findViewById(R.id.continue_button).performClick();
            unknown.next(300);                                     // an unknown router: the search runs its full 20 s
            // The app does not know this model, so the search ends on the unsupported router
            // screen.
            unknown.expect(UnsupportedRouterActivity_.class);
            assertTrue(ScreenWalker.texts(unknown.screen).toString(), ScreenWalker.texts(unknown.screen).containsAll(List.of(
                    unknown.text(R.string.unsupported_router_description), unknown.text(R.string.unsupported_router_button))));
        } finally {
            // Stopped even when an assertion above fails.
            unknown.stop();
        }
    }

    @Test
    public void aWrongRouterPasswordShowsTheLoginErrorScreen() {
        // The start contract takes the search to the password screen.
        model.setContractType(ContractType.ZUHAUSE_START);
        walk.open(RouterConnectionIntroductionActivity_.class);
        walk.screen.findViewById(R.id.continue_button).performClick();
        walk.next(200);
        walk.expect(SetupRouterPasswordActivity_.class);

        walk.type(R.id.my_router_credentials_et, "wrong-password");
        walk.tap(R.id.continue_button);
        // A failed login ends on the final status screen with the login error title.
        walk.expect(FinalStatusActivity_.class);
        assertTrue(ScreenWalker.texts(walk.screen).contains(walk.text(R.string.base_router_login_error_title)));
    }

    @Test
    public void typedAccessCredentialsAreCheckedBeforeTheyCanBeSent() throws Exception {
        // A VoIP contract on a found router, so the screen asks for access data.
        model.setContractType(ContractType.VoIP);
        walk.foundRouter();
        InitialEnterCredentialsActivity credentials = (InitialEnterCredentialsActivity) walk.open(InitialEnterCredentialsActivity_.class);
        View continueButton = credentials.findViewById(R.id.continue_button);
        EditText toId = credentials.findViewById(R.id.toIdEditText);
        TextView toIdHint = credentials.findViewById(R.id.toIdEditTextHint);
        // With nothing typed the continue button starts off disabled.
        assertFalse(continueButton.isEnabled());

        // the number has twelve digits: a shorter one is shown as wrong and keeps the button off
        toId.setText("12345");
        // The editor's next action ends the field, which makes the screen check the number.
        toId.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        ScreenWalker.settle(credentials);
        // A five-digit number shows the warning hint with the number text.
        assertEquals(View.VISIBLE, toIdHint.getVisibility());
        assertEquals(walk.text(R.string.enter_credentials_warning_toid), toIdHint.getText().toString());
        assertFalse(continueButton.isEnabled());

        // Twelve digits for the number, a twelve-digit identifier and, below, the password.
        toId.setText("123456789012");
        walk.type(R.id.identifierEditText, "000123456789");
        // The password field is taken by position: it is the third child of the identifier layout.
        EditText password = (EditText) ((ViewGroup) credentials.findViewById(R.id.identifierLayout)).getChildAt(2);
        password.setText("pass word");                                   // a blank is not allowed
        // Even with the other two fields valid, the blank in the password keeps the button off.
        assertFalse(continueButton.isEnabled());
        password.setText("geheim12");
        // A password without a blank makes all three fields valid and turns the button on.
        assertTrue(continueButton.isEnabled());

        walk.tap(R.id.continue_button);
        // Continue goes to the screen that confirms the entered data.
        walk.expect(InitialConfirmEnteredCredentialsActivity_.class);
        Access access = RouterProvider.INSTANCE.getRouter().status.getAccess();
        // The combined user name joins identifier, number and a fixed suffix with "#":
        // "000123456789" + "#" + "123456789012" + "#0001@t-online.de".
        assertEquals("000123456789#123456789012#0001@t-online.de", access.getCombinedUsername());
        // The password is stored as typed.
        assertEquals("geheim12", access.getPassword());
    }

    @Test
    public void theAccessLoginChosenByTheToggleStaysWhenTheScreenComesBack() throws Exception {
        // An existing setup with a VoIP contract, so the screen offers the toggle between logins.
        model.setRouterSetup(InternetSetupModel.RouterSetup.Existing);
        model.setContractType(ContractType.VoIP);
        walk.foundRouter();
        ActivityController<InitialEnterCredentialsActivity_> credentials = Robolectric.buildActivity(InitialEnterCredentialsActivity_.class).setup();
        ScreenWalker.settle(credentials.get());
        // The toggle switches from the e-mail login to the access login.
        credentials.get().findViewById(R.id.toggleSection).performClick();
        ScreenWalker.settle(credentials.get());
        assertEquals(View.VISIBLE, credentials.get().findViewById(R.id.identifierLayout).getVisibility());

        // Pausing and resuming the same activity must not switch back to the e-mail login.
        credentials.pause().resume();                            // e.g. back from the next screen
        ScreenWalker.settle(credentials.get());
        assertEquals(View.VISIBLE, credentials.get().findViewById(R.id.identifierLayout).getVisibility());
        // After resume the e-mail login's layout is still hidden.
        assertEquals(View.GONE, credentials.get().findViewById(R.id.usernameLayout).getVisibility());
    }

    @Test
    public void switchingToTheEmptyAccessLoginTurnsTheButtonOffAgain() throws Exception {
        // An existing setup, so the e-mail login comes first and can be filled.
        model.setRouterSetup(InternetSetupModel.RouterSetup.Existing);
        model.setContractType(ContractType.VoIP);
        walk.foundRouter();
        InitialEnterCredentialsActivity credentials = (InitialEnterCredentialsActivity) walk.open(InitialEnterCredentialsActivity_.class);
        View continueButton = credentials.findViewById(R.id.continue_button);
        walk.type(R.id.emailUsernameEditText, "max.muster");
        walk.type(R.id.emailPasswordEditText, "geheim123");
        // Both e-mail fields filled turn the button on.
        assertTrue(continueButton.isEnabled());

        credentials.findViewById(R.id.toggleSection).performClick();    // the access login, all fields empty
        ScreenWalker.settle(credentials);
        assertEquals(View.VISIBLE, credentials.findViewById(R.id.identifierLayout).getVisibility());
        // The access login's fields are all empty, so the button must go off again.
        assertFalse(continueButton.isEnabled());
    }

    @Test
    public void anEmailOfAnotherProviderFromTheRouterIsShownWhole() throws Exception {
        // An existing setup, so the screen prefills the e-mail login from the router's access
        // data.
        model.setRouterSetup(InternetSetupModel.RouterSetup.Existing);
        model.setContractType(ContractType.VoIP);
        walk.foundRouter();
        // An address at another provider is put into the found router's status before the screen
        // opens.
        RouterProvider.INSTANCE.getRouter().status.setAccess(new Access("max.muster@web.de", "geheim123"));
        walk.open(InitialEnterCredentialsActivity_.class);
        // The address is shown as it is, domain included.
        assertEquals("max.muster@web.de", ((TextView) walk.screen.findViewById(R.id.emailUsernameEditText)).getText().toString());

        // shorter than the suffix
        RouterProvider.INSTANCE.getRouter().status.setAccess(new Access("max@web.de", "geheim123"));
        // The screen is opened anew so that it reads the changed access data.
        walk.open(InitialEnterCredentialsActivity_.class);
        assertEquals("max@web.de", ((TextView) walk.screen.findViewById(R.id.emailUsernameEditText)).getText().toString());

        // With the start contract, the address is shown whole as well.
        model.setContractType(ContractType.ZUHAUSE_START);
        RouterProvider.INSTANCE.getRouter().status.setAccess(new Access("max.muster@t-online.de", "geheim123"));
        walk.open(InitialEnterCredentialsActivity_.class);
        // Even an address with the t-online.de domain keeps its domain here.
        assertEquals("max.muster@t-online.de", ((TextView) walk.screen.findViewById(R.id.emailUsernameEditText)).getText().toString());
    }

    @Test
    public void withoutAccessCredentialsTheRouterSetupAsksForThemAgain() throws Exception {
        // The start contract on a found router that has no access data.
        model.setContractType(ContractType.ZUHAUSE_START);
        walk.foundRouter();
        RouterProvider.INSTANCE.getRouter().status.setAccess(null);

        walk.open(SetupNewConnectActivity_.class);
        // Without access data, the connect screen sends the user straight on to enter it.
        Intent next = walk.walker.nextStartedActivity(walk.screen, 10);
        assertEquals(InitialEnterCredentialsActivity_.class.getName(), next.getComponent().getClassName());
        // The extra tells the credentials screen to start the router configuration afterwards.
        assertTrue(next.getBooleanExtra(InitialEnterCredentialsActivity.EXTRA_START_ROUTER_CONFIGURATION, false));
    }

    @Test
    public void aRouterThatRefusesTheAccessDataShowsTheSetupErrorPage() throws Exception {
        model.setContractType(ContractType.ZUHAUSE_START);
        walk.foundRouter().status.security.setRouterPassword(RouterStandIn.DEFAULT_PASSWORD);
        // Access data is present, so the connect screen goes on to set up the router instead of
        // asking for credentials.
        RouterProvider.INSTANCE.getRouter().status.setAccess(new Access("max.muster@zuhause-start.de", "geheim123"));
        walk.router.v1().connectionStatus = "Disconnected";
        walk.router.setPassword("changed-meanwhile");           // the router no longer takes the app's login

        walk.open(SetupNewConnectActivity_.class);
        // Setting up takes time; next(300) lets it run until an error screen is started.
        walk.next(300);
        // A refused login during setup ends on the web service error page.
        walk.expect(WebserviceErrorLandingPageActivity_.class);
        assertTrue(ScreenWalker.texts(walk.screen).contains(walk.text(R.string.setupconnection_error_landing_page_webservice)));
        assertEquals("0000000000000000000000000000#0001@t-online.de", walk.router.v1().pppUsername);
    }
}
