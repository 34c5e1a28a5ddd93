/*
 * Connects WlanStillActiveErrorActivity to the AndroidAnnotations runtime. onCreate injects the
 * beans, sets the two-button error layout and, through this instance's notifier, binds the views
 * and calls start(). Each setContentView overload fires that notifier, so binding and start() run
 * again after any content change. Three base hooks are moved onto the main thread and
 * readHybridValues onto a background executor. IntentBuilder_ launches this subclass from a
 * context or either kind of fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshbasis;

import android.app.Activity;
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

import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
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

/**
 * Launch this subclass rather than its base class, because only this subclass injects the handler
 * and binds the error views and buttons.
 */
public final class WlanStillActiveErrorActivity_ extends WlanStillActiveErrorActivity implements HasViews, OnViewChangedListener {

    /**
     * Belongs to this instance. init_ registers the activity on it, and the setContentView
     * overrides notify it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap has to come before init_, since registration goes to whatever notifier is
        // current at that moment. The old notifier is kept for the restore below.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Runs after injection, so the base onCreate already has the helper beans and the connect
        // handler.
        super.onCreate(savedInstanceState);
        // Restores the outer notifier so other components do not register on this one.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting content triggers onViewChanged and then start(), so this comes after the beans
        // exist.
        setContentView(de.meldalio.android.dslhilfe.R.layout.error_layout_two_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Casts without a check. A view id that the layout does not contain comes back as null.
        return (T) findViewById(id);
    }

    /**
     * Assigns every injected field, including the connect handler used by the cancel button, from
     * its getInstance_ factory. The base class's post-injection hook runs only after all of them
     * are set.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        meshBasisConnectHandler = MeshBasisConnectHandler_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // super runs first so the new views exist before the listener searches for them.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Factory methods, one for each caller type. Each returns a new builder.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups against the two-button error layout. Shared ids that the layout does not contain
        // leave their fields null without failing.
        infoAreaTitle = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_title));
        infoAreaDescription = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_desc));
        infoAreaQuestion = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_question));
        splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.split_button_bar));
        oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.one_way_button_bar));
        continueButton = ((Button) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.continue_button));
        cancelButton = ((Button) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.cancel_button));
        collapsingToolbarLayout = ((CollapsingToolbarLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.collapsing_toolbar));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.app_bar));
        toolbar = ((Toolbar) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar));
        navigationBarLayout = ((RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.navigation_bar));
        toolbarTitleHelper = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar_title_helper));
        floatingViewScrollView = ((FloatingViewScrollView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.scrollview_info_area));
        headlineAreaTitle = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.headline_area_title));
        nestedScrollView = ((NestedScrollView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.nested_scroll_view_layout));
        // Error text views of the base class that start() writes to, so they must be bound before
        // start() is called.
        mErrorHeadline = ((TelekomTextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.error_headline));
        mErrorDescription = ((TelekomTextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.error_description));
        // These reuse the base-class button references instead of looking the views up again, so
        // both field sets point at the same two buttons. If either id is missing, both of its
        // fields are null.
        mContinueButton = continueButton;
        mCancelButton = cancelButton;
        // Runs after every field is bound. It runs again whenever content is replaced, which sets
        // the click listeners a second time.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean nextActivityOnly) {
        // Hands the base call to the main thread with an empty id and zero delay. Callers get no
        // completion signal.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WlanStillActiveErrorActivity_.super.hybridSimPinHaCheck(nextActivityOnly);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean startNextActivity) {
        // Same hand-off to the main thread for the value-read callback.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WlanStillActiveErrorActivity_.super.hybridValuesRead(startNextActivity);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String uri, final boolean newActivity, final TrackingCodeEvents trackingEvent, @Nullable final Map<String, ?> attributes, final int dialogTitle, final int dialogMessage) {
        // The dialog code runs on the main thread, and every argument, including the nullable
        // attributes map, is passed through unchanged.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WlanStillActiveErrorActivity_.super.showWarningLeaving(dialogType, uri, newActivity, trackingEvent, attributes, dialogTitle, dialogMessage);
            }
        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // The base read runs on BackgroundExecutor with no delay, so it never runs on the main
        // thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    WlanStillActiveErrorActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Failures are handed to the default uncaught-exception handler instead of
                    // being dropped silently.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }


    /**
     * Builds intents aimed at this subclass and keeps the originating fragment, if there is one,
     * so the result goes back to it.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, WlanStillActiveErrorActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // Uses the host activity of the fragment as the context. The fragment must be attached
            // at this point.
            super(fragment.getActivity(), WlanStillActiveErrorActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WlanStillActiveErrorActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is checked first, then the framework fragment, then an Activity
            // context. For example, a builder made from a framework fragment passes lastOptions,
            // while the support-fragment path drops it.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // An Activity receives the result through ActivityCompat.
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // Without an Activity no result can be returned, so requestCode is dropped
                        // and the launch is a plain start.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Lets callers chain further calls on the same context.
            return new PostActivityStarter(context);
        }

    }

}
