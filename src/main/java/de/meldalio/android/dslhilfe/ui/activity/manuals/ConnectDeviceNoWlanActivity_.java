/*
 * Subclass of ConnectDeviceNoWlanActivity that does the wiring AndroidAnnotations expects: it
 * fills the bean fields before the base onCreate runs, binds the view fields once content is set,
 * and moves several inherited steps onto the main thread or a background thread. The path is
 * onCreate, then init_ for beans and afterTelekomStyledInjected, then the base onCreate, then
 * setContentView. That last call notifies onViewChanged, which looks up the views and calls
 * start(). Each threading override only wraps the superclass call, so it can be invoked from any
 * thread; the background ones return before the work runs. IntentBuilder_ builds the launch intent
 * and starts it from a context or a fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.manuals;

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
import de.meldalio.android.dslhilfe.model.WifiOnSmartphoneIntroductionModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.util.Overlay;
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

public final class ConnectDeviceNoWlanActivity_
    extends ConnectDeviceNoWlanActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity. init_ registers the activity on it, and each setContentView
     * override fires it so onViewChanged rebinds the view fields.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this activity's notifier as the static current one so the registration in init_
        // lands on it and not on another component's notifier. The previous notifier is put back
        // right after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate so the base onCreate already sees the bean fields
        // set. The view fields are still null at this point.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the notifier is restored triggers onViewChanged, which binds
        // the views and calls start(). So start never runs before the views exist.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the notifier look up views in this activity's own content. T is inferred from the
        // caller's cast.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on the notifier that onCreate installed just before this call.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Bean fields are filled before afterTelekomStyledInjected below, so it may use them.
        // connectDeviceToSpeedportHandler receives the single shared ConnectDeviceToRouterHandler
        // instance.
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        model = InternetSetupModel_.getInstance_(this);
        wifiOnSmartphoneIntroductionModel = WifiOnSmartphoneIntroductionModel_.getInstance_(this);
        connectDeviceToSpeedportHandler = ConnectDeviceToRouterHandler_.getInstance_(this);
        // Runs before super.onCreate and before any layout is set, so it cannot rely on the view
        // fields.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout is set first so the notification that follows finds its views; the two other
        // overloads keep the same order.
        super.setContentView(layoutResID);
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
     * Entry points for launching this screen. The overload chosen decides who receives the result
     * in startForResult.
     */
    public static ConnectDeviceNoWlanActivity_.IntentBuilder_ intent(Context context) {
        return new ConnectDeviceNoWlanActivity_.IntentBuilder_(context);
    }

    public static ConnectDeviceNoWlanActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ConnectDeviceNoWlanActivity_.IntentBuilder_(fragment);
    }

    public static ConnectDeviceNoWlanActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ConnectDeviceNoWlanActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup yields null when the current layout lacks that id. Each cast assumes the view
        // type declared in the layout and throws on a mismatch.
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
        // Called only after every view field above is assigned, and again each time setContentView
        // is invoked.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean retry) {
        // Runs the inherited check on the main thread through UiThreadExecutor with zero delay, so
        // it may be called from a background thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ConnectDeviceNoWlanActivity_ .super.hybridSimPinHaCheck(retry);
            }

        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean retry) {
        // Same main-thread hand-off for the inherited handling of read results.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ConnectDeviceNoWlanActivity_ .super.hybridValuesRead(retry);
            }

        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType tn, final String onwardUrl, final boolean success, final TrackingCodeEvents trackingEvent, @Nullable final Map<String, ?> success2, final int title, final int message) {
        // Same main-thread hand-off for the inherited leaving dialog. Every argument is captured
        // as final and passed through unchanged.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ConnectDeviceNoWlanActivity_ .super.showWarningLeaving(tn, onwardUrl, success, trackingEvent, success2, title, message);
            }

        }, 0L);
    }

    @Override
    protected void startEnablingWifi() {
        // Same main-thread hand-off for the inherited start of enabling Wi-Fi.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ConnectDeviceNoWlanActivity_ .super.startEnablingWifi();
            }

        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // Runs the inherited read on a background thread, and the caller returns at once. Any
        // Throwable goes to the default uncaught exception handler, because an exception thrown
        // inside the task would not reach the caller.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ConnectDeviceNoWlanActivity_ .super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void enableWifi() {
        // Same background hand-off and Throwable routing for the inherited Wi-Fi enabling.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ConnectDeviceNoWlanActivity_ .super.enableWifi();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void searchSpeedport(final Overlay over) {
        // The outer background task only queues a second background task. The inherited search
        // runs in that inner task with the same Overlay. Both levels route any Throwable to the
        // default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


                        @Override
                        public void execute() {
                            try {
                                ConnectDeviceNoWlanActivity_ .super.searchSpeedport(over);
                            } catch (Throwable e) {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }
                        }
                    });
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the intent for this activity; the fields below record which component the launch
     * comes from.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ConnectDeviceNoWlanActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, by the constructor used. When both are null, the builder
         * was made from a plain Context.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ConnectDeviceNoWlanActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context, and the fragment itself is kept so the
            // result is delivered to it.
            super(fragment.getActivity(), ConnectDeviceNoWlanActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ConnectDeviceNoWlanActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Dispatch order is support fragment, then framework fragment, then an Activity
            // context. For example, a builder from intent(getApplicationContext()) matches none of
            // these and falls through to startActivity, where requestCode is unused and no result
            // comes back.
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
            // Wraps the builder's context for calls made after the launch.
            return new PostActivityStarter(context);
        }

    }

}
