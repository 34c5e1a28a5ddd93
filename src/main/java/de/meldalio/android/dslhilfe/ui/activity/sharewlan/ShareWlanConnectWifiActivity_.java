/*
 * Activity subclass that wires ShareWlanConnectWifiActivity to AndroidAnnotations: it injects the
 * window manager and helper singletons, inflates the image-overlay layout with one button, binds
 * its views, including the three overlay views, into inherited fields and then calls start().
 * Binding runs through a private OnViewChangedNotifier that onCreate registers this activity with
 * and that each setContentView overload fires, so start() sees bound views. Several inherited
 * hooks are moved onto the UI thread or onto a background executor before their superclass bodies
 * run. The nested IntentBuilder_ launches the screen from a context, a framework fragment or a
 * support fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.sharewlan;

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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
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

public final class ShareWlanConnectWifiActivity_ extends ShareWlanConnectWifiActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier: init_ registers the activity on it, and each setContentView overload
     * fires it with this activity, which triggers onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The private notifier is current only while init_ and super.onCreate run, so
        // registrations made then go to it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection precedes super.onCreate, so the superclass already finds the helper fields
        // set.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here fires the notifier, which binds the views and runs start(); onResume in
        // the superclass relies on overlayTitleText being bound by this point.
        setContentView(R.layout.hybrid_setup_image_overlay_with_one_button);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast whose type comes from the caller; a wrong widget class for an id surfaces
        // as a ClassCastException at the explicit cast in onViewChanged.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on the notifier made current a moment ago in onCreate, which is
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // Called once all injected fields above are assigned, so the hook can use them.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after inflation lets onViewChanged find the new views; each call rebinds every
        // field and calls start() again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for launching this screen: returns a builder aimed at this class with the given
     * context as the starter.
     */
    public static ShareWlanConnectWifiActivity_.IntentBuilder_ intent(Context context) {
        return new ShareWlanConnectWifiActivity_.IntentBuilder_(context);
    }

    public static ShareWlanConnectWifiActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ShareWlanConnectWifiActivity_.IntentBuilder_(fragment);
    }

    public static ShareWlanConnectWifiActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ShareWlanConnectWifiActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by id in the current layout; an id missing from it leaves the
        // field null, as findViewById returns null.
        infoAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.info_area_title));
        infoAreaDescription = ((TextView) hasViews.internalFindViewById(R.id.info_area_desc));
        infoAreaQuestion = ((TextView) hasViews.internalFindViewById(R.id.info_area_question));
        splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar));
        oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar));
        continueButton = ((Button) hasViews.internalFindViewById(R.id.continue_button));
        cancelButton = ((Button) hasViews.internalFindViewById(R.id.cancel_button));
        collapsingToolbarLayout = ((CollapsingToolbarLayout) hasViews.internalFindViewById(R.id.collapsing_toolbar));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.app_bar));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        navigationBarLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.navigation_bar));
        toolbarTitleHelper = ((TextView) hasViews.internalFindViewById(R.id.toolbar_title_helper));
        floatingViewScrollView = ((FloatingViewScrollView) hasViews.internalFindViewById(R.id.scrollview_info_area));
        headlineAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.headline_area_title));
        nestedScrollView = ((NestedScrollView) hasViews.internalFindViewById(R.id.nested_scroll_view_layout));
        // The overlay views are bound here before start(), which makes overlayView and
        // overlayContainer visible and would fail on a null field.
        overlayContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.overlay_container));
        overlayView = ((View) hasViews.internalFindViewById(R.id.overlay));
        overlayTitleText = ((TelekomTextView) hasViews.internalFindViewById(R.id.overlay_title));
        // start() is called only after every view field is assigned.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean isFirstTime) {
        // Runs the superclass check on the UI thread via UiThreadExecutor with an empty task id
        // and no delay, so the hook may be called from any thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShareWlanConnectWifiActivity_ .super.hybridSimPinHaCheck(isFirstTime);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean wasHybridValuesReadSuccessful) {
        // Same UI-thread handoff for the outcome of reading the hybrid values; the flag is
        // captured as a final parameter.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShareWlanConnectWifiActivity_ .super.hybridValuesRead(wasHybridValuesReadSuccessful);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean relativeUrl, final TrackingCodeEvents trackingCodeEvent, @Nullable final Map<String, ?> trackingMap, final int dialogTitle, final int dialogMessage) {
        // The leave-warning dialog is shown from the UI thread; the seven final arguments are
        // captured unchanged by the runnable.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShareWlanConnectWifiActivity_ .super.showWarningLeaving(dialogType, url, relativeUrl, trackingCodeEvent, trackingMap, dialogTitle, dialogMessage);
            }
        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // Moves the superclass read onto BackgroundExecutor, off the UI thread; the task has an
        // empty id, no delay and an empty serial key.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ShareWlanConnectWifiActivity_ .super.readHybridValues();
                } catch (Throwable e) {
                    // Every throwable is passed on to the default uncaught-exception handler
                    // rather than vanishing inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Builder for the launch intent; the base class holds the context, the intent and lastOptions,
     * and this class adds only the fragment to start from.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ShareWlanConnectWifiActivity_.IntentBuilder_>
    {

        /**
         * The constructors set at most one of these two, and the context constructor sets neither;
         * startForResult uses them to choose the starter.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ShareWlanConnectWifiActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity is used as the context, so a fragment that is not
            // attached gives a null context.
            super(fragment.getActivity(), ShareWlanConnectWifiActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ShareWlanConnectWifiActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference is support fragment, framework fragment, then the context; the
            // support-fragment call passes no options bundle.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // An Activity context keeps the request code and lastOptions through
                    // ActivityCompat.
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot get a result back, so the request code is
                        // dropped and the activity is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The starter wraps the same context so steps such as a transition animation can
            // follow the launch.
            return new PostActivityStarter(context);
        }

    }

}
