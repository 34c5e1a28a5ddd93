/*
 * Extends ShareWlanNFCReceiverActivity with AndroidAnnotations plumbing so the screen needs no
 * manual setup. Dependencies are injected first. Then the layout named in @EActivity is set, which
 * binds the toolbar, content and help views and calls start(). Because start() writes to
 * continueButton and other bound fields, binding must finish before it runs, and onViewChanged
 * ensures this by calling it last. Four inherited methods are redirected: three are queued on the
 * main thread, and readHybridValues goes to a background executor. IntentBuilder_ launches this
 * class from a context or a fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.sharewlan;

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

public final class ShareWlanNFCReceiverActivity_
    extends ShareWlanNFCReceiverActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity. The setContentView overrides fire it, and it reaches only
     * listeners registered while it was current.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Made current before init_ so that init_'s static registration attaches this activity to
        // its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The earlier notifier is restored once the parent's onCreate returns. Notifications still
        // work because they go through the field, not the current notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Same layout as in the parent's @EActivity annotation. Setting it here runs onViewChanged
        // and therefore start().
        setContentView(de.meldalio.android.dslhilfe.R.layout.hybrid_setup_one_button);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged. The result is cast to whatever type the caller assigns,
        // and a missing id gives null.
        return ((T) findViewById(id));
    }

    /**
     * Injected fields are set before super.onCreate so the parent's onCreate can use them. The
     * parent's post-injection hook is the last step.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Re-binds all view fields and re-runs start() after each layout change, so start()'s
        // click listener, texts and tracking call are applied again each time.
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
     * Static factories: pass a context, a support fragment or a platform fragment to get a builder
     * aimed at this class.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by id in the layout just set; ids not present leave the field
        // null.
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
        // The help web view, help area, help button and root container are bound for this layout
        // in place of overlay views.
        helpWebView = ((WebView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.help_webview));
        helpArea = ((LinearLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.help_area));
        helpButton = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.help_button));
        rootView = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.container);
        // Runs ShareWlanNFCReceiverActivity.start() once every field above is assigned. Since
        // start() sets continueButton's text, the button must already be bound.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean connected) {
        // Posted to the main thread with zero delay so the parent's handling runs on the UI
        // thread, whichever thread calls it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ShareWlanNFCReceiverActivity_.super.hybridSimPinHaCheck(connected);
            }
        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean connected) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShareWlanNFCReceiverActivity_.super.hybridValuesRead(connected);
            }
        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType errorstate, final String url, final boolean buttons, final TrackingCodeEvents trackingCodeEvents, @Nullable final Map<String, ?> info, final int title, final int messageText) {
        // Arguments are captured as finals and forwarded unchanged when the runnable runs on the
        // main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShareWlanNFCReceiverActivity_.super.showWarningLeaving(errorstate, url, buttons, trackingCodeEvents, info, title, messageText);
            }
        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // Returns at once. The parent's read is executed later on the AndroidAnnotations
        // background executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ShareWlanNFCReceiverActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // A throwable from the read is passed, together with the worker thread, to the
                    // default uncaught-exception handler, so it is reported like an uncaught
                    // failure on that thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builder for intents that target this class. A fragment stored by a constructor takes over
     * the launch so results return to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ShareWlanNFCReceiverActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // Uses the fragment's host activity as context; a fragment not yet attached would
            // supply null here.
            super(fragment.getActivity(), ShareWlanNFCReceiverActivity_.class);
            fragmentSupport_ = fragment;
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ShareWlanNFCReceiverActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the builder's context so callers can chain actions after the launch.
            return new PostActivityStarter(context);
        }

    }

}
