/*
 * Extends PowerLinkInfoActivity with the injection, view binding and threading its annotations
 * declare. onCreate puts this instance's notifier in place, injects the singleton beans including
 * InternetSetupModel, calls the parent onCreate, puts back the earlier notifier and then sets
 * hybrid_setup_one_button. That layout call triggers onViewChanged, which binds the shared view
 * fields and ends in start(). UI-thread callbacks are queued on the main thread, readHybridValues
 * goes to a background executor, and IntentBuilder_ launches this screen from a context or a
 * fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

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

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PowerLinkInfoActivity_
    extends PowerLinkInfoActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is the static current one, any registerOnViewChangedListener call,
        // including the one in init_, attaches to it; the old notifier is held for the restore
        // after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Beans are injected before the parent onCreate, so its code finds them already assigned.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the notifier swap is undone; the notification still reaches
        // this activity because it registered on its own notifier in init_.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Plain findViewById with an unchecked cast; an id absent from the layout yields null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // InternetSetupModel is assigned here, before start() reads its mesh setup type.
        internetSetupModel = InternetSetupModel_.getInstance_(this);
        // Called after every bean assignment above, so the parent hook can use all of them.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fired after the layout is attached so the view lookups in onViewChanged succeed; the
        // same holds for both overloads below.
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the current layout leaves its field null. start() comes last so the
        // PowerLinkInfoActivity setup sees every bound field, and a repeated setContentView
        // repeats both the binding and start().
        infoAreaTitle = ((android.widget.TextView) hasViews.internalFindViewById(R.id.info_area_title));
        infoAreaDescription = ((android.widget.TextView) hasViews.internalFindViewById(R.id.info_area_desc));
        infoAreaQuestion = ((android.widget.TextView) hasViews.internalFindViewById(R.id.info_area_question));
        splitButtonBar = ((android.widget.RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar));
        oneWayButtonBar = ((android.widget.RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar));
        continueButton = ((android.widget.Button) hasViews.internalFindViewById(R.id.continue_button));
        cancelButton = ((android.widget.Button) hasViews.internalFindViewById(R.id.cancel_button));
        collapsingToolbarLayout = ((net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout) hasViews.internalFindViewById(R.id.collapsing_toolbar));
        appBarLayout = ((android.support.design.widget.AppBarLayout) hasViews.internalFindViewById(R.id.app_bar));
        toolbar = ((android.support.v7.widget.Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        navigationBarLayout = ((android.widget.RelativeLayout) hasViews.internalFindViewById(R.id.navigation_bar));
        toolbarTitleHelper = ((android.widget.TextView) hasViews.internalFindViewById(R.id.toolbar_title_helper));
        floatingViewScrollView = ((FloatingViewScrollView) hasViews.internalFindViewById(R.id.scrollview_info_area));
        headlineAreaTitle = ((android.widget.TextView) hasViews.internalFindViewById(R.id.headline_area_title));
        nestedScrollView = ((android.support.v4.widget.NestedScrollView) hasViews.internalFindViewById(R.id.nested_scroll_view_layout));
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean create) {
        // Posts the parent's call to the UI thread with no delay; the caller does not wait for it
        // to run.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                PowerLinkInfoActivity_.super.hybridSimPinHaCheck(create);
            }
        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean optExtra) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                PowerLinkInfoActivity_.super.hybridValuesRead(optExtra);
            }
        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean finishActivityOnPositiveClick, final TrackingCodeEvents eventCode, @Nullable final Map<String, ?> trackingParams, final int dialogTitleResId, final int descriptionResId) {
        // The warning dialog is shown from the UI thread whichever thread calls this; all seven
        // arguments are final so the runnable can capture them.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                PowerLinkInfoActivity_.super.showWarningLeaving(dialogType, url, finishActivityOnPositiveClick, eventCode, trackingParams, dialogTitleResId, descriptionResId);
            }
        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the parent's read off the UI thread; the calling thread continues immediately.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    PowerLinkInfoActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Routing to the default uncaught-exception handler makes a background failure
                    // behave like an uncaught exception on that thread instead of vanishing in the
                    // executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * Builds intents targeting PowerLinkInfoActivity_; the constructor used sets at most one
     * fragment field, which startForResult checks.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PowerLinkInfoActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), PowerLinkInfoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PowerLinkInfoActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // A support fragment wins, then a platform fragment, then an Activity context; the
            // support-fragment path does not pass lastOptions. requestCode goes unused only for a
            // non-Activity context, since plain startActivity returns no result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

    }

}
