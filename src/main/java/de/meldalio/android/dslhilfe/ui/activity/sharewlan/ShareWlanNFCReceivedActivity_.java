/*
 * Extends ShareWlanNFCReceivedActivity with AndroidAnnotations plumbing. It injects the system
 * window manager and shared helper instances, binds layout views into inherited fields, and moves
 * four inherited methods onto the right thread. During onCreate, a notifier owned by this instance
 * is made current, so init_ can register the activity as its view listener. The layout is then
 * set, which fires onViewChanged; that binds every view and finally calls start(). Three methods
 * are queued on the main thread, and readHybridValues runs on a background executor. The nested
 * IntentBuilder_ builds and launches intents that target this class.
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
import android.widget.Button;
import android.widget.LinearLayout;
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

public final class ShareWlanNFCReceivedActivity_
    extends ShareWlanNFCReceivedActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. Only listeners registered while it is the current notifier receive
     * the view-changed callback fired from the setContentView overrides.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this notifier before init_ is what makes the static
        // registerOnViewChangedListener call attach to this activity. The previous notifier is
        // kept so it can be put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restored after super.onCreate so later registrations elsewhere go to whatever notifier
        // was current before. This instance keeps its own field reference for notifying.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged through the override below. Until this line
        // completes, view fields are still null and start() has not run.
        setContentView(de.meldalio.android.dslhilfe.R.layout.hybrid_setup_overlay_with_one_button);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the type the caller assigns, so a wrong type fails with
        // ClassCastException at the caller. An id absent from the layout yields null.
        return ((T) findViewById(id));
    }

    /**
     * Runs before super.onCreate, so injected fields are assigned before any parent onCreate logic
     * reads them. It ends by calling the parent's post-injection hook.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        // Each getInstance_ call receives this activity as its context.
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every layout change re-runs onViewChanged. So view fields are re-bound, and start() runs
        // again, each time any setContentView overload is called.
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
     * Entry points for launching this activity from a context, a support fragment or a platform
     * fragment. Each returns a builder bound to this class.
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
        // Binds inherited view fields by id. Any id missing from the current layout leaves its
        // field null rather than failing here.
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
        overlayContainer = ((LinearLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.overlay_container));
        overlay = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.overlay);
        overlayTitleText = ((TelekomTextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.overlay_title));
        overlayStatusText = ((TelekomTextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.overlay_status));
        // overlayView is pointed at the same view as overlay, so both fields refer to one object.
        overlayView = overlay;
        // Called last so start() sees every field above already bound.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean connected) {
        // Queued on the main thread with no delay, so the parent's handling runs there even when
        // called from a background thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ShareWlanNFCReceivedActivity_.super.hybridSimPinHaCheck(connected);
            }
        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean connected) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShareWlanNFCReceivedActivity_.super.hybridValuesRead(connected);
            }
        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType errorstate, final String url, final boolean buttons, final TrackingCodeEvents trackingCodeEvents, @Nullable final Map<String, ?> info, final int title, final int messageText) {
        // All seven arguments are final so the runnable can capture them and pass them unchanged
        // to the parent on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShareWlanNFCReceivedActivity_.super.showWarningLeaving(errorstate, url, buttons, trackingCodeEvents, info, title, messageText);
            }
        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // Returns immediately. The parent's read is moved off the calling thread onto the
        // AndroidAnnotations background executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ShareWlanNFCReceivedActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any throwable is handed to the default uncaught-exception handler together
                    // with the worker thread, so the failure reaches the app-wide handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Holds at most one launching fragment. startForResult uses it to route the launch so the
     * result comes back to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ShareWlanNFCReceivedActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // The fragment's getActivity() becomes the builder's context, so the fragment needs to
            // be attached when the builder is created.
            super(fragment.getActivity(), ShareWlanNFCReceivedActivity_.class);
            fragmentSupport_ = fragment;
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ShareWlanNFCReceivedActivity_.class);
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
            // Returned with the same context so callers can chain follow-up steps after the
            // launch.
            return new PostActivityStarter(context);
        }

    }

}
