/*
 * Tells the user that telephony setup is not supported for their router, using the one-button
 * hybrid layout. start() shows a router-specific picture, falling back to the unknown-router
 * image. Back only asks about returning to the main menu while the overlay is hidden, and the
 * continue button opens a leaving warning for an external page.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter4;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.DrawerActivityOneButton;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity
public class TelephonySetupNotSupportedActivity extends DrawerActivityOneButton {

    @AfterViews
    @Override
    protected void start() {
        super.start();
        setCloseImageToLeft();
        removeCloseButton();
        setHeadlineAreaTitle(R.string.setup_chapter_4_telephony_not_supported_title);

        // Kept whenever the lookup below fails, for example when no drawable field has the
        // router's image name.
        int imgId = R.drawable.illu_unbekannterrouter; // Default
        try {
            // Looks up the router's image resource by its name
            imgId = R.drawable.class.getField(routerProvider.getRouter().dbRouter.getImage()).getInt(null);
        } catch (Exception ignore) {
        }
        setTopImage(imgId);

        setInfoTitleAndDescription(R.string.setup_chapter_4_telephony_not_supported_desc, -1);
        continueButton.setText(R.string.setup_chapter_4_telephony_not_supported_btn);
    }

    @Override
    public void onBackPressed() {
        // While the overlay is visible, back does nothing.
        if (!getOverlay().isVisible())
            askGotoMainMenu();
    }

    @Override
    protected void onContinueButtonClick() {
        // Passes no tracking code or tracking parameters, and disables going back (enableBack is
        // false).
        showWarningLeaving(HelpAndServicesActivity.DialogType.GENERIC_REDIR, "https://www.redirect.example/DSL-Hilfe/redir/zuhause-start.htm", false, null, null);
    }

    @Override
    public int getLayout() {
        return R.layout.hybrid_setup_one_button;
    }

    @Override
    public int getMenuIndex() {
        return -1;
    }

    @Override
    protected String getIdentifier() {
        return "TBD";
    }
}
