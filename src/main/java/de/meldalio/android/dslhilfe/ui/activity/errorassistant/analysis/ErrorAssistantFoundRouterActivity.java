/*
 * Shows the router found by the error assistant. On start it logs a page view, looks the router up
 * in the local database by device name and description, shows its drawable or a fallback image,
 * and fills in its friendly name. The start button either opens speed selection for fiber routers
 * without a physical link or hands over to the assistant's router analysis.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.analysis;

import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.Router;
import de.meldalio.android.dslhilfe.model.router.base.FeatureProvider;
import de.meldalio.android.dslhilfe.persistence.IRouterDAO;
import de.meldalio.android.dslhilfe.persistence.RouterDAO;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Activity zeigt Bild und Name des Routers an und stellt ein Button bereit um die Routeranalyse zu starten.
 */
@EActivity(R.layout.error_assistant_start_router_analysis)
public class ErrorAssistantFoundRouterActivity extends TelekomStyledActivity
{

	/**
	 * Router lookup source; the instance injected behind the interface is the RouterDAO
	 * implementation.
	 */
	@Bean(RouterDAO.class)
	protected IRouterDAO routerDAO;
	@ViewById(R.id.router_model_tv)
    protected TextView routerModelTV;

	@AfterViews
	@Override
	protected void start()
	{
		super.start();

		// The page view is tracked on every start() run, with the tracking code taken from the
		// current error context.
		TealiumHelper.track(errorAssistHelper.getErrorContext().getTrackingCode(TrackingCodeViews.TAG_APP_FA_INTERNET_SPEEDPORTERKANNT), TealiumHelper.getRouterParams());

		final String modelName = routerProvider.getRouter().getDeviceName();
		final String modelDescription = routerProvider.getRouter().getDeviceDescription();

		// The lookup uses both name and description, and its result is passed on unchecked, so a
		// router that is not found still reaches getRouterImageRessourceId.
		Router routerDb = routerDAO.findByModelNameAndModelDescription(modelName, modelDescription);
		int imageId = getRouterImageRessourceId(routerDb);

		// Zero is the value getRouterImageRessourceId returns when there is no usable image.
		if(imageId != 0)
		{
			setTopImage(imageId);
		}
		else
		{
			//no router was identified show "unbekannt" 
			setTopImage(R.drawable.illu_unbekannterrouter);
		}

		routerModelTV.setText(String.format(getString(R.string.error_assistant_start_router_analysis_description_text), routerProvider.getRouter().getFriendlyName()));
	}


	/**
	 * Resolves the router's image name to a drawable id by reading the static field of that name
	 * on R.drawable through reflection; a null router, a null name or an unknown name all end in
	 * the catch and yield 0.
	 */
	public int getRouterImageRessourceId(Router routerApp)
	{
		int routerImageRessourceId = 0;

		try
		{
			routerImageRessourceId = R.drawable.class.getField(routerApp.getImage()).getInt(null);
		} catch (final Exception e)
		{
			routerImageRessourceId = 0;
		}

		return routerImageRessourceId;
	}

	/**
	 * Button starts analysis. 
	 * Bei Glasfaser-Router ohne physischen Link wird zuerst die Geschwindigkeitsauswahl angezeigt.
	 */
	@Click(R.id.start_router_analysis_btn)
	void startRouterAnalyses()
	{
		if (routerProvider.getRouter().featureProvider.isFeatureSupported(FeatureProvider.FEATURES.SPECIAL_FIBER)
			&& !routerProvider.getRouter().status.networkModel.hasPhysicalLink())
		{
			// no physical link: let the user select the speed
			IntentBuilder.buildAndStartForResult(this, ErrorAssistantSelectSpeedActivity_.class);
		}
        else
		{
			// The start event is tracked only while the analysis step is 0.
			if (errorAssistHelper.getAnalysisStep() == 0)
			{
				TealiumHelper.track(errorAssistHelper.getErrorContext().getTrackingCode(TrackingCodeEvents.TAG_APP_FA_INTERNET_SPEEDPORTERKANNT_ANALYSESTARTEN));
			}

			errorAssistHelper.startRouterAnalysisActivity(this);
		}
	}

	@Override
	public void onBackPressed()
	{
		// Back does not call super, so leaving goes through askGotoMainMenu with the abort dialog
		// texts.
		askGotoMainMenu(-1, R.string.error_assistant_abort_dialog_title, R.string.error_assistant_abort_dialog_cancel,
            R.string.error_assistant_abort_dialog_continue);
	}

	@Override
	protected String getIdentifier()
	{
		// Screen identifier handed back to the base activity.
		return "2.2";
	}

}
