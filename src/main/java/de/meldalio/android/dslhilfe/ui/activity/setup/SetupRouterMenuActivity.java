/*
 * Shows the setup menu with three choices and starts the matching flow. start() runs after views
 * are bound: it sets the flow context to SETUP, records a view event and builds the three category
 * items. onClick matches the tapped view's tag against the same three IDs, stores the chosen
 * RouterSetup in the shared InternetSetupModel, records an event and opens the next screen. The
 * first two choices both lead to the chapter one intro and differ only in the stored RouterSetup;
 * the third opens the router exchange warning.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup;

import android.net.Uri;
import android.view.View;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.DrawerActivity;
import de.meldalio.android.dslhilfe.ui.activity.exchange.chapter1.ExchangeRouterInitialWarningActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter1.SetupChapterOneIntroActivity_;
import de.meldalio.android.dslhilfe.ui.adapter.CategoryAdapter;
import de.meldalio.android.dslhilfe.ui.adapter.CategoryItem;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity
public class SetupRouterMenuActivity
    extends DrawerActivity
{

    @Bean protected InternetSetupModel internetSetupModel;

    /**
     * These IDs serve both as item tags and as switch labels in onClick; as final fields with
     * constant values they are legal case labels, so renaming one changes both uses together.
     */
    private final String ITEM_ID_SETUP_FIRST_TIME = "First-Time Setup";

    private final String ITEM_ID_SETUP_CONVERT = "Convert";

    private final String ITEM_ID_SETUP_NEW_ROUTER = "New Router Setup";


    @AfterViews
    @Override
    protected void start()
    {
        super.start();
        // The flow context is set again on each start, before tracking and building the list.
        flowNavigationHelper.setFlowContext(FlowNavigationHelper.FlowContext.SETUP);
        trackEvent();
        initView();
    }

    public void trackEvent()
    {
        Uri data = getIntent().getData();
        if (data != null && data.isHierarchical())
        {
            String uri = getIntent().getDataString();
            if (uri != null && uri.startsWith("telekomdslhilfe:"))
            {
                TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_ROUTER_MENU, "dslh_deeplink", uri);
            }
            else
            {
                TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_ROUTER_MENU);
            }
        }
        else
        {
            TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_ROUTER_MENU);
        }
    }

    public void initView()
    {
        categoryListDefault.setVisibility(View.VISIBLE);
        setHeadlineAreaBody(-1);
        setHeadlineAreaHead(R.string.main_menu_item_desc_setup_4);


        // Item order here is the order shown; onClick depends only on the IDs, not on positions.
        List<CategoryItem> list = new ArrayList<>();
        list.add(new CategoryItem(ITEM_ID_SETUP_FIRST_TIME, R.drawable.ic_vector_check_outline, getStringResource(R.string.setup_selection_new_title), getStringResource(R.string.setup_selection_new_description)));
        list.add(new CategoryItem(ITEM_ID_SETUP_CONVERT, R.drawable.ic_vector_tools, getStringResource(R.string.setup_selection_convert_title), getStringResource(R.string.setup_selection_convert_description)));
        list.add(new CategoryItem(ITEM_ID_SETUP_NEW_ROUTER, R.drawable.ic_vector_change_router, getStringResource(R.string.setup_selection_new_router_title), getStringResource(R.string.setup_selection_new_router_description)));
        CategoryAdapter adapter = new CategoryAdapter(getApplicationContext(), this);
        fillView(list, adapter);


    }

    @Override
    public void onClick(View view)
    {
        // A tag outside the three IDs matches no case and does nothing; a null tag throws a
        // NullPointerException, as switching on a null String does.
        switch((String)view.getTag())
        {
            case ITEM_ID_SETUP_FIRST_TIME:
            {
                // The setup kind is stored before the next screen starts, so the following screens
                // can read it from the shared model.
                internetSetupModel.setRouterSetup(InternetSetupModel.RouterSetup.New);
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_ROUTER_NEUEINRICHTEN);
                IntentBuilder.buildAndStartForResult(this, SetupChapterOneIntroActivity_.class);
                break;
            }
            case ITEM_ID_SETUP_CONVERT:
            {
                internetSetupModel.setRouterSetup(InternetSetupModel.RouterSetup.Existing);
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_ROUTER_UMSTELLEN);
                IntentBuilder.buildAndStartForResult(this, SetupChapterOneIntroActivity_.class);
                break;
            }
            case ITEM_ID_SETUP_NEW_ROUTER:
            {
                internetSetupModel.setRouterSetup(InternetSetupModel.RouterSetup.Exchange);
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_ROUTER_TAUSCH);
                // The exchange choice skips the chapter one intro and goes straight to the
                // exchange warning screen.
                IntentBuilder.buildAndStartForResult(this, ExchangeRouterInitialWarningActivity_.class);
                break;
            }
        }
    }

    @Override
    public int getLayout()
    {
        return R.layout.category_page;
    }

    @Override
    public int getMenuIndex()
    {
        return -1;
    }

    @Override
    protected String getIdentifier()
    {
        return "1.0";
    }



}
