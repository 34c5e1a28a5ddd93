/*
 * Sets up SettingsActivity before and during its creation: onCreate fills the inherited
 * collaborator fields from getInstance_ singletons, then runs the superclass creation. Each
 * setContentView call fires onViewChanged, which binds the layout's views to inherited fields and
 * then calls start(). Overridden hooks re-route the superclass bodies. Dialog and hybrid-status
 * methods are posted to the main thread through UiThreadExecutor. Router search, data refresh,
 * UPnP search, prefetch and hybrid reads run on BackgroundExecutor threads. IntentBuilder_ builds
 * and starts the intent that opens this activity from a Context, a framework Fragment or a support
 * Fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.settings;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.SettingsModel_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.network.interfaces.IRefreshFinished;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlanled.WLanLEDSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.ActivateWlanOnSmartphoneSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WLanSmartphoneSubflowHandler_;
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

public final class SettingsActivity_
    extends SettingsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; init_ registers this activity as its listener, and every
     * setContentView overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier must be the current static one before init_ runs, so that
        // registerOnViewChangedListener attaches to it. The previous notifier is put back
        // afterwards so that later registrations go elsewhere. Because init_ runs before
        // super.onCreate, the injected fields are already set when the superclass's creation code
        // runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong T only fails with ClassCastException at the caller's
        // assignment. An id not present in the content view yields null.
        return ((T) findViewById(id));
    }

    /**
     * afterTelekomStyledInjected is called only after all eight collaborator fields have been
     * assigned, so it may use any of them.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        wlanLEDSubflowHandler = WLanLEDSubflowHandler_.getInstance_(this);
        wlanSmartphoneSubflowHandler = WLanSmartphoneSubflowHandler_.getInstance_(this);
        activateWlanOnSmartphoneSubflowHandler = ActivateWlanOnSmartphoneSubflowHandler_.getInstance_(this);
        model = SettingsModel_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView makes sure the inflated views exist when
        // onViewChanged looks them up by id.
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
     * Entry point for opening this activity, e.g. SettingsActivity_.intent(context).start(); the
     * other two overloads let a fragment receive the result.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the current layout leaves its field null, and an id bound to a
        // different widget type throws ClassCastException here. start() comes last so it sees
        // every field bound; it runs again on each setContentView call.
        infoAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.info_area_title));
        infoAreaDescription = ((TextView) hasViews.internalFindViewById(R.id.info_area_desc));
        infoAreaQuestion = ((TextView) hasViews.internalFindViewById(R.id.info_area_question));
        splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar));
        oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar));
        continueButton = ((Button) hasViews.internalFindViewById(R.id.continue_button));
        cancelButton = ((Button) hasViews.internalFindViewById(R.id.cancel_button));
        mainViewContainer = ((FrameLayout) hasViews.internalFindViewById(R.id.dim_container));
        headlineAreaHead = ((TextView) hasViews.internalFindViewById(R.id.headline_area_category_head));
        headlineAreaBody = ((TextView) hasViews.internalFindViewById(R.id.headline_area_category_body));
        categoryListDefault = ((RecyclerView) hasViews.internalFindViewById(R.id.category_list_default));
        toolbarTitleHelper = ((TextView) hasViews.internalFindViewById(R.id.toolbar_title_helper));
        toolbarSubtitleHelper = ((TextView) hasViews.internalFindViewById(R.id.toolbar_subtitle_helper));
        collapsingToolbarLayout = ((CollapsingToolbarLayout) hasViews.internalFindViewById(R.id.collapsing_toolbar));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.app_bar));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean show) {
        // runTask with a zero delay queues the superclass body on the main thread, and this method
        // returns at once. Callers therefore cannot rely on the UI change having happened when the
        // call returns. The parameter is final so the Runnable can capture it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SettingsActivity_.super.hybridSimPinHaCheck(show);
            }
        }
        , 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean show) {
        // Same main-thread hand-off as hybridSimPinHaCheck, here for the hybrid read result.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SettingsActivity_.super.hybridValuesRead(show);
            }
        }
        , 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String url, final boolean addTrackReport, final TrackingCodeEvents eventReportingWhenLeavingAppSuccessfully, @Nullable final Map<String, ?> trackMap, final int titleRId, final int messageRId) {
        // All seven arguments are captured unchanged; the dialog is built later on the main
        // thread, not on the calling thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SettingsActivity_.super.showWarningLeaving(type, url, addTrackReport, eventReportingWhenLeavingAppSuccessfully, trackMap, titleRId, messageRId);
            }
        }
        , 0L);
    }

    @Override
    protected void showConnectionLostAlertDialog() {
        // Lets background code report a lost connection, because the alert is always shown from
        // the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SettingsActivity_.super.showConnectionLostAlertDialog();
            }
        }
        , 0L);
    }

    @Override
    protected void readHybridValues() {
        // The superclass body runs on a background thread and the call returns immediately. Any
        // Throwable is handed to the default uncaught-exception handler instead of being dropped
        // inside the executor task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SettingsActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * The Overlay and handler are captured for the background run; anything in the superclass that
     * touches views has to go back through the main-thread wrappers above.
     */
    @Override
    protected void searchRouter(final Overlay showWhileFinding, final BaseRouterHandler finished) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SettingsActivity_.super.searchRouter(showWhileFinding, finished);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void refreshBackgroundData(final IRefreshFinished callback, final boolean isManucalRefreshTriggered) {
        // The callback and the manual-refresh flag are passed through unchanged; the callback is
        // invoked on whatever thread the superclass body uses.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SettingsActivity_.super.refreshBackgroundData(callback, isManucalRefreshTriggered);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void startUpnpDeviceSearch(final IRefreshFinished callback) {
        // Same background pattern; the search blocks only the executor thread, not the UI.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SettingsActivity_.super.startUpnpDeviceSearch(callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void prefetchRouterInfoInBackground() {
        // Prefetching starts without any result path here; failures only reach the
        // uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SettingsActivity_.super.prefetchRouterInfoInBackground();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Remembers which fragment, if any, started the request, so that startForResult can deliver
     * the result to that fragment's onActivityResult.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, SettingsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must already be attached, since its activity becomes the context for
            // the intent.
            super(fragment.getActivity(), SettingsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SettingsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Dispatch order is support fragment, then framework fragment, then an Activity
            // context. A non-Activity context falls back to plain startActivity, because it cannot
            // receive a result and requestCode is ignored.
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
            // Wraps the context so the caller can chain follow-up actions after the launch.
            return new PostActivityStarter(context);
        }

    }

}
