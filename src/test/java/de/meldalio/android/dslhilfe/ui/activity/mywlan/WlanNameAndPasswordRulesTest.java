/*
 * Checks the live validation of the WLAN name and password edit screens: each test launches a
 * screen with the router's WLAN data already loaded and types a series of values into one
 * EditText. After each value it compares the continue button's enabled state, the hint text and,
 * for names, the characters-left counter. Because the values follow one another in the same
 * screen, each check also proves the screen recomputes its state from the new text and keeps
 * nothing from the value before.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The rules the WLAN name and password screens apply while the user types: what they accept, the
 * message they show, and that a refused entry can't be sent to the router.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class WlanNameAndPasswordRulesTest extends WlanScreensTestBase {

    /**
     * The edit screens are launched directly, so the router's WLAN data must already be in
     * RouterProvider before each test.
     */
    @Before
    public void loggedIn() throws Exception {
        routerWithWlanData();
    }

    @Test
    public void wlanNames() {
        Activity edit = walker.launch(EditHomeNetworkNameActivity_.class);
        // hint 0 expects no hint; a null count expects the counter hidden. An empty name is
        // refused as too short.
        assertName(edit, "", false, R.string.wlan_change_ssid_minimum_length, null);
        // Blanks alone count as too short, not as a valid three-character name.
        assertName(edit, "   ", false, R.string.wlan_change_ssid_minimum_length, null);
        assertName(edit, "Wlan-ä", false, R.string.wlan_change_ssid_accepted_chars, null);
        assertName(edit, "x".repeat(33), false, R.string.wlan_change_ssid_maximum_length, "-1");
        // close to the limit: accepted, with the characters left
        assertName(edit, "x".repeat(30), true, R.string.wlan_change_ssid_maximum_length, "2");
        assertName(edit, "Home 2.4 GHz (upstairs)", true, 0, null);
    }

    @Test
    public void wlanPasswords() {
        Activity edit = walker.launch(EditHomeNetworkPasswordActivity_.class);
        // Seven characters are refused as too short while "abcdefgh" below, with eight, is
        // accepted, so eight is the minimum.
        assertPassword(edit, "seven77", false, edit.getString(R.string.wlan_change_password_minimum_length));
        assertPassword(edit, "x".repeat(70), false, edit.getString(R.string.wlan_change_password_maximum_length, 7));
        assertPassword(edit, "pässwort-2024", false, edit.getString(R.string.wlan_change_password_accepted_chars));
        // Lowercase letters only pass but rate middle; adding capitals and digits rates good, and
        // longer with separators rates top.
        assertPassword(edit, "abcdefgh", true, edit.getString(R.string.wlan_change_password_middle_strength));
        assertPassword(edit, "abcdEFGH12", true, edit.getString(R.string.wlan_change_password_good_strength));
        assertPassword(edit, "abcd-EFGH-1234", true, edit.getString(R.string.wlan_change_password_top_strength));
    }

    @Test
    public void aRefusedPasswordIsNotSentToTheRouter() {
        Activity edit = walker.launch(EditHomeNetworkPasswordActivity_.class);
        EditText password = edit.findViewById(R.id.change_network_et);
        // A refused password leaves continue disabled, so a tap cannot send it.
        type(edit, R.id.change_network_et, "pässwort-2024"); // a length the router takes, a character it shouldn't get
        assertFalse(edit.findViewById(R.id.continue_button).isEnabled());
        // "Done" on the keyboard doesn't send it either
        password.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        // Enter is tried as a key event as well as the editor action, since either could trigger
        // sending.
        password.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Gives any background request time to reach the router before its passphrase is read.
        awaitSearchesDone();
        // Entry 0 of the router model is the home WLAN; its passphrase must still be the original.
        assertEquals("home-passphrase-24", standIn.v1().wlans.get(0).passphrase);
    }

    /**
     * Failure messages carry the typed name, so a broken case names the value that failed it.
     */
    private static void assertName(Activity edit, String name, boolean accepted, int hint, String charsLeft) {
        type(edit, R.id.change_network_et, name);
        assertEquals(name, accepted, edit.findViewById(R.id.continue_button).isEnabled());
        TextView hintView = edit.findViewById(R.id.change_network_strength_hint);
        if (hint == 0) {
            assertFalse(name, hintView.getVisibility() == View.VISIBLE);
        } else {
            assertTrue(name, hintView.getVisibility() == View.VISIBLE);
            assertEquals(name, edit.getString(hint), hintView.getText().toString());
        }
        TextView left = edit.findViewById(R.id.change_network_chars_remaining);
        assertEquals(name, charsLeft != null, left.getVisibility() == View.VISIBLE);
        if (charsLeft != null) {
            assertEquals(name, charsLeft, left.getText().toString());
        }
    }

    /**
     * Unlike assertName, the hint text is compared for accepted passwords too, since it then shows
     * the strength.
     */
    private static void assertPassword(Activity edit, String password, boolean accepted, String message) {
        type(edit, R.id.change_network_et, password);
        assertEquals(password, accepted, edit.findViewById(R.id.continue_button).isEnabled());
        assertEquals(password, message, ((TextView) edit.findViewById(R.id.change_network_strength_hint)).getText().toString());
    }
}
