/*
 * Shows a percentage counter while the new router's setup is checked, then routes to data restore
 * or to an error screen. The counter is driven by a countdown timer that startCheck rebuilds on
 * each resume. The setup check itself is requested only on the first resume, and its callback
 * speeds the remaining count up to 15 seconds. When the timer finishes, showProgressEnd asks the
 * controller whether the exchange succeeded. The counter and the two flags survive recreation as
 * saved instance state.
 */
package de.meldalio.android.dslhilfe.ui.activity.exchange.chapter4;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.network.controller.ExchangeController;
import de.meldalio.android.dslhilfe.network.interfaces.IExchange;
import de.meldalio.android.dslhilfe.network.utils.ExchangeRouterUtils;
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
import de.meldalio.android.dslhilfe.ui.activity.exchange.ExchangeRouterGenericErrorOneButtonActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter2.CablingIntroActivity_;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

@EActivity(R.layout.hybrid_setup_new_no_button)
public class ExchangeRouterCheckConnectionActivity extends TelekomStyledActivity {

    @ViewById(R.id.percentageText)
    protected TelekomTextView percentageText;

    @ViewById(R.id.percentageTextPercent)
    protected TelekomTextView percentageTextPercent;

    //Define animation constraints
    private final int maxProgressTime = 9 * 60 * 1000; // 9 minutes in milliseconds

    //Current progress as number from 0 to 100
    @InstanceState
    protected int globalProgressCounter = 0;

    //Set after the first resume -> the setup check is only triggered once
    @InstanceState
    protected boolean mResumeProgress = false;

    //Set once the progress has ended -> the timer is not started again
    @InstanceState
    protected boolean mProgressEnded = false;

    @Bean
    protected ExchangeController exchangeController;

    private static final Logger logger = Logger.getLogger(ExchangeRouterCheckConnectionActivity.class);

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeps the display on, since the countdown can run for up to nine minutes.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    @AfterViews
    protected void start() {
        super.start();

        setTopImage(-1);
        setInfoTitleAndDescription(R.string.router_exchange_check_connection_title, -1);

        percentageText.setVisibility(View.VISIBLE);
        percentageTextPercent.setVisibility(View.VISIBLE);
        percentageText.setText(String.valueOf(globalProgressCounter));

        removeNavButtons();
        // The callback object must exist before onResume calls startCheck, which hands it to the
        // controller.
        initExchangeProgressInterface();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The first resume passes true, so the setup check is requested once. Later resumes only
        // rebuild the timer from the saved counter.
        if (!mProgressEnded && globalProgressCounter < 100) {
            startCheck(maxProgressTime, !mResumeProgress);
        }

        // On later resumes, a counter already at 100 goes straight to the end handling.
        if (mResumeProgress) {
            //if the process has finished during pause
            if (globalProgressCounter == 100) {
                showProgressEnd();
            }
        } else {
            mResumeProgress = true;
        }
    } //onResume

    @Override
    protected void onPause() {
        super.onPause();
        // The timer is stopped while paused. The counter keeps the progress reached, and onResume
        // starts a new timer from there.
        if (setupTimer != null) {
            setupTimer.cancel();
        }
    }

    /**
     * The annotation runs this on the main thread 2000 ms after the call. The tick interval
     * spreads the remaining steps over the given duration. For example, 540000 ms at counter 0
     * gives one step every 5400 ms, and 15000 ms at counter 40 gives one every 250 ms.
     */
    @UiThread(delay = 2000)
    protected void startCheck(int timerProgressDuration, boolean checkSetup) {

        //this should only happen on the first resume
        if (checkSetup) {
            exchangeController.checkSetupOfNewRouter(exchangeProgress, routerProvider.getRouter());
        }

        //remove old timer from previous onResume() calls
        //this prevents from a faster progress bar on every resume
        if (setupTimer != null) {
            setupTimer.cancel();
        }

        //circumvent reaching 100% during onResume()
        if (globalProgressCounter >= 100) {
            // Capping at 99 keeps the divisor in the interval at least 1. It also leaves the last
            // step to the new timer's onFinish.
            globalProgressCounter = 99;
        }

        //update percentageText
        percentageText.setText(String.valueOf(globalProgressCounter));

        //create new timer to control the current progress of the setup
        setupTimer = new CountDownTimer(timerProgressDuration, timerProgressDuration/(100-globalProgressCounter)) {
            public void onTick(long millisUntilFinished) {
                globalProgressCounter++;
                percentageText.setText(String.valueOf(globalProgressCounter));
            }

            public void onFinish() {
                // The display shows 100 here even if the tick count fell short, and the counter
                // itself is not updated.
                percentageText.setText("100");
                showProgressEnd();
            }
        }.start();
    } //startCheck

    //restart the progress timer without triggering a new setup check
    public void startAnimationFinished(int animationDuration) {
        startCheck(animationDuration, false);
    }

    @UiThread(delay = 1000)
    protected void showProgressEnd() {
        // Marks the flow as ended, so later resumes do not start the timer again.
        mProgressEnded = true;
        //returns if exchange is successful or not
        if (exchangeController.isExchangeSuccessfull()) {
            //exchange was successful
            IntentBuilder.buildAndStartForResult(this, ExchangeRouterRestoreDataActivity_.class);
        } else {
            //exchange not successful
            onCheckError();
        }
    } //showProgressEnd

    /**************************EXCHANGE_INTERFACE********************************************/

    protected IExchange.IExchangeProgress exchangeProgress;
    private void initExchangeProgressInterface() {
        exchangeProgress = new IExchange.IExchangeProgress() {

            @Override
            public void onNewRouterScanned(ExchangeRouterUtils.ExchangeRouterError error) {}

            @Override
            public void onPrepareExchangeFinished(ExchangeRouterUtils.ExchangeRouterError error) {}

            @Override
            public void onConnectFinished(ExchangeRouterUtils.ExchangeRouterError error) {}

            @Override
            public void onSetupChecked(ExchangeRouterUtils.ExchangeRouterError error) {
                if (error == ExchangeRouterUtils.ExchangeRouterError.NONE) {
                    // A successful check reruns startCheck with 15 seconds and no new check
                    // request. The remaining percentage then runs out quickly.
                    startAnimationFinished(15 * 1000);     //simulate 15 seconds
                } else {
                    onCheckError();
                }
            }

            @Override
            public void onDataRestored(ExchangeRouterUtils.ExchangeRouterError error) {

            }
        };
    } //initExchangeProgressInterface()

    /**********************************SETUP_TIMER************************************************/

    private CountDownTimer setupTimer;

    /***************************ERROR_HANDLING******************************************************/

    private void onCheckError() {
        // Ends the flow and stops the timer, so a pending onFinish cannot also route to the
        // restore screen.
        mProgressEnded = true;
        if (setupTimer != null) {
            setupTimer.cancel();
        }
        // The overlay is hidden through the main thread, since this method can be reached from the
        // controller callback as well as from the UI.
        runOnUiThread(() -> getOverlay().hideOverlay());

        //start new activity
        Bundle bundle = new Bundle();

        //put needed bundle items in here
        bundle.putString("EXCHANGE_ERROR_TITLE",
                getString(R.string.router_exchange_failed_title));
        bundle.putString("EXCHANGE_ERROR_SUBTITLE",
                getString(R.string.router_exchange_failed_subtitle));
        bundle.putString("EXCHANGE_ERROR_CONTINUE_TEXT",
                getString(R.string.router_exchange_failed_continue_text));

        Intent exchangeErrorIntent = new Intent(this, ExchangeRouterGenericErrorOneButtonActivity_.class);
        exchangeErrorIntent.putExtras(bundle);
        // The error screen's result comes back in onActivityResult under this request code.
        startActivityForResult(exchangeErrorIntent, ExchangeRouterUtils.EXCHANGE_ERROR_REQUEST_CODE);
    } //onCheckError()

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the error screen switches the flow to a new router setup. Any
        // other result leaves this screen in place.
        if (requestCode == ExchangeRouterUtils.EXCHANGE_ERROR_REQUEST_CODE && resultCode == RESULT_OK){
            //this is the flag that all following activities will be for a new router setup
            internetSetupModel.setRouterSetup(InternetSetupModel.RouterSetup.New);

            // Opens the cabling intro with clear-top, so screens above it in the task are removed.
            IntentBuilder.buildAndStartForResult(this, CablingIntroActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    } //onActivityResult

    /**************************NAVIGATION_OVERRIDE**************************************************/

    @Override
    protected String getIdentifier() {
        return "";
    }

    /**
     * The inherited back handling is skipped, so the back key does nothing during the check.
     */
    @Override
    public void onBackPressed() {
        //disable back button
        //don't call through!
    }



}
