/*
 * Wires a subclass of SetupKnownRouterNotFoundActivity at runtime. onCreate installs its own
 * view-change notifier, and init_ then fills the helper and handler fields and runs the
 * after-injection hook. Setting the two-button layout then fires onViewChanged, which binds the
 * view fields, including the extra text views, back button and option list, and calls start(). The
 * hybrid and warning callbacks queue the superclass bodies to the main thread, while the hybrid
 * read and the router search run on a worker thread, so each may be called from any thread.
 * IntentBuilder_ launches this screen from a context or from either kind of fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup;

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

public final class SetupKnownRouterNotFoundActivity_
    extends SetupKnownRouterNotFoundActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Instance-owned notifier. Only listeners registered while it is current in onCreate receive
     * its view-change events.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier and keeps the previous one, so init_ and the
        // superclass onCreate register against it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // No layout is set yet, so every view field is still null during the superclass onCreate.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call notifies listeners, which binds the views and calls start(); the notifier was
        // restored above, but notification goes through the instance field.
        setContentView(R.layout.known_router_problem_layout_two_buttons);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // View lookup used by onViewChanged; the returned type is inferred at the call site.
        return findViewById(id);
    }

    /**
     * Fills the window manager, the helpers, the hard-reboot handler and the router handler that
     * the getter in SetupKnownRouterNotFoundActivity returns. The after-injection hook runs last,
     * so it may rely on all of them but on no views.
     */
    private void init_(Bundle savedInstanceState) {
        // Attaches to whichever notifier is current, here onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        this.errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        this.setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        this.over = Overlay_.getInstance_(this);
        this.trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        this.hardRebootFinishedHandler = HardRebootFinishedHandler_.getInstance_(this);
        this.errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        this.setupRouterHandler = SetupRouterHandler_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    /**
     * Each overload installs the content first and then notifies, so views exist when they are
     * bound. A later call rebinds the fields and calls start() again.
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
     * Factory entry points. The fragment variants make that fragment receive the launched screen's
     * result.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup for an id absent from the inflated layout returns null, so that field stays
        // null.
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
        // The back button and option list are bound without a cast; the View type comes from the
        // fields.
        backButton = (hasViews.internalFindViewById(R.id.navigation_bar_back_button_image));
        optionListRL = (hasViews.internalFindViewById(R.id.optionListRL));
        // start() runs only once every field above is assigned.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean pin_enabled) {
        // Queues the superclass body to the main thread; the caller returns without waiting, so it
        // may be called from a worker thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SetupKnownRouterNotFoundActivity_.super.hybridSimPinHaCheck(pin_enabled);
            }

        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        // The success flag is captured as final and handed to the superclass body on the main
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SetupKnownRouterNotFoundActivity_.super.hybridValuesRead(success);
            }

        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean forwarding, final TrackingCodeEvents trackingCode, final
            @Nullable Map<String, ?> map, final int title, final int message) {
        // Forwards all seven arguments unchanged on the main thread; map may be null.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SetupKnownRouterNotFoundActivity_.super.showWarningLeaving(dialogType, url, forwarding, trackingCode, map, title, message);
            }

        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // Moves the superclass read onto a background executor thread so a main-thread caller does
        // not block.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SetupKnownRouterNotFoundActivity_.super.readHybridValues();
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        });
    }

    @Override
    protected void searchSpeedport(final Overlay overlay) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SetupKnownRouterNotFoundActivity_.super.searchSpeedport(overlay);
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        });
    }

    /**
     * Only the fragment field that matches the constructor used is non-null.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SetupKnownRouterNotFoundActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context, so the fragment should already be
            // attached.
            super(fragment.getActivity(), SetupKnownRouterNotFoundActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SetupKnownRouterNotFoundActivity_.class);
            fragmentSupport_ = fragment;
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
            // Returned so the caller can chain follow-up actions on the launching context.
            return new PostActivityStarter(context);
        }

    }

}
