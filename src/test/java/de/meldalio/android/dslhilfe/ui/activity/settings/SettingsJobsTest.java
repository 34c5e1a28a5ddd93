/*
 * Robolectric tests for the settings area: the drawer's look and entries, the settings list,
 * privacy text built from HTML by SettingsPrivacyHtmlTagHandler, the imprint web page, the privacy
 * check boxes, and the data collection request after the error assistant. Screens are reached from
 * the main menu through MenuWalk or launched with the ScreenWalker. The tests check shared
 * preferences through ISharedPrefs_ and UserPreferencesDAO_, and the flow context through the
 * FlowNavigationHelper_ singleton. The permission test depends on the order of calls: the flow
 * context is set and the counter preset before each main menu launch, because the launch itself
 * reads and raises the counter.
 */
package de.meldalio.android.dslhilfe.ui.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.BackendRule;
import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ScreenWalker;
import de.meldalio.android.dslhilfe.domain.ISharedPrefs_;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO_;
import de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity_;
import de.meldalio.android.dslhilfe.ui.activity.MenuWalk;
import de.meldalio.android.dslhilfe.ui.activity.permissions.DataCollectionPermissionActivity_;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper_;
import de.meldalio.android.dslhilfe.ui.util.SettingsPrivacyHtmlTagHandler;

import android.content.Intent;
import android.webkit.WebView;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Settings, privacy, imprint and the data collection permission, each opened from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * JUnit applies this rule around each test method.
     */
    @Rule
    public final BackendRule backend = new BackendRule();
    private final ScreenWalker walker = new ScreenWalker();
    /**
     * MenuWalk shares the walker, so activities opened from the drawer are followed by the same
     * ScreenWalker.
     */
    private final MenuWalk menu = new MenuWalk(walker);

    /**
     * Native graphics mode lays out views with real text measuring, so the row heights and window
     * positions checked below are real sizes.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void drawerOpensSettingsPrivacyAndImprint() {
        Activity mainMenu = menu.mainMenu();
        // the drawer's entries stand out from their background
        TextView entry = (TextView) MenuWalk.find(mainMenu.findViewById(R.id.drawer_menu), "Settings");
        // Takes the background colour for the entry's current drawable state, with 0 when no state
        // matches, to compare it with the text colour.
        int background = ((android.graphics.drawable.ColorStateListDrawable) entry.getBackground()).getColorStateList().getColorForState(entry.getDrawableState(), 0);
        // The failure message shows the background colour in hex.
        assertTrue(Integer.toHexString(background), background != entry.getCurrentTextColor());
        // each row is tall enough for a line of its text
        android.view.ViewGroup rows = mainMenu.findViewById(R.id.drawer_menu);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = (TextView) rows.getChildAt(i);
            // The room left for text is the height minus top and bottom padding, and it must fit
            // one line. For example, a 48 px row with 12 px padding on each side leaves 24 px,
            // enough for a line height of up to 24.
            assertTrue(row.getText() + " " + row.getHeight(), row.getHeight() - row.getTotalPaddingTop() - row.getTotalPaddingBottom() >= row.getLineHeight());
        }

        // The same main menu activity is reused for each drawer entry below.
        Activity settings = menu.drawerEntry(mainMenu, "Settings");
        assertTrue(ScreenWalker.texts(settings).containsAll(List.of("Rate the app", "Recommend the app", "Send feedback")));
        // the list is drawn inside the window, below the title bar
        android.view.View first = MenuWalk.find(settings.getWindow().getDecorView(), "Rate the app");
        // getLocationInWindow fills x and y of the row's top left corner; only y is checked.
        int[] at = new int[2];
        first.getLocationInWindow(at);
        // y above 0 keeps the first row below the window's top edge, and y plus the row height
        // must not pass the window's bottom.
        assertTrue(at[1] + " of " + settings.getWindow().getDecorView().getHeight(), at[1] > 0 && at[1] + first.getHeight() <= settings.getWindow().getDecorView().getHeight());
        // Opening settings from the drawer leaves the bottom sheet hidden.
        assertEquals(android.view.View.GONE, settings.findViewById(R.id.bottom_sheet_container).getVisibility());

        Activity privacy = menu.drawerEntry(mainMenu, "Privacy");
        TextView body = privacy.findViewById(R.id.privacy_body);
        // the HTML's <para> blocks become indented bullets through SettingsPrivacyHtmlTagHandler
        Spanned text = (Spanned) body.getText();
        // Exactly three bullets are expected, one per block in the privacy text.
        assertEquals(3, text.getSpans(0, text.length(), BulletSpan.class).length);
        assertTrue(text.toString().startsWith("We take the protection of your personal data seriously."));

        Activity imprint = menu.drawerEntry(mainMenu, "Imprint");
        WebView page = imprint.findViewById(R.id.web_view);
        // The shadow records the last loadDataWithBaseURL call, so the HTML handed to the web view
        // can be read without rendering it.
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<h1>Imprint</h1>"));
        // The base URL points at the app's help page assets, so relative links and images in the
        // imprint resolve there.
        assertEquals("file:///android_asset/helppages/", shadowOf(page).getLastLoadDataWithBaseURL().baseUrl);
    }

    @Test
    public void privacyHtmlTakesAParagraphInsideAParagraph() {
        // A nested block inside a block, with a line break before the inner one; null is passed as
        // the image getter, since no images appear.
        Spanned text = Html.fromHtml("<para>Your data<br/><para>stays on your device.</para></para>", null,
                new SettingsPrivacyHtmlTagHandler(RuntimeEnvironment.getApplication()));
        // Two bullets: the nested block gets its own, next to the outer one.
        assertEquals(2, text.getSpans(0, text.length(), BulletSpan.class).length);
    }

    @Test
    public void privacyCheckBoxesStoreTheChoice() {
        // Both counters are preset to non-zero values, so resetting them to 0 is visible.
        ISharedPrefs_ prefs = new ISharedPrefs_(RuntimeEnvironment.getApplication());
        prefs.dataCollectionPermissionCounter().put(2);
        prefs.myRouterdataCollectionPermissionCounter().put(1);
        Activity privacy = walker.launch(SettingsPrivacyActivity_.class);

        // The first click switches data collection on.
        privacy.findViewById(R.id.data_collection_check_button).performClick();
        assertTrue(prefs.enableDataCollection().get());

        // switching data collection off again starts both permission counters anew
        privacy.findViewById(R.id.data_collection_check_button).performClick();
        assertFalse(prefs.enableDataCollection().get());
        // Both counters are back at 0, down from 2 and 1.
        assertEquals(0, prefs.dataCollectionPermissionCounter().get().intValue());
        assertEquals(0, prefs.myRouterdataCollectionPermissionCounter().get().intValue());

        // switching tracking off unticks push messages as well
        privacy.findViewById(R.id.check_button_container).performClick();
        // The button's tag holds the drawable it shows; the default checkbox drawable means push
        // messages are unticked.
        assertEquals(R.drawable.ic_vector_checkbox_default, privacy.findViewById(R.id.push_check_button).getTag());
    }

    @Test
    public void everyThirdReturnFromTheErrorAssistantAsksForDataCollection() {
        // The getInstance_ singletons are the same objects the screens use, so values set or read
        // here are the app's own.
        UserPreferencesDAO_ prefs = UserPreferencesDAO_.getInstance_(RuntimeEnvironment.getApplication());
        FlowNavigationHelper flow = FlowNavigationHelper_.getInstance_(RuntimeEnvironment.getApplication());

        // The main menu only counts the return when it is opened in the error assistant's flow
        // context.
        flow.setFlowContext(FlowNavigationHelper.FlowContext.ERRORASSIST);
        Activity first = menu.mainMenu();
        // The first return from the error assistant counts 1 and starts nothing for data
        // collection.
        assertEquals(1, prefs.getDataCollectionPermissionCounter());
        Intent none = shadowOf(first).getNextStartedActivity();
        // Either no activity was started, or one that is not the permission screen.
        assertTrue(none == null || !DataCollectionPermissionActivity_.class.getName().equals(none.getComponent().getClassName()));

        // The counter is preset to 2 so that the next launch is the third return.
        prefs.setDataCollectionPermissionCounter(2);
        // The flow context is set again, so the second launch is also seen as a return from the
        // error assistant.
        flow.setFlowContext(FlowNavigationHelper.FlowContext.ERRORASSIST);
        Activity third = menu.mainMenu();
        // The permission screen may be started after the menu comes up, so the walker is asked for
        // the next started activity with a limit of 5.
        Intent ask = walker.nextStartedActivity(third, 5);
        assertEquals(DataCollectionPermissionActivity_.class.getName(), ask.getComponent().getClassName());

        // The recorded intent is run as a real activity, so its buttons can be clicked.
        Activity permission = walker.start(ask);
        List<String> texts = ScreenWalker.texts(permission);
        assertTrue(texts.toString(), texts.contains("Allow") && texts.contains("No, thanks"));
        MenuWalk.click(permission.getWindow().getDecorView(), "Allow");
        // Allowing stores the permission.
        assertTrue(prefs.getDataCollectionPermission());
        // After the choice the flow goes on to the main menu.
        assertEquals(MainMenuActivity_.class.getName(), walker.nextStartedActivity(permission, 5).getComponent().getClassName());
    }
}
