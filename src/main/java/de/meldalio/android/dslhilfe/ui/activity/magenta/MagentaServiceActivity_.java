/*
 * Subclass of the activity above that fills in its injected helpers and views and starts it once
 * the layout is set. onCreate sets up the helpers, then sets the content view, and that view
 * change binds the view fields and calls start(). Some hybrid and dialog methods are re-routed,
 * either posted to the main thread or run on a background executor. A nested builder creates
 * intents that open this subclass from a context or a fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.magenta;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.networking.ConnectionRegainDecisionMaker_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.TelekomButtonView;
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper_;
import de.meldalio.android.dslhilfe.ui.util.Overlay_;

import java.util.Map;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MagentaServiceActivity_
        extends MagentaServiceActivity
        implements HasViews, OnViewChangedListener
{
    /**
     * Notifier owned by this instance; every setContentView override fires it, so onViewChanged
     * runs each time the content is replaced.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // This instance's notifier becomes the static current one while init_ and super.onCreate
        // run, so listener registrations made then attach to it. The previous notifier is put back
        // afterwards, leaving other components unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored; because setContentView is overridden below, this
        // triggers onViewChanged and therefore start() while still inside onCreate, before
        // onResume reads mValues.
        setContentView(de.meldalio.android.dslhilfe.R.layout.magenta_service_app);
    }

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        // Unchecked cast: if the view under this id has another type, the ClassCastException
        // surfaces where the caller assigns the result.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState)
    {
        // Registers with the notifier installed at the start of onCreate, which is why init_ must
        // run between the two replaceNotifier calls.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        connectionRegainDecisionMaker = ConnectionRegainDecisionMaker_.getInstance_(this);
        flowNavigationHelper = FlowNavigationHelper_.getInstance_(this);
        internetSetupModel = InternetSetupModel_.getInstance_(this);
        // Runs only after every helper field above is assigned, so it can rely on all of them.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // The notification comes after the super call, so the layout's views already exist when
        // onViewChanged looks them up.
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
     * Intents built here target this subclass, which performs the view binding and injection;
     * launching the base class directly would leave those fields null.
     */
    public static MagentaServiceActivity_.IntentBuilder_ intent(Context context)
    {
        return new MagentaServiceActivity_.IntentBuilder_(context);
    }

    public static MagentaServiceActivity_.IntentBuilder_ intent(Fragment fragment)
    {
        return new MagentaServiceActivity_.IntentBuilder_(fragment);
    }

    public static MagentaServiceActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment)
    {
        return new MagentaServiceActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        // Each field is looked up by id in the current content; an id missing from the layout
        // leaves its field null.
        infoAreaTitle = (TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_title);
        infoAreaDescription = (TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_desc);
        infoAreaQuestion = (TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_question);
        splitButtonBar = (RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.split_button_bar);
        oneWayButtonBar = (RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.one_way_button_bar);
        continueButton = (Button) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.continue_button);
        cancelButton = (Button) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.cancel_button);
        collapsingToolbarLayout = (CollapsingToolbarLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.collapsing_toolbar);
        appBarLayout = (AppBarLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.app_bar);
        toolbar = (Toolbar) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar);
        navigationBarLayout = (RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.navigation_bar);
        toolbarTitleHelper = (TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar_title_helper);
        floatingViewScrollView = (FloatingViewScrollView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.scrollview_info_area);
        headlineAreaTitle = (TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.headline_area_title);
        nestedScrollView = (NestedScrollView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.nested_scroll_view_layout);
        // Both button views are assigned before start(), because start() and configureUI use them
        // immediately.
        magicButton = (TelekomButtonView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.tk_include_button);
        mMagicButtonSubtitle = (TelekomTextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.magicButtonSubtitle);
        // start() runs only after all view fields are bound; it sets mValues, which configureUI
        // and onResume depend on.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean firstCheck)
    {
        // The super implementation is handed to the main thread through a Runnable; the parameter
        // is final so the Runnable can capture it.
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                MagentaServiceActivity_.super.hybridSimPinHaCheck(firstCheck);
            }
        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean success)
    {
        // Same pattern as above: the success flag is captured and the super call runs on the main
        // thread.
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                MagentaServiceActivity_.super.hybridValuesRead(success);
            }
        }, 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean enableBack, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingParams, final int dialogTitleResId, final int dialogMessageResId)
    {
        // All seven arguments are captured so the warning dialog is shown from the main thread,
        // whichever thread calls this.
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                MagentaServiceActivity_.super.showWarningLeaving(dialogType, url, enableBack, trackingCode, trackingParams, dialogTitleResId, dialogMessageResId);
            }
        }, 0);
    }

    @Override
    protected void readHybridValues()
    {
        // The super implementation runs on the background executor with an empty id and serial and
        // no delay, so it does not block the caller.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
        {
            @Override
            public void execute()
            {
                try
                {
                    MagentaServiceActivity_.super.readHybridValues();
                } catch (Throwable e)
                {
                    // Any Throwable is passed to the default uncaught-exception handler with the
                    // current thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<MagentaServiceActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two fields is set, depending on the constructor used;
         * startForResult checks them to choose who launches the activity.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context)
        {
            super(context, MagentaServiceActivity_.class);
        }

        public IntentBuilder_(Fragment fragment)
        {
            // The fragment's activity serves as the context, and the fragment is kept so results
            // are delivered to it.
            super(fragment.getActivity(), MagentaServiceActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment)
        {
            super(fragment.getActivity(), MagentaServiceActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode)
        {
            // Launch preference: support fragment, then platform fragment, then an Activity
            // context; any other context starts the activity without a result. For example, a
            // builder made from an application context reaches the last branch and its requestCode
            // is ignored.
            if (fragmentSupport_ != null)
            {
                // Unlike the other branches, this call passes no options bundle, so lastOptions is
                // not applied here.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else
            {
                if (fragment_ != null)
                {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else
                {
                    if (context instanceof Activity)
                    {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else
                    {
                        // A non-Activity context cannot receive a result, so a plain start is
                        // used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context the builder was created with.
            return new PostActivityStarter(context);
        }

    }
}
