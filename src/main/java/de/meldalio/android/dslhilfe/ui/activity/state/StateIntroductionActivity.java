/*
 * Shows a menu with two entries that lead to the disorder-status and technician-appointment
 * screens. The lifecycle methods share one App Indexing client: onCreate creates it, onStart
 * connects it and starts a view action, and onStop ends that action and disconnects. onStart also
 * sets the menu flow context and records a page view, adding the launch URI when the screen was
 * opened through the app's custom scheme. start() fills the list after the views are bound, and
 * onClick starts the chosen screen for a result.
 */
package de.meldalio.android.dslhilfe.ui.activity.state;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.DrawerActivity;
import de.meldalio.android.dslhilfe.ui.adapter.CategoryAdapter;
import de.meldalio.android.dslhilfe.ui.adapter.CategoryItem;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.Overlay;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

/**
 * Menu and entry point for all error status related activities
 */

@EActivity
public class StateIntroductionActivity extends DrawerActivity {

    /**
     * These ids are stored as the list items' tags and read back in onClick. They are literal
     * constants, which is why they are allowed as case labels there.
     */
    private final String ITEM_ID_DEFEKT_STATUS = "defektstatus";
    private final String ITEM_ID_TERMIN_STATUS = "terminstatus";
    private static final Logger logger =
        Logger.getLogger(StateIntroductionActivity.class);

    @Bean
    FlowNavigationHelper flowNavigationHelper;
    @Bean
    protected Overlay overlay;

    /**
     * Valid only between onCreate and onDestroy. onStart and onStop both assume onCreate has
     * already assigned it.
     */
    private GoogleApiClient mClient;

    static final Uri WEB_URL = null;

    static final Uri APP_URI = Uri.parse("android-app://de.meldalio.android.dslhilfe/telekomdslhilfe/dsl-hilfe-app/statedate");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // App Indexing API client
        mClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    @Override
    protected void onStart() {
        super.onStart();

        removeCloseButton();

        mClient.connect();
        // The title and both URIs must match those in onStop, so that the end call closes the same
        // action.
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                getString (R.string.main_menu_drawer_status_date),
                WEB_URL,
                APP_URI
        );
        AppIndex.AppIndexApi.start (mClient, viewAction);

        flowNavigationHelper.setFlowContext (FlowNavigationHelper.FlowContext.MENU);

        Uri data = getIntent().getData();

        // Opaque URIs and launches without data get the plain page view. Only a hierarchical URI
        // whose string starts with the custom scheme adds the deep-link label and the full URI.
        if (data != null && data.isHierarchical()) {

            String sURI = getIntent().getDataString();
            if (null != sURI && sURI.startsWith ("telekomdslhilfe:")) {
                TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MENUE_STOERUNGSSTATUS_TECHNIKERTERMIN, "dslh_deeplink", sURI);
            }
            else {
                TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MENUE_STOERUNGSSTATUS_TECHNIKERTERMIN);
            }
        }
        else {
            TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MENUE_STOERUNGSSTATUS_TECHNIKERTERMIN);
        }
    }

    @AfterViews
    protected void start() {
        // The superclass setup runs first, so the list view and headline fields exist before they
        // are changed below.
        super.start();

        categoryListDefault.setVisibility (View.VISIBLE);
        setHeadlineAreaBody(-1);
        setHeadlineAreaHead(R.string.main_menu_drawer_status_date);

        // The list order is fixed: status first, then appointment. Each id becomes that item's
        // tag.
        List<CategoryItem> items = new ArrayList<>();
        items.add(new CategoryItem(ITEM_ID_DEFEKT_STATUS, R.drawable.ic_vector_issue_status, getStringResource(R.string.state_date_entry_status_title), getStringResource(R.string.state_date_entry_status_description)));
        items.add(new CategoryItem(ITEM_ID_TERMIN_STATUS, R.drawable.ic_vector_appointment, getStringResource(R.string.state_date_entry_date_title), getStringResource(R.string.state_date_entry_date_description)));

        // The activity itself is handed to the adapter along with the application context.
        fillView(items, new CategoryAdapter(getApplicationContext(), this));
    }


    @Override
    protected void onStop() {
        // Rebuilt with the same arguments as in onStart so it describes the action being ended.
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                getString(R.string.main_menu_drawer_status_date),
                WEB_URL,
                APP_URI
        );
        AppIndex.AppIndexApi.end(mClient, viewAction);
        // Runs before super.onStop, so the indexing calls finish while the activity is still
        // stopping.
        mClient.disconnect();

        super.onStop();
    }

    @Override
    public int getLayout() {
        return R.layout.category_page;
    }

    @Override
    public int getMenuIndex() {
        return 4;
    }

    @Override
    protected String getIdentifier () {
        return "0.0.0"; // fixed identifier
    }

    @Override
    public void onClick(View v){

        String tag = (String) v.getTag(); // gets the tag of the list item
        // The tag must be non-null, because a switch on a null String throws a
        // NullPointerException. A tag matching neither id does nothing.
        switch (tag) {
            case ITEM_ID_DEFEKT_STATUS:
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MENUE_STOERUNGSSTATUS_TECHNIKERTERMIN_STATUS);
                // Tracks the event before launching, then starts the status screen for a result,
                // which comes back to this activity.
                IntentBuilder.buildAndStartForResult(this, StateDisorderActivity_.class);
                break;
            case ITEM_ID_TERMIN_STATUS:
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MENUE_STOERUNGSSTATUS_TECHNIKERTERMIN_INFO_TECHNIKER);
                IntentBuilder.buildAndStartForResult(this, InfoDateTechnicalActivity_.class);
                break;
        }
    }
}
