/*
 * Subclass of MeshWpsSignupActivity that wires the activity up at runtime. In onCreate, init_
 * fills the handler and bean fields. Each later content-view change looks up every view field and
 * then calls start. Methods bound to a thread are rerouted: UI-bound calls run through
 * UiThreadExecutor, and enableWPSonFB and readHybridValues run through BackgroundExecutor. The
 * nested IntentBuilder_ builds an intent for this class and starts it from an activity, a platform
 * fragment or a support fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshbasis.DeactivateWlanRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshbasis.MeshBaseRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshbasis.MeshBasisConnectHandler_;
import de.meldalio.android.dslhilfe.ui.util.Overlay_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MeshWpsSignupActivity_
        extends MeshWpsSignupActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; init_ registers this activity with it, and the
     * setContentView overloads fire it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // This notifier is swapped in around init_ and super.onCreate so that listeners registered
        // there attach to this activity, and afterwards the previous notifier is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, which binds the views and calls start, so start
        // runs only once the views exist.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    /**
     * Unchecked cast; the caller's expected type must match the view found under the id, or a
     * ClassCastException follows at the assignment.
     */
    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        return (T) findViewById(id);
    }

    /**
     * Obtains each bean through getInstance_ with this activity as context and assigns it before
     * any view exists.
     */
    private void init_(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        meshBasisConnectHandler = MeshBasisConnectHandler_.getInstance_(this);
        meshBaseRouterHandler = MeshBaseRouterHandler_.getInstance_(this);
        deactivateWlanRouterHandler = DeactivateWlanRouterHandler_.getInstance_(this);
        userPreferencesDAO = UserPreferencesDAO_.getInstance_(this);
        // Called last so the hook sees every field assigned above.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // Each overload notifies after replacing the content, so all view fields are bound again
        // and start runs again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for callers: the returned builder targets this class.
     */
    public static MeshWpsSignupActivity_.IntentBuilder_ intent(Context context)
    {
        return new MeshWpsSignupActivity_.IntentBuilder_(context);
    }

    public static MeshWpsSignupActivity_.IntentBuilder_ intent(Fragment fragment)
    {
        return new MeshWpsSignupActivity_.IntentBuilder_(fragment);
    }

    public static MeshWpsSignupActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment)
    {
        return new MeshWpsSignupActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Looks up each view field by id; an id missing from the current layout leaves that field
     * null. start is called only after every field, including topImage, is bound.
     */
    @Override
    public void onViewChanged(HasViews hasViews)
    {
        infoAreaTitle = hasViews.internalFindViewById(R.id.info_area_title);
        infoAreaDescription = hasViews.internalFindViewById(R.id.info_area_desc);
        infoAreaQuestion = hasViews.internalFindViewById(R.id.info_area_question);
        splitButtonBar = hasViews.internalFindViewById(R.id.split_button_bar);
        oneWayButtonBar = hasViews.internalFindViewById(R.id.one_way_button_bar);
        continueButton = hasViews.internalFindViewById(R.id.continue_button);
        cancelButton = hasViews.internalFindViewById(R.id.cancel_button);
        collapsingToolbarLayout = hasViews.internalFindViewById(R.id.collapsing_toolbar);
        appBarLayout = hasViews.internalFindViewById(R.id.app_bar);
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        navigationBarLayout = hasViews.internalFindViewById(R.id.navigation_bar);
        toolbarTitleHelper = hasViews.internalFindViewById(R.id.toolbar_title_helper);
        floatingViewScrollView = hasViews.internalFindViewById(R.id.scrollview_info_area);
        headlineAreaTitle = hasViews.internalFindViewById(R.id.headline_area_title);
        nestedScrollView = hasViews.internalFindViewById(R.id.nested_scroll_view_layout);
        topImage = hasViews.internalFindViewById(R.id.top_image);
        start();
    }

    /**
     * Defers the superclass call to the UI thread with no delay and an empty id, so callers on any
     * thread are safe to use it.
     */
    protected void hybridSimPinHaCheck(final boolean isSimPinEnabled)
    {
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                MeshWpsSignupActivity_
                        .super.hybridSimPinHaCheck(isSimPinEnabled);
            }
        }, 0);
    }

    protected void hybridValuesRead(final boolean done)
    {
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                MeshWpsSignupActivity_
                        .super.hybridValuesRead(done);
            }
        }, 0);
    }

    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final java.lang.String url, final boolean isOfdWebpage, final de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents pageId, @Nullable final java.util.Map<String, ?> pageParameters, final int messageTitleText, final int warningContentTextId)
    {
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                MeshWpsSignupActivity_
                        .super.showWarningLeaving(dialogType, url, isOfdWebpage, pageId, pageParameters, messageTitleText, warningContentTextId);
            }
        }, 0);
    }

    /**
     * Runs the superclass method on a background thread. Any Throwable is passed to the default
     * uncaught-exception handler so it is not lost inside the executor.
     */
    protected void readHybridValues()
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
        {
            @Override
            public void execute()
            {
                try
                {
                    MeshWpsSignupActivity_
                            .super.readHybridValues();
                }
                catch (Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Because of this dispatch, the superclass enableWPSonFB must post its overlay changes to the
     * UI thread itself.
     */
    protected void enableWPSonFB()
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
        {
            @Override
            public void execute()
            {
                try
                {
                    MeshWpsSignupActivity_
                            .super.enableWPSonFB();
                }
                catch (Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the intent for MeshWpsSignupActivity_ and remembers which kind of caller should start
     * it.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * At most one of these two is set, depending on which constructor ran; both stay null for
         * a plain context.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context)
        {
            super(context, MeshWpsSignupActivity_.class);
        }

        public IntentBuilder_(Fragment fragment)
        {
            // The fragment's activity serves as the intent's context, and the fragment is kept so
            // the result returns to it.
            super(fragment.getActivity(), MeshWpsSignupActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment)
        {
            super(fragment.getActivity(), MeshWpsSignupActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Starts from the most specific caller: support fragment first, then platform fragment,
         * then an activity. A plain context uses startActivity, so no result comes back and the
         * requestCode is dropped.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode)
        {
            if (fragmentSupport_ != null)
            {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            }
            else
            {
                if (fragment_ != null)
                {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                }
                else
                {
                    if (context instanceof Activity)
                    {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    }
                    else
                    {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned with the original context so callers can chain post-start actions.
            return new PostActivityStarter(context);
        }

    }

}
