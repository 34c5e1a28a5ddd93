/*
 * Shows the first screen of the setup assistant: a fixed headline, description and continue
 * button, where the button opens the adjustment introduction. Between onStart and onStop it
 * reports an app-indexing view action over a GoogleApiClient built in onCreate. On each start it
 * also tracks the screen view, and adds the full data URI when the activity was opened through a
 * link with the matching scheme.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.networking.ConnectionRegainDecisionMaker;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter1.AdjustmentIntroductionActivity_;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

/**
 * Einrichtungsassistent: Start-Screen
 */
@EActivity(R.layout.hybrid_setup_one_button)
public class SetupIntroActivity extends HybridActivity1Button {
	private static final Logger logger = Logger.getLogger(SetupIntroActivity.class);

	@Bean
	protected ConnectionRegainDecisionMaker connectionRegainDecisionMaker;

	/**
	 * No web URL is attached to the indexing action, so only APP_URI identifies the content.
	 */
	static final Uri WEB_URL = null;
	static final Uri APP_URI = Uri.parse("android-app://de.meldalio.android.dslhilfe/telekomdslhilfe/dsl-hilfe-app/einrichtungsassistent");

	private GoogleApiClient mClient;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built once per activity instance, connected in onStart and disconnected in onStop, so it
		// must exist before onStart runs.
		mClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
	}
	@Override
	protected void onStart() {
		super.onStart();
		mClient.connect();
		Action action = Action.newAction(
				Action.TYPE_VIEW,
				getString(R.string.main_menu_item_desc_setup),
				WEB_URL,
				APP_URI
				);
		AppIndex.AppIndexApi.start(mClient, action);

		Uri intentData = getIntent().getData();
		if (intentData != null && intentData.isHierarchical())
		{
			String uri = getIntent().getDataString();
			
			// startsWith is case-sensitive, so any other scheme, or a different letter case, gets
			// the plain tracked view without the URI.
			if (uri != null && uri.startsWith("telekomdslhilfe:"))
			{
				TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA, "dslh_deeplink", uri);
			}
			else
			{
				TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA);
			}
		}
		else
		{
			TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA);
		}
	}

	@Override
	protected void onStop() {
		// An action with the same title and URIs as the one in onStart ends the indexing session
		// before the client disconnects.
		Action action = Action.newAction(
				Action.TYPE_VIEW,
				getString(R.string.main_menu_item_desc_setup),
				WEB_URL,
				APP_URI
				);
		AppIndex.AppIndexApi.end(mClient, action);
		mClient.disconnect();
		super.onStop();
	}

    @Override
    protected void onResume() {
        super.onResume();
        
        setTopImage(R.drawable.s_1_0_illu_eea_intro);
    }

	@Override
	@AfterViews
	protected void start() {
		super.start();

		this.menuButtonVisible = false;

		logger.trace("start");

		setHeadlineAreaTitle(R.string.adjustment_overview_subtitle);
		setInfoTitleAndDescription(
				R.string.adjustment_overview_headline,
				R.string.adjustment_overview_description);
		continueButton.setText( getText( R.string.lte_finder_done_success_continue) );
	}

	@Override
	protected void onContinueButtonClick() {
		IntentBuilder.buildAndStartForResult((this), AdjustmentIntroductionActivity_.class);
	}
	
	@Override
	protected String getIdentifier() {
		return "1.0";
	}
}
