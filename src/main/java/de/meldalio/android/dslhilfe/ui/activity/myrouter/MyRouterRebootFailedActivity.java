/*
 * Shows the screen after a failed reboot: the router's picture with an error icon on top, a
 * headline, a description and one button that goes to the main menu. The picture is found by
 * reflection from the router's image name, with a generic router drawable as fallback. The back
 * button is hidden before the base start runs.
 */
package de.meldalio.android.dslhilfe.ui.activity.myrouter;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

@EActivity(R.layout.hybrid_setup_one_button)
public class MyRouterRebootFailedActivity extends HybridActivity1Button {

    @Override
    protected void onResume() {
        super.onResume();
        // Fallback picture for when the lookup below fails.
        int id = R.drawable.illu_unbekannterrouter;
        try {
            // Reads the drawable id from the R.drawable field named by dbRouter.getImage(). A
            // missing router or a name with no matching field throws, and the catch keeps the
            // fallback id.
            id = R.drawable.class.getField(routerProvider.getRouter().dbRouter.getImage()).getInt(null);
        }
        catch (Exception ignored) {
        }
        setTopImagesOverlaying(id, R.drawable.icon_router_error);
    }

    @Override
    @AfterViews
    protected void start() {
        // Set before super.start(), so the base start already runs with the back button off.
        backButtonVisible = false;
        super.start();

        setHeadlineAreaTitle(R.string.my_speedport_reboot_failed_subtitle);

        fillContent();
    }

    @UiThread
    protected void fillContent() {
        // -1 leaves out the info title; only the description is set.
        setInfoTitleAndDescription(-1, R.string.my_speedport_reboot_failed_description);
        continueButton.setText(getText(R.string.my_speedport_reboot_failed_continue));
    }

    @Override
    protected void onContinueButtonClick() {
        navigateToNext(0);
    }

    /**
     * Step 0 is the only step; any other value does nothing.
     */
    protected void navigateToNext(int step) {
        switch (step) {
            case 0:
                navigateToMainMenu();
                break;
            default:
                break;
        }
    }

    @Override
    protected String getIdentifier() {
        // Child identifier of the reboot screen's 4.3.3.
        return "4.3.3.2";
    }
}
