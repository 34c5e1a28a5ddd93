/*
 * Lets the user pick the main outgoing phone number among the router's VoIP numbers and writes
 * that choice to the router. start builds a single-choice list from the router's usable numbers,
 * keeping any list restored from saved state. The continue button shows an overlay, waits two
 * seconds, then writes the chosen number in the background, retrying while the router reports a
 * configuration in progress. The success and error handlers run on the UI thread and track the
 * outcome in the setup flow. They then route to a success screen, the error-assistant screens or a
 * connection-problem screen.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter4;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.CheckNumber;
import de.meldalio.android.dslhilfe.domain.TOnlineOutboundVOIPNumber;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.analysis.ErrorAssistChecklistActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.result.ErrorAssistResultModuls_;
import de.meldalio.android.dslhilfe.ui.activity.setup.RouterConnectionProblemActivity_;
import de.meldalio.android.dslhilfe.ui.adapter.PhoneNumberSingleSelectionAdapter;
import de.meldalio.android.dslhilfe.ui.util.Delayed;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.UIConstants;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.apache.log4j.Logger;

@EActivity(R.layout.setup_choose_main_telephone_number)
public class ConfirmMainTelephoneNumberActivity extends HybridActivity1Button {

    /**
     * Bundle key under which the number list, with its checked states, survives recreation.
     */
    private static final String BUNDLE_KEY_CHECKED_MAINNUMBER_LIST = "checked_main_list";
    private static final Logger logger = Logger.getLogger (ConfirmMainTelephoneNumberActivity.class);

    /**
     * Starts as the string resource for the select prompt and is overwritten with the chosen
     * number's text. navigateToNext matches it, ignoring case, against each usable number's
     * domestic form.
     */
    @StringRes (R.string.select_main_number)
    String selectedEntry;
    /**
     * Counts retries after the first attempt, so the write is attempted at most six times in all.
     */
    private static final int MAX_WRITE_OUTBOUND_RETRIES = 5;

    @Bean
    protected InternetSetupModel internetSetupModel;
    @ViewById (R.id.option_list)
    protected RecyclerView recyclerView;

    private ArrayList<CheckNumber> mainPhoneNumberList = new ArrayList<> ();
    /**
     * Set once the first VoIP number is added, so only that row is pre-checked.
     */
    private boolean defaultNumberSelected = false;

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);

        if (savedInstanceState != null && savedInstanceState.containsKey (BUNDLE_KEY_CHECKED_MAINNUMBER_LIST)) {
            // The restored list replaces the empty default. start then takes its selection from
            // the checked row instead of rebuilding the list.
            mainPhoneNumberList = (ArrayList<CheckNumber>) savedInstanceState.getSerializable (BUNDLE_KEY_CHECKED_MAINNUMBER_LIST);
        }
    }

    @Override
    protected void onSaveInstanceState (Bundle outState) {
        outState.putSerializable (BUNDLE_KEY_CHECKED_MAINNUMBER_LIST, mainPhoneNumberList);
        super.onSaveInstanceState (outState);
    }


    @Override
    @AfterViews
    protected void start () {
        super.start ();

        // Views are tracked only in the setup flow, with separate tags for new and existing router
        // setups. The success and error handlers repeat this split.
        if (flowNavigationHelper.getFlowContext () == FlowNavigationHelper.FlowContext.SETUP) {
            if (internetSetupModel.getRouterSetup ().equals (InternetSetupModel.RouterSetup.New)) {
                TealiumHelper.trackView (TrackingCodeViews.TAG_APP_EA_NEUEINRICHTEN_HAUPTRUFNUMMER);
            } else {
                TealiumHelper.trackView (TrackingCodeViews.TAG_APP_EA_UMSTELLEN_HAUPTRUFNUMMER);
            }
        }


        setHeadlineAreaTitle (R.string.setup_choose_phonenumber_headline);
        setInfoTitleAndDescription (-1, R.string.setup_choose_phonenumber_description);

        // With nested scrolling off, the list does not scroll separately from its enclosing scroll
        // container.
        recyclerView.setNestedScrollingEnabled (false);
        recyclerView.setLayoutManager (new LinearLayoutManager (getApplicationContext ()));
        continueButton.setText (getText (R.string.setup_choose_phonenumber_continue));

        // If there is no telephony data or no usable numbers, the error handler runs at once
        // instead of an empty list being shown.
        if (routerProvider.getRouter ().telefonie != null && routerProvider.getRouter ().telefonie.usableNumbers != null && routerProvider.getRouter ().telefonie.usableNumbers.size () > 0) {
            // Only VoIP numbers are listed. The first one is pre-checked and becomes the
            // selection, and later ones are added unchecked. If there are none, the list stays
            // empty. A list restored in onCreate is kept with its checked row as the selection.
            for (CheckNumber restored : mainPhoneNumberList) {
                if (restored.isChecked ()) selectedEntry = restored.getSelectedNumber ();
            }
            // Example: usable numbers A (VoIP), B (not VoIP) and C (VoIP) give rows A checked and
            // C unchecked, with A's text as selectedEntry.
            if (mainPhoneNumberList.isEmpty ()) for (TOnlineOutboundVOIPNumber number : routerProvider.getRouter ().telefonie.usableNumbers) {
                if (number.isVOIPNumber () && !defaultNumberSelected) {
                    CheckNumber checkNumber = new CheckNumber (number.getDomesticRepresentation (), true);
                    selectedEntry = checkNumber.getSelectedNumber ();
                    mainPhoneNumberList.add (checkNumber);
                    defaultNumberSelected = true;
                } else if (number.isVOIPNumber () && defaultNumberSelected) {
                    mainPhoneNumberList.add (new CheckNumber (number.getDomesticRepresentation (), false));
                }
            }


            PhoneNumberSingleSelectionAdapter adapter = new PhoneNumberSingleSelectionAdapter (this, new View.OnClickListener () {
                @Override
                public void onClick (View view) {
                    // Only an Integer tag is taken as a row index into mainPhoneNumberList. Every
                    // row is unchecked first, so exactly one stays checked.
                    if (view.getTag () instanceof Integer) {

                        for (int i = 0; i < mainPhoneNumberList.size (); i++) {
                            mainPhoneNumberList.get (i).setChecked (false);
                        }

                        CheckNumber checkNumber = mainPhoneNumberList.get ((Integer) view.getTag ());
                        checkNumber.setChecked (true);
                        ConfirmMainTelephoneNumberActivity.this.selectedEntry = checkNumber.getSelectedNumber ();

                        // All rows are redrawn because the previously checked row is not tracked.
                        recyclerView.getAdapter ().notifyDataSetChanged ();
                    }
                }
            }, mainPhoneNumberList);
            recyclerView.setAdapter (adapter);
        } else {
            onWriteOutboundsError ();
        }


    }

    @Override
    protected void onContinueButtonClick () {
        navigateToNext ();
    }

    @Override
    public void onBackPressed () {
        // While the overlay is visible, back does nothing, so the write in progress cannot be
        // left. Otherwise askGotoMainMenu runs.
        if (!getOverlay ().isVisible ()) {
            askGotoMainMenu ();
        }
    }


    protected void navigateToNext () {
        // The overlay stays up through the two-second delay and the write. The success or error
        // handler later replaces it.
        getOverlay ().showOverlay (R.string.wrting_outbounds_title,
                R.string.wrting_outbounds_description, true);
        TOnlineOutboundVOIPNumber selectedNumber = null;

        // There is no break, so the last number whose domestic form matches selectedEntry wins.
        for (TOnlineOutboundVOIPNumber number : routerProvider.getRouter ().telefonie.usableNumbers) {
            if (number.getDomesticRepresentation ().equalsIgnoreCase (selectedEntry)) {
                selectedNumber = number;
            }
        }
        // No match, or a match with an empty tr064Raw, goes to the error path instead of a write.
        if (selectedNumber != null && !TextUtils.isEmpty(selectedNumber.tr064Raw)) {
            final TOnlineOutboundVOIPNumber finalSelectedNumber = selectedNumber;
            // The write starts after a 2000 ms delay, with a retry count of zero.
            Delayed.perform (new Delayed.DelayHandler () {
                @Override
                public void execute () {
                    writeOutbounds (finalSelectedNumber.tr064Raw, 0);
                }
            }, 2000L);
        } else {
            onWriteOutboundsError ();
        }

    }

    @Background
    protected void writeOutbounds (String finalSelectedNumber, final int retriesCount) {
        // Writes the raw number to all sockets, and the callback picks the outcome. No error means
        // success. ConfigurationInProgress with retries left sleeps five seconds and calls this
        // method again with the count plus one. Anything else is logged and reported as an error.
        routerProvider.getRouter ().presentationController.writeOutNumberToAllSockets ((response) -> {
            if (response.getSpeedportError () == null) {
                onWriteOutboundsSuccess ();
            } else if (response.getSpeedportError () == SpeedportError.ConfigurationInProgress && retriesCount < MAX_WRITE_OUTBOUND_RETRIES) {
                try {
                    Thread.sleep (5_000);
                } catch (InterruptedException e) {
                    //Ignore
                }

                // Example: counts 0 through 4 lead here. A sixth ConfigurationInProgress response,
                // at count 5, falls through to the error branch.
                writeOutbounds (finalSelectedNumber, retriesCount + 1);
            } else {
                logger.warn (response.getSpeedportError ());
                onWriteOutboundsError ();
            }
        }, finalSelectedNumber);
    }

    @UiThread
    protected void onWriteOutboundsSuccess () {

        // Tracking
        if (flowNavigationHelper.getFlowContext () == FlowNavigationHelper.FlowContext.SETUP) {
            if (internetSetupModel.getRouterSetup ().equals (InternetSetupModel.RouterSetup.New)) {
                TealiumHelper.trackView (TrackingCodeViews.TAG_APP_EA_NEUEINRICHTEN_HAUPTRUFNUMMERERFOLG);
            } else {
                TealiumHelper.trackView (TrackingCodeViews.TAG_APP_EA_UMSTELLEN_HAUPTRUFNUMMERERFOLG);
            }
        }

        // In the error-assistant flow, the success overlay leads back to the error assistant
        // instead of the setup success screen.
        if (flowNavigationHelper.getFlowContext () == FlowNavigationHelper.FlowContext.ERRORASSIST) {
            getOverlay ().hideOverlaySuccess (R.string.wrting_outbounds_success_title, this::exitToErrorAssist);
        } else {
            getOverlay ().hideOverlaySuccess (R.string.wrting_outbounds_success_title, () -> {
                IntentBuilder.buildAndStartForResult (this, SetupNewPhonenumberSuccessActivity_.class);
            });
        }

    }

    @UiThread
    protected void onWriteOutboundsError () {

        // Tracking
        if (flowNavigationHelper.getFlowContext () == FlowNavigationHelper.FlowContext.SETUP) {
            if (internetSetupModel.getRouterSetup ().equals (InternetSetupModel.RouterSetup.New)) {
                TealiumHelper.trackView (TrackingCodeViews.TAG_APP_EA_NEUEINRICHTEN_HAUPTRUFNUMMERFEHLER);
            } else {
                TealiumHelper.trackView (TrackingCodeViews.TAG_APP_EA_UMSTELLEN_HAUPTRUFNUMMERFEHLER);
            }
        }


        getOverlay ().hideOverlayError (R.string.wrting_outbounds_error_title, () -> {
            // Only a phone error context whose module is the no-phone-numbers case goes to the
            // generic no-solution screen. Every other case opens the connection-problem screen,
            // passing the VoIP-number problem type by name.
            if (errorAssistHelper.getErrorContext ().equals (ErrorAssistHelper.ErrorContext.PHONE) && errorAssistHelper.getErrorContextModule ().equals (ErrorAssistHelper.ErrorContextModule.NO_PHONE_NUMBERS)) {
                IntentBuilder.buildAndStartForResult (this, UIConstants.ERROR_ASSISTANT_GENERIC_NO_SOLUTION);
            } else {
                IntentBuilder.buildAndStartForResult (this, RouterConnectionProblemActivity_.class, "RouterConnectionProblemType", InternetSetupModel.RouterConnectionProblemType.UnableToSetVoIPNumber.name ());
            }
        });


    }

    @UiThread
    protected void exitToErrorAssist () {
        // With several errors, the checklist is shown again. With one, the result screen opens
        // with REFRESH_DATA set to true.
        if (errorAssistHelper.hasMultipleErrors ()) {
            IntentBuilder.buildAndStartForResult (this, ErrorAssistChecklistActivity_.class);
        } else {
            Bundle extraBundle = new Bundle ();
            extraBundle.putBoolean ("REFRESH_DATA", true);
            IntentBuilder.buildAndStartForResult (this, ErrorAssistResultModuls_.class, extraBundle);
        }
    }

    @Override
    protected String getIdentifier () {
        return "1.18";
    }
}
