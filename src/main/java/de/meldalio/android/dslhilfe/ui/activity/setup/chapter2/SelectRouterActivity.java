/*
 * Lists four router types, stores the chosen one as the router model in InternetSetupModel, and
 * moves on. For the three named routers, the FOR_CABLING extra picks the route: value 1 opens the
 * cabling checklist, and any other value opens the router position info screen. The other-router
 * entry always opens the not-supported screen and passes the extra on. In the setup flow it also
 * reports a tracking view chosen by setup kind and contract type.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter2;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.network.misc.ContractType;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.manuals.ManualAndVideosActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistHelper;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.adapter.CategoryAdapter;
import de.meldalio.android.dslhilfe.ui.adapter.CategoryItem;
import de.meldalio.android.dslhilfe.ui.adapter.GenericCategoryAdapter;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.HybridBaseActivityWithHelp;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * activity for select router option
 */

@EActivity(R.layout.hybrid_setup_option)
public class SelectRouterActivity extends HybridBaseActivityWithHelp implements View.OnClickListener {


    /**
     * Extra key that is read into forCabling and forwarded unchanged to
     * RouterNotSupportedActivity_.
     */
    public static final String FOR_CABLING = "FOR_CABLING";


    /**
     * These values serve both as CategoryItem ids and as case labels in onClick, so a clicked
     * view's tag must equal one of them; any other tag does nothing.
     */
    private final String ITEM_ID_SPEEDPORT = "Speedport";
    private final String ITEM_ID_SPEEDPORT_PRO = "SpeedportPro";
    private final String ITEM_ID_FRITZBOX = "Fritzbox";
    private final String ITEM_ID_OTHER_ROUTER = "OtherRouter";

    @ViewById(R.id.recyclerView)
    protected RecyclerView categoryListDefault;

    @Bean
    protected InternetSetupModel internetSetupModel;

    @Bean
    protected ChecklistHelper checklistHelper;

    /**
     * Only 1 selects the cabling checklist. The default 0, used when the extra is absent, and any
     * other value lead to the position info screen.
     */
    @Extra(FOR_CABLING)
    protected int forCabling = 0;

    protected GenericCategoryAdapter categoryListAdapter;

    @Override
    @AfterViews
    protected void start() {

        super.start();

        setHeadlineAreaTitle(R.string.setup_chapter_two_select_router_title);
        setInfoTitleAndDescription(-1, -1);

        // remove default top margin from the category list
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) categoryListDefault.getLayoutParams();
        mlp.topMargin = 0;
        categoryListDefault.setLayoutParams(mlp);


        // TRACKING
        if (flowNavigationHelper.getFlowContext() == FlowNavigationHelper.FlowContext.SETUP) {
            if (internetSetupModel.getRouterSetup().equals(InternetSetupModel.RouterSetup.New)) {
                if (internetSetupModel != null && internetSetupModel.getContractType().equals(ContractType.DSLOnly)) {
                    TrackingCodeEvents trackingCode = TrackingCodeEvents.TAG_APP_EA_NEUEINRICHTEN_TARIFAUSWAHL_MAGENTAZHSURF_GESCHWINDIGKEIT_INFO;
                    TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_NEUEINRICHTEN_TARIFAUSWAHL_MAGENTAZHSURF_GESCHWINDIGKEIT);
                }
                else {
                    TrackingCodeEvents trackingCode = TrackingCodeEvents.TAG_APP_EA_NEUEINRICHTEN_TARIFAUSWAHL_MAGENTAZH_GESCHWINDIGKEIT_INFO;
                    TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_NEUEINRICHTEN_TARIFAUSWAHL_MAGENTAZH_GESCHWINDIGKEIT);
                }
            } else {
                TrackingCodeEvents trackingCode = TrackingCodeEvents.TAG_APP_EA_UMSTELLEN_TARIFAUSWAHL_MAGENTAZH_GESCHWINDIGKEIT_INFO;
                TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_UMSTELLEN_TARIFAUSWAHL_MAGENTAZH_GESCHWINDIGKEIT);
            }
        }


        // The order of adds is the display order; each item gets an empty final text.
        ArrayList<CategoryItem> models = new ArrayList<>();
        models.add(new CategoryItem(ITEM_ID_SPEEDPORT, R.drawable.ic_router_outline,
                getResources().getString(R.string.setup_chapter_two_select_router_list_item_speedport),
                ""));

        models.add(new CategoryItem(ITEM_ID_SPEEDPORT_PRO, R.drawable.ic_speedport_pro_outline_black,
                getResources().getString(R.string.setup_chapter_two_select_router_list_item_speedport_pro),
                ""));

        models.add(new CategoryItem(ITEM_ID_FRITZBOX, R.drawable.ic_fritzbox_outline_black,
                getResources().getString(R.string.setup_chapter_two_select_router_list_item_fritzbox),
                ""));

        models.add(new CategoryItem(ITEM_ID_OTHER_ROUTER, R.drawable.ic_anderer_router_outline_black,
                getResources().getString(R.string.setup_chapter_two_select_router_list_item_others),
                ""));

        // This activity is passed to the adapter, and onClick relies on each row view carrying its
        // item id as tag.
        fillView(models, new CategoryAdapter(getApplicationContext(),this));

        setHelpViewHtml(R.string.setup_chapter_two_select_router_help_item_speedport,
                -1, R.string.setup_chapter_two_select_router_help_item_other_router,
                -1, -1,
                null);
    }

    protected <T> void fillView(List<T> modelList, GenericCategoryAdapter adapter) {
        // The adapter is stored first because initAdapter attaches whatever categoryListAdapter
        // holds.
        this.categoryListAdapter = adapter;
        this.categoryListAdapter.addAll(modelList);

        initAdapter();
    }

    /**
     * init adapter for category list
     */
    private void initAdapter() {
        // Without a bound list view, the items stay in the adapter but nothing is shown.
        if (categoryListDefault != null) {
            categoryListDefault.setNestedScrollingEnabled(false);
            categoryListDefault.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            categoryListDefault.setAdapter(categoryListAdapter);
        }
    }


    @Override
    public void onClick(View v) {
        // One callback fills both completion slots of the cabling checklist; either way it opens
        // the manuals and videos screen with FLAG_ACTIVITY_CLEAR_TOP.
        ChecklistSubflowHandler.IChecklistFinished callback = activity ->
                IntentBuilder.buildAndStartForResult(this, ManualAndVideosActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The tag must be a non-null String. A wrong type throws ClassCastException here, and a
        // switch on a null String throws NullPointerException.
        String itemId = (String) v.getTag();

        switch (itemId) {
            case ITEM_ID_SPEEDPORT:
                // The model is set before navigating in each case, so whichever screen opens next
                // finds the choice already stored.
                internetSetupModel.setRouterModel(NetworkConstants.ROUTERMODEL.SPEEDPORT);
                if (forCabling == 1) {
                    checklistHelper.startCablingChecklist(this, callback, callback);
                } else {
                    IntentBuilder.buildAndStartForResult(this, RouterPositionInfoActivity_.class);
                }
                break;
            case ITEM_ID_SPEEDPORT_PRO:
                internetSetupModel.setRouterModel(NetworkConstants.ROUTERMODEL.SPEEDPORTPRO);
                if (forCabling == 1) {
                    checklistHelper.startCablingChecklist(this, callback, callback);
                } else {
                    IntentBuilder.buildAndStartForResult(this, RouterPositionInfoActivity_.class);
                }
                break;
            case ITEM_ID_FRITZBOX:
                internetSetupModel.setRouterModel(NetworkConstants.ROUTERMODEL.FRITZBOX);
                if (forCabling == 1) {
                    checklistHelper.startCablingChecklist(this, callback, callback);
                } else {
                    IntentBuilder.buildAndStartForResult(this, RouterPositionInfoActivity_.class);
                }
                break;
            case ITEM_ID_OTHER_ROUTER:
                internetSetupModel.setRouterModel(NetworkConstants.ROUTERMODEL.UNSUPPORTED);
                // Unlike the other three cases, forCabling does not pick the route here; it is
                // forwarded under FOR_CABLING instead.
                IntentBuilder.buildAndStartForResult(this, RouterNotSupportedActivity_.class, FOR_CABLING, forCabling);
                break;
        }
    }
}
