/*
 * Subclass that wires ErrorAssistChecklistActivity into the AndroidAnnotations runtime. onCreate
 * registers this activity as a view-change listener and assigns the bean fields, runs the parent
 * onCreate, then sets the layout. Every setContentView notifies the listener, so onViewChanged
 * binds the base-class view fields and then calls start(). Three base methods are rerouted to run
 * on the UI thread through UiThreadExecutor, and readHybridValues runs through BackgroundExecutor.
 * IntentBuilder_ builds launch intents from a context, a framework fragment or a support fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.analysis;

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

public final class ErrorAssistChecklistActivity_
    extends ErrorAssistChecklistActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This activity's own notifier, which receives the view-change listener registered in init_
     * and is notified by each setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers listeners on whichever notifier is current. This notifier is made
        // current around init_ and the parent onCreate, and the previous one is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before the parent onCreate, so the bean fields are already set when base-class
        // onCreate code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged and so start(). This comes after the
        // parent onCreate has restored currentResult, so start() sees the restored value.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a caller expecting the wrong view type gets a ClassCastException where
        // it assigns the result.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        // Runs only after every bean field above has been assigned.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification comes after the layout is set, so the lookups in onViewChanged can find
        // the inflated views.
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

    public static ErrorAssistChecklistActivity_ .IntentBuilder_ intent(Context context) {
        return new ErrorAssistChecklistActivity_ .IntentBuilder_(context);
    }

    public static ErrorAssistChecklistActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ErrorAssistChecklistActivity_ .IntentBuilder_(fragment);
    }

    public static ErrorAssistChecklistActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ErrorAssistChecklistActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each base-class view field is bound by id. An id missing from the current layout leaves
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
        // Called last, so start() runs with every view field above already bound.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean sim1check) {
        // Hands the parent call to the UI thread with zero delay, so it may be invoked from
        // background work such as readHybridValues.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistChecklistActivity_.super.hybridSimPinHaCheck(sim1check);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean isSimPinCheck) {
        // Same rerouting as above: the parent call runs on the UI thread with zero delay.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistChecklistActivity_.super.hybridValuesRead(isSimPinCheck);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String url, final boolean askForSignOut, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingParams, final int titleResId, final int descriptionResId) {
        // All seven arguments are final, so the posted runnable forwards them unchanged to the
        // parent method.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistChecklistActivity_.super.showWarningLeaving(type, url, askForSignOut, trackingCode, trackingParams, titleResId, descriptionResId);
            }
        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // The parent method runs on a background executor. Any Throwable goes to the default
        // uncaught exception handler instead of ending quietly in the executor thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ErrorAssistChecklistActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the launch intent for this activity. It records which fragment, if any, should
     * receive the activity result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ErrorAssistChecklistActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ErrorAssistChecklistActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, while the fragment itself is kept so
            // the result goes back to it.
            super(fragment.getActivity(), ErrorAssistChecklistActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistChecklistActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries the launch targets in order: support fragment, then framework fragment, then an
         * Activity context, then any other context. The last uses plain startActivity, so the
         * request code is dropped and no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // This branch passes no launch options. The framework fragment and Activity
                // branches pass lastOptions.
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
