/*
 * Subclass of MeasurementCollector that fills its collaborators from a Context and runs both send
 * methods on BackgroundExecutor. Each public send returns at once, and the parent's body runs
 * later on an executor thread with the final arguments captured by the task.
 */
package de.meldalio.android.dslhilfe.network.speedtest.controller;

import android.content.Context;

import de.meldalio.android.dslhilfe.network.speedtest.interfaces.IMeasurementsRequests_;
import de.meldalio.android.dslhilfe.network.speedtest.model.KeyValueRecord;
import de.meldalio.android.dslhilfe.network.speedtest.model.SpeedTestRecord;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO_;

import org.androidannotations.api.BackgroundExecutor;

public final class MeasurementCollector_
    extends MeasurementCollector
{

    private Context context_;

    private MeasurementCollector_(Context context) {
        context_ = context;
        init_();
    }

    public static MeasurementCollector_ getInstance_(Context context) {
        return new MeasurementCollector_(context);
    }

    private void init_() {
        // Each collector gets its own controller and preferences object, created for the context
        // it was given.
        measurementController = MeasurementController_.getInstance_(context_);
        userPreferencesDAO = UserPreferencesDAO_.getInstance_(context_);
        // The REST client is built from the same context, and rebind replaces it along with the
        // other collaborators.
        measurementsRequests = new IMeasurementsRequests_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void buildAndSendMeasurement(final SpeedTestRecord speedTestRecord) {
        // Zero delay: the task is queued for immediate execution, and the caller does not wait for
        // the network request.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    MeasurementCollector_.super.buildAndSendMeasurement(speedTestRecord);
                } catch (Throwable e) {
                    // Throwables from building or sending are passed to the default
                    // uncaught-exception handler rather than being lost on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void buildAndSendMeasurementWithConfig(final SpeedTestRecord speedTestRecord, final KeyValueRecord config, final String trId) {
        // The record, config and trId are captured as final values, so the task sends exactly what
        // the caller passed.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    MeasurementCollector_.super.buildAndSendMeasurementWithConfig(speedTestRecord, config, trId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
