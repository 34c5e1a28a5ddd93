/*
 * Robolectric tests that walk the app's help and tips screens. Screens are opened through the main
 * menu's drawer or launched directly with a ScreenWalker, and list entries are clicked by their
 * visible text through MenuWalk. The tests then read back shown texts, dialog texts, started
 * intents, activity results and recorded tracking dispatches. JUnit applies the BackendRule field
 * around every test method, and the one ScreenWalker is shared with the MenuWalk built on it. The
 * heat map test alone builds its data by hand and hosts the fragment in a bare FragmentActivity
 * instead of walking the app.
 */
package de.meldalio.android.dslhilfe.ui.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import de.meldalio.android.dslhilfe.BackendRule;
import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ScreenWalker;
import de.meldalio.android.dslhilfe.domain.TipsAndTricksGroup;
import de.meldalio.android.dslhilfe.domain.TipsAndTricksPage;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.HelpViewActivity;
import de.meldalio.android.dslhilfe.ui.activity.HelpViewActivity_;
import de.meldalio.android.dslhilfe.ui.activity.MenuWalk;
import de.meldalio.android.dslhilfe.ui.activity.mywlan.TipsAndTricksForHeatmapFragment;
import de.meldalio.android.dslhilfe.ui.activity.mywlan.WlanTipsAndTricksMenuActivity_;

import java.util.ArrayList;
import java.util.List;

import com.tealium.internal.data.Dispatch;
import com.tealium.library.Tealium;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Help and services from the drawer, tips and tricks read from the app's database, the help screen's option list. */
@RunWith(RobolectricTestRunner.class)
public class HelpAndTipsJobsTest {

    /**
     * Being a JUnit rule, it is set up before and torn down after each test method of this class.
     */
    @Rule
    public final BackendRule backend = new BackendRule();
    /**
     * A fresh walker per test, since JUnit builds a new instance of the class for every test
     * method.
     */
    private final ScreenWalker walker = new ScreenWalker();
    /**
     * MenuWalk is given the same walker, so screens reached through the drawer and screens
     * launched directly are tracked by one ScreenWalker.
     */
    private final MenuWalk menu = new MenuWalk(walker);

    @Test
    public void helpCommunityOpensAfterTheLeavingWarning() {
        // The drawer's entry is picked on the main menu that mainMenu opens, and the returned
        // activity is the help and services screen that entry leads to.
        Activity help = menu.drawerEntry(menu.mainMenu(), "Help and services");
        View items = help.findViewById(R.id.category_list_default);
        // assertEquals on lists checks order and length, so the category list must hold exactly
        // these two entries, each as title followed by subtitle.
        assertEquals(List.of("Help community", "Ask other customers and experts in the community.",
                "Help videos", "Short videos show how to set up and use your devices."), ScreenWalker.texts(items));

        MenuWalk.click(items, "Help community");
        // Settling after the click gives the leaving warning time to come up before its texts are
        // read.
        ScreenWalker.settle(help);
        // The dialog's title, message and both buttons are expected in this exact order.
        assertEquals(List.of("Open in browser", "This opens a page outside the app.", "Cancel", "Continue"), ScreenWalker.dialogTexts());
        // The button is looked up in the dialog window's own view tree, because the dialog is not
        // part of the activity's views.
        MenuWalk.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Continue");
        // Under Robolectric the browser is not started; the shadow records the intent, and this
        // takes the next one recorded.
        Intent browser = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Only the end of the link is checked, so the host in front of the path may differ.
        assertTrue(browser.getDataString().endsWith("/redir/telekomhilft.htm"));
    }

    @Test
    public void tipsAndTricksComeFromTheDatabase() {
        // Launched directly rather than through the menu, so only the tips screen and its database
        // content are involved.
        Activity tips = walker.launch(WlanTipsAndTricksMenuActivity_.class);
        List<String> groups = ScreenWalker.texts(tips);
        // groups and the number of their tip pages, as the prebuilt data holds them
        assertTrue(groups.toString(), groups.containsAll(List.of("Router optimal positionieren", "3 tips", "Störquellen vermeiden", "2 tips")));

        // Clicking a group's title opens that group's tips.
        MenuWalk.click(tips.getWindow().getDecorView(), "Barrieren vermeiden");
        ScreenWalker.settle(tips);
        // Only the texts inside the bottom sheet are read, so titles in the group list behind it
        // cannot satisfy the check.
        List<String> sheet = ScreenWalker.texts(tips.findViewById(R.id.bottom_sheet_container));
        assertTrue(sheet.toString(), sheet.containsAll(List.of("Wände, Decken und Möbel schwächen das Funksignal.",
                "Freie Sicht", "Stellen Sie den Router nicht hinter Möbel, in Schränke oder hinter Heizkörper.")));
    }

    /** A tip shown in the heat map keeps its pages when the phone is turned and Android builds the screen anew. */
    @Test
    public void aHeatMapTipKeepsItsPagesWhenTheScreenIsRecreated() {
        // The group is built in memory with a single intro page, so the expected page count below
        // is exactly one.
        TipsAndTricksGroup group = new TipsAndTricksGroup();
        group.setTitle("Barrieren vermeiden");
        TipsAndTricksPage intro = new TipsAndTricksPage();
        intro.setDescription("Wände, Decken und Möbel schwächen das Funksignal.");
        group.getPages().add(intro);
        // A bare FragmentActivity hosts the fragment, so after recreation the pages can only come
        // from the fragment's own restored state.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, TipsAndTricksForHeatmapFragment.newInstance(group)).commitNow();

        // recreate destroys the activity and builds a new one, as a rotation does; get()
        // afterwards returns the new instance.
        host.recreate();
        ViewPager pager = host.get().findViewById(R.id.tips_and_tricks_view_pager);
        // The one intro page added above must still be the adapter's only page after the rebuild.
        assertEquals(1, pager.getAdapter().getCount());
    }

    @Test
    public void openingATipTracksItsIntroPage() throws InterruptedException {
        Activity tips = walker.launch(WlanTipsAndTricksMenuActivity_.class);
        MenuWalk.click(tips.getWindow().getDecorView(), "Barrieren vermeiden");
        ScreenWalker.settle(tips);

        // the tip's first page is its intro, tracked under the tip's own intro view
        String intro = Dispatch.TYPE_VIEW + " " + TrackingCodeViews.TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_BARRIEREN_INTRO;
        // Each round rebuilds this list from scratch, so a failing assertion shows the last
        // snapshot of recorded dispatches.
        List<String> tagged = new ArrayList<>();
        // The dispatch may be recorded some time after the click. The loop therefore checks up to
        // 20 times and stops as soon as the intro view is found.
        for (int i = 0; i < 20 && !tagged.contains(intro); i++) {
            // There is no wait before the first check and 100 ms before each later one, so the
            // wait is at most about 1.9 s.
            Thread.sleep(i == 0 ? 0 : 100);
            tagged.clear();
            // Only dispatches recorded by the Tealium instance registered under TEALIUM_MAIN are
            // looked at.
            for (Dispatch dispatch : Tealium.getInstance(TealiumHelper.TEALIUM_MAIN).getRecordedDispatches()) {
                // The entry is written as type, a space and name, the same form as the expected
                // intro string.
                tagged.add(dispatch.getType() + " " + dispatch.getName());
            }
        }
        assertTrue(intro + " not in " + tagged, tagged.contains(intro));
    }

    @Test
    public void helpScreenReturnsThePickedOption() {
        // The help screen gets its page source and the list of options to offer through intent
        // extras, here two options.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpViewActivity_.class)
                .putExtra(HelpViewActivity.EXTRA_NAME_WEBSOURCE, "help.html")
                .putExtra(HelpViewActivity.EXTRA_NAME_STRING_OPTS, new ArrayList<>(List.of("First way", "Second way")));
        // setup() runs the activity through create, start and resume before settling.
        Activity help = Robolectric.buildActivity(HelpViewActivity_.class, intent).setup().get();
        ScreenWalker.settle(help);

        android.widget.ListView options = help.findViewById(R.id.option_list);
        assertEquals(List.of("First way", "Second way"), ScreenWalker.texts(options));
        // Picks the second option, index 1, as a tap on the list row would.
        shadowOf(options).performItemClick(1);
        // Picking an option sets RES_CODE_OK as the result code.
        assertEquals(HelpViewActivity.RES_CODE_OK, shadowOf(help).getResultCode());
        // The picked position comes back in the result intent; -1 is only the default when the
        // extra is missing.
        assertEquals(1, shadowOf(help).getResultIntent().getIntExtra(HelpViewActivity.EXTRA_NAME_SELECTED_OPTION_POSITION, -1));
        // The screen closes itself after a pick, so the caller receives the result.
        assertTrue(help.isFinishing());
    }
}
