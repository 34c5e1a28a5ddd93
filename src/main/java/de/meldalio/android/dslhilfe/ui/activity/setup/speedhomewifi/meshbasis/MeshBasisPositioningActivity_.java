/*
 * Wraps MeshBasisPositioningActivity with field injection, view binding and thread dispatch for a
 * few of its methods. In onCreate, this object's OnViewChangedNotifier is installed while init_
 * registers the activity as its listener and fills in the window manager and the shared helper
 * instances. The previous notifier is then restored before the one-button layout is set. Each
 * setContentView variant notifies that notifier, so onViewChanged looks up every view field and
 * then calls start(). Three overrides post their superclass call to the UI thread,
 * readHybridValues runs on a background executor, and IntentBuilder_ launches the activity from a
 * Context, a platform Fragment or a support Fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshbasis;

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

public final class MeshBasisPositioningActivity_
    extends MeshBasisPositioningActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier the current static one and returns the
        // one it replaced, so the registration in init_ lands on onViewChangedNotifier_ and not on
        // a notifier belonging to another screen.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The superclass onCreate runs only after every injected field is set, so it can use them;
        // the view fields are still unbound at this point because no layout has been set yet.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the old notifier is restored; the overridden setContentView
        // still notifies this instance's own notifier, which triggers onViewChanged and so
        // start().
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast to T is unchecked; a view of the wrong type only fails at the explicit casts in
        // onViewChanged.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // Runs once every dependency above is assigned and before the superclass onCreate.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every later call to any setContentView variant rebinds all view fields and runs start()
        // again.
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

    public static MeshBasisPositioningActivity_.IntentBuilder_ intent(Context context) {
        return new MeshBasisPositioningActivity_.IntentBuilder_(context);
    }

    public static MeshBasisPositioningActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new MeshBasisPositioningActivity_.IntentBuilder_(fragment);
    }

    public static MeshBasisPositioningActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MeshBasisPositioningActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id missing from the layout, so such a field stays null
        // without an error here.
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
        // start() is called only after all fifteen view fields have been assigned.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean canShowSIMPinInitialize) {
        // The superclass call is handed to the main-thread executor with zero delay, so it runs on
        // the UI thread whatever thread called this method.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The qualified super call reaches the superclass implementation; a plain call
                // would recurse back into this override.
                MeshBasisPositioningActivity_.super.hybridSimPinHaCheck(canShowSIMPinInitialize);
            }

        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean simPinReceived) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MeshBasisPositioningActivity_.super.hybridValuesRead(simPinReceived);
            }

        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String strURL, final boolean needsInternet, final TrackingCodeEvents trackingEventCodeName, @Nullable final Map<String, ?> tagParams, final int info, final int question) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MeshBasisPositioningActivity_.super.showWarningLeaving(dialogType, strURL, needsInternet, trackingEventCodeName, tagParams, info, question);
            }

        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // The superclass read runs on a background executor with zero delay instead of on the
        // calling thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MeshBasisPositioningActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable, Errors included, is passed to the process default
                    // uncaught-exception handler instead of ending only the worker task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MeshBasisPositioningActivity_.IntentBuilder_>
    {

        /**
         * Each constructor sets at most one of these two fields, and startForResult uses that
         * choice to decide who launches the activity.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MeshBasisPositioningActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's host activity serves as the Context, so the fragment must be attached
            // when the builder is created.
            super(fragment.getActivity(), MeshBasisPositioningActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MeshBasisPositioningActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch precedence is support fragment, then platform fragment, then an Activity
            // context, then any other Context; only the first three can deliver a result for
            // requestCode.
            if (fragmentSupport_!= null) {
                // lastOptions is not passed on this path, so any options set on the builder are
                // not applied here.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity Context cannot receive a result, so requestCode is
                        // dropped and a plain start is used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the builder's Context for follow-up calls after the
            // launch.
            return new PostActivityStarter(context);
        }

    }

}
