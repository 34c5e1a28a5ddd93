/*
 * Shows a drawer page that lists three categories, cabling, connecting devices and manuals, and
 * opens the matching activity when one is clicked. start() builds the three CategoryItem entries
 * and passes them with a CategoryAdapter to fillView. onClick maps the clicked view's tag back to
 * an item ID. Between onStart and onStop the page is reported to the App Indexing API through a
 * GoogleApiClient created in onCreate.
 */
package de.meldalio.android.dslhilfe.ui.activity.manuals;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.DrawerActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter1.ContractSelectionActivity_;
import de.meldalio.android.dslhilfe.ui.adapter.CategoryAdapter;
import de.meldalio.android.dslhilfe.ui.adapter.CategoryItem;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

@EActivity
public class ManualAndVideosActivity extends DrawerActivity {

    /**
     * IDs given to the CategoryItem entries; onClick compares the clicked view's tag against them,
     * so they must stay distinct.
     */
    private final String ITEM_ID_CONNECT_ROUTER = "connectrouter";
    private final String ITEM_ID_CONNECT_DEVICES = "connectdevices";
    private final String ITEM_ID_MANUALS = "manuals";


    private static final Logger logger = Logger.getLogger(ManualAndVideosActivity.class);

    // URIs reported to the App Indexing API
    static final Uri WEB_URL = null;
    /**
     * Both URIs go unchanged into the App Indexing view actions built in onStart and onStop.
     */
    static final Uri APP_URI = Uri.parse("android-app://de.meldalio.android.dslhilfe/telekomdslhilfe/dsl-hilfe-app/anleitung");
    private List<CategoryItem> items;
    private GoogleApiClient mClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per activity instance; onStart connects it and onStop disconnects it.
        mClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    @Override
    protected void onStart() {
        super.onStart();

        mClient.connect();
        Action viewAction = Action.newAction(Action.TYPE_VIEW,
                getString(R.string.main_menu_item_desc_manuals),
                WEB_URL,
                APP_URI
        );
        // Started after connect(); onStop ends an action built from the same arguments, so start
        // and end describe the same view.
        AppIndex.AppIndexApi.start(mClient, viewAction);

        // Set on every onStart, so coming back to this page restores this flow context.
        flowNavigationHelper.setFlowContext(FlowNavigationHelper.FlowContext.CONNECT_DEVICES);
    }

    @Override
    @AfterViews
    protected void start() {
        super.start();
        categoryListDefault.setVisibility(View.VISIBLE);
        setHeadlineAreaBody(-1);
        setHeadlineAreaHead(R.string.main_menu_drawer_manuals);

        // A new list on each call, so a repeated start() replaces the entries instead of adding
        // three more.
        items = new ArrayList<>();
        items.add(new CategoryItem(ITEM_ID_CONNECT_ROUTER, -1, getStringResource(R.string.manual_and_videos_cabling), getStringResource(R.string.manual_videos_slider_1_description)));
        items.add(new CategoryItem(ITEM_ID_CONNECT_DEVICES, -1, getStringResource(R.string.manual_and_videos_devices), getStringResource(R.string.manual_videos_slider_2_description)));
        items.add(new CategoryItem(ITEM_ID_MANUALS, -1, getStringResource(R.string.manual_and_videos_manuals), getStringResource(R.string.manual_videos_slider_3_description)));

        CategoryAdapter itemAdapter = new CategoryAdapter(getApplicationContext(), this);
        fillView(items, itemAdapter);
    }

    @Override
    public void onClick(View view) {
        // The tag must be a String: a null tag makes the switch throw NullPointerException, and an
        // ID not listed below does nothing.
        String itemId = (String) view.getTag();
        switch (itemId) {
            case (ITEM_ID_CONNECT_ROUTER):
                // Opens contract selection with the key "FOR_CABLING" and the value 1.
                IntentBuilder.buildAndStartForResult(this, ContractSelectionActivity_.class, "FOR_CABLING", 1);
                break;
            case (ITEM_ID_CONNECT_DEVICES):
                // Passes the key "EXTRA_OPENED_FROM_SIDE_MENU" with true to the device connection
                // page.
                IntentBuilder.buildAndStartForResult(this, ConnectDeviceToSpeedportActivity_.class, "EXTRA_OPENED_FROM_SIDE_MENU", true);
                break;
            case (ITEM_ID_MANUALS):
                IntentBuilder.buildAndStartForResult(this, SelectManualActivity_.class);
                break;
        }
    }


    @Override
    protected void onStop() {

        Action viewAction = Action.newAction(Action.TYPE_VIEW,
                getString(R.string.main_menu_item_desc_manuals),
                WEB_URL,
                APP_URI
        );
        // The view action is ended before the client disconnects, and both happen before
        // super.onStop.
        AppIndex.AppIndexApi.end(mClient, viewAction);
        mClient.disconnect();
        super.onStop();
    }

    /**
     * Menu entries identifier for tagging
     * @return identifier
     */
    @Override
    protected String getIdentifier() {
        return "3.0";
    }

    @Override
    public int getLayout() {
        return R.layout.category_page;
    }

    @Override
    public int getMenuIndex() {
        return 2;
    }

}
