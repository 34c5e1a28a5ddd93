/*
 * Shows the screen confirming an updated router firmware: it sets the headline, description and
 * continue text, picks a header image for the router found in the database, and goes to the main
 * menu on continue.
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
import org.androidannotations.annotations.UiThread;

@EActivity(R.layout.hybrid_setup_one_button)
public class MySpeedportFWUpdatedActivity extends HybridActivity1Button {

    @Bean(RouterDAO.class)
    protected IRouterDAO routerDAO;

    @Override
    protected void onResume() {
        super.onResume();
        // Looks up the stored router by the device name and description of the current router, so
        // the image is chosen again on each resume.
        Router router  = routerDAO.findByModelNameAndModelDescription(routerProvider.getRouter().getDeviceName(),routerProvider.getRouter().getDeviceDescription());
        int routerImage= getRouterImageRessourceId(router);
        // A zero id means no drawable matched; the unknown-router illustration then replaces the
        // router image with the download badge.
        if(routerImage!=0){
            setTopImagesOverlaying(routerImage,R.drawable.router_notification_download);
        }else{
            setTopImage(R.drawable.illu_unbekannterrouter);
        }
    }

    @AfterViews
    @Override
    protected void start() {
        super.start();
        setHeadlineAreaTitle(R.string.my_speedport_updated_headline);
        fillContent();
    }

    @UiThread
    protected void fillContent() {
        setInfoTitleAndDescription(-1, R.string.my_speedport_updated_description);
        continueButton.setText(getText(R.string.my_speedport_updated_continue));
    }

    @Override
    protected void onContinueButtonClick() {
        navigateToNext(0);
    }

    /**
     * Only step 0 does anything; every other value is ignored.
     */
    protected void navigateToNext(int step) {
        switch (step)
        {
            case 0:
                navigateToMainMenu();
                break;
            default:
        }
    }

    public int getRouterImageRessourceId(Router router){
        int result = 0;
        try {
            // Reflection maps the image name to the R.drawable field of that name; a null router,
            // an unknown name or any other failure leaves the result at 0.
            result = R.drawable.class.getField(router.getImage()).getInt(null);
        }
        catch (Exception e) {
            // no matching drawable: 0 means unknown image
        }
        return result;
    }

    @Override
    protected String getIdentifier() {
        return "4.3.2.1";
    }
}
