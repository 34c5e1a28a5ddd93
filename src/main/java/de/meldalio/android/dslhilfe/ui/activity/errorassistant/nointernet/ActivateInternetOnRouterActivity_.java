/*
 * Wires up and launches the "activate internet on router" screen, which uses a two-button layout.
 * In onCreate it installs its own view-change notifier, fetches the shared helper beans and runs
 * afterTelekomStyledInjected. After that it restores the previous notifier and sets the layout.
 * Setting the content view fires onViewChanged, which binds every widget by id and only then calls
 * start(). Several parent methods are overridden only to run the parent's body on the UI thread or
 * on a background executor. IntentBuilder_ starts the screen from a Context, a framework Fragment
 * or a support Fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.nointernet;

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

import de.meldalio.android.dslhilfe.model.ChecklistOverviewModel_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.softreboot.SoftRebootSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.util.Overlay_;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ActivateInternetOnRouterActivity_ extends ActivateInternetOnRouterActivity implements HasViews, OnViewChangedListener {

    /**
     * Owned by this instance. It collects the listeners registered while init_ runs and notifies
     * them each time a content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current static one, so the registration inside init_
        // lands here. The previous notifier is kept so it can be put back once injection is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the bean fields are already assigned when the parent's
        // onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the previous notifier before the layout is set, so only listeners registered
        // during init_ belong to this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged through the overridden setContentView, which
        // binds the views and calls start().
        setContentView(de.meldalio.android.dslhilfe.R.layout.hybrid_setup_two_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The generic cast is unchecked. A widget of the wrong type only fails with
        // ClassCastException at the typed cast in onViewChanged.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers this activity so that onViewChanged receives the notification sent after
        // setContentView.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        // Each bean is obtained through its getInstance_ with this activity as the context.
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
        checklistModel = ChecklistOverviewModel_.getInstance_(this);
        softRebootSubflowHandler = SoftRebootSubflowHandler_.getInstance_(this);
        // Called after every bean field is assigned but before any view is bound, so this hook
        // cannot rely on widget fields yet.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after super has inflated the layout, so the lookups in onViewChanged can
        // find the views.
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
     * Entry point for callers: returns a builder whose intent targets this class.
     */
    public static ActivateInternetOnRouterActivity_.IntentBuilder_ intent(Context context) {
        return new ActivateInternetOnRouterActivity_.IntentBuilder_(context);
    }

    public static ActivateInternetOnRouterActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ActivateInternetOnRouterActivity_.IntentBuilder_(fragment);
    }

    public static ActivateInternetOnRouterActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ActivateInternetOnRouterActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id missing from the current layout, so any of these
        // fields may be null on a layout without that view.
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
        // start() runs only after every widget field above has been assigned.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        // Hands the parent's implementation to the UI-thread executor with no delay and an empty
        // id, so callers on background threads can invoke it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The qualified super call reaches the parent's body rather than this override,
                // which avoids endless re-posting.
                ActivateInternetOnRouterActivity_.super.hybridSimPinHaCheck(firstCheck);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean isPppStatus) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ActivateInternetOnRouterActivity_.super.hybridValuesRead(isPppStatus);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity.DialogType dialogType, final String value, final boolean autometic, final de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents trackingCodeEvent, final @Nullable java.util.Map<String,?> trackingExtraData, final int dialogTitle, final int dialogMessage) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ActivateInternetOnRouterActivity_.super.showWarningLeaving(dialogType, value, autometic, trackingCodeEvent, trackingExtraData, dialogTitle, dialogMessage);
            }
        }, 0L);
    }

    @Override
    protected void showErrorDialog(final int titleId, final int messageId, final int okId, final int cancelId) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ActivateInternetOnRouterActivity_.super.showErrorDialog(titleId, messageId, okId, cancelId);
            }
        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // Runs the parent's read on a background task with an empty id and serial, so the caller
        // does not wait for it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ActivateInternetOnRouterActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any throwable from the parent's work is passed to the thread's default
                    // uncaught-exception handler instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void resetWANPPPConnection() {
        // Same background pattern as readHybridValues: the parent's body runs off the calling
        // thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ActivateInternetOnRouterActivity_.super.resetWANPPPConnection();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void refreshConnectionData() {
        // Same background pattern: the refresh runs as a background task and errors go to the
        // default handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ActivateInternetOnRouterActivity_.super.refreshConnectionData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the launch intent and remembers which fragment, if any, should receive the result.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ActivateInternetOnRouterActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ActivateInternetOnRouterActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the builder's context.
            super(fragment.getActivity(), ActivateInternetOnRouterActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ActivateInternetOnRouterActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of precedence: support fragment, then framework fragment, then an Activity
            // context. Any other context falls back to a plain start.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode is not used on this path.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned in every branch, wrapping the builder's context so the caller can chain
            // follow-up calls after the start.
            return new PostActivityStarter(context);
        }

    }

}
