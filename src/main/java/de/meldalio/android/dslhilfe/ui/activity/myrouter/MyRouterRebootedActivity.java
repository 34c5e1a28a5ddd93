/*
 * Shows the screen after the router has restarted: a router picture, a subtitle, a headline with
 * description, and one continue button. Both the continue button and the back key lead to the main
 * menu.
 */
package de.meldalio.android.dslhilfe.ui.activity.myrouter;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

/**
 * 4.3.3.1 Speedport gestartet
 */

@EActivity(R.layout.hybrid_setup_one_button)
public class MyRouterRebootedActivity extends HybridActivity1Button {

    @Override
    protected void onResume() {
        super.onResume();
        // Standardbild, falls kein Routerbild gefunden wird
        int resNumber = R.drawable.illu_unbekannterrouter;
        try {
            // Looks up a drawable field whose name equals the router's image string; any
            // exception, such as no field by that name, keeps the fallback.
            resNumber = R.drawable.class.getField(routerProvider.getRouter().dbRouter.getImage()).getInt(null);
        }catch (Exception e){}
        setTopImagesOverlaying(resNumber, R.drawable.router_notification_aktualisieren);
    }

    @AfterViews
    @Override
    protected void start(){

        // Hides the back button; it is set before the base start() so that call already sees the
        // new value.
        backButtonVisible = false;
        super.start();
        setHeadlineAreaTitle(R.string.my_speedport_rebooted_subtitle);
        fillContent();
    }

    @UiThread
    protected void fillContent(){
        setInfoTitleAndDescription(R.string.my_speedport_rebooted_headline, R.string.my_speedport_rebooted_description);
        continueButton.setText(getText(R.string.my_speedport_rebooted_continue));
    }

    @Override
    public void onBackPressed(){
        navigateToMainMenu();
    }

    @Override
    protected void onContinueButtonClick() {
        navigateToNext(0);
    }


    /**
     * Only id 0 is handled; any other value does nothing.
     */
    protected void navigateToNext(int nextActivityId) {
        if (nextActivityId == 0) {
            navigateToMainMenu();
        }
    }

    @Override
    protected String getIdentifier() {
        return "4.3.3.1";
    }


}
