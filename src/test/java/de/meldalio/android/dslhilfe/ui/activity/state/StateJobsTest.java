/*
 * Walks the fault-state information reached from the main menu's drawer, and the technician
 * appointment screen. The fault-state path must pass through the leave dialog before it opens a
 * browser intent for the status page. The appointment screen splits into a provisioning branch,
 * which leads to customer service, and a fault-appointment branch. Screens are reached through
 * MenuWalk, which works on top of the shared ScreenWalker.
 */
package de.meldalio.android.dslhilfe.ui.activity.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import de.meldalio.android.dslhilfe.BackendRule;
import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ScreenWalker;
import de.meldalio.android.dslhilfe.ui.activity.MenuWalk;
import de.meldalio.android.dslhilfe.ui.activity.magenta.MagentaServiceActivity_;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The fault state information, opened from the main menu's drawer. */
@RunWith(RobolectricTestRunner.class)
public class StateJobsTest {

    /**
     * JUnit requires rule fields to be public.
     */
    @Rule
    public final BackendRule backend = new BackendRule();
    private final ScreenWalker walker = new ScreenWalker();
    /**
     * Built from the same walker, so screens opened through the menu and through the walker are
     * handled together.
     */
    private final MenuWalk menu = new MenuWalk(walker);

    @Test
    public void faultStateLeadsToTheStatusPageAfterTheLeavingWarning() {
        Activity state = menu.drawerEntry(menu.mainMenu(), "Fault state");
        List<String> entries = ScreenWalker.texts(state.findViewById(R.id.category_list_default));
        // The list must hold exactly these texts in this order, each title followed by its
        // description.
        assertEquals(List.of("Fault state", "Check the state of a fault you reported.",
                "Technician appointment", "Information on your appointment with a technician."), entries);

        Activity disorder = menu.follow(state, state.findViewById(R.id.category_list_default), "Fault state");
        assertTrue(ScreenWalker.texts(disorder).contains("How is my fault report going?"));

        disorder.findViewById(R.id.continue_button).performClick();
        // Continue opens a dialog first; clicking its continue text in the latest dialog is what
        // leads to the browser intent.
        MenuWalk.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), disorder.getString(R.string.main_menu_leave_dialog_continue));
        Intent browser = shadowOf(disorder).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Only the path at the end is checked; the full URL is the failure message.
        assertTrue(browser.getDataString(), browser.getDataString().endsWith("/redir/stoerungsstatus.htm"));
    }

    @Test
    public void appointmentScreenSplitsProvisioningFromFaultAppointments() {
        Activity info = walker.launch(InfoDateTechnicalActivity_.class);

        // The same info screen is used for both branches, following a different entry each time.
        Activity provision = menu.follow(info, info.getWindow().getDecorView(), "My line is being switched on");
        assertTrue(provision instanceof InfoProvisionActivity_);
        provision.findViewById(R.id.continue_button).performClick();
        // Continue on the provisioning screen opens the customer service screen, which is then
        // started to check its text.
        Intent service = shadowOf(provision).getNextStartedActivity();
        assertEquals(MagentaServiceActivity_.class.getName(), service.getComponent().getClassName());
        Activity magenta = walker.start(service);
        assertTrue(ScreenWalker.texts(magenta).contains("Contact customer service"));

        Activity dateDisorder = menu.follow(info, info.getWindow().getDecorView(), "I have an appointment because of a fault");
        assertTrue(dateDisorder instanceof DateDisorderActivity_);
        assertTrue(ScreenWalker.texts(dateDisorder).contains("Check or change the appointment"));
    }
}
