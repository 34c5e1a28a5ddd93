package de.meldalio.android.dslhilfe.ui.activity.base;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.Router;
import de.meldalio.android.dslhilfe.model.router.base.FeatureProvider;
import de.meldalio.android.dslhilfe.persistence.IRouterDAO;
import de.meldalio.android.dslhilfe.persistence.RouterDAO;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;

import java.lang.reflect.Field;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

/**
 * Tells the user that the detected router is not supported in this part of the app and offers to
 * open the router's own web interface. start looks up the stored Router entry by the connected
 * device's name and description and chooses an image from it. It also fills in the title and
 * button text. onContinueButtonClick picks an in-app web view or an external redirect, depending
 * on the router's feature flags.
 */
@EActivity(R.layout.hybrid_setup_one_button)
public class UnsupportedAreaToWebUIActivity extends HybridActivity1Button
{

	/* ############################################### */
	/* ### 1. Instance fields & constants ############ */
	/* ############################################### */
	@Bean(RouterDAO.class)
	protected IRouterDAO routerDAO;
	
	/* ############################################### */
	/* ### 2. App lifecycle ########################## */
	/* ############################################### */

	@Override
	@AfterViews
	protected void start()
	{
		super.start();
		
		String modelName = routerProvider.getRouter().getDeviceName();
		String modelDescription = routerProvider.getRouter().getDeviceDescription();
		
		// The stored entry is used only for its image name; a null result ends in the fallback
		// image.
		Router router = routerDAO.findByModelNameAndModelDescription(modelName, modelDescription);
		
		int imageRessourceId = getRouterImageRessourceId(router);
		// 0 is never a valid resource ID, so it marks a failed lookup.
		if(imageRessourceId != 0) {
			setTopImage(imageRessourceId);
		} else {
			setTopImage(R.drawable.illu_unbekannterrouter);
		}
		
		setHeadlineAreaTitle(getString(R.string.unsupported_area_forward_to_ui_title, routerProvider.getRouter().getFriendlyName()));
		
		setInfoTitleAndDescription(-1, R.string.unsupported_area_forward_to_ui_info);
		
		continueButton.setText(R.string.unsupported_area_forward_to_ui_button);
	}

	/* ############################################### */
	/* ### 3. Button listeners ####################### */
	/* ############################################### */

	@Override
	protected void onContinueButtonClick()
	{
		// Routers with the internal web-view feature open their UI inside the app; all others get
		// a generic redirect.
		if(routerProvider.getRouter().featureProvider.isFeatureSupported(FeatureProvider.FEATURES.SPECIAL_INTERNAL_WEBVIEW_ROUTERUI_SUPPORTED)) {
		    showWarningLeaving(HelpAndServicesActivity.DialogType.INTERNAL_WEBVIEW, true, null, null);
		} else {
		    showWarningLeaving(HelpAndServicesActivity.DialogType.GENERIC_REDIR, "http://" + routerProvider.getRouter().getIPAddress(), null, null);
		}
	}
	
	/* ############################################### */
	/* ### 4. Methods ################################ */
	/* ############################################### */

	public int getRouterImageRessourceId(Router router)
	{
		// Stays 0 whenever any step below fails.
		int result = 0;
		try
		{
			// Resolves the drawable by field name through reflection. A null router, a null image
			// name or a missing field all throw and are caught, leaving 0.
			Field idField = R.drawable.class.getField(router.getImage());
			result = idField.getInt(null);
		}
		catch (Exception e)
		{
			// no matching drawable, fall back to 0
		}
		return result;
	}

    @Override
    protected String getIdentifier()
    {
        // identifier for unknown routers - special case where we redirect to the WebUI
        return "0.0.0";
    }

}
