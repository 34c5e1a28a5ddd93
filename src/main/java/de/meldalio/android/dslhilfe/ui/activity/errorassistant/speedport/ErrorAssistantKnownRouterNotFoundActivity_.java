/*
 * Concrete subclass of the known-router-not-found screen that assigns its beans, binds its views,
 * dispatches some parent methods to other threads and builds intents that start it. During
 * onCreate this instance's notifier is made current, init_ injects the window manager and beans
 * including a hard-reboot handler, and the parent onCreate runs before the earlier notifier is
 * restored. Setting the layout afterwards notifies onViewChanged, which binds all view fields and
 * calls start(). Three parent methods run queued on the main thread and two on a background
 * executor.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.speedport;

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
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.hardreboot.HardRebootFinishedHandler_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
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

public final class ErrorAssistantKnownRouterNotFoundActivity_
    extends ErrorAssistantKnownRouterNotFoundActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity. It reaches only listeners registered while it was current,
     * which is during init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current first means the registration in init_ attaches to this
        // activity. The previously current one is kept so it can be reinstated afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // By now the beans and the window manager are assigned, but the views are not, so the
        // parent onCreate must not expect bound view fields.
        super.onCreate(savedInstanceState);
        // Reinstating the earlier notifier keeps registrations made after this point away from
        // this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call must come after the parent onCreate. Its notification binds the views and
        // starts the screen, so without it all view fields stay null.
        setContentView(R.layout.known_router_problem_layout_two_buttons);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup that onViewChanged calls through the HasViews interface. It returns null when the
        // id is absent from the current layout.
        return findViewById(id);
    }

    /**
     * Assigns the window manager and each bean, then calls the parent's post-injection hook, which
     * can rely on these fields but not on views.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // Bean specific to this screen. The no-router screen does not assign it.
        hardRebootFinishedHandler = HardRebootFinishedHandler_.getInstance_(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        errorAssistantRouterHandler = ErrorAssistantRouterHandler_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    /**
     * Each setContentView overload notifies after the layout is set, so any later content change
     * rebinds the view fields and runs start() once more.
     */
    @Override
    public void setContentView(int layoutResID) {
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
     * Static factories for the builder. The argument type chosen decides which component
     * startForResult uses to start the activity.
     */
    public static ErrorAssistantKnownRouterNotFoundActivity_ .IntentBuilder_ intent(Context context) {
        return new ErrorAssistantKnownRouterNotFoundActivity_ .IntentBuilder_(context);
    }

    public static ErrorAssistantKnownRouterNotFoundActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ErrorAssistantKnownRouterNotFoundActivity_ .IntentBuilder_(fragment);
    }

    public static ErrorAssistantKnownRouterNotFoundActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ErrorAssistantKnownRouterNotFoundActivity_ .IntentBuilder_(supportFragment);
    }

    /**
     * Looks up each view field by id, then calls start() once all nineteen are assigned. A missing
     * id leaves its field null, and a view of the wrong class raises a ClassCastException.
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
        backButton = hasViews.internalFindViewById(R.id.navigation_bar_back_button_image);
        optionListRL = hasViews.internalFindViewById(R.id.optionListRL);
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean isConsideringIgnoreAccount) {
        // Posts the parent's check to the main thread with zero delay, so callers on any thread
        // can use it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantKnownRouterNotFoundActivity_.super.hybridSimPinHaCheck(isConsideringIgnoreAccount);
            }
        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean isSpeedportReachable) {
        // Runs the parent's handling of the reachability result on the main thread, where view
        // changes are allowed.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantKnownRouterNotFoundActivity_.super.hybridValuesRead(isSpeedportReachable);
            }
        }, 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String activityClass, final boolean finishOnCancel, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> eVarMap, final int dialogTitleId, final int dialogTextId) {
        // The dialog arguments are captured as finals and passed unchanged to the parent method
        // once the runnable runs on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantKnownRouterNotFoundActivity_.super.showWarningLeaving(dialogType, activityClass, finishOnCancel, trackingCode, eVarMap, dialogTitleId, dialogTextId);
            }
        }, 0);
    }

    @Override
    protected void readHybridValues() {
        // Moves the parent's reading onto a background executor, so this method returns
        // immediately and the reading does not block the calling thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ErrorAssistantKnownRouterNotFoundActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // A throwable escaping the background work is forwarded to the default
                    // uncaught-exception handler instead of staying inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void searchSpeedport(final Overlay over) {
        // The overlay passed in is captured and given to the parent's search on the background
        // thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ErrorAssistantKnownRouterNotFoundActivity_.super.searchSpeedport(over);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builder for intents that start this activity. It keeps at most one fragment reference,
     * depending on the constructor used.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ErrorAssistantKnownRouterNotFoundActivity_ .IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ErrorAssistantKnownRouterNotFoundActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the builder's context.
            super(fragment.getActivity(), ErrorAssistantKnownRouterNotFoundActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistantKnownRouterNotFoundActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment is preferred, then a framework fragment, then an activity
            // context. Each of these gets the result back in its own onActivityResult.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an activity cannot take a result, so the request
                        // code is ignored and the activity is only started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
