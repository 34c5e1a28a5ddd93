/*
 * Wires SecondWlanDeactivationInfoActivity to the AndroidAnnotations runtime. On creation it
 * injects the helper beans, sets the one-button layout with the help button, binds each view field
 * from that layout and then calls start(). A notifier owned by each instance links every
 * setContentView call to onViewChanged, so view binding and start() follow whenever content is
 * set. Three hooks are moved onto the main thread and readHybridValues onto a background executor.
 * The nested IntentBuilder_ builds intents aimed at this subclass and starts them from a context,
 * a framework fragment or a support fragment.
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
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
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
 * This is the class to launch, because the injection, view binding and start() call shown here
 * happen only in this subclass.
 */
public final class SecondWlanDeactivationInfoActivity_ extends SecondWlanDeactivationInfoActivity implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier that holds the listener registered in init_. The setContentView
     * overrides fire it, so each content change runs onViewChanged again.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Make this instance's notifier current before init_, because
        // registerOnViewChangedListener registers on whichever notifier is current. The previous
        // notifier is kept so it can be restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Runs after init_, so the bean fields are already set when the base class's onCreate code
        // executes.
        super.onCreate(savedInstanceState);
        // Put the caller's notifier back so that later registrations elsewhere do not attach to
        // this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Content is set last because the override fires onViewChanged, which ends in start() and
        // relies on the beans from init_.
        setContentView(de.meldalio.android.dslhilfe.R.layout.hybrid_setup_one_button_with_redir_help_btn);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast. findViewById returns null for an id that is not in the current layout,
        // so the matching bound field stays null.
        return (T) findViewById(id);
    }

    /**
     * Runs once per onCreate while this instance's notifier is current. Each bean field is filled
     * from its getInstance_ factory with this activity as context, and the base class's
     * post-injection hook is called last so it sees every field set.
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
        // Notify only after super, so the new views are attached and can be found. Both overloads
        // below follow the same order.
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
     * Launch entry points. Each one returns a new IntentBuilder_ tied to the given caller.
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
        // Each lookup resolves against the layout that was just set. A missing id leaves its field
        // null rather than failing here.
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
        helpWebView = ((WebView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.help_webview));
        helpArea = ((LinearLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.help_area));
        helpButton = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.help_button));
        rootView = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.container);
        // Called after every field is assigned, so start() can use any bound view. Because this
        // runs on each setContentView, replacing the content runs start() again.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean nextActivityOnly) {
        // Passes the base implementation to UiThreadExecutor with an empty id and no delay, so it
        // runs on the main thread whatever thread the caller is on. The method returns void, so
        // callers cannot see when the work completes.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SecondWlanDeactivationInfoActivity_.super.hybridSimPinHaCheck(nextActivityOnly);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean startNextActivity) {
        // Same hand-off to the main thread, with the flag captured as final for the runnable.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SecondWlanDeactivationInfoActivity_.super.hybridValuesRead(startNextActivity);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String uri, final boolean newActivity, final TrackingCodeEvents trackingEvent, @Nullable final Map<String, ?> attributes, final int dialogTitle, final int dialogMessage) {
        // All seven arguments, including the nullable attributes map, are passed to the base
        // dialog code unchanged on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SecondWlanDeactivationInfoActivity_.super.showWarningLeaving(dialogType, uri, newActivity, trackingEvent, attributes, dialogTitle, dialogMessage);
            }
        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // Runs the base read on BackgroundExecutor with an empty id and serial and no delay, so
        // the base implementation runs off the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    SecondWlanDeactivationInfoActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable is forwarded to the default uncaught-exception handler instead
                    // of being lost inside the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }


    /**
     * Builder whose intents always target this subclass. It records which kind of caller created
     * it so that startForResult can return the result to that caller.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SecondWlanDeactivationInfoActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's host activity is used as the context, so the fragment has to be
            // attached when the builder is created.
            super(fragment.getActivity(), SecondWlanDeactivationInfoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SecondWlanDeactivationInfoActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Routing order is support fragment, then framework fragment, then Activity context.
            // Each constructor sets at most one fragment field. For example, a builder made from a
            // support fragment delivers the result to that fragment, and lastOptions is not
            // passed.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // An Activity context receives the result through ActivityCompat, together
                    // with the options bundle.
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode is ignored and the activity is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so that callers can chain follow-up calls on the same context.
            return new PostActivityStarter(context);
        }

    }

}
