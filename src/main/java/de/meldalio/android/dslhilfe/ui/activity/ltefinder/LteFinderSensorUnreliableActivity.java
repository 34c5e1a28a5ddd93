/*
 * Shows the LTE finder calibration screen and only lets the user continue once the accelerometer
 * or magnetometer reports enough accuracy. start() gets the sensor manager and both sensors after
 * the views are bound. onResume then registers this listener with them and resets the reliability
 * flag, and onPause unregisters it. onAccuracyChanged keeps the flag current. Pressing continue
 * with a reliable flag, or choosing the dialog's negative button, runs the LTE finder permission
 * sequence. Its outcome in permissionGranted opens either the finder or the permissions-denied
 * screen.
 */
package de.meldalio.android.dslhilfe.ui.activity.ltefinder;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.permissions.PermissionManager;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledAlertDialogBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

@EActivity(R.layout.hybrid_setup_one_button)
public class LteFinderSensorUnreliableActivity extends HybridActivity1Button implements SensorEventListener {

    private static final Logger logger = Logger.getLogger(LteFinderSensorUnreliableActivity.class);
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private Sensor magnetometer;
    /**
     * Both sensors write this one flag, so the last accuracy report from either of them decides
     * it.
     */
    private boolean sensorReliable;

    @Override
    protected void onResume(){
        super.onResume();
        setTopImage(R.drawable.illu_1_18_6_2_3_kalibrieren);
        // This needs sensorManager and the sensors that start() set up earlier.
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
        // Each visit begins as unreliable until an accuracy callback says otherwise, so a result
        // from an earlier visit is not reused.
        sensorReliable = false;
    }

    @Override
    @AfterViews
    protected void start() {
        super.start();
        logger.info("start");
        setHeadlineAreaTitle(R.string.lte_finder_sensorunreliable_headline);
        setInfoTitleAndDescription(-1,R.string.lte_finder_sensorunreliable_description);
        continueButton.setText(getText(R.string.lte_finder_sensorunreliable_continue));
        // get sensors
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        // The calibration view is tracked only in the setup flow, not in other flow contexts.
        if(flowNavigationHelper. getFlowContext().equals(FlowNavigationHelper.FlowContext.SETUP)){
            TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_NEUEINRICHTEN_LTEFINDER_KALIBRIERUNG);
        }
    }

    @Override
    protected String getIdentifier() {
        return "1.18.6.2.3";
    }

    @Override
    protected void onPause(){
        super.onPause();
        // One call with no sensor argument removes this listener from both sensors at once.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event){}

    @Override
    protected void onContinueButtonClick() {
        // If accuracy was never reported as medium or high during this visit, a confirmation
        // dialog appears instead of continuing.
        if(sensorReliable){
            executePermissionSequence(PermissionManager.PermissionSequence.LTE_FINDER);
        }else{
            openDialogUnreliableSensor();
        }
    }

    protected void openDialogUnreliableSensor() {
        TelekomStyledAlertDialogBuilder builder = new TelekomStyledAlertDialogBuilder(this);
        builder.setCancelable(false);
        builder.setTitle("");
        builder.setMessage(R.string.lte_finder_sensorunreliable_dialog_description);
        builder.setPreselection(-1);
        // The positive button has no action of its own, so the user stays on this screen to
        // calibrate.
        builder.setPositiveButton(R.string.lte_finder_sensorunreliable_dialog_yes, null);
        // The negative button skips calibration and starts the permission sequence anyway.
        builder.setNegativeButton(R.string.lte_finder_sensorunreliable_dialog_no, (dialog, which) ->
        {
            executePermissionSequence(PermissionManager.PermissionSequence.LTE_FINDER);
        });
        builder.show();
    }

    @Override
    protected void permissionGranted(boolean claimOnce){
        // When the permission is granted, the finder opens with the CALIBRATE_SENSOR extra;
        // otherwise the denied screen is shown on top of the cleared stack.
        if (claimOnce) {
            IntentBuilder.buildAndStartForResult(this, LteFinderFunctionActivity_.class, "CALIBRATE_SENSOR", "!");
        }else{
            // redirect to unavailability screen for permission
            IntentBuilder.buildAndStartForResult(this, LteFinderPermissionsDeniedActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor,  int accuracy) {
        // Medium or high accuracy sets the flag to true, and any other status, such as low or
        // unreliable, sets it to false.
        if(accuracy == SensorManager.SENSOR_STATUS_ACCURACY_HIGH){
            sensorReliable = true;
        }else{
            sensorReliable = (accuracy == SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM);
        }
    }
}
