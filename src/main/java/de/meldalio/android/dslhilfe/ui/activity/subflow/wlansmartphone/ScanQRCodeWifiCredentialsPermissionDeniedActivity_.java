/*
 * Activity subclass that performs the injection, view binding and thread dispatch declared on
 * ScanQRCodeWifiCredentialsPermissionDeniedActivity. onCreate injects the window manager and
 * helper beans, runs the parent onCreate, and then sets the hybrid_setup_one_button layout. Each
 * setContentView call fires onViewChanged, which looks up the views by id and then calls start().
 * The overridden hybrid and Wi-Fi hooks re-dispatch the parent implementation either onto the main
 * thread or onto a background executor. The nested IntentBuilder_ starts this activity for a
 * result from an activity, a framework fragment or a support fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone;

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

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.wifi.IWifiManager;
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

public final class ScanQRCodeWifiCredentialsPermissionDeniedActivity_
    extends ScanQRCodeWifiCredentialsPermissionDeniedActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered while it is the current notifier. init_ registers this
     * activity into it, and the setContentView overrides fire it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one so that registerOnViewChangedListener in
        // init_ lands here. The previous notifier is put back right after super.onCreate, so the
        // current notifier is left as it was found.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate so that every bean field is set by the time the
        // parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires onViewChanged. Views are therefore bound, and start()
        // runs, only after the parent's onCreate has finished.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // This is an unchecked cast to whatever type the caller expects. An id missing from the
        // layout yields null, and an id of another view class fails with ClassCastException at the
        // cast in onViewChanged.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers into the notifier that onCreate just installed, so this instance's own
        // setContentView calls are what reach onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // Called only after every field above is assigned, so the parent's hook can rely on all
        // the injected beans.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification comes after super.setContentView so that the new views exist when
        // onViewChanged looks them up. Each call rebinds every view field and runs start() again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Same notification as the resource-id overload, so content given as a View is bound the
        // same way.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Same rebinding as the other overloads, for a View set without layout params.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for launching this activity from a Context; follow it with start or
     * startForResult from the builder.
     */
    public static ScanQRCodeWifiCredentialsPermissionDeniedActivity_ .IntentBuilder_ intent(Context context) {
        return new ScanQRCodeWifiCredentialsPermissionDeniedActivity_ .IntentBuilder_(context);
    }

    /**
     * The fragment variants keep the fragment, so a result goes to that fragment's
     * onActivityResult rather than to the host activity's.
     */
    public static ScanQRCodeWifiCredentialsPermissionDeniedActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ScanQRCodeWifiCredentialsPermissionDeniedActivity_ .IntentBuilder_(fragment);
    }

    public static ScanQRCodeWifiCredentialsPermissionDeniedActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ScanQRCodeWifiCredentialsPermissionDeniedActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup casts to the field's declared type. Ids absent from the current layout leave
        // the field null.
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
        // start() is invoked last so that it sees every field bound above. Because setContentView
        // triggers this method, start() runs at the end of onCreate.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean isHybridActiveInLastStep) {
        // runTask posts the parent call to the main thread with no delay. The caller returns at
        // once, and the parent's work runs on a later main-loop turn even when the call came from
        // the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The qualified super call reaches the parent implementation. An unqualified call
                // would re-enter this override and post itself again endlessly.
                ScanQRCodeWifiCredentialsPermissionDeniedActivity_.super.hybridSimPinHaCheck(isHybridActiveInLastStep);
            }
        }, 0);

    }

    @Override
    protected void hybridValuesRead(final boolean readSecurityType) {
        // Posted to the main thread in the same way; readSecurityType reaches the Runnable through
        // the final parameter.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ScanQRCodeWifiCredentialsPermissionDeniedActivity_.super.hybridValuesRead(readSecurityType);
            }
        }, 0);

    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean overrideTransition, final TrackingCodeEvents leavingTrackingEvent, @Nullable final Map<String, ?> leavingTrackingParameter, final int warningTitle, final int warningText) {
        // All seven parameters are final so that the Runnable can capture them. The nullable map
        // is passed through to the parent unchanged.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ScanQRCodeWifiCredentialsPermissionDeniedActivity_.super.showWarningLeaving(dialogType, url, overrideTransition, leavingTrackingEvent, leavingTrackingParameter, warningTitle, warningText);
            }
        }, 0);

    }

    @Override
    protected void startEnableWifi() {
        // Posted to the main thread, so the parent's startEnableWifi runs after this method has
        // returned.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ScanQRCodeWifiCredentialsPermissionDeniedActivity_.super.startEnableWifi();
            }
        }, 0);

    }

    @Override
    protected void startScanNetworks() {
        // Same main-thread posting for the parent's startScanNetworks.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ScanQRCodeWifiCredentialsPermissionDeniedActivity_.super.startScanNetworks();
            }
        }, 0);

    }

    @Override
    protected void readHybridValues() {
        // Runs the parent's readHybridValues off the main thread. The override returns
        // immediately, so callers cannot rely on the read having finished when it returns.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ScanQRCodeWifiCredentialsPermissionDeniedActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable, errors included, goes to the process's default
                    // uncaught-exception handler on the worker thread. A failure therefore
                    // surfaces like an uncaught crash instead of being dropped by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void enableWifi() {
        // The parent's enableWifi runs on the background executor, with the same exception routing
        // as readHybridValues.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ScanQRCodeWifiCredentialsPermissionDeniedActivity_.super.enableWifi();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void scanNetworks(final IWifiManager.IWifiScanResult res) {
        // res is captured for the background task, and the parent uses it after this method has
        // already returned.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ScanQRCodeWifiCredentialsPermissionDeniedActivity_.super.scanNetworks(res);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builder that records at most one fragment, chosen by the constructor. startForResult uses
     * that record to decide who starts the activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ScanQRCodeWifiCredentialsPermissionDeniedActivity_ .IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ScanQRCodeWifiCredentialsPermissionDeniedActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // Uses the fragment's host activity as the context, so the fragment should be attached
            // when the builder is created.
            super(fragment.getActivity(), ScanQRCodeWifiCredentialsPermissionDeniedActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ScanQRCodeWifiCredentialsPermissionDeniedActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checks run in a fixed order: support fragment, then framework fragment, then an
            // Activity context, then a plain start. Each constructor sets at most one fragment
            // field, so at most one fragment branch can apply.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        // ActivityCompat passes the options bundle on platform versions that
                        // accept it.
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode is not used and the activity is started plainly.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the context so that a caller can chain a transition
            // animation after the start.
            return new PostActivityStarter(context);
        }

    }

}
