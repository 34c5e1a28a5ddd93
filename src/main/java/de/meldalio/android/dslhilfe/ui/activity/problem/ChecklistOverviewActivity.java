/*
 * Shows one step of a multi-step checklist on a one-button screen, filling the headline,
 * description and continue label from the injected model bean. A continue press before the last
 * step advances the model and opens either another instance of this screen or an activity the step
 * names by class; on the last step it saves history and hands control to the subflow handler. Back
 * presses step the model back. On the first step a background HTTP probe may enable a connection
 * check service, which runs only between resume and pause.
 */
package de.meldalio.android.dslhilfe.ui.activity.problem;

import android.app.Activity;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.Checklist;
import de.meldalio.android.dslhilfe.model.ChecklistOverviewModel;
import de.meldalio.android.dslhilfe.service.ConnectionCheckService_;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.ManualAndVideosActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.adapter.StringListAdapter;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.HTTPRequestTestHelper;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;
import org.apache.commons.lang3.StringUtils;

@EActivity(R.layout.hybrid_setup_one_button)
public class ChecklistOverviewActivity extends HybridActivity1Button {

    private static final String STATE_MODEL = "stateModel";

    @ViewById(R.id.info_area_title)
    protected TextView infoAreaTitle;
    @ViewById(R.id.info_area_desc)
    protected TextView infoAreaDescription;
    @ViewById(R.id.overlay)
    protected ViewGroup overlay;
    @ViewById(R.id.info_i)
    protected View infoI;
    @ViewById(R.id.navigation_bar_back_button)
    protected RelativeLayout backButton;
    @AnimationRes(R.anim.fade_in)
    protected Animation fadeInAnim;
    @AnimationRes(R.anim.fade_out)
    protected Animation fadeOutAnim;
    /**
     * This default applies only when the starting intent carries no "checklist_params" extra: the
     * last step's button then reads "Weiter" and no connection test runs.
     */
    @Extra("checklist_params")
    protected ChecklistParam params = new ChecklistParam("Weiter", false);

    @Bean
    protected ChecklistOverviewModel model;
    @SystemService
    protected WifiManager wifiManager;

    StringListAdapter optionListAdapter;

    @Bean
    ChecklistSubflowHandler checklistSubflowHandler;

    @Override
    @AfterViews
    protected void start() {
        super.start();

        optionListAdapter = new StringListAdapter(ChecklistOverviewActivity.this, R.layout.option_list_entry_b3, R.id.list_entry_textview);
        // This placeholder never reaches the screen, because initContent clears the adapter before
        // adding the real label.
        optionListAdapter.addItem("test");

        // The title view stays hidden; every title or headline goes to the headline area instead.
        infoAreaTitle.setVisibility(View.GONE);

        initContent();

        if(model.getTrackingCodeView() != null) TealiumHelper.trackView(model.getTrackingCodeView());
        // The menu question is skipped in every flow context except SETUP.
        setSkipMenuQuestion(!FlowNavigationHelper.FlowContext.SETUP.equals(flowNavigationHelper.getFlowContext()));
    }

    @Override
    protected void onContinueButtonClick() {
        this.optionSelected();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super runs first and closes this screen; the model then steps back only from step 2 or
        // higher, so step 1 stays at 1. From step 3 it goes back to 2.
        if ((model.getCurrentStepNumberInHumanCountSystem() - 1) > 0) {
            model.prevStep();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a model there is nothing to show, so the main menu is restarted and the
        // activities above it are cleared.
        if(model == null) {
            IntentBuilder.buildAndStartForResult(this, MainMenuActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            setTopImage(model.getIlluRessourceId());

            // Only the first step decides whether a check is needed, and only when the params ask
            // for it. Later steps restart the service if an earlier probe enabled it.
            if (model.getCurrentStepNumberInHumanCountSystem() == 1) {
                if (params.isConnectionTest()) {
                    this.onStartConnectionCheckServiceIfNoConnectionAvailableNow();
                }
            } else {
                if (model.isConnectionCheckEnabled()) {
                    startService(new Intent(this, ConnectionCheckService_.class));
                }
            }
        }
    }

    /**
     * Runs off the UI thread because the HTTP probe blocks.
     */
    @Background
    protected void onStartConnectionCheckServiceIfNoConnectionAvailableNow() {
        if (!HTTPRequestTestHelper.isHTTPResponding(5000)) {
            model.setConnectionCheckEnabled(true);
            try{
                // Any failure while reading the SSID leaves the SSID to check as null, but the
                // service is still started.
                model.setSSIDToCheck(wifiManager.getConnectionInfo().getSSID());
            } catch (Exception e) {
                model.setSSIDToCheck(null);
            }
            startService(new Intent(this, ConnectionCheckService_.class));
        } else  {
            model.setConnectionAvailable(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The service is stopped on every pause, so it never outlives this screen's visible phase.
        stopService(new Intent(this, ConnectionCheckService_.class));
    }

    protected void initContent() {

        optionListAdapter.clear();

        // A single-step checklist is titled with its name. Otherwise the title counts steps, e.g.
        // step 2 of 5 gives the step string followed by " 2/5".
        if (model.getOverallStepNumber() == 1) {
            setHeadlineAreaTitle(model.getCurrentChecklists().get(0).getName());
        } else {
            setHeadlineAreaTitle(getResources().getString(R.string.checklist_step) + " " +
                    String.valueOf(model.getCurrentStepNumberInHumanCountSystem()) + "/" + String.valueOf(model.getOverallStepNumber()));
        }

        // A headline takes precedence over the step title. Without a headline, the description
        // replaces the title and its own view is hidden. The description view shows only when both
        // a headline and a description exist.
        if (!model.hasHeadline()) {
            if (!model.hasDescription()) {
                infoAreaDescription.setVisibility(View.GONE);
            } else {
                setHeadlineAreaTitle(model.getDescription());
                infoAreaDescription.setVisibility(View.GONE);
            }
        } else {
            setHeadlineAreaTitle(model.getHeadline());
            if (!model.hasDescription()) {
                infoAreaDescription.setVisibility(View.GONE);
            } else {
                infoAreaDescription.setText(model.getDescription());
            }
        }

        // The last step uses the label from params. Earlier steps use the model's button text, or
        // the default "continue" string when that text is empty.
        if (model.getCurrentStepNumberInHumanCountSystem() == model.getOverallStepNumber()) {
            optionListAdapter.addItem(params.getLastContinueTitle());
        } else {
            if (TextUtils.isEmpty(model.getButtonText())) {
                optionListAdapter.addItem(getString(R.string.forward_continue));
            } else {
                optionListAdapter.addItem(model.getButtonText());
            }
        }

        // The adapter holds exactly one item here, the label added just above.
        continueButton.setText(optionListAdapter.getItem(0).getValue());

        // The info icon is hidden when the step has no HTML help file. The null check covers
        // layouts without that view.
        if ((model.getHTMLHelpFileName() == null || model.getHTMLHelpFileName().isEmpty()) && (infoI != null)) {
            infoI.setVisibility(View.INVISIBLE);
        }
    }

    protected void optionSelected() {
        if (model.getCurrentStepNumberInHumanCountSystem() < model.getOverallStepNumber()) {
            model.nextStep();
            // With no activity name, another instance of this screen is started and this one is
            // not finished, so back returns here and onBackPressed steps the model back.
            if(TextUtils.isEmpty(model.getActivityName())) {
                IntentBuilder.buildAndStartForResult(this, ChecklistOverviewActivity_.class);
            } else {
                // the next step names its own activity, resolved by class name
                Class<?> c = null;
                try {
                    // The class is resolved by name, e.g. activity name "Foo" gives
                    // "de.meldalio.android.dslhilfe.ui.activity.FooActivity_". If it is not found,
                    // nothing starts and this screen stays open.
                    c = Class.forName("de.meldalio.android.dslhilfe.ui.activity." + model.getActivityName() + "Activity_");
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                if (c != null) {
                    IntentBuilder.buildAndStartForResult(this, (Class<? extends Activity>) c);
                    // This screen closes only after a named activity has been found and started.
                    finish();
                }
            }
        } else {
            // History is saved before the handler runs, because the handler receives control once
            // the checklist is finished.
            model.saveHistoryState();
            checklistSubflowHandler.invokeChecklistFinished(this);
        }
    }

    @Override
    public void navigateToMainMenu() {
        // A registered cancel handler takes precedence over any navigation. Without one, the
        // CONNECT_DEVICES flow returns to the manuals screen, and other flows use the default
        // main-menu navigation.
        if(checklistSubflowHandler.getCancelHandler() != null) {
            checklistSubflowHandler.invokeChecklistCanceled(this);
        } else {
            if(FlowNavigationHelper.FlowContext.CONNECT_DEVICES.equals(flowNavigationHelper.getFlowContext())) {
                IntentBuilder.buildAndStartForResult(this, ManualAndVideosActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                super.navigateToMainMenu();
            }
        }
    }

    @Override
    protected String getIdentifier() {
        // Builds the tracking id from the step counts and the module names of all current
        // checklists. For modules "A" and "B" at step 2 of 3 the id is "Checklist_2_of_3_A,B".
        // stripEnd removes the trailing comma, and an empty list leaves the suffix after the last
        // underscore empty.
        String moduleString = "";
        for (Checklist checklist : model.getCurrentChecklists()) {
            moduleString += checklist.getModule().getName();
            moduleString += ",";
        }
        moduleString = StringUtils.stripEnd(moduleString, ",");
        return "Checklist_" + model.getCurrentStepNumberInHumanCountSystem() + "_of_" + model.getOverallStepNumber() + "_" + moduleString;
    }
}
