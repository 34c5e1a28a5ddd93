/*
 * Subclass of MyWifiErrorActivity that wires in collaborators and views for AndroidAnnotations and
 * moves selected base-class calls onto the UI thread or a background thread. onCreate injects the
 * collaborators through init_ before the superclass runs, then inflates error_layout. Each
 * setContentView overload notifies the listener, which runs onViewChanged to bind the view fields
 * and call start(). The static intent() factories return an IntentBuilder_ that launches this
 * activity from a Context, a platform Fragment or a support Fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.myspeedport;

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

public final class MyWifiErrorActivity_
    extends MyWifiErrorActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; it holds the listeners registered during init_, so
     * notifyViewChanged after setContentView reaches onViewChanged on this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this instance's notifier, so
        // registerOnViewChangedListener inside init_ and any registrations during super.onCreate
        // land here. The previous notifier is restored right after, so other activities' notifiers
        // are left as they were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last means view binding and start() run only after the superclass
        // onCreate has finished and all injected fields are set.
        setContentView(R.layout.error_layout);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected type decides T, so a mismatched view type shows up
        // as a ClassCastException where the result is assigned, not here.
        return ((T) findViewById(id));
    }

    /**
     * Fills the injected fields from the system window service and per-activity instances of the
     * helper, handler, overlay and tracking cache. It then calls afterTelekomStyledInjected once
     * all are assigned, so that hook can rely on them but not yet on any views.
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
        // Every overload notifies after the superclass has attached the content, so replacing the
        // content view rebinds all view fields and calls start() again.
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

    public static MyWifiErrorActivity_.IntentBuilder_ intent(Context context) {
        return new MyWifiErrorActivity_.IntentBuilder_(context);
    }

    public static MyWifiErrorActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MyWifiErrorActivity_.IntentBuilder_(fragment);
    }

    public static MyWifiErrorActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MyWifiErrorActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Looks up each view by id in the current content; an id absent from the layout leaves its
     * field null. start() is called last so it sees every field bound.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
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
        c1CopytextTV = ((TextView) hasViews.internalFindViewById(R.id.c1CopytextTV));
        headlineTV = ((TextView) hasViews.internalFindViewById(R.id.headlineTV));
        // No cast is written here; the generic internalFindViewById takes its type from the
        // field's declared type.
        backButton = hasViews.internalFindViewById(R.id.navigation_bar_back_button_image);
        optionListRL = hasViews.internalFindViewById(R.id.optionListRL);
        start();
    }

    /**
     * Posts the superclass call to the UI thread through UiThreadExecutor with zero delay. Callers
     * on any thread therefore end up running the superclass code on the UI thread, and this method
     * returns before that code runs.
     */
    protected void hybridSimPinHaCheck(final boolean hybridEnvironment) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                MyWifiErrorActivity_.super.hybridSimPinHaCheck(hybridEnvironment);
            }

        }
        , 0L);
    }

    /**
     * Same UI-thread posting as hybridSimPinHaCheck; the boolean is captured as final for the
     * runnable.
     */
    protected void hybridValuesRead(final boolean hybridEnvironment) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                MyWifiErrorActivity_.super.hybridValuesRead(hybridEnvironment);
            }

        }
        , 0L);
    }

    /**
     * All seven arguments are captured and passed unchanged to the superclass on the UI thread;
     * map may be null.
     */
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String urlStr, final boolean showOverlay, final TrackingCodeEvents trackingEvent, @Nullable final Map<String, ?> map, final int pageTitleId, final int pageUrlId) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                MyWifiErrorActivity_.super.showWarningLeaving(dialogType, urlStr, showOverlay, trackingEvent, map, pageTitleId, pageUrlId);
            }

        }
        , 0L);
    }

    /**
     * Runs the superclass read on a BackgroundExecutor thread with an empty id, zero delay and an
     * empty serial key; the caller returns immediately.
     */
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    MyWifiErrorActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable, errors included, is handed to the default uncaught exception
                    // handler instead of being swallowed by the executor, so it is reported like
                    // any uncaught crash.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Builds the launch Intent for this activity; extras and options are set through inherited
     * ActivityIntentBuilder methods before the activity is started.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyWifiErrorActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two fragment fields is set, depending on the constructor used; both
         * stay null for the Context constructor.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyWifiErrorActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context, so the fragment must be attached
            // when the builder is created.
            super(fragment.getActivity(), MyWifiErrorActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyWifiErrorActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Chooses the launcher in this order: support fragment, platform fragment, Activity
         * context, plain Context. Example: built from an Activity, both fragment fields are null
         * and context instanceof Activity holds, so ActivityCompat delivers the result to that
         * activity.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // The support-fragment call takes no options bundle, so lastOptions is not passed
                // on this path.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity Context cannot receive results, so the request code is
                        // dropped and the activity is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
