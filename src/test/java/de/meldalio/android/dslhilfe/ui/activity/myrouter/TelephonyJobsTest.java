package de.meldalio.android.dslhilfe.ui.activity.myrouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ScreenWalker;
import de.meldalio.android.dslhilfe.domain.Access;
import de.meldalio.android.dslhilfe.model.InternetSetupModel_;
import de.meldalio.android.dslhilfe.model.router.base.RouterProvider;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.misc.ContractType;
import de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity_;
import de.meldalio.android.dslhilfe.ui.activity.MenuWalk;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter4.PhoneNumberEntryActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter4.PhoneNumberEntryActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter4.RouterSetupSuccessConfirmation_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter4.SetupNewConnectActivity_;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.router.RouterStandIn;
import stubs.router.V1Router;

/**
 * The FRITZ!Box's telephone numbers: written as VoIP accounts when a start contract is set up
 * (chapter 4 of the setup wizard), read back by the router screens.
 */
@RunWith(RobolectricTestRunner.class)
public class TelephonyJobsTest extends RouterScreenTestBase {

    private RouterStandIn router;

    @Before
    public void start() throws Exception {
        router = startRouter(RouterStandIn.Mode.V1, null);
    }

    @Test
    public void aStartContractsNumberIsWrittenToTheFritzBoxAndListedOnItsTelephonyScreen() throws Exception {
        router.v1().connectionStatus = "Disconnected";          // not yet online: the setup writes the access data
        openRouterMenu();                                       // the app knows the router and its password
        // chapter 4 of the wizard for a start contract, the access data typed in before
        InternetSetupModel_.getInstance_(RuntimeEnvironment.getApplication()).setContractType(ContractType.ZUHAUSE_START);
        // The access data the wizard writes: its password becomes each new VoIP account's
        // password.
        RouterProvider.INSTANCE.getRouter().status.setAccess(new Access("max.muster@zuhause-start.de", "geheim123"));

        Activity numbers = walker.launch(PhoneNumberEntryActivity_.class);
        ((TextView) numbers.findViewById(R.id.areaEditText)).setText("030");
        ((TextView) numbers.findViewById(R.id.numberEditText)).setText("7654321");
        numbers.findViewById(R.id.continue_button).performClick();
        Activity connect = walker.start(expectNext(numbers, SetupNewConnectActivity_.class, 10));
        // The connect screen writes the data and then moves on to the success confirmation; the
        // test only asserts which screen comes next.
        assertEquals(RouterSetupSuccessConfirmation_.class.getName(), walker.nextStartedActivity(connect, 200).getComponent().getClassName());

        // the new number takes the slot after the account the router had
        V1Router.VoipAccount account = router.v1().voipAccounts.get(1);
        // The number is the area code followed by the number typed: "030" + "7654321" gives
        // "0307654321".
        assertEquals("0307654321", account.number);
        // The username is that number plus the start contract's domain.
        assertEquals("0307654321@zuhausestart.de", account.username);
        assertEquals("geheim123", account.password);
        assertEquals("tel.zuhausestart.de", account.registrar);

        // "My router" reads the router again (its password is known now); the FRITZ!Box
        // telephony screen (no screen of the app opens it) lists both numbers
        Activity main = walker.launch(MainMenuActivity_.class);
        MenuWalk.click(main.getWindow().getDecorView(), main.getString(R.string.main_menu_item_desc_myspeedport));
        walker.start(expectNext(main, MyRouterMenuActivity_.class, 30));
        Activity telephony = walker.launch(MyFritzboxTelefonieActivity_.class);
        assertTrue(ScreenWalker.texts(telephony).toString(), ScreenWalker.texts(telephony).containsAll(Arrays.asList("0301234567", "0307654321")));
    }

    @Test
    public void aNumberTypedAfterTheFirstOfThreeRowsIsDeletedGoesToTheRowItIsTypedIn() {
        // The cast gives access to the screen's adapter, which holds the typed numbers as items.
        PhoneNumberEntryActivity numbers = (PhoneNumberEntryActivity) walker.launch(PhoneNumberEntryActivity_.class);
        numbers.findViewById(R.id.add_more).performClick();
        // Two taps on top of the first row give the three rows named in the test.
        numbers.findViewById(R.id.add_more).performClick();
        ScreenWalker.settle(numbers);
        RecyclerView list = numbers.findViewById(R.id.list_phonenumber);
        // Deletes the first row, and settle lets the list rebind so position 0 holds the former
        // second row.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.list_entry_delete).performClick();
        ScreenWalker.settle(numbers);

        // the row that was second is first now
        ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.numberEditText)).setText("7654321");
        // Passes only if the row's text field writes to the adapter item at its current position,
        // not at the position it was first bound to.
        assertEquals("7654321", numbers.phonenumbersAdapter.getItem(0).getNumber());
    }

    @Test
    public void aNumberAlreadyOnTheRouterKeepsItsAccountAndANewOneTakesTheNextFreeSlot() throws Exception {
        GenericRouter app = loggedInRouter();
        // The first number is already on the router; the second is new.
        Access access = new Access("max.muster@zuhause-start.de", "new-secret", Arrays.asList("0301234567", "0401112233"));

        assertTrue(succeeded(call(c -> app.presentationController.addOrUpdateSIPAccount(c, access))));

        // Two accounts rather than three, so the existing number was updated in place and not
        // added again.
        assertEquals(2, router.v1().voipAccounts.size());
        assertEquals("0301234567", router.v1().voipAccounts.get(0).number);
        assertEquals("new-secret", router.v1().voipAccounts.get(0).password);
        assertEquals("0401112233", router.v1().voipAccounts.get(1).number);
        // Both accounts carry the new password, so updating an existing slot also rewrites its
        // secret.
        assertEquals("new-secret", router.v1().voipAccounts.get(1).password);
    }
}
