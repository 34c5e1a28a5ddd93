/*
 * Handles the outcomes of router discovery for the setup flow, turning each outcome into
 * navigation. No router leads to SetupNoSpeedportActivity_, several routers to the selection
 * screen with the list, and missing credentials to a username, password or login screen. Errors go
 * through handleErrorCase with this flow's login screen classes. foundRouter and
 * fetchedDataFromRouter are only forwarded to a listener registered with
 * setSetupSpeedportHandlerListener; as the bean is a singleton, that listener stays until it is
 * replaced.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup;

import android.content.Intent;
import android.os.Bundle;

import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterLoginActivity;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter3.SetupRouterLoginActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter3.SetupRouterPasswordActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter3.SetupRouterUsernameActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.Overlay;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class SetupRouterHandler
    extends BaseRouterHandler
{

    @Bean
    protected ErrorAssistHelper errorAssistHelper;

    @Bean
    protected ChecklistSubflowHandler checklistSubflowHandler;

    /**
     * Single optional listener; while null, foundRouter and fetchedDataFromRouter have no effect.
     * It is held by the singleton and so outlives the activity that set it.
     */
    private SetupSpeedportHandlerListener setupSpeedportHandlerListener;

    @Override
    public void noRouterFoundAtAll(TelekomStyledActivity activity)
    {
        // Started with FLAG_ACTIVITY_CLEAR_TOP, so reaching this state again does not pile up a
        // second copy above an existing one in the task.
        IntentBuilder.buildAndStartForResult(activity, SetupNoSpeedportActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /**
     * No action in the setup flow.
     */
    @Override
    public void knownRouterNotFound(TelekomStyledActivity activity)
    {
    }

    @Override
    public void noStoredRouterOrNoPassword(TelekomStyledActivity activity, boolean isFritzBox, boolean hasUsername, boolean triedPassword)
    {
        forwardToLoginScreen(activity, isFritzBox, hasUsername, triedPassword);
    }

    @Override
    public void foundMultipleRouters(TelekomStyledActivity activity, List<GenericRouter> routerList)
    {
        Bundle bundle = new Bundle(1);
        // The list is copied into an ArrayList because putSerializable needs a Serializable value
        // and the List interface is not one.
        bundle.putSerializable("ROUTER_LIST", new ArrayList<>(routerList));
        IntentBuilder.buildAndStartForResult(activity, SetupSelectRouterActivity_.class, bundle);
    }

    @Override
    public void foundRouter(TelekomStyledActivity activity, String pwKey, String userName, String speedportName, Overlay over)
    {
        if(setupSpeedportHandlerListener != null)
        {
            setupSpeedportHandlerListener.foundRouter(activity, pwKey, userName, speedportName, over);
        }
    }

    @Override
    public void errorAtFetchingDataFromRouter(TelekomStyledActivity activity, boolean isFritzBox, boolean hasUsername, SpeedportError speedportError)
    {
        // Always passes retry as true, unlike the calls made from forwardToLoginScreen.
        continueToErrorScreen(activity, isFritzBox, hasUsername, true, speedportError);
    }

    @Override
    public void fetchedDataFromRouter(TelekomStyledActivity activity)
    {
        if(setupSpeedportHandlerListener != null)
        {
            setupSpeedportHandlerListener.fetchedDataFromRouter();
        }
    }

    @Override
    public void continueToErrorScreen(TelekomStyledActivity activity, boolean isFritzBox, boolean hasUsername, boolean retry, SpeedportError speedportError)
    {
        // Passes the setup flow's own username, password and login screen class names so the
        // shared error handling returns the user to screens of this flow.
        handleErrorCase(activity, isFritzBox, hasUsername, retry, speedportError, SetupRouterUsernameActivity_.class.getName() , SetupRouterPasswordActivity_.class.getName(), SetupRouterLoginActivity_.class.getName());
    }

    public void setSetupSpeedportHandlerListener(SetupSpeedportHandlerListener listener)
    {
        this.setupSpeedportHandlerListener = listener;
    }

    private void forwardToLoginScreen(TelekomStyledActivity activity, boolean isFritzBox, boolean hasUsername, boolean triedPassword)
    {
        // Checks run in order and the first match wins. Example: not on a login screen,
        // triedPassword false, hasUsername true, isFritzBox true gives the username screen, since
        // hasUsername is tested before isFritzBox.
        if(activity instanceof BaseRouterLoginActivity)
        {
            //on login screen, so go to error
            continueToErrorScreen(activity, false, false, false, SpeedportError.None);
        }
        else if(triedPassword)
        {
            // A password was already tried, so the user gets the invalid-password error instead of
            // being asked again.
            continueToErrorScreen(activity, isFritzBox, hasUsername, false, SpeedportError.DevicePasswordInvalid);
        }
        else if(hasUsername)
        {
            IntentBuilder.buildAndStartForResult(activity, SetupRouterUsernameActivity_.class);
        }
        else if(isFritzBox)
        {
            IntentBuilder.buildAndStartForResult(activity, SetupRouterPasswordActivity_.class);
        }
        else
        {
            IntentBuilder.buildAndStartForResult(activity, SetupRouterLoginActivity_.class);
        }
    }

    /**
     * Callbacks for a setup screen; only foundRouter and fetchedDataFromRouter are called from
     * this class.
     */
    public interface SetupSpeedportHandlerListener
    {

        void noStoredRouterOrNoPassword(TelekomStyledActivity activity);

        void foundRouter(TelekomStyledActivity activity, String pwKey, String userName, String speedportName, Overlay overlay);

        void fetchedDataFromRouter();

        public void errorAtFetchingDataFromRouter(TelekomStyledActivity activity);

        void noRouterFoundAtAll(TelekomStyledActivity activity);

    }

}
