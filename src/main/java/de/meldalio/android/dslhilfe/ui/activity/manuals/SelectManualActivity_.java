/*
 * Extends SelectManualActivity with the wiring it needs at runtime. On creation it fills resource,
 * system-service and helper fields, inflates the manual-selection layout, then looks up its view
 * fields and calls start(). A per-instance OnViewChangedNotifier links these steps: init_
 * registers the activity with it, and each setContentView variant fires it, which lands in
 * onViewChanged. Overridden parent methods are re-dispatched either onto the main thread through
 * UiThreadExecutor or onto a worker thread through BackgroundExecutor, so callers can invoke them
 * from any thread. The nested IntentBuilder_ builds and launches intents that open this activity.
 */
package de.meldalio.android.dslhilfe.ui.activity.manuals;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.Manual;
import de.meldalio.android.dslhilfe.model.SelectManualModel_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.persistence.ManualDAO_;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO_;
import de.meldalio.android.dslhilfe.persistence.VersionsDAO_;
import de.meldalio.android.dslhilfe.service.manuals.ManualsService_;
import de.meldalio.android.dslhilfe.service.manuals.ManualsUpdater_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity.DialogType;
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
 * Final, so these wiring and thread overrides are the last in the chain. HasViews lets the
 * notifier ask it for views, and OnViewChangedListener lets it receive the view-changed callback.
 */
public final class SelectManualActivity_
    extends SelectManualActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects listeners registered while it is the current static notifier, which in onCreate is
     * only during init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current so the static register call in init_ adds the
        // activity to it. The previous one is kept for restoring afterwards, since the current
        // notifier is shared static state.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the injected fields are already set when the parent's
        // onCreate body runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the previous notifier back so later registrations elsewhere do not land on this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout goes through the overridden setContentView, which notifies
        // onViewChanged. View fields are therefore bound, and start() runs, as the last step of
        // onCreate.
        setContentView(R.layout.select_manuals);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type comes from the assignment target. An id that points at a view
        // of another class throws ClassCastException at the caller, and a missing id yields null.
        return ((T) findViewById(id));
    }

    /**
     * Fills the non-view fields: a localized title string, the window service, and helper
     * instances from their getInstance_ factories with this activity as context. Only the manuals
     * service is created with new.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        selectManualsTitle = resources_.getString(R.string.selectManualsTitle);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        manualDao = ManualDAO_.getInstance_(this);
        versionsDao = VersionsDAO_.getInstance_(this);
        model = SelectManualModel_.getInstance_(this);
        prefs = UserPreferencesDAO_.getInstance_(this);
        updater = ManualsUpdater_.getInstance_(this);
        manualsService = new ManualsService_(this);
        // Called last so the parent hook sees every field above already assigned.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires after the parent has installed the content, so lookups in onViewChanged find the
        // new views. The other two overloads do the same.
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
     * Typical use is intent(context).start(), or startForResult(code) when a result is wanted.
     */
    public static SelectManualActivity_.IntentBuilder_ intent(Context context) {
        return new SelectManualActivity_.IntentBuilder_(context);
    }

    public static SelectManualActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SelectManualActivity_.IntentBuilder_(fragment);
    }

    public static SelectManualActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SelectManualActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds view fields by id from the current content; an id absent from the layout leaves
        // its field null.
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
        mainContainer = ((CoordinatorLayout) hasViews.internalFindViewById(R.id.container));
        manualsRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.manuals_recyclerview));
        // Called after all lookups so start() can rely on the bound views.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean _result) {
        // Queues the parent's body on the main thread with an empty id and no delay, so background
        // callers can touch views. This method returns at once, so the parent body may run after
        // the caller continues. The same pattern repeats in the UI-thread overrides below.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SelectManualActivity_.super.hybridSimPinHaCheck(_result);
            }
        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean _readResult) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SelectManualActivity_.super.hybridValuesRead(_readResult);
            }
        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final DialogType _dialogType, final String _affectedUrl, final boolean _noConnectionAvailable, final TrackingCodeEvents _tealiumTrackingCode, @Nullable final Map<String, ?> _tealiumParameter, final int _dialogTitleRes, final int _dialogMessageRes) {
        // The arguments are captured as finals, so the dialog uses the values from call time. A
        // null parameter map is passed through, as @Nullable allows.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SelectManualActivity_.super.showWarningLeaving(_dialogType, _affectedUrl, _noConnectionAvailable, _tealiumTrackingCode, _tealiumParameter, _dialogTitleRes, _dialogMessageRes);
            }
        }
        , 0);
    }

    @Override
    protected void fillContent() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SelectManualActivity_.super.fillContent();
            }
        }
        , 0);
    }

    @Override
    protected void showDownloadError(final Manual _mManual) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SelectManualActivity_.super.showDownloadError(_mManual);
            }
        }
        , 0);
    }

    @Override
    public void update(final int _position) {
        // The position is captured at call time; if the list changes before the queued task runs,
        // the parent still receives that earlier position.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SelectManualActivity_.super.update(_position);
            }
        }
        , 0);
    }

    @Override
    protected void showGenericWarning() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SelectManualActivity_.super.showGenericWarning();
            }
        }
        , 0);
    }

    @Override
    protected void showDisableWifiWarning() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SelectManualActivity_.super.showDisableWifiWarning();
            }
        }
        , 0);
    }

    @Override
    protected void fadeOutNow() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SelectManualActivity_.super.fadeOutNow();
            }
        }
        , 0);
    }

    @Override
    protected void onTimeout() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SelectManualActivity_.super.onTimeout();
            }
        }
        , 0);
    }

    @Override
    protected void onWifiDisable() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SelectManualActivity_.super.onWifiDisable();
            }
        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the parent's body on BackgroundExecutor's worker threads with no delay, so the
        // caller is not blocked.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    SelectManualActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable, errors included, is handed to the default uncaught-exception
                    // handler, so a failure surfaces as an uncaught exception on this worker
                    // thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void updateManuals() {
        // Same background dispatch as readHybridValues. Any view work inside the parent body has
        // to go through UI-thread methods such as update or fillContent.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    SelectManualActivity_.super.updateManuals();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Fluent builder. The inherited intent and lastOptions hold what is launched, and which of
     * context, fragment_ or fragmentSupport_ is set decides who starts it.
     */
    @SuppressWarnings("unused")
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SelectManualActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, SelectManualActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached, since its activity becomes the context for the
            // intent.
            super(fragment.getActivity(), SelectManualActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SelectManualActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starters are tried in this order: support fragment, framework fragment, activity
            // context, then any other context. A fragment start delivers the result to that
            // fragment.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // An Activity context gets a real result request through ActivityCompat, which
                    // also passes the options bundle along.
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A non-activity context cannot receive results, so the request code is
                        // dropped and a plain start is made.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
