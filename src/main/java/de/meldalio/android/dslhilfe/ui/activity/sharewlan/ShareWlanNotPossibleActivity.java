/*
 * Screen shown when Wi-Fi sharing cannot be done with the current router. On each resume it looks
 * the router up by model name and description, then shows that model's picture with an error icon,
 * or a generic picture when no drawable resolves. start() fills in the headline using the router's
 * friendly name, and Continue opens the main menu and closes this screen.
 */
package de.meldalio.android.dslhilfe.ui.activity.sharewlan;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.Router;
import de.meldalio.android.dslhilfe.persistence.IRouterDAO;
import de.meldalio.android.dslhilfe.persistence.RouterDAO;
import de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity_;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import java.lang.reflect.Field;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_one_button)
public class ShareWlanNotPossibleActivity extends HybridActivity1Button {

    @Bean(RouterDAO.class)
    protected IRouterDAO routerDAO;

    @Override
    protected void onResume() {
        super.onResume();

        String modelName = this.routerProvider.getRouter().getDeviceName();
        String modelDescription = this.routerProvider.getRouter().getDeviceDescription();

        Router knownRouter = this.routerDAO.findByModelNameAndModelDescription(modelName, modelDescription);

        // A result of 0 means no drawable was found. Android resource ids are never 0, so 0 can
        // mark the not-found case.
        int routerImageId = getRouterImageRessourceId(knownRouter);
        if (routerImageId != 0)
            setTopImagesOverlaying(routerImageId, R.drawable.icon_router_error);
        else
            setTopImage(R.drawable.illu_unbekannterrouter);
    }

    @Override
    @AfterViews
    protected void start() {
        super.start();
        setHeadlineAreaTitle(R.string.share_wlan_not_possible_subtitle);
        setInfoTitleAndDescription(getString(R.string.share_wlan_not_possible_headline, this.routerProvider.getRouter().getFriendlyName()), getString(R.string.share_wlan_not_possible_description));
        this.continueButton.setText(R.string.share_wlan_not_possible_continue);
    }

    @Override
    protected void onContinueButtonClick() {
        // The screen finishes right after the menu is launched, so back navigation from the menu
        // does not return here.
        IntentBuilder.buildAndStartForResult(this, MainMenuActivity_.class);
        finish();
    }

    /**
     * Looks up the R.drawable field whose name is the router's image value and reads its static
     * int. An unknown name, a null name or a null router makes a call inside the try throw, and
     * the method then returns 0.
     */
    public int getRouterImageRessourceId(Router routerModel) {
        int routerImageId = 0;
        try {
            Field field = R.drawable.class.getField(routerModel.getImage());
            routerImageId = field.getInt(null);
        } catch (Exception e) {
            // Do nothing router not in list
        }

        return routerImageId;
    }

    @Override
    protected String getIdentifier() {
        return "6.7";
    }
}
