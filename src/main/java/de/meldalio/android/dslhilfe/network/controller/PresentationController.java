/*
 * Runs a list of BaseWP work packages strictly in order on a fresh single-thread executor, waiting
 * for each one before submitting the next. A failure not excused by the package's
 * excludedErrorList stops the queue and is reported as a BaseResponse with that error; otherwise
 * BooleanResponse(true) is reported. setCancelCurrentQueue stops the loop before the next package.
 */
package de.meldalio.android.dslhilfe.network.controller;

import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.response.BooleanResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.interfaces.ICommunicationFinished;
import de.meldalio.android.dslhilfe.network.interfaces.IGenericController;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.network.workpackages.BaseWP;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

public abstract class PresentationController implements IGenericController, Serializable {

    private static final Logger logger = Logger.getLogger(PresentationController.class);

    private ExecutorService executor;

    private boolean cancelCurrentQueue;


    /**
     * Runs the given work packages one after another on a single thread and reports
     * the overall result to the given callback.
     */
    public void createWorkingQueue(final ICommunicationFinished iCommunicationFinished, List<BaseWP> packageQueue) {
        // Each call gets a new executor, which is shut down once the loop ends.
        executor = Executors.newSingleThreadExecutor();

        boolean abort = false;
        // Reset on entry, so a cancel requested before the call has no effect; only one set during
        // the loop stops it.
        cancelCurrentQueue = false;

        SpeedportError lastError = SpeedportError.None;

        for (final Callable callable : packageQueue) {
            // A null callback means no package runs; the method just logs and returns.
            if (iCommunicationFinished == null || cancelCurrentQueue) {
                break;
            }

            PackageProcessed packageProcessed = submitPackage(callable);

            if (packageProcessed.error) {
                // A package flagged for retry is resubmitted once, and a second failure aborts
                // with that error.
                if (packageProcessed.retry) {

                    packageProcessed = submitPackage(callable);

                    if (packageProcessed.error) {
                        lastError = packageProcessed.speedportError;
                        abort = true;
                    }
                } else {
                    lastError = packageProcessed.speedportError;
                    abort = true;
                }
            }

            if (abort) break;
        }

        // Runs after the loop, whether it finished or aborted. Interruption while waiting up to 5
        // s turns the result into GenericError, even when every package succeeded.
        executor.shutdownNow();
        try {
            executor.awaitTermination(5, TimeUnit.SECONDS);

        } catch (InterruptedException e) {
            lastError = SpeedportError.GenericError;
            abort = true;
        }

        if (iCommunicationFinished == null) {
            logger.debug("PresentationController: No active ICommunicationFinished. Exit!");
        } else if (abort) {
            iCommunicationFinished.communicationFinished(new BaseResponse(lastError));
        } else {
            iCommunicationFinished.communicationFinished(new BooleanResponse(true));
        }
    }

    private PackageProcessed submitPackage(Callable callable) {
        boolean erroneous = false;
        BaseResponse retVal = null;
        SpeedportError speedportError = SpeedportError.None;

        try {
            // get() blocks the calling thread until the package finishes, which makes
            // createWorkingQueue synchronous.
            retVal = executor.submit((BaseWP) callable).get();

            // A null response becomes GenericError; an error of null or None counts as success.
            if (retVal == null || (retVal.getSpeedportError() != null && retVal.getSpeedportError() != SpeedportError.None)) {
                erroneous = true;
                speedportError = (retVal != null && retVal.getSpeedportError() != null) ?
                        retVal.getSpeedportError() : SpeedportError.GenericError;
            }
        } catch (IllegalArgumentException | RejectedExecutionException | InterruptedException | ExecutionException e) {
            // Any failure to submit or complete the package is mapped to
            // LowLevelCommunicationError.
            speedportError = SpeedportError.LowLevelCommunicationError;
            erroneous = true;
        }


        boolean retry = false;

        // IgnoreAll excuses any error. Otherwise only an exact match is excused, and only when a
        // response exists, so an exception-derived LowLevelCommunicationError is excused only by
        // IgnoreAll. The error code is still returned but is read only when erroneous is true.
        for (SpeedportError speedportErrorListEntry : ((BaseWP) callable).excludedErrorList) {
            if (speedportErrorListEntry == SpeedportError.IgnoreAll) {
                if (retVal != null)
                    retVal.setSpeedportError(null);

                erroneous = false;

                break;

            } else if (retVal != null && speedportError == speedportErrorListEntry) {
                retVal.setSpeedportError(null);

                erroneous = false;

                break;
            }
        }

        return new PackageProcessed(erroneous, retry, speedportError);
    }

    public void setCancelCurrentQueue(boolean cancelCurrentQueue) {
        this.cancelCurrentQueue = cancelCurrentQueue;
    }

    /**
     * The base version returns null.
     */
    protected GenericRouter getRouter() {
        return null;
    }

    /**
     * Outcome of a single processed work package.
     */
    private class PackageProcessed {
        public boolean error;
        public boolean retry;

        /**
         * Meaningful only when error is true.
         */
        public SpeedportError speedportError;

        public PackageProcessed(boolean error, boolean retry, SpeedportError speedportError) {
            this.error = error;
            this.retry = retry;

            this.speedportError = speedportError;
        }
    }
}
