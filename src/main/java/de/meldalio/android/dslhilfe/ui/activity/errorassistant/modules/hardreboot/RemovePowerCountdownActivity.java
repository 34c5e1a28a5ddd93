/*
 * Shows a countdown screen that runs a TimerView and a CountdownModel side by side, the model
 * ticking on its own single-thread scheduler. start() builds the model, registers the activity on
 * the main event bus and starts both counters, with 60 normally or short values when
 * errorAssistHelper.skipHardReboot is set. CountdownMessage events update the remaining-time label
 * on STARTED and, on FINISHED, open ReapplyPowerActivity_ and close this screen. onPause stamps
 * the wall-clock time, and onResume uses that stamp to restart the model from its remaining time.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.hardreboot;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.eventbus.MainEventBus;
import de.meldalio.android.dslhilfe.eventbus.messages.CountdownMessage;
import de.meldalio.android.dslhilfe.model.CountdownModel;
import de.meldalio.android.dslhilfe.model.interfaces.ICountdownModel;
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
import de.meldalio.android.dslhilfe.ui.util.HybridBaseActivity;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.TimerView;

import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * reboot countdown 60 seconds
 *
 */
@EActivity (R.layout.remove_power_countdown)
public class RemovePowerCountdownActivity extends HybridBaseActivity{
    private final static Logger logger = Logger.getLogger(RemovePowerCountdownActivity.class);

    @ViewById (R.id.countdown_desc)
    protected TelekomTextView countDownDescriptionTv;
    //countdown
    @ViewById(R.id.countdown_time)
    protected TelekomTextView countDownTextView;
    @ViewById(R.id.timer)
    protected TimerView timerView;

    // Replaced on each start() run; start() is reached from onCreate, so the model exists before
    // onResume or onBackPressed read it.
    ICountdownModel countdownModel;

    // Wall-clock milliseconds of the last onPause; it stays 0 until the first pause, so the first
    // onResume after creation skips the restart.
    private long timestamp;

    @Override
    @AfterViews
    protected void start() {
        super.start();
        setHeadlineAreaTitle(-1);
        countDownDescriptionTv.setText(R.string.remove_power_countdown_info);
        // start() runs again on every setContentView call, and each run builds a new single-thread
        // scheduler and a new model. Any model built earlier is stopped first.
        if (countdownModel != null) {
            countdownModel.stopCountdown();
        }
        ScheduledExecutorService scheduledExecutorService =  Executors.newScheduledThreadPool(1);
        countdownModel = new CountdownModel(scheduledExecutorService);

        // The guard is needed because start() can run more than once, and greenrobot EventBus
        // throws if the same subscriber registers twice.
        if(!MainEventBus.INSTANCE.isRegistered(this)){
            MainEventBus.INSTANCE.register(this);
        }

        // shortened countdown when the hard reboot is to be skipped
        if (errorAssistHelper.skipHardReboot) {
            // Here the view and the model get different values (5 and 2), unlike the 60/60 pair in
            // the other branch.
            timerView.start(5);
            countdownModel.startCountdown(2, 1);
        } else {
            timerView.start(60);
            countdownModel.startCountdown(60, 1);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        countdownModel.stopCountdown();
    }


    @Override
    protected void onResume() {
        super.onResume();
        //restart countdown
        if (timestamp != 0) {
            // Read before stopCountdown() so the value survives the stop; if it is 35, the new run
            // is startCountdown(35, 1), and 0 or less leaves the model stopped.
            long remainingTime = countdownModel.getRemainingTime();
            //check if it should be finished
            long now = new Date().getTime();

            // The countdown keeps running while paused, so the remaining time already includes
            // the pause of timeDiffSec. If it has run out, the countdown stays stopped.
            long timeDiffSec = (now - timestamp) / 1000;
            countdownModel.stopCountdown();
            if (remainingTime > 0) {
                logger.info("restartingCountdown withRemainingTime: " + remainingTime);
                countdownModel.startCountdown(remainingTime, 1);
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        timestamp = new Date().getTime();
    }


    // greenrobot EventBus delivers this on the main thread, so the views can be set directly. Only
    // STARTED and FINISHED are handled, and other states are ignored.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(CountdownMessage message) {

        switch (message.state()) {

            case STARTED:
                // The remaining seconds, cast to int, pick the plural form and also fill the
                // format argument, so 1 and 60 can select different wordings.
                countDownTextView.setText(getResources().getQuantityString(R.plurals.restart_wait_title, (int) countdownModel.getRemainingTime(), (int) countdownModel.getRemainingTime()));
                break;

            case FINISHED:
                IntentBuilder.buildAndStartForResult(RemovePowerCountdownActivity.this, ReapplyPowerActivity_.class);
                // finish() takes this screen off the back stack, so going back from the next step
                // does not return to the countdown.
                finish();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Unregisters only if still registered, matching the guarded register in start(), and does
        // so before super.onDestroy().
        if (MainEventBus.INSTANCE.isRegistered(this)) {
            MainEventBus.INSTANCE.unregister(this);
        }
        super.onDestroy();
    }


    @Override
    protected String getIdentifier() {
        return "2.1.2";
    }

}
