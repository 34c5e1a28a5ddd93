/*
 * Countdown screen of the hard reboot flow. start() builds a CountdownModel on a fresh
 * single-thread scheduler, registers for CountdownMessage events, and starts both the TimerView
 * and the model. When the countdown starts, onMessage shows the remaining time. When it finishes,
 * onMessage unregisters and calls HardRebootFinishedHandler.onFinished, which runs the callback
 * stored when the flow began. onPause records a wall-clock timestamp, onResume restarts the model
 * with its remaining time, and onDestroy unregisters from the bus.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.hardreboot;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.eventbus.MainEventBus;
import de.meldalio.android.dslhilfe.eventbus.messages.CountdownMessage;
import de.meldalio.android.dslhilfe.model.CountdownModel;
import de.meldalio.android.dslhilfe.model.interfaces.ICountdownModel;
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.HybridBaseActivity;
import de.meldalio.android.dslhilfe.ui.util.TimerView;

import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EActivity(R.layout.reapply_power_countdown)
public class ReapplyPowerCountdownActivity extends HybridBaseActivity {

    private final static Logger logger = Logger.getLogger(ReapplyPowerCountdownActivity.class);

    @ViewById(R.id.timer)
    protected TimerView timerView;

    @ViewById(R.id.countdown_desc)
    protected TelekomTextView countDownDescriptionTv;
    @ViewById(R.id.countdown_time)
    protected TelekomTextView countDownTextView;

    ICountdownModel countdownModel;

    @Bean
    FlowNavigationHelper flowNavigationHelper;
    @Bean
    protected HardRebootFinishedHandler hardRebootFinishedHandler;

    /**
     * Used for keeping track of the timer if this activity is becoming paused
     */
    private long timestamp = 0;

    @AfterViews
    @Override
    protected void start() {
        super.start();
        countDownDescriptionTv.setText(R.string.hard_reboot_modul_reapply_power_info);

        // Each run of start() creates a new single-thread scheduler for a new model. Any model
        // built earlier is stopped first.
        if (countdownModel != null) {
            countdownModel.stopCountdown();
        }
        ScheduledExecutorService countdownService = Executors.newScheduledThreadPool(1);
        countdownModel = new CountdownModel(countdownService);

        // The check keeps a repeated start() from registering this activity a second time.
        if (!MainEventBus.INSTANCE.isRegistered(this)) {
            MainEventBus.INSTANCE.register(this);
        }

        // skipHardReboot shortens the wait from 120 to 2, and the timer view and the model always
        // get the same number.
        if(errorAssistHelper.skipHardReboot) {
            timerView.start(2);
            countdownModel.startCountdown(2, 1);
        } else {
            timerView.start(120);
            countdownModel.startCountdown(120, 1);
        }
    }

    @Override
    protected String getIdentifier() {
        return "2.12.4";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        countdownModel.stopCountdown();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // timestamp is non-zero only after onPause has run, so the first onResume after creation
        // leaves the countdown from start() untouched.
        if(timestamp != 0) {
            long remainingTime = countdownModel.getRemainingTime();
            long currentTimeStamp = new Date().getTime();

            // Get differences in seconds
            long elapsedSeconds = (currentTimeStamp - timestamp) / 1000;

            // The countdown keeps running while paused, so the remaining time already includes
            // the pause of elapsedSeconds. If it has run out, the countdown stays stopped.
            countdownModel.stopCountdown();
            // For example, with 30 left after a pause the model restarts with 30 and the same
            // second argument 1; with 0 left it stays stopped.
            if(remainingTime > 0) {
                long restartingCountdownFor = remainingTime;
                logger.info("restartingCountdown withRemainingTime: " + restartingCountdownFor);
                countdownModel.startCountdown(restartingCountdownFor, 1);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Wall-clock milliseconds from Date.getTime, read by the next onResume.
        timestamp = new Date().getTime();
    }

    @Override
    protected void onDestroy() {
        // The check comes first because the FINISHED branch of onMessage may already have
        // unregistered.
        if (MainEventBus.INSTANCE.isRegistered(this)) {
            MainEventBus.INSTANCE.unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so the text views can be set directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(CountdownMessage message) {
        switch (message.state()) {
            case STARTED: {
                // The remaining time, cast to int, serves as both the plural quantity and the
                // format argument; for example, 120 selects the plural form for 120 and inserts
                // 120.
                countDownTextView.setText(getResources().getQuantityString(R.plurals.restart_wait_title, (int) countdownModel.getRemainingTime(), (int) countdownModel.getRemainingTime()));
                break;
            }
            case FINISHED: {
                countDownTextView.setText(String.valueOf(countdownModel.getRemainingTime()));
                // Unregistering before onFinished means no later CountdownMessage reaches this
                // activity once the flow moves on.
                if (MainEventBus.INSTANCE.isRegistered(this)) {
                    MainEventBus.INSTANCE.unregister(this);
                }

                // Runs the callback that startRemovePowerActivity stored on the shared handler; if
                // none was stored, onFinished throws a RuntimeException.
                hardRebootFinishedHandler.onFinished();
                break;
            }
        }
    }

}
