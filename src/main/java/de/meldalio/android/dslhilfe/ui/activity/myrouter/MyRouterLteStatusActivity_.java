/*
 * Extends MyRouterLteStatusActivity to supply its helpers and views and then start the screen. In
 * onCreate, its own OnViewChangedNotifier is made current while init_ registers this activity and
 * fills the helper fields, and the previous notifier is restored afterwards. setContentView then
 * inflates the layout and fires onViewChanged, which binds views by id and calls start(). The
 * static intent methods return an IntentBuilder_ for launching from a Context or from either
 * Fragment type. Three overridden methods move the parent's work onto the UI thread, and
 * readHybridValues moves it onto a background thread.
 */
package de.meldalio.android.dslhilfe.ui.activity.myrouter;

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
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupHelper_;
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

public final class MyRouterLteStatusActivity_ extends MyRouterLteStatusActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must come before init_, so that registerOnViewChangedListener attaches this
        // activity to onViewChangedNotifier_ and not to whatever notifier was current; restoring
        // the old one leaves other registrations as they were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so every helper field is already set when the parent's
        // onCreate code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // By this point the notifier has been restored; the override below notifies
        // onViewChangedNotifier_ directly, which triggers view binding and start().
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: T comes from the caller's assignment, so a view of the wrong
        // class only fails with a ClassCastException where the result is assigned.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        checklistNavigationHelper = SetupHelper_.getInstance_(this);
        // Runs once, after all helpers are assigned and before any layout exists, so view fields
        // are still null here.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so calling any of them again rebinds all view
        // fields and runs start() again.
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

    public static MyRouterLteStatusActivity_.IntentBuilder_ intent(Context context) {
        return new MyRouterLteStatusActivity_.IntentBuilder_(context);
    }

    public static MyRouterLteStatusActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MyRouterLteStatusActivity_.IntentBuilder_(fragment);
    }

    public static MyRouterLteStatusActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new MyRouterLteStatusActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null for any id missing from the inflated layout, and that field is
        // then left null.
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
        // Called only after all fifteen view fields are assigned, so start() can use any of them.
        start();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<MyRouterLteStatusActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyRouterLteStatusActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MyRouterLteStatusActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyRouterLteStatusActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch target precedence: support fragment first, then platform fragment, then an
            // Activity context, then plain startActivity. Example: a builder made from a
            // non-Activity Context ignores requestCode, so no result ever comes back. The
            // support-fragment branch does not pass lastOptions.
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
            // Returned for every branch and wraps the builder's context, not the fragment.
            return new PostActivityStarter(context);
        }

    }

    @Override
    protected void hybridSimPinHaCheck(final boolean nativeRead) {
        // Passes the parent's call to UiThreadExecutor with an empty id and zero delay; nativeRead
        // is final so the Runnable can capture it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterLteStatusActivity_.super.hybridSimPinHaCheck(nativeRead);
            }
        }
        , 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean nativeRead) {
        // Same UI-thread handoff as hybridSimPinHaCheck, with the flag passed to the parent
        // unchanged.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterLteStatusActivity_.super.hybridValuesRead(nativeRead);
            }
        }
        , 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean backMainMenu, final TrackingCodeEvents trackingCodeEvents, @Nullable final Map<String, ?> params, final int title, final int content) {
        // All seven arguments are captured as finals and passed to the parent unchanged on the UI
        // thread; params may be null.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterLteStatusActivity_.super.showWarningLeaving(dialogType, url, backMainMenu, trackingCodeEvents, params, title, content);
            }
        }
        , 0L);
    }

    @Override
    protected void readHybridValues() {
        // Runs the parent's readHybridValues on a BackgroundExecutor thread with an empty id, zero
        // delay and an empty serial, so the calling thread returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MyRouterLteStatusActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable from the parent is handed to the process-wide default handler
                    // with the worker thread, rather than staying inside the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
