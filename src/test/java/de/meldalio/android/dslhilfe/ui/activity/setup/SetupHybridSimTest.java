package de.meldalio.android.dslhilfe.ui.activity.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ScreenWalker;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.model.InternetSetupModel_;
import de.meldalio.android.dslhilfe.network.device.router.SpeedportHybrid;
import de.meldalio.android.dslhilfe.network.misc.ContractType;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter3.HybridSimErrorActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter3.HybridSimErrorActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter3.RouterConnectionConfirmationActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter3.RouterConnectionIntroductionActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter3.SetupRouterLoginActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter3.SetupRouterPasswordActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter4.HybridInsertPinPukActivity_;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper_;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.router.RouterStandIn;
import stubs.router.V2Router;

/** The hybrid part of the setup wizard: the SIM card of the hybrid router unlocked by its PIN or PUK. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class SetupHybridSimTest {

    private static final String SIM_STATUS = "Device.X_T-ONLINE-DE_SIMCard.SIMStatus";
    private static final String PIN_TRIES = "Device.X_T-ONLINE-DE_SIMCard.PINRetriesAvailable";

    private final SetupWalk walk = new SetupWalk(RouterStandIn.Mode.V2, V2Router.HYBRID_MODEL);
    private Map<String, String> router;

    @Before
    public void startRouter() throws Exception {
        walk.start();
        router = walk.router.v2().parameters;
        InternetSetupModel model = InternetSetupModel_.getInstance_(RuntimeEnvironment.getApplication());
        // A new router setup, as opposed to converting an existing one.
        model.setRouterSetup(InternetSetupModel.RouterSetup.New);
        // as the contract selection's hybrid entry does
        model.setContractType(ContractType.VoIP);
        model.setHybridContract(true);
        // The wizard's screens choose their next step by this flow context.
        FlowNavigationHelper_.getInstance_(RuntimeEnvironment.getApplication()).setFlowContext(FlowNavigationHelper.FlowContext.SETUP);
        // a router the app has not logged in to before
        UserPreferencesDAO_.getInstance_(RuntimeEnvironment.getApplication()).removeStoredRouterSecurity(router.get("Device.DeviceInfo.SerialNumber"));
    }

    @After
    public void stopRouter() {
        walk.stop();
    }

    /** Chapter 3: the router searched and logged in to; the SIM check opens the code entry. */
    private void walkToTheCodeEntry() {
        // Opens the connection intro; continue starts the router search, and next(200) gives it
        // time to reach the login screen.
        walk.open(RouterConnectionIntroductionActivity_.class);
        walk.screen.findViewById(R.id.continue_button).performClick();
        walk.next(200);
        walk.expect(SetupRouterLoginActivity_.class);
        walk.tap(R.id.cancel_button);                             // enter the password by hand
        walk.expect(SetupRouterPasswordActivity_.class);
        walk.type(R.id.my_router_credentials_et, RouterStandIn.DEFAULT_PASSWORD);
        walk.tap(R.id.continue_button);
        // The SIM check after login must land on the PIN/PUK entry in every test here.
        walk.expect(HybridInsertPinPukActivity_.class);
    }

    /** Types the code and taps continue: the app writes it to the router. */
    private void enter(String code) {
        // Only types and clicks, without waiting for a screen, so each test decides whether it
        // expects the next screen or an error on the same one.
        walk.type(R.id.enter_pin_or_puk_et, code);
        walk.screen.findViewById(R.id.continue_button).performClick();
    }

    @Test
    public void thePinEnteredInTheWizardUnlocksTheSimCard() {
        walkToTheCodeEntry();
        assertTrue(ScreenWalker.texts(walk.screen).toString(), ScreenWalker.texts(walk.screen).contains(walk.text(R.string.hybrid_insert_pin_puk_description1)));

        enter(walk.router.v2().simPin);
        walk.next(200);
        walk.expect(RouterConnectionConfirmationActivity_.class);
        assertEquals("Valid", router.get(SIM_STATUS));
    }

    @Test
    public void aSimCardWithoutHybridAccessShowsItsErrorScreenOnceThePinUnlocksIt() {
        router.put(SpeedportHybrid.BONDING_LAST_ERROR_INFO_PARAMETER, SpeedportHybrid.LTE_NOHYBRID_ACCESS);
        walkToTheCodeEntry();

        enter(walk.router.v2().simPin);
        walk.next(200);
        walk.expect(HybridSimErrorActivity_.class);
        // The error screen is told the kind of SIM problem through the "HA_SIM" extra.
        assertEquals(HybridSimErrorActivity.haSimEnum.NONHA, walk.screen.getIntent().getSerializableExtra("HA_SIM"));
    }

    @Test
    public void aSimCardThatWantsItsPukRefusesAWrongOneAndIsUnlockedByTheRightOne() {
        // The SIM card asks for its PUK, and no PIN tries are left.
        router.put(SIM_STATUS, "PUKRequired");
        router.put(PIN_TRIES, "0");
        walkToTheCodeEntry();
        // In the PUK state the entry shows the PUK description and also opens a dialog with the
        // first error message.
        assertTrue(ScreenWalker.texts(walk.screen).toString(), ScreenWalker.texts(walk.screen).contains(walk.text(R.string.hybrid_insert_pin_puk_description2)));
        assertTrue(ScreenWalker.dialogTexts().toString(), ScreenWalker.dialogTexts().contains(walk.text(R.string.hybrid_insert_pin_puk_error_message1)));

        enter("87654321");
        String error = walk.text(R.string.hybrid_insert_pin_puk_write_error);
        // The write error appears on the same screen after some time. Each of up to 30 rounds uses
        // a one-step nextStartedActivity call as a short wait, until the error text is shown.
        for (int i = 0; i < 30 && !ScreenWalker.texts(walk.screen).contains(error); i++) {
            walk.walker.nextStartedActivity(walk.screen, 1);
        }
        assertTrue(ScreenWalker.texts(walk.screen).toString(), ScreenWalker.texts(walk.screen).contains(error));
        // A wrong PUK leaves the card locked.
        assertEquals("PUKRequired", router.get(SIM_STATUS));
        walk.screen.findViewById(R.id.overlay_close_button).performClick();   // the error read, the entry again

        enter(walk.router.v2().simPuk);
        walk.next(200);
        walk.expect(RouterConnectionConfirmationActivity_.class);
        assertEquals("Valid", router.get(SIM_STATUS));
    }
}
