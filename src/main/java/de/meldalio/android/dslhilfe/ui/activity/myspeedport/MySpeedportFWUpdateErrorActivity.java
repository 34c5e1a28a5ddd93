/*
 * Error screen with one button, covering either an update error or a timeout depending on the
 * timeoutReached extra; on resume it shows the linked router's image, or a fallback image when
 * none is found.
 */
package de.meldalio.android.dslhilfe.ui.activity.myspeedport;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.Router;
import de.meldalio.android.dslhilfe.persistence.IRouterDAO;
import de.meldalio.android.dslhilfe.persistence.RouterDAO;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;

@EActivity(R.layout.hybrid_setup_one_button)
public class MySpeedportFWUpdateErrorActivity extends HybridActivity1Button {
    /**
     * The field has the interface type while RouterDAO is named as the implementation to use.
     */
    @Bean(RouterDAO.class)
    protected IRouterDAO routerDAO;

    /**
     * Stays false unless the starting intent supplies this extra.
     */
    @Extra
    protected boolean timeoutReached;

    @Override
    protected void onResume() {
        super.onResume();

        // Name and description together are the lookup key for the stored router.
        String modelName = routerProvider.getRouter().getDeviceName();
        String modelDesc = routerProvider.getRouter().getDeviceDescription();

        // Hol dir verknüpften Router
        Router linkedRouter = this.routerDAO.findByModelNameAndModelDescription(modelName, modelDesc);
        // Resolves to 0 whenever the lookup found nothing or the image name matches no drawable.
        int routerImage = getRouterImageRessourceId(linkedRouter);
        // A nonzero id gets the error icon laid over the router image. An id of 0 gets the
        // fallback picture instead.
        if (routerImage != 0) {
            setTopImagesOverlaying(routerImage, R.drawable.icon_router_error);
        } else {
            setTopImage(R.drawable.illu_unbekannterrouter);
        }
    }

    @AfterViews
    @Override
    protected void start() {
        super.start();

        // The same flag chooses the headline here and the description in fillContent, so the two
        // always describe the same case.
        if (timeoutReached) {
            setHeadlineAreaTitle(R.string.my_speedport_update_wlan_timeout_headline);
        } else {
            setHeadlineAreaTitle(R.string.my_speedport_update_error_headline);
        }
        fillContent();

    }

    /**
     * Runs on the main thread because it changes views.
     */
    @UiThread
    protected void fillContent() {
        if (timeoutReached) {
            setInfoTitleAndDescription(-1, R.string.my_speedport_update_wlan_timeout_description);
        } else {
            setInfoTitleAndDescription(-1, R.string.my_speedport_update_error_description);
        }
        continueButton.setText(getText(R.string.my_speedport_update_error_continue));
    }

    @Override
    protected void onContinueButtonClick() {
        navigateToNext(0);
    }

    /**
     * Only position 0 leads anywhere, to the main menu, and any other position does nothing.
     */
    protected void navigateToNext(final int position) {
        switch (position) {
            case 0: // back to main menu
                navigateToMainMenu();
                break;
        }
    }

    /**
     * Looks up a field on R.drawable named by the router's image string and reads its int value.
     * For example, an image string equal to a drawable's name yields that drawable's id.
     */
    public int getRouterImageRessourceId(Router router) {
        int id = 0;
        try {
            // A null router, a null name or an unknown field throws here. The catch turns every
            // such case into 0.
            id = R.drawable.class.getField(router.getImage()).getInt(null);
        } catch (Exception e) {
            // unknown router or image name: no image
        }
        return id;
    }


    @Override
    protected String getIdentifier() {
        return "4.3.2.2";
    }
}
