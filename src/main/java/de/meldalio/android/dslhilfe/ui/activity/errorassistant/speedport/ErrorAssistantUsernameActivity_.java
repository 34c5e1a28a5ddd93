/*
 * Adds setup wiring to the error assistant username screen. onCreate fills four helpers and
 * windowManager, runs the parent onCreate, and then sets my_router_credentials_activity. Setting
 * the layout fires onViewChanged, which binds the view fields, including usernameEt that
 * onContinueButtonClick reads, and then calls start(). hybridSimPinHaCheck, hybridValuesRead and
 * showWarningLeaving run the parent body on the main thread, and readHybridValues runs it on a
 * background task. IntentBuilder_ launches this screen from a context or a fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.speedport;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TextInputEditText;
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
import de.meldalio.android.dslhilfe.ui.CheckableRelativeLayout;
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

public final class ErrorAssistantUsernameActivity_ extends ErrorAssistantUsernameActivity implements HasViews, OnViewChangedListener {

    /**
     * The notifier is owned by this instance. It only reaches listeners registered while it is
     * installed as current during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in first so that the listener registration made inside init_
        // lands on this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Helpers are set before the parent onCreate runs, so that code can already use them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The earlier notifier is reinstated once the parent onCreate is done, so this instance's
        // notifier stops collecting registrations.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the content here fires onViewChanged through the override below. usernameEt
        // stays null until this line has run.
        setContentView(R.layout.my_router_credentials_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Any id is returned cast to the requested type without a check. A mismatch surfaces at
        // the casts in onViewChanged, and an absent id gives null.
        return ((T) findViewById(id));
    }

    /**
     * This screen assigns fewer helpers than the reachability screen. afterTelekomStyledInjected
     * still runs only after every assignment above it.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The notification comes after the hierarchy is installed, so lookups succeed. Calling any
        // overload again rebinds all fields and repeats start().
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
     * These are static factories for launch builders. The fragment overloads route a later result
     * to that fragment.
     */
    public static ErrorAssistantUsernameActivity_.IntentBuilder_ intent(Context context) {
        return new ErrorAssistantUsernameActivity_.IntentBuilder_(context);
    }

    public static ErrorAssistantUsernameActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ErrorAssistantUsernameActivity_.IntentBuilder_(fragment);
    }

    public static ErrorAssistantUsernameActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ErrorAssistantUsernameActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is filled by id from the current content. An id the layout lacks leaves that
        // field null.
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
        // This is the input onContinueButtonClick reads when building the "routerusername" extra.
        usernameEt = ((TextInputEditText) hasViews.internalFindViewById(R.id.my_router_credentials_et));
        storePasswordLayout = ((CheckableRelativeLayout) hasViews.internalFindViewById(R.id.my_router_credentials_store_layout));
        // start() runs only after every field above is assigned.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        // The parent check runs on the main thread through UiThreadExecutor, so a worker thread
        // may call this override. firstCheck is captured for the deferred run.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ErrorAssistantUsernameActivity_.super.hybridSimPinHaCheck(firstCheck);
            }
        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        // This is the same main-thread hand-off, carrying the success flag.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ErrorAssistantUsernameActivity_.super.hybridValuesRead(success);
            }
        }, 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String target, final boolean isManualLink, final TrackingCodeEvents trackingEvent, @Nullable final Map<String, ?> trackingData, final int alertDialogHeaderId, final int alertDialogTextId) {
        // The dialog request is moved to the main thread with all seven arguments captured
        // unchanged. trackingData may be null, as the annotation allows.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ErrorAssistantUsernameActivity_.super.showWarningLeaving(dialogType, target, isManualLink, trackingEvent, trackingData, alertDialogHeaderId, alertDialogTextId);
            }
        }, 0);
    }

    @Override
    protected void readHybridValues() {
        // Reading runs off the main thread as a BackgroundExecutor task. A Throwable from the
        // parent is handed to the default uncaught exception handler on that worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ErrorAssistantUsernameActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Only the constructor that matches the source sets its fragment field. Both fragment
     * constructors take the fragment's current activity as the builder's context.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ErrorAssistantUsernameActivity_.IntentBuilder_> {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ErrorAssistantUsernameActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistantUsernameActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistantUsernameActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment wins over the platform fragment, which wins over an Activity
            // context. lastOptions is forwarded on every path except the support-fragment one.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // With a non-Activity context, such as an application context, requestCode
                        // is ignored and the screen opens without any result coming back.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
