/*
 * Wires ShareWlanNoSpeedportActivity up at runtime. onCreate injects the window manager, the
 * shared helper beans and ShareWlanHandler before the parent's onCreate runs. setContentView then
 * inflates router_problem_layout_two_buttons, which fires onViewChanged to bind the view fields
 * and then call start(). The overridden hooks move the hybrid check, the read result and the
 * leaving warning onto the UI thread, and move readHybridValues and searchSpeedport onto a
 * background executor. IntentBuilder_ launches the screen from a context or from either fragment
 * type and carries no screen-specific extras.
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

public final class ShareWlanNoSpeedportActivity_
    extends ShareWlanNoSpeedportActivity
    implements HasViews, OnViewChangedListener
{


    /**
     * Holds this instance's view-changed listeners; it is triggered after every setContentView
     * overload so the view fields follow the current content.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier as the current one so that init_ registers on it; the
        // old notifier is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the parent's onCreate already has the beans but no views
        // yet.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here fires onViewChanged, so view binding and start() happen only after the
        // parent's onCreate has finished.
        setContentView(de.meldalio.android.dslhilfe.R.layout.router_problem_layout_two_buttons);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // View lookup used by the notifier's listeners; it returns null for an id that is not in
        // the inflated layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Must run while the notifier installed in onCreate is current, otherwise this activity
        // would never receive onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // The share-WLAN handler is assigned here, before afterTelekomStyledInjected and start()
        // run, so getSpeedportHandler already has it to return.
        shareWlanHandler = ShareWlanHandler_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Calls the parent first so the views exist when the listeners look them up.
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
     * Static launch helpers; the chosen overload decides where startForResult routes the result.
     */
    public static ShareWlanNoSpeedportActivity_ .IntentBuilder_ intent(Context context) {
        return new ShareWlanNoSpeedportActivity_ .IntentBuilder_(context);
    }

    public static ShareWlanNoSpeedportActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ShareWlanNoSpeedportActivity_ .IntentBuilder_(fragment);
    }

    public static ShareWlanNoSpeedportActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ShareWlanNoSpeedportActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Casts each lookup to the field's type: a missing id leaves the field null, and a view of
        // the wrong class throws ClassCastException.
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
        // Fields specific to this layout on top of the common set; backButton and optionListRL
        // take their type from the field through the generic return, so a mismatched view class
        // fails on assignment.
        c1CopytextTV = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.c1CopytextTV));
        headlineTV = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.headlineTV));
        backButton = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.navigation_bar_back_button_image);
        optionListRL = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.optionListRL);
        // Called after every field is bound, and again whenever the content view is replaced.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean simPinReadSuccess) {
        // Posted to the main thread with no delay, so background code can report the check result;
        // the caller does not wait for it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShareWlanNoSpeedportActivity_ .super.hybridSimPinHaCheck(simPinReadSuccess);
            }
        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        // Same main-thread hand-off, keeping the parent's view updates on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShareWlanNoSpeedportActivity_ .super.hybridValuesRead(success);
            }
        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean mustCheckConnection, final TrackingCodeEvents trackingError, @Nullable final Map<String, ?> trackingParams, final int title, final int message) {
        // The arguments are captured as finals and forwarded unchanged once the task runs on the
        // main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShareWlanNoSpeedportActivity_ .super.showWarningLeaving(dialogType, url, mustCheckConnection, trackingError, trackingParams, title, message);
            }
        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // The parent's read runs on the background executor, so this call returns immediately.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ShareWlanNoSpeedportActivity_ .super.readHybridValues();
                } catch (Throwable e) {
                    // Errors thrown on the worker thread reach the process-wide default handler
                    // instead of disappearing inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void searchSpeedport(final Overlay overlay) {
        // The router search runs on the background executor, so searchSpeedport returns at once
        // and the search does not block the UI thread; the overlay reference is captured for the
        // task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ShareWlanNoSpeedportActivity_ .super.searchSpeedport(overlay);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builder for the launching Intent; the fragment fields record which component should receive
     * a result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ShareWlanNoSpeedportActivity_ .IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ShareWlanNoSpeedportActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Takes the fragment's host activity as the context, so the fragment has to be
            // attached at this point.
            super(fragment.getActivity(), ShareWlanNoSpeedportActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ShareWlanNoSpeedportActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Routes the launch to the support fragment, then the framework fragment, then an
            // activity context; with any other context startActivity is used, the requestCode is
            // ignored and no result is returned.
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
            return new PostActivityStarter(context);
        }

    }

}
