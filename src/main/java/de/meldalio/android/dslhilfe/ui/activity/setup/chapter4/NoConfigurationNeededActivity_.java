/*
 * Runs NoConfigurationNeededActivity with its helpers and views filled in, and moves some of its
 * calls onto the right thread. onCreate installs this class's own OnViewChangedNotifier while
 * init_ assigns the window manager and the helper objects, puts the previous notifier back, and
 * then inflates the two-button router problem layout. Each setContentView variant notifies the
 * listener, so onViewChanged binds every view field and then calls start(). Four overridden calls
 * are handed to the main thread and readHybridValues to a background thread. IntentBuilder_ starts
 * the screen from a Context, a platform Fragment or a support Fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter4;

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
import de.meldalio.android.dslhilfe.model.InternetSetupModel_;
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

public final class NoConfigurationNeededActivity_
    extends NoConfigurationNeededActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; it is the one setContentView notifies, and init_ registers
     * this activity on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the helper fields are already assigned when the
        // superclass's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is inflated only after super.onCreate; inflating fires onViewChanged, which
        // binds the views and calls start(), so start() never runs before the views exist.
        setContentView(R.layout.router_problem_layout_two_buttons);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Lets the notifier look views up through HasViews; the result is cast to whatever view
        // type the caller assigns it to.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        internetSetupModel = InternetSetupModel_.getInstance_(this);
        // Called only after every helper field above has been assigned.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after inflation makes onViewChanged bind to the new hierarchy; every later
        // setContentView call binds the fields again and runs start() again.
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

    public static NoConfigurationNeededActivity_.IntentBuilder_ intent(Context context) {
        return new NoConfigurationNeededActivity_.IntentBuilder_(context);
    }

    public static NoConfigurationNeededActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new NoConfigurationNeededActivity_.IntentBuilder_(fragment);
    }

    public static NoConfigurationNeededActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new NoConfigurationNeededActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is filled by id and cast to its view type; an id missing from the layout
        // leaves the field null, because findViewById returns null.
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
        headlineTV = ((TextView) hasViews.internalFindViewById(R.id.headlineTV));
        c1CopytextTV = ((TextView) hasViews.internalFindViewById(R.id.c1CopytextTV));
        // start() comes last, so it can use every field bound above.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        // Hands the superclass call to the main thread, using an empty id and no delay, so callers
        // on other threads can still touch views through it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // Outer.super is needed inside the anonymous Runnable; calling the method plainly
                // would re-enter this override and post again without end.
                NoConfigurationNeededActivity_.super.hybridSimPinHaCheck(firstCheck);
            }

        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                NoConfigurationNeededActivity_.super.hybridValuesRead(success);
            }

        }, 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String linkUrl, final boolean enableBack, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ? extends Object> trackingParams, final int dialogTitleResId, final int dialogMessageResId) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                NoConfigurationNeededActivity_.super.showWarningLeaving(dialogType, linkUrl, enableBack, trackingCode, trackingParams, dialogTitleResId, dialogMessageResId);
            }

        }, 0);
    }

    @Override
    protected void startConfiguration() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                NoConfigurationNeededActivity_.super.startConfiguration();
            }

        }, 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the superclass read off the main thread, using an empty id, no delay and an empty
        // serial.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    NoConfigurationNeededActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable is passed to the default uncaught-exception handler, so a
                    // failure on the executor thread is not silently dropped.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Constructors set at most one of the two fragment fields; startForResult uses that field to
     * choose how to launch.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<NoConfigurationNeededActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, NoConfigurationNeededActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's hosting activity serves as the context for the intent.
            super(fragment.getActivity(), NoConfigurationNeededActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), NoConfigurationNeededActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of choice: support fragment (started without lastOptions), platform fragment,
            // then an Activity context; any other context falls back to startActivity, where
            // requestCode is ignored and no result comes back.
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
            // Returned so the caller can act after the launch, with the same context.
            return new PostActivityStarter(context);
        }

    }

}
