/*
 * Runs the help-and-services menu page, which shows two category entries and handles taps on them.
 * start() builds the entries, and onClick matches a tapped view's tag against the item ids. A
 * matching tap opens the leave-app warning with a DialogType and a tracking event. While the
 * activity is visible, an App Indexing view action is held open from onStart to onStop on a
 * GoogleApiClient built in onCreate. The page view is tracked with Tealium, and the deep-link
 * string is added when it uses the app's own scheme.
 */
package de.meldalio.android.dslhilfe.ui.activity.manuals;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.DrawerActivity;
import de.meldalio.android.dslhilfe.ui.adapter.CategoryAdapter;
import de.meldalio.android.dslhilfe.ui.adapter.CategoryItem;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

@EActivity
public class HelpAndServicesActivity extends DrawerActivity {

	/**
	 * Says which external destination a leave warning refers to. showWarningLeaving in other
	 * screens also takes this type. This page uses only TELEKOM_HILFT_COMMUNITY and HILFE_VIDEOS.
	 */
	public enum DialogType {
		SPEEDTEST,
		TELEKOM_HILFT_COMMUNITY,
		HILFE_VIDEOS,
		INTERNAL_WEBVIEW,
		REDIR_TO_SHOP,
		SPEEDHOME_WIFI,
		GENERIC_REDIR;
	}

	private static final Logger logger = Logger.getLogger(HelpAndServicesActivity.class);

	/**
	 * Passed as the web URL of the indexing action. Being null, it leaves APP_URI as the only link
	 * given for this page.
	 */
	static final Uri WEB_URL = null;
	static final Uri APP_URI = Uri.parse("android-app://de.meldalio.android.dslhilfe/telekomdslhilfe/dsl-hilfe-app/services");

	private GoogleApiClient mClient;

	@Bean
	protected InternetSetupModel model;

	/**
	 * These are final and set from literals, which makes them compile-time constants. That is
	 * required for them to be used as case labels in onClick.
	 */
	private final String ITEM_ID_TELEKOM_HELP = "telekomhelp";
	private final String ITEM_ID_VIDEO_HELP = "videohelp";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// App Indexing API client
		mClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
	}

	@Override
	protected void onStart() {
		super.onStart();

		mClient.connect();
		Action viewAction = Action.newAction(
				Action.TYPE_VIEW,
				getString(R.string.main_menu_item_help_services),
				WEB_URL,
				APP_URI
		);
		AppIndex.AppIndexApi.start(mClient, viewAction);

		// track 'start'
		Uri deeplinkUri = getIntent().getData();
		// Only hierarchical URIs are examined, so an opaque one such as mailto:x is tracked as a
		// plain view. For example, data starting with telekomdslhilfe: is tracked with the extra
		// dslh_deeplink value, while an http link is tracked without it.
		if (deeplinkUri != null && deeplinkUri.isHierarchical()) {
			String deepLinkData = getIntent().getDataString();
			if (deepLinkData != null && deepLinkData.startsWith("telekomdslhilfe:")) {
				TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MENUE_HILFE_SERVICES, "dslh_deeplink", deepLinkData);
			} else {
				TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MENUE_HILFE_SERVICES);
			}
		} else {
			TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MENUE_HILFE_SERVICES);
		}
	}

	@Override
	protected void onStop() {

		// Rebuilds an action with the same type, title and URIs as in onStart, so that end()
		// closes the action that start() opened.
		Action viewAction = Action.newAction(
				Action.TYPE_VIEW,
				getString(R.string.main_menu_item_help_services),
				WEB_URL,
				APP_URI
		);
		AppIndex.AppIndexApi.end(mClient, viewAction);
		mClient.disconnect();
		// Indexing is ended and the client is disconnected before the base onStop runs.
		super.onStop();
	}

	@AfterViews
	@Override
	protected void start() {
		super.start();

		categoryListDefault.setVisibility(View.VISIBLE);

		setHeadlineAreaBody(-1);

		setHeadlineAreaHead(R.string.main_menu_drawer_info);

		List<CategoryItem> items = new ArrayList<>();
		items.add(new CategoryItem(ITEM_ID_TELEKOM_HELP, R.drawable.ic_vector_telekomhilftcommunity, getStringResource(R.string.help_and_services_tcomhelps),
				                          getStringResource(R.string.help_services_slider_2_description)));

		items.add(new CategoryItem(ITEM_ID_VIDEO_HELP, R.drawable.ic_video_outline, getStringResource(R.string.help_and_services_videos),
				                          getStringResource(R.string.help_services_slider_3_description)));

		// The adapter receives this activity, and onClick later reads each clicked view's tag as
		// the item id.
		fillView(items, new CategoryAdapter(getApplicationContext(), this));
	}


	@Override
	public void onClick(View v) {
		final String tag = (String) v.getTag();

		// Tags that match neither id fall through and do nothing.
		switch (tag) {
			case ITEM_ID_TELEKOM_HELP:
				showWarningLeaving(DialogType.TELEKOM_HILFT_COMMUNITY, TrackingCodeEvents.TAG_APP_MENUE_HILFESERVICES_TELEKOMHILFT_FORTFAHREN, null);
				return;
			case ITEM_ID_VIDEO_HELP:
				showWarningLeaving(DialogType.HILFE_VIDEOS, TrackingCodeEvents.TAG_APP_MENUE_HILFESERVICES_HILFEVIDEOS_FORTFAHREN, null);
				return;
		}
	}

	@Override
	protected String getIdentifier() {
		return "3.0.1";
	}

	@Override
	public int getMenuIndex() {
		return 3;
	}

	@Override
	public int getLayout() {
		return R.layout.category_page;
	}
}
