/*
 * Subclass of ConfirmMainTelephoneNumberActivity that wires the screen up through
 * AndroidAnnotations. On creation it fills the injected fields and the default selection text,
 * then sets the layout, which triggers view lookup and finally calls start(). Several base-class
 * methods are overridden only to change the thread they run on: UI callbacks are posted to the
 * main thread, while reading hybrid values and writing outbound settings are moved to a background
 * executor. Callers get an intent builder from the static intent(...) methods and launch the
 * screen for a result from an activity, a platform fragment or a support fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter4;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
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

/**
 * Acts as both the view source (HasViews) and the listener (OnViewChangedListener), so
 * onViewChanged receives this activity and binds views through internalFindViewById.
 */
public final class ConfirmMainTelephoneNumberActivity_ extends ConfirmMainTelephoneNumberActivity implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier that holds the listener registered in init_; every setContentView
     * overload fires it, so view binding runs again whenever the content view is replaced.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener is static and registers on whichever notifier is current,
        // so this activity's notifier is swapped in first and the previous one is kept for
        // restoring.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate, so the base onCreate already sees the beans, the
        // window manager and selectedEntry.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps registrations made later elsewhere out of this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires onViewChanged, which binds the views and then calls
        // start(); until this line every view field is still unset.
        setContentView(R.layout.setup_choose_main_telephone_number);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type comes from the field being assigned, so a layout view of
        // another class fails with ClassCastException at that assignment, and an id absent from
        // the layout yields null.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Default text for the chosen entry, read from resources before any view exists.
        selectedEntry = resources_.getString(R.string.select_main_number);
        windowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));
        // Beans come from their getInstance_ factories, each given this activity as context.
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        internetSetupModel = InternetSetupModel_.getInstance_(this);
        // Called only after every field above is set, so the hook can rely on all of them.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the layout is in place lets onViewChanged find the views; a later layout
        // swap through any overload rebinds every field and calls start() again.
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
     * Returns a builder aimed at this subclass; its startForResult decides which component does
     * the launch.
     */
    public static ConfirmMainTelephoneNumberActivity_.IntentBuilder_ intent(Context context) {
        return new ConfirmMainTelephoneNumberActivity_.IntentBuilder_(context);
    }

    /**
     * The fragment overloads take the context from fragment.getActivity() and remember the
     * fragment, so the result is delivered to that fragment.
     */
    public static ConfirmMainTelephoneNumberActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ConfirmMainTelephoneNumberActivity_.IntentBuilder_(fragment);
    }

    public static ConfirmMainTelephoneNumberActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new ConfirmMainTelephoneNumberActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the current layout leaves its field null; the option list is bound
        // here as a RecyclerView and gets no click listener in this class.
        infoAreaTitle = hasViews.internalFindViewById(R.id.info_area_title);
        infoAreaDescription = hasViews.internalFindViewById(R.id.info_area_desc);
        infoAreaQuestion = hasViews.internalFindViewById(R.id.info_area_question);
        splitButtonBar = hasViews.internalFindViewById(R.id.split_button_bar);
        oneWayButtonBar = hasViews.internalFindViewById(R.id.one_way_button_bar);
        continueButton = hasViews.internalFindViewById(R.id.continue_button);
        cancelButton = hasViews.internalFindViewById(R.id.cancel_button);
        collapsingToolbarLayout = hasViews.internalFindViewById(R.id.collapsing_toolbar);
        appBarLayout = hasViews.internalFindViewById(R.id.app_bar);
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        navigationBarLayout = hasViews.internalFindViewById(R.id.navigation_bar);
        toolbarTitleHelper = hasViews.internalFindViewById(R.id.toolbar_title_helper);
        floatingViewScrollView = hasViews.internalFindViewById(R.id.scrollview_info_area);
        headlineAreaTitle = hasViews.internalFindViewById(R.id.headline_area_title);
        nestedScrollView = hasViews.internalFindViewById(R.id.nested_scroll_view_layout);
        recyclerView = hasViews.internalFindViewById(R.id.option_list);
        // start() runs only after every field above has been assigned, so it may use any of them.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean askForHA) {
        // Posts the base implementation to the main thread through UiThreadExecutor, so a caller
        // on any thread, such as code in a background task, reaches it there; this method returns
        // before the base logic has run.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ConfirmMainTelephoneNumberActivity_.super.hybridSimPinHaCheck(askForHA);
            }
        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean alwaysAskForHA) {
        // Same main-thread hand-off; the flag is captured as a final for the posted Runnable.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ConfirmMainTelephoneNumberActivity_.super.hybridValuesRead(alwaysAskForHA);
            }
        }, 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean forceExternalBrowser, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingParams, final int dialogTitle, final int dialogMessage) {
        // All seven arguments, including a possibly null trackingParams map, are captured
        // unchanged and passed to the base method on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ConfirmMainTelephoneNumberActivity_.super.showWarningLeaving(dialogType, url, forceExternalBrowser, trackingCode, trackingParams, dialogTitle, dialogMessage);
            }
        }, 0);
    }

    @Override
    protected void onWriteOutboundsSuccess() {
        // Outcome callbacks are posted to the main thread as well, so they may touch views even
        // when triggered from a background task.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ConfirmMainTelephoneNumberActivity_.super.onWriteOutboundsSuccess();
            }
        }, 0);
    }

    @Override
    protected void onWriteOutboundsError() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ConfirmMainTelephoneNumberActivity_.super.onWriteOutboundsError();
            }
        }, 0);
    }

    @Override
    protected void exitToErrorAssist() {
        // Leaving for the error assistant is also posted, so it runs on the main thread whoever
        // calls it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ConfirmMainTelephoneNumberActivity_.super.exitToErrorAssist();
            }
        }, 0);
    }

    @Override
    protected void readHybridValues() {
        // Moves the base read onto the BackgroundExecutor pool so the caller is not blocked; any
        // Throwable is passed to the default uncaught exception handler instead of being lost
        // inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    ConfirmMainTelephoneNumberActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void writeOutbounds(final String number, final int ha) {
        // Same background hand-off for the write; number and ha are captured unchanged, and this
        // method returns without waiting for the write to finish.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    ConfirmMainTelephoneNumberActivity_.super.writeOutbounds(number, ha);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds intents that start this subclass; each constructor sets at most one of the two
     * fragment fields, and the plain-context constructor sets neither.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<ConfirmMainTelephoneNumberActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ConfirmMainTelephoneNumberActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ConfirmMainTelephoneNumberActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ConfirmMainTelephoneNumberActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment, then platform fragment, then an Activity context;
            // lastOptions are not passed on the support-fragment path.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A Context that is not an Activity cannot receive a result, so the
                        // activity is started without a request code.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context, for calls made after launch.
            return new PostActivityStarter(context);
        }

    }

}
