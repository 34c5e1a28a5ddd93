/*
 * Shows the router-positioning tips step of the setup flow and decides where Continue leads.
 * start() fills the headline, image, info texts and button, then loads three tips-and-tricks
 * groups by fixed id into the module list. onContinueButtonClick branches on the router model held
 * by internetSetupModel: one model constant starts a cabling checklist with two finish callbacks
 * plus a tracking event, and every other model opens the cabling activity directly.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter2;

import android.content.Intent;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.TipsAndTricksGroup;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter3.RouterConnectionIntroductionActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistHelper;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.adapter.TipsAndTricksAdapter;
import de.meldalio.android.dslhilfe.ui.adapter.TipsAndTricksItem;
import de.meldalio.android.dslhilfe.ui.util.HybridActivityBaseWithTat;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

/**
 * The layout comes from the annotation, and start() runs once views are bound.
 */
@EActivity(R.layout.hybrid_setup_one_button_with_tat)
public class RouterPositionInfoActivity extends HybridActivityBaseWithTat {


    /**
     * Starts the cabling checklist in the Continue branch.
     */
    @Bean
    protected ChecklistHelper checklistHelper;

    /**
     * Only used to clear the skip-cabling flag; router choices are read from the separate
     * inherited internetSetupModel.
     */
    @Bean
    protected InternetSetupModel model;


    @Override
    @AfterViews
    protected void start() {

        // Superclass setup runs before this screen fills its own views.
        super.start();

        this.setHeadlineAreaTitle(R.string.setup_chapter_two_router_correct_position_title);
        setTopImage(R.drawable.ic_vector_tat_routeroptimalpositionieren_zentral);
        setInfoTitleAndDescription(R.string.setup_chapter_two_router_correct_position_description,
                                   R.string.setup_chapter_two_router_correct_position_info);
        continueButton.setText(getText(R.string.s_1_3_forward_button));
        continueButton.setOnClickListener(v -> RouterPositionInfoActivity.this.onContinueButtonClick());

        // Load content for module view
        int[]                 tipsAndTricksIds  = new int[]{106, 108, 109};
        // Each fixed id must resolve to a group or the getId call throws; the description count is
        // pages minus one, so a group with 4 pages shows 3.
        List<TipsAndTricksItem> tipsAndTricksItems = new ArrayList<>();
        for (int id : tipsAndTricksIds) {
            TipsAndTricksGroup curGroup = tipsAndTricksGroupDAO.getTipsAndTricksGroupById(id);
            tipsAndTricksItems.add(new TipsAndTricksItem(curGroup.getId(),
                                                         StringUtil.tryToLoadIlluRessourceId(curGroup.getImage()), curGroup.getTitle(),
                                                         this.getString(R.string.wlan_advice_item_desc, curGroup.getPages()
                                                                                                                .size() - 1)));
        }

        // The adapter receives the application context and this activity.
        this.fillView(tipsAndTricksItems, new TipsAndTricksAdapter(this.getApplicationContext(), this));

    }

    protected void onContinueButtonClick() {
        // Any model other than this constant skips the checklist and goes straight to the cabling
        // screen for a result.
        if (internetSetupModel.getRouterModel() != NetworkConstants.ROUTERMODEL.FRITZBOX) {
            IntentBuilder.buildAndStartForResult(this, SpeedportCablingActivity_.class);
        } else {
            // Finish callback that restarts at the connection introduction with
            // FLAG_ACTIVITY_CLEAR_TOP, so an existing instance of that screen in the task is
            // brought forward and activities above it are finished.
            ChecklistSubflowHandler.IChecklistFinished routerFinished = activity -> {
                // Jump to Router Start
                IntentBuilder.buildAndStartForResult(RouterPositionInfoActivity.this,
                                                     RouterConnectionIntroductionActivity_.class,
                                                     Intent.FLAG_ACTIVITY_CLEAR_TOP);
            };

            // The other finish callback, leading to the power LED check.
            ChecklistSubflowHandler.IChecklistFinished powerLedFinished = activity -> {
                // Jump to Power LED
                IntentBuilder.buildAndStartForResult(RouterPositionInfoActivity.this, PowerLEDCheckActivity_.class);
            };


            // If model is initialized
            if (internetSetupModel != null) {
                // If user has selected setup type
                if (internetSetupModel.getRouterSetup() != InternetSetupModel.RouterSetup.None) {
                    // Which callback fires is decided by the checklist helper; the tracking event
                    // below is sent as soon as startCablingChecklist returns.
                    checklistHelper.startCablingChecklist(this, powerLedFinished, routerFinished);
                    if (internetSetupModel.getRouterSetup()
                                          .equals(InternetSetupModel.RouterSetup.New)) {
                        // New setups get their own cabled-yes event; every other non-None setup
                        // type gets the switch-over event.
                        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_NEUEINRICHTEN_VERKABELTJA);
                    } else {
                        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_UMSTELLEN_VERKABELTJA);
                    }
                    // If router setup type is not set
                } else {
                    // A None setup type here is treated as a flow error and crashes the click
                    // instead of navigating.
                    throw new RuntimeException("Setup error, got router setup type: NONE");
                }
            }
            // Reached after the checklist start or when internetSetupModel is null; in the None
            // case the exception above skips it.
            model.setSkipCabling(false);
        }
    }

    @Override
    protected boolean isMenuButtonVisible ()
    {
        // The menu button is shown on this step.
        return true;
    }



}
