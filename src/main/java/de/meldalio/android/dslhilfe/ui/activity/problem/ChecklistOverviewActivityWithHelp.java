/*
 * Displays one step of a multi-step checklist that a ChecklistOverviewModel bean describes. start
 * sets the continue-button title from the flow context, and initContent fills the header, info
 * area, tips list, continue button and help content from the model. onContinueButtonClick advances
 * the model and starts a fresh instance of this activity, or a custom activity named by the model;
 * on the last step it saves history and reports completion to the subflow handler. onResume checks
 * the step list and runs the connection check service, and onPause stops it. The bottom sheet
 * pages through the tips group stored in choosedGroup; without one, inflateView sets no pager
 * adapter.
 */
package de.meldalio.android.dslhilfe.ui.activity.problem;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.Checklist;
import de.meldalio.android.dslhilfe.domain.TipsAndTricksGroup;
import de.meldalio.android.dslhilfe.domain.TipsAndTricksPage;
import de.meldalio.android.dslhilfe.model.ChecklistOverviewModel;
import de.meldalio.android.dslhilfe.persistence.TipsAndTricksGroupDAO;
import de.meldalio.android.dslhilfe.service.ConnectionCheckService_;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.ManualAndVideosActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.adapter.GenericCategoryAdapter;
import de.meldalio.android.dslhilfe.ui.adapter.StringListAdapter;
import de.meldalio.android.dslhilfe.ui.adapter.TipsAndTricksAdapter;
import de.meldalio.android.dslhilfe.ui.adapter.TipsAndTricksItem;
import de.meldalio.android.dslhilfe.ui.fragment.TipsAndTricksInitScreenPagerFragment;
import de.meldalio.android.dslhilfe.ui.fragment.TipsAndTricksPagerFragment;
import de.meldalio.android.dslhilfe.ui.util.ActivityWithHelpBottomSheet;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.HTTPRequestTestHelper;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.UIUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

@EActivity(R.layout.hybrid_setup_one_button)
public class ChecklistOverviewActivityWithHelp extends ActivityWithHelpBottomSheet {

    /**
     * Logger for this class
     */
    private static final Logger logger = Logger.getLogger(ChecklistOverviewActivityWithHelp.class);

    /**
     * When non-empty, this title replaces the model's title and is passed on to the next step's
     * instance, so it stays for every later step.
     */
    @Extra(BUNDLE_KEY_OVERWRITE_NAVBARTITLE)
    protected String customNavbarTitle;

    /**
     * Holds the continue label; after initContent clears it and adds exactly one entry, item 0
     * becomes the continue button text.
     */
    StringListAdapter buttonListAdapter;

    @Bean(TipsAndTricksGroupDAO.class)
    public TipsAndTricksGroupDAO tipsAndTricksGroupDAO;

    /**
     * Used only when no extra is given; start replaces it in every case and keeps only its
     * isConnectionTest flag.
     */
    @Extra("checklist_params")
    protected ChecklistParam params = new ChecklistParam("Weiter", false);

    @SystemService
    protected WifiManager wifiManager;

    @Bean
    protected ChecklistOverviewModel model;

    @AnimationRes(R.anim.fade_in)
    protected Animation fadeInAnim;

    @AnimationRes(R.anim.fade_out)
    protected Animation fadeOutAnim;

    @Bean
    public ChecklistSubflowHandler checklistSubflowHandler;

    @ViewById(R.id.navigation_bar_back_button_image)
    protected ImageView baseBackButtonBlack;

    @ViewById(R.id.navigation_bar_back_button_image_bottom_sheet)
    protected ImageView navigationBarBackButtonBottomSheetBlack;

    @ViewById(R.id.navigation_bar_close_button_image_bottom_sheet)
    protected ImageView navigationBarCloseButtonBottomSheetBlack;

    @ViewById(R.id.navigation_bar_close_button_image_bottom_sheet_white)
    protected ImageView navigationBarBackButtonBottomSheetWhite;

    @ViewById(R.id.tat_pager_header)
    protected TextView pagerHeader;

    @ViewById(R.id.tips_and_tricks_list)
    protected RecyclerView tatRecyclerView;


    @ViewById(R.id.help_button_linear_layout)
    protected View helparea;

    @ViewById(R.id.overlay)
    protected ViewGroup overlay;

    @ViewById(R.id.info_i)
    protected View infoI;

    /**
     * Equals customNavbarTitle when that is non-empty, otherwise the model's checklist title, as
     * set in start.
     */
    String navbarTitle = "";

    /**
     * Set by initializeTipsAndTricksAdapter and read by the bottom sheet pager; it stays null when
     * the step has no tips id, and then no pager adapter is set.
     */
    TipsAndTricksGroup choosedGroup;

    /**
     * When true, back on the first step finishes this screen instead of cancelling the checklist
     * subflow.
     */
    @Extra(BUNDLE_KEY_FINISH_ON_BACK)
    protected boolean finishChecklistOnBack = false;

    private static final String STATE_MODEL = "stateModel";

    @ViewById(R.id.help_button)
    protected TextView helpButton;

    public static final String BUNDLE_KEY_FINISH_ON_BACK = "finishonback";

    public static final String BUNDLE_KEY_OVERWRITE_NAVBARTITLE = "navbartitle";

    /**
     * Runs once AndroidAnnotations has injected the views; every step shown by a new instance
     * passes through here again.
     */
    @AfterViews
    @Override
    protected void start() {
        super.start();

        // set the params according to current flow
        if (FlowNavigationHelper.FlowContext.SETUP.equals(flowNavigationHelper.getFlowContext())) {
            // Replaces the button title of any params given as an extra, so the final button title
            // depends only on the flow context.
            params = new ChecklistParam(getString(R.string.forward_continue), params.isConnectionTest());
        } else {
            // Outside the setup flow the last-step label is forward_finished; initContent uses it
            // only on the final step, and only when the model gives no button text of its own.
            params = new ChecklistParam(getString(R.string.forward_finished), params.isConnectionTest());
        }

        buttonListAdapter = new StringListAdapter(this, R.layout.option_list_entry_b3, R.id.list_entry_textview);

        // This placeholder never reaches the screen, because initContent, called a few lines
        // below, clears the adapter first.
        buttonListAdapter.addItem("test");
        if (!TextUtils.isEmpty(customNavbarTitle)) {
            navbarTitle = customNavbarTitle;
        } else {
            // Without a custom title, the title comes from model.getChecklistTitle called with 0.
            navbarTitle = model.getChecklistTitle(0);
        }

        // Hidden by default; initContent may fill the info title later when the model has a
        // headline and an info title.
        infoAreaTitle.setVisibility(View.GONE);
        initContent();

        // A view is tracked only when the model supplies a tracking code.
        if (model.getTrackingCodeView() != null) {
            TealiumHelper.trackView(model.getTrackingCodeView());
        }

        // check if skip option has to be set
        setSkipMenuQuestion(!FlowNavigationHelper.FlowContext.SETUP.equals(flowNavigationHelper.getFlowContext()));
    }

    @Override
    protected void onContinueButtonClick() {
        // Before the last step the model is advanced and a new screen started; on the last step
        // history is saved and completion reported. Example: on step 2 of 3 the model moves to
        // step 3, while on step 3 of 3 the else branch runs.
        if (model.getCurrentStepNumberInHumanCountSystem() < model.getOverallStepNumber()) {
            // The step is advanced before any screen is started, so the number compared above is
            // the step being left.
            model.nextStep();
            if (TextUtils.isEmpty(model.getActivityName())) {
                if (!TextUtils.isEmpty(customNavbarTitle)) {
                    // navbarTitle equals customNavbarTitle in this branch, so the custom title
                    // travels on to the next step.
                    IntentBuilder.buildAndStartForResult(ChecklistOverviewActivityWithHelp.this, ChecklistOverviewActivityWithHelp_.class, BUNDLE_KEY_OVERWRITE_NAVBARTITLE, navbarTitle, Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else {
                    IntentBuilder.buildAndStartForResult(ChecklistOverviewActivityWithHelp.this, ChecklistOverviewActivityWithHelp_.class, Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
            } else {
                Class activityToStart = null;
                try {
                    // The class name is built from the model's activity name, so "Foo" resolves to
                    // de.meldalio.android.dslhilfe.ui.activity.FooActivity_. The trailing
                    // underscore selects the AndroidAnnotations generated subclass.
                    activityToStart = Class.forName("de.meldalio.android.dslhilfe.ui.activity." + model.getActivityName() + "Activity_");
                } catch (ClassNotFoundException e) {
                    // On a missing class this only logs; no screen is started and the user stays
                    // here.
                    logger.error("Custom activity could not be found. No activity started.");
                    e.printStackTrace();
                }

                if (activityToStart != null) {
                    IntentBuilder.buildAndStartForResult(ChecklistOverviewActivityWithHelp.this, activityToStart, Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
            }
        } else {
            model.saveHistoryState();
            checklistSubflowHandler.invokeChecklistFinished(this);
        }
    }

    @Override
    public void onBackPressed() {
        // True from step 2 upward: on step 2, 2 - 1 = 1 > 0, while on step 1 the first-step branch
        // below runs.
        if (model.getCurrentStepNumberInHumanCountSystem() - 1 > 0) {
            // An open bottom sheet is collapsed first, so back does not change the step while the
            // sheet is visible.
            if (isBottomSheetExpanded()) {
                collapseBottomSheet();
            } else {
                // The model steps back before the screen closes, so the screen underneath and the
                // model show the same step.
                model.prevStep();
                super.onBackPressed();
            }
        } else {
            // On the first step the screen closes when flagged or in the setup flow; otherwise the
            // subflow is cancelled, and with no cancel handler set, back does nothing.
            if (finishChecklistOnBack || FlowNavigationHelper.FlowContext.SETUP.equals(flowNavigationHelper.getFlowContext())) {
                super.onBackPressed();
                finish();
            } else {
                // otherwise the checklist subflow is canceled
                if (checklistSubflowHandler.getCancelHandler() != null) {
                    checklistSubflowHandler.invokeChecklistCanceled(this);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An invalid step list, or a null model, sends the user back to the main menu instead of
        // showing the step.
        if (model != null && model.isCombinedStepListValid()) {
            // The top image is set again on every resume, so a screen returned to shows its own
            // step's illustration.
            setTopImage(model.getIlluRessourceId());

            // only the first step triggers connection check, the others use the service
            if (model.getCurrentStepNumberInHumanCountSystem() == 1) {
                if (params.isConnectionTest()) {
                    // Only step 1 tests the connection itself, and only when the params ask for
                    // it; the check runs off the UI thread.
                    onStartConnectionCheckServiceIfNoConnectionAvailableNow();
                }
            } else {
                if (model.isConnectionCheckEnabled()) {
                    // Later steps restart the service only when step 1 turned the check on through
                    // setConnectionCheckEnabled.
                    startService(new Intent(this, ConnectionCheckService_.class));
                }
            }

            // set help button text to value from model
            if (model.getHelpButtonText() != null && !model.getHelpButtonText().isEmpty()) {
                // The help label is applied again on resume under the same non-empty rule that
                // initContent uses.
                helpButton.setText(model.getHelpButtonText());
            }
        } else {
            // reload main menu if the step list is not valid
            IntentBuilder.buildAndStartForResult(ChecklistOverviewActivityWithHelp.this, MainMenuActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The service runs only while this screen is in the foreground; onResume starts it again
        // when the rules above allow.
        stopService(new Intent(this, ConnectionCheckService_.class));
    }

    @Background
    protected void onStartConnectionCheckServiceIfNoConnectionAvailableNow() {
        if (!HTTPRequestTestHelper.isHTTPResponding(5000)) {
            model.setConnectionCheckEnabled(true);
            try {
                // The current Wi-Fi SSID is stored in the model; any exception while reading it
                // leaves the stored value null.
                model.setSSIDToCheck(wifiManager.getConnectionInfo().getSSID());
            } catch (Exception e) {
                // there is currently something wrong with wifi, so no SSID can be determined
                model.setSSIDToCheck(null);
            }
            startService(new Intent(this, ConnectionCheckService_.class));
        } else {
            // When HTTP responds, the service is not started and the model only records that a
            // connection is available.
            model.setConnectionAvailable(true);
        }
    }

    protected void initContent() {

        // clear buttonList
        buttonListAdapter.clear();

        // Everything below depends on a valid step list; otherwise the main menu is started
        // instead.
        if (model.isCombinedStepListValid()) {

            // set correct header
            if (model.getOverallStepNumber() == 1) {
                // With a single step the header is the first checklist's name; otherwise it is
                // checklist_step plus a counter, for example " 2/5" on step 2 of 5.
                setHeadlineAreaTitle(model.getCurrentChecklists().get(0).getName());
            } else {
                setHeadlineAreaTitle(getResources().getString(R.string.checklist_step) + " " + String.valueOf(model.getCurrentStepNumberInHumanCountSystem()) + "/" + String.valueOf(model.getOverallStepNumber()));
            }

            // setup the info area appearance
            if (!model.hasHeadline()) {
                // Without a headline, the description takes the headline title's place, or the
                // description view is hidden when there is none.
                if (!model.hasDescription()) {
                    infoAreaDescription.setVisibility(View.GONE);
                } else {
                    // show description instead
                    setHeadlineAreaTitle(model.getDescription());
                    infoAreaDescription.setVisibility(View.VISIBLE);
                }
            } else {
                // With a headline, the info title and the description are each shown only when the
                // model has them.
                setHeadlineAreaTitle(model.getHeadline());

                if (!model.hasInfoTitle()) {
                    infoAreaTitle.setVisibility(View.GONE);
                } else {
                    setInfoAreaTitle();
                }

                if (!model.hasDescription()) {
                    infoAreaDescription.setVisibility(View.GONE);
                } else {
                    setInfoAreaDescription();
                }
            }

            //prepare tipsAndTricks-List
            if (tatRecyclerView != null) {
                // The list appears only when the model has a tips id; that id must parse as an
                // int, because initializeTipsAndTricksAdapter uses Integer.parseInt and would
                // throw otherwise.
                if (model.getTatId() == null || model.getTatId().isEmpty()) {
                    tatRecyclerView.setVisibility(View.GONE);
                } else {
                    tatRecyclerView.setVisibility(View.VISIBLE);
                    initializeTipsAndTricksAdapter(tatRecyclerView);
                }
            }

            // setup buttons appearance
            if (!TextUtils.isEmpty(model.getButtonText())) {
                // Label priority: the model's own text first, then on the last step
                // params.getLastContinueTitle, else forward_continue. Example: step 3 of 3 outside
                // setup, with no model text, shows forward_finished.
                buttonListAdapter.addItem(model.getButtonText());
            } else {
                if (model.getCurrentStepNumberInHumanCountSystem() == model.getOverallStepNumber()) {
                    buttonListAdapter.addItem(params.getLastContinueTitle());
                } else {
                    buttonListAdapter.addItem(getString(R.string.forward_continue));
                }
            }

            // The adapter holds exactly one entry here, the label chosen just above.
            continueButton.setText(buttonListAdapter.getItem(0).getValue());

            // An HTML help file takes priority over a help resource id; setHelpViewHtml is called
            // with all -1 and null before the web view loads the file.
            if (model.getHTMLHelpFileName() != null && !model.getHTMLHelpFileName().isEmpty()) {
                setHelpViewHtml(-1, -1, -1, -1, -1, null);
                setHelpWebview(model.getHTMLHelpFileName());

                if (model.getHelpButtonText() != null && !model.getHelpButtonText().isEmpty()) {
                    helpButton.setText(model.getHelpButtonText());
                }
            } else {
                // A resource id of 0 means there is no help content, so the help area is hidden
                // when it exists in the layout.
                if (model.getHelpContentResID1() != 0) {
                    setHelpViewHtml(model.getHelpContentResID1(), -1, -1, -1, -1, null);
                } else {
                    if (helparea != null) {
                        helparea.setVisibility(View.GONE);
                    }
                }
            }

        } else {
            // reload main menu if the step list is not valid
            IntentBuilder.buildAndStartForResult(ChecklistOverviewActivityWithHelp.this, MainMenuActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    }

    /**
     * Builds a one-item list for the step's tips group and keeps that group in choosedGroup for
     * the bottom sheet pager.
     */
    private void initializeTipsAndTricksAdapter(RecyclerView tatRecyclerView) {
        List<TipsAndTricksItem> itemList = new ArrayList<>();
        choosedGroup = this.tipsAndTricksGroupDAO.getTipsAndTricksGroupById(Integer.parseInt(model.getTatId()));

        // The count excludes the first page, because the pager shows page 0 as an intro screen; a
        // group with 4 pages shows 3. An image name with no drawable yields -1.
        itemList.add(new TipsAndTricksItem(choosedGroup.getId(), tryToLoadIlluRessourceId(choosedGroup.getImage()), choosedGroup.getTitle(),
                getString(R.string.wlan_advice_item_desc, choosedGroup.getPages().size() - 1)));

        // Tapping the item opens the bottom sheet, where inflateView has placed the group's pages.
        GenericCategoryAdapter<TipsAndTricksItem> adapter = new TipsAndTricksAdapter(getApplicationContext(), item -> expandBottomSheet());
        adapter.addAll(itemList);

        // Nested scrolling is off, so the list scrolls with its parent and not on its own.
        tatRecyclerView.setNestedScrollingEnabled(false);
        tatRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        tatRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void inflateView(View bottomSheetView) {

        if (bottomSheetView != null) {
            // Both back images show a close icon, and the separate close button is hidden, so a
            // single visible control closes the sheet.
            navigationBarBackButtonBottomSheetBlack.setImageResource(R.drawable.ic_vector_close);
            navigationBarBackButtonBottomSheetWhite.setImageResource(R.drawable.ic_vector_close);

            navigationBarCloseButtonBottomSheetBlack.setVisibility(View.INVISIBLE);

            // Expand the touch area of the back button
            UIUtils.expandTouchArea((View) navigationBarBackButtonBottomSheetBlack.getParent(), navigationBarBackButtonBottomSheetBlack, getBU(2));

            // set listener
            navigationBarBackButtonBottomSheetBlack.setOnClickListener(item -> collapseBottomSheet());

            // The pager is set up only when a tips group was loaded by initContent.
            if (bottomSheetViewPager != null && choosedGroup != null) {
                setPagerHeaderText(choosedGroup.getTitle());
                FragmentStatePagerAdapter pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {

                        // Positions map one to one onto the group's pages; position 0 gets the
                        // intro fragment built from the group title and that page's description.
                        TipsAndTricksPage page = choosedGroup.getPages().get(position);
                        if (position == 0) {
                            // Both callbacks let the sheet be dragged according to the page's
                            // scroll position and content height; the height flag is passed on
                            // negated.
                            return TipsAndTricksInitScreenPagerFragment.newInstance(choosedGroup.getTitle(), page.getDescription(), (nestedScrollView, scrollX, scrollY, oldScrollX, oldScrollY) -> allowDraggingDependingOfScrollPosition(scrollY), bval -> allowDraggingDependingOfContentHeight(!bval));
                        } else {
                            return TipsAndTricksPagerFragment.newInstance(page, tatID -> handleTipsAndTricksClickEvent(), (nestedScrollView, scrollX, scrollY, oldScrollX, oldScrollY) -> allowDraggingDependingOfScrollPosition(scrollY), bval -> allowDraggingDependingOfContentHeight(!bval));
                        }
                    }

                    @Override
                    public int getCount() {
                        return choosedGroup.getPages().size();
                    }

                    @Override
                    public int getItemPosition(@NonNull Object object) {
                        // POSITION_NONE makes the ViewPager recreate every page whenever the
                        // adapter is notified, instead of keeping old fragments.
                        return PagerAdapter.POSITION_NONE;
                    }
                };
                bottomSheetViewPager.setAdapter(pagerAdapter);
                mViewPagerIndicator.setViewPager(bottomSheetViewPager);
                mViewPagerIndicator.setPageColor(getResources().getColor(R.color.initial_page_indicator_stroke_color));
                mViewPagerIndicator.setFillColor(getResources().getColor(R.color.white));
            }

            onPageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Only the move away from page 0 fades the controls; positionOffset rises from
                    // 0 to 1. Example: at 0.25 the black icon and the header have alpha 0.25 and
                    // the white icon 0.75.
                    if (position == 0) {
                        navigationBarBackButtonBottomSheetBlack.setAlpha(Math.abs(positionOffset));
                        navigationBarBackButtonBottomSheetWhite.setAlpha(1 - Math.abs(positionOffset));
                        pagerHeader.setAlpha(Math.abs(positionOffset));
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    // The intro page uses the initial indicator colors, and every other page uses
                    // the regular stroke and fill colors.
                    if (position == 0) {
                        mViewPagerIndicator.setPageColor(getResources().getColor(R.color.initial_page_indicator_stroke_color));
                        mViewPagerIndicator.setFillColor(getResources().getColor(R.color.white));
                    } else {
                        mViewPagerIndicator.setPageColor(getResources().getColor(R.color.page_indicator_stroke_color));
                        mViewPagerIndicator.setFillColor(getResources().getColor(R.color.dt_primary_corporate_magenta));
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            };

            // A listener is added each time inflateView runs; stateCollapsed removes the current
            // one when the sheet collapses.
            bottomSheetViewPager.addOnPageChangeListener(onPageChangeListener);
        }
    }

    @Override
    protected void stateCollapsed() {
        // Both must be present, since the listener exists only after inflateView ran with a sheet
        // view.
        if (onPageChangeListener != null && bottomSheetViewPager != null) {
            bottomSheetViewPager.removeOnPageChangeListener(onPageChangeListener);
        }
    }

    private void setPagerHeaderText(String title) {
        if (pagerHeader != null) {
            pagerHeader.setText(title);
        } else {
            logger.warn("Cannot set info area headline because R.id.tat_pager_header cannot be found in layout");
        }
    }

    /**
     * Looks up a static field of that name in R.drawable by reflection; any failure, including a
     * missing or null name, logs and returns -1.
     */
    private int tryToLoadIlluRessourceId(String imageName) {
        try {
            Field field = R.drawable.class.getField(imageName);
            return field.getInt(null);
        } catch (Exception e) {
            logger.info("could NOT load imageName: " + imageName);
        }

        return -1;
    }

    /**
     * Passed to the page fragments as their click callback.
     */
    private void handleTipsAndTricksClickEvent() {
        // clicks on tips and tricks pages trigger no action
    }


    protected void setInfoAreaTitle() {
        setInfoAreaTitle(model.getInfoTitle());
    }

    protected void setInfoAreaDescription() {
        setInfoAreaDescription(model.getDescription());
    }

    @Override
    public void navigateToMainMenu() {
        // A registered cancel handler takes priority; otherwise the connect devices flow returns
        // to manuals and videos, and every other flow uses the base menu navigation.
        if (checklistSubflowHandler.getCancelHandler() != null) {
            checklistSubflowHandler.invokeChecklistCanceled(this);
        } else {
            // in the connect devices flow, return to the manuals and videos activity instead of the main menu
            if (FlowNavigationHelper.FlowContext.CONNECT_DEVICES.equals(flowNavigationHelper.getFlowContext())) {
                IntentBuilder.buildAndStartForResult(ChecklistOverviewActivityWithHelp.this, ManualAndVideosActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                super.navigateToMainMenu();
            }
        }
    }

    @Override
    protected String getIdentifier() {
        // Builds a tracking id such as "Checklist_1_of_2_A,B" for step 1 of 2 with modules A and
        // B; stripEnd removes the trailing comma.
        StringBuilder stringBuilder = new StringBuilder();
        try {
            for (Checklist cl : model.getCurrentChecklists()) {
                stringBuilder.append(cl.getModule().getName());
                stringBuilder.append(",");
            }

            return "Checklist_" + model.getCurrentStepNumberInHumanCountSystem() + "_of_" + model.getOverallStepNumber() + "_" + StringUtils.stripEnd(stringBuilder.toString(), ",");

        } catch (Exception e) {
            // Any exception while building it, such as a checklist without a module, leads to the
            // plain fallback "Checklist".
            logger.error(e.toString());
        }
        return "Checklist";
    }

}
