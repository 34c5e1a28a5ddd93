package de.meldalio.android.dslhilfe.ui.activity.subflow.checklists;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.Checklist;
import de.meldalio.android.dslhilfe.eventbus.MainEventBus;
import de.meldalio.android.dslhilfe.eventbus.messages.ChecklistMessage;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.model.coordinators.CurrentChecklistsCoordinator;
import de.meldalio.android.dslhilfe.model.router.base.RouterProvider;
import de.meldalio.android.dslhilfe.persistence.ChecklistDAO;
import de.meldalio.android.dslhilfe.persistence.IChecklistDAO;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.result.ErrorAssistResultAnalyses_;
import de.meldalio.android.dslhilfe.ui.activity.problem.ChecklistOverviewActivityWithHelp_;
import de.meldalio.android.dslhilfe.ui.activity.problem.ChecklistOverviewActivity_;
import de.meldalio.android.dslhilfe.ui.activity.problem.ChecklistParam;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.apache.log4j.Logger;

/**
 * Implements the logic classes for starting a Checklist Subflow (more than one checklist).
 * <p>
 * Warning: the ChecklistSubflowHandler class is used as a Singleton.
 */

@EBean(scope = EBean.Scope.Singleton)
public class ChecklistSubflowHandler {

    private static final Logger logger = Logger.getLogger(ChecklistSubflowHandler.class);

    @Bean(ChecklistDAO.class)
    IChecklistDAO checklistDAO;

    @Bean
    InternetSetupModel internetSetupModel;

    /**
     * Receives the checklist messages this handler posts and hands them to the checklist models.
     */
    @Bean
    CurrentChecklistsCoordinator currentChecklistsCoordinator;

    private RouterProvider routerProvider = RouterProvider.INSTANCE;

    IChecklistFinished finishedHandler = null;
    IChecklistFinished cancelHandler = null;

    public IChecklistFinished getFinishedHandler() {
        return finishedHandler;
    }

    public void setFinishedHandler(IChecklistFinished finishedHandler) {
        this.finishedHandler = finishedHandler;
    }
    
    public IChecklistFinished getCancelHandler() {
        return cancelHandler;
    }

    public void setCancelHandler(IChecklistFinished cancelHandler) {
        this.cancelHandler = cancelHandler;
    }

    /**
     * Opens the {@link ChecklistOverviewActivityWithHelp_}
     *
     * @param activity
     * @param checklist
     * @param finishHandler
     * @param cancelHandler
     * @param finishonback
     */
    public void startChecklists(Activity activity, String checklist, IChecklistFinished finishHandler,
                                String cancelHandler, boolean finishonback) {
        // Delegates to the boolean overload, which stores finish-on-back and opens the overview
        // with help.
        startChecklists(activity, checklist, finishHandler, cancelHandler, false, finishonback);
    }

    /**
     * Opens the {@link ChecklistOverviewActivityWithHelp_}
     *
     * @param activity
     * @param checklist
     * @param finishHandler
     * @param cancelHandler
     * @param navbar
     * @param finishonback
     */
    public void startChecklists(Activity activity, String checklist, IChecklistFinished finishHandler,
                                String cancelHandler, boolean navbar, boolean finishonback) {

        // Checked before any state changes, so a rejected call leaves the previous handler and
        // checklist list in place.
        if (finishHandler == null) throw new RuntimeException("finishedHandler must not be null!");
        this.finishedHandler = finishHandler;
        setCurrentChecklistNames(checklist);

        Bundle b = new Bundle();
        b.putBoolean("finishonback", finishonback);
        ChecklistParam params = new ChecklistParam(cancelHandler, navbar);
        b.putParcelable("checklist_params", params);
        // The bundle carries both the finish-on-back flag and the ChecklistParam.
        IntentBuilder.buildAndStartForResult(activity, ChecklistOverviewActivityWithHelp_.class,
                b);
    }

    /**
     * Opens the given activity class, or the {@link ChecklistOverviewActivityWithHelp_} if none is given
     *
     * @param activity
     * @param checklist
     * @param finishHandler
     * @param cancelHandler
     * @param navbar
     * @param clas
     */

    public void startChecklists(Activity activity, String checklist, IChecklistFinished finishHandler,
                                String cancelHandler, boolean navbar, Class clas) {

        if (finishHandler == null) throw new RuntimeException("finishedHandler must not be null!");
        this.finishedHandler = finishHandler;
        setCurrentChecklistNames(checklist);

        ChecklistParam params = new ChecklistParam(cancelHandler, navbar);
        if (clas != null) {
            IntentBuilder.buildAndStartForResult(activity, clas,
                    "checklist_params", params);
            // The slide-up animation is used only for ErrorAssistResultAnalyses_.
            // overridePendingTransition must directly follow starting the activity to affect that
            // transition.
            if (clas.getName().equals(ErrorAssistResultAnalyses_.class.getName())) {
                activity.overridePendingTransition(R.anim.action_page_slide_up, R.anim.hold);
            }
        } else {
            IntentBuilder.buildAndStartForResult(activity, ChecklistOverviewActivityWithHelp_.class,
                    "checklist_params", params);
        }
    }


    /**
     * Starts a list of checklists
     *
     * @param context
     * @param checklist   comma-separated list of checklist names
     * @param finishonback
     * @param finishHandler gets invoked after all checklists are completed
     */
    public void startChecklists(Activity context, String checklist, boolean finishonback, @Nullable IChecklistFinished finishHandler) {
        // The singleton keeps handlers between flows, so the cancel handler is cleared here.
        // Otherwise one from an earlier flow could fire.
        setFinishedHandler(finishHandler);
        setCurrentChecklistNames(checklist);
        setCancelHandler(null);
        IntentBuilder.buildAndStartForResult(context, ChecklistOverviewActivityWithHelp_.class,"finishonback", finishonback);
    }

    /**
     * Starts a list of checklists
     *
     * @param context
     * @param checklist   comma-separated list of checklist names
     * @param finishonback
     * @param finishHandler gets invoked after all checklists are completed
     * @param title
     */
    public void startChecklists(Activity context, String checklist, boolean finishonback, @Nullable
            IChecklistFinished finishHandler, String title) {
        setFinishedHandler(finishHandler);
        setCurrentChecklistNames(checklist);
        setCancelHandler(null);
        Bundle b = new Bundle();
        b.putBoolean("finishonback", finishonback);
        b.putString("navbartitle",title);
        IntentBuilder.buildAndStartForResult(context, ChecklistOverviewActivityWithHelp_.class,b);
    }


    /**
     * Starts a list of checklists
     *
     * @param context
     * @param checklist   comma-separated list of checklist names
     * @param bundle
     */
    public void startChecklists(Activity context, String checklist, Bundle bundle) {
        // Reassigns the current handler, so this flow finishes with whichever handler the previous
        // start left.
        setFinishedHandler(finishedHandler);
        setCurrentChecklistNames(checklist);
        setCancelHandler(null);
        IntentBuilder.buildAndStartForResult(context, ChecklistOverviewActivityWithHelp_.class,bundle);
    }

    /**
     * Starts a list of checklists
     *
     * @param context
     * @param checklist   comma-separated list of checklist names
     * @param finishonback
     * @param finishHandler gets invoked after all checklists are completed
     * @param clas
     */
    public void startChecklists(Activity context, String checklist, boolean finishonback, @Nullable
            IChecklistFinished finishHandler, Class clas) {
        setFinishedHandler(finishHandler);
        setCurrentChecklistNames(checklist);
        setCancelHandler(null);

        IntentBuilder.buildAndStartForResult(context, clas,"finishonback", finishonback);
        // clas must not be null here, since getName is called on it after the start.
        if ((clas.getName().equals(ErrorAssistResultAnalyses_.class.getName()))) {
            context.overridePendingTransition(R.anim.action_page_slide_up, R.anim.hold);
        }
    }

    /**
     * Starts a list of checklists
     *
     * @param context
     * @param checklist   list of checklist names
     * @param finishonback
     * @param finishHandler gets invoked after all checklists are completed
     */
    public void startChecklists(Activity context, ArrayList<String> checklist, boolean finishonback, @Nullable IChecklistFinished finishHandler) {
        setFinishedHandler(finishHandler);
        setCurrentChecklistNames(checklist);
        setCancelHandler(null);
        IntentBuilder.buildAndStartForResult(context, ChecklistOverviewActivityWithHelp_.class,"finishonback", finishonback);
    }

    /**
     * Starts a list of checklists
     *
     * @param context
     * @param checklist   list of checklist names
     * @param finishonback
     * @param finishHandler gets invoked after all checklists are completed
     * @param clas
     */
    public void startChecklists(Activity context, ArrayList<String> checklist, boolean finishonback, @Nullable IChecklistFinished finishHandler, Class clas) {
        setFinishedHandler(finishHandler);
        setCurrentChecklistNames(checklist);
        setCancelHandler(null);
        IntentBuilder.buildAndStartForResult(context, clas, "finishonback", finishonback);
        if ((clas.getName().equals(ErrorAssistResultAnalyses_.class.getName()))) {
            context.overridePendingTransition(R.anim.action_page_slide_up, R.anim.hold);
        }
    }



    /**
     * Starts a list of checklists
     *
     * @param context
     * @param checklist   comma-separated list of checklist names
     * @param finishHandler gets invoked after all checklists are completed
     */
    public void startChecklists(Activity context, String checklist, IChecklistFinished finishHandler) {
        // The String cancelHandler argument is button text for ChecklistParam, not a callback.
        // Null again selects the Class overload.
        startChecklists(context, checklist, finishHandler, context.getString(R.string.forward_continue), false, null);
    }

    /**
     * Starts a list of checklists
     *
     * @param context
     * @param checklist comma-separated list of checklist names
     */
    public void startChecklists(Activity context, String checklist, IChecklistFinished finishHandler, Class clas) {
        startChecklists(context, checklist, finishHandler, context.getString(R.string.forward_continue), false, clas);
    }

    /**
     * Starts a list of checklists
     *
     * @param context
     * @param checklist   comma-separated list of checklist names
     * @param finishHandler gets invoked after all checklists are completed
     */
    public void startChecklists(Activity context, String checklist,
                                IChecklistFinished finishHandler, @Nullable IChecklistFinished cancelHandler) {
        // Set before delegating, because the delegate only sets the finish handler and leaves this
        // field alone.
        this.cancelHandler = cancelHandler;
        startChecklists(context, checklist, finishHandler, context.getString(R.string.forward_continue), false, null);
    }

    public void startChecklists(Activity context, String checklist,
                                IChecklistFinished finishHandler, @Nullable IChecklistFinished cancelHandler, boolean navbar) {
        this.cancelHandler = cancelHandler;
        startChecklists(context, checklist, finishHandler, context.getString(R.string.forward_continue), false, navbar);
    }


    /**
     * Starts a list of checklists
     *
     * @param context
     * @param checklist   comma-separated list of checklist names
     * @param finishHandler gets invoked after all checklists are completed
     */
    public void startChecklists(Activity context, String checklist,
                                IChecklistFinished finishHandler, @Nullable IChecklistFinished cancelHandler, Class clas) {
        this.cancelHandler = cancelHandler;
        startChecklists(context, checklist, finishHandler, context.getString(R.string.forward_continue), false, clas);
    }





    /**
     * Starts a list of checklists
     *
     * @param context
     * @param checklist   list of checklist names
     * @param finishHandler gets invoked after all checklists are completed
     */
    public void startChecklists(Activity context, String[] checklist, IChecklistFinished finishHandler,
                                String cancelHandler, boolean navbar) {

        if (finishHandler == null) throw new RuntimeException("finishedHandler must not be null!");
        this.finishedHandler = finishHandler;
        // Arrays.asList wraps the array, so entries are used as given with no comma splitting.
        List<String> list = Arrays.asList(checklist);
        setCurrentChecklistNames(list);

        ChecklistParam params = new ChecklistParam(cancelHandler, navbar);
        IntentBuilder.buildAndStartForResult(context, ChecklistOverviewActivityWithHelp_.class,
                "checklist_params", params);
    }




    /**
     * Posts the given Checklist objects as they are, without a DAO lookup, even when the list is
     * empty. Opens the overview without help.
     */
    public void startChecklists(Activity context, List<Checklist> checklist, IChecklistFinished finishHandler,
                                String cancelHandler, boolean navbar) {

        if (finishHandler == null) throw new RuntimeException("finishedHandler must not be null!");
        this.finishedHandler = finishHandler;

        ChecklistMessage checklistMessage = new ChecklistMessage(ChecklistMessage.EventType.CURRENT_SUBFLOW_CHECKLISTS_CHANGED_EVENT, checklist);
        MainEventBus.INSTANCE.postEvent(checklistMessage);

        ChecklistParam params = new ChecklistParam(cancelHandler, navbar);
        IntentBuilder.buildAndStartForResult(context, ChecklistOverviewActivity_.class,
                "checklist_params", params);
    }


    public void invokeChecklistFinished(TelekomStyledActivity activity) {
        if (this.finishedHandler == null)
            throw new RuntimeException("finishedHandler must not be null!");
        finishedHandler.finished(activity);
    }

    /**
     * Cancel handlers fire at most once, because the field is cleared after the call. Returns
     * false when none is set, so the caller can tell whether cancel was handled.
     */
    public boolean invokeChecklistCanceled(TelekomStyledActivity activity) {

        if (this.cancelHandler != null) {
            cancelHandler.finished(activity);
            cancelHandler = null;
            return true;
        }
        return false;
    }

    /**
     * Names are split on commas with no trimming, so "A, B" looks up " B". An empty string yields
     * one empty name.
     */
    private void setCurrentChecklistNames(String checklistNames) {
        List<String> list = Arrays.asList(checklistNames.split(","));
        setCurrentChecklistNames(list);
    }

    /**
     * Each name is resolved for the current router. Unknown names are logged and skipped. If none
     * resolve, no event is posted and the activity is still started.
     */
    private void setCurrentChecklistNames(List<String> checklistNames) {
        // get checklist objects
        List<Checklist> list = new ArrayList<>();
        // Stays null when no router is known, and null is passed to the lookup as is.
        String routerName = null;
        if (routerProvider.getRouter() != null) {
            routerName = routerProvider.getRouter().getShortID();
        }
        for (String str : checklistNames) {
            Checklist checklist = checklistDAO.findChecklistByName(routerName, str);
            if (checklist == null) {
                logger.error("checklist not found for : " + routerName + ", " + str);
            } else {
                list.add(checklist);
            }
        }

        if (list.size() > 0) {
            ChecklistMessage checklistMessage = new ChecklistMessage(ChecklistMessage.EventType.CURRENT_SUBFLOW_CHECKLISTS_CHANGED_EVENT, list);
            MainEventBus.INSTANCE.postEvent(checklistMessage);
        } else {
            logger.error("Checklist could not be started.");
        }
    }


    public interface IChecklistFinished {
        void finished(TelekomStyledActivity activity);
    }
}
