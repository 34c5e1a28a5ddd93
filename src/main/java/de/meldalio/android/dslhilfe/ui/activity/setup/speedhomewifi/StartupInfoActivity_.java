/*
 * Binds the startup info screen to its dependencies and views through AndroidAnnotations, and
 * moves selected superclass calls onto the main thread or a background thread. onCreate injects
 * singletons via init_ and runs the superclass onCreate. It then sets the one-button Lottie
 * layout. Setting the content view notifies onViewChanged, which looks up every view field and
 * then calls start(). IntentBuilder_ launches the screen from a Context, a platform Fragment or a
 * support Fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi;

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

import com.airbnb.lottie.LottieAnimationView;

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
 * Acts as both the view source (HasViews) and the listener that is told when the content view
 * changes.
 */
public final class StartupInfoActivity_
    extends StartupInfoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-activity notifier that init_ registers this activity on. Each setContentView overload
     * fires it, so views are bound again after every layout change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one so the registration in init_ lands on it
        // and not on whatever notifier was active. The previous notifier is put back once
        // super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate so the superclass already has the window manager,
        // helpers and models when its own onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier is restored, but it still reaches onViewChanged
        // because setContentView calls onViewChangedNotifier_ directly.
        setContentView(R.layout.hybrid_setup_one_button_lottie_animview);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked and T is inferred from the field being assigned. A layout view of
        // another type fails with ClassCastException at the assignment, and a missing id yields
        // null.
        return ((T)findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on the notifier that onCreate swapped in.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        internetSetupModel = InternetSetupModel_.getInstance_(this);
        // Called only after all six dependency fields are set, so the hook can rely on them.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies only after the superclass has attached the view, so the lookups
        // in onViewChanged find the new hierarchy.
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
     * Returns a builder bound to the given context. The screen is started through that builder.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_
        intent(Fragment fragment)
    {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_
        intent(android.support.v4.app.Fragment supportFragment)
    {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null when the current layout has no view with that id.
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
        mAnimView = hasViews.internalFindViewById(R.id.lottie_view_for_anim);
        // start() runs after all sixteen view fields are bound, and runs again each time the
        // content view is set.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        // Queues the superclass call on the main thread with no delay, so this method returns
        // before the work runs. The argument is captured as final for the Runnable.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StartupInfoActivity_.super.hybridSimPinHaCheck(firstCheck);
            }

        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        // Same main-thread hand-off, and success is passed through unchanged.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StartupInfoActivity_.super.hybridValuesRead(success);
            }

        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean showWLANInstruction, final TrackingCodeEvents trackingEvent, final @Nullable Map<String, ?> trackingParams, final int dialogTitle, final int dialogText) {
        // All seven dialog arguments, including the nullable tracking map, are captured and
        // forwarded on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StartupInfoActivity_.super.showWarningLeaving(dialogType, url, showWLANInstruction, trackingEvent, trackingParams, dialogTitle, dialogText);
            }

        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the superclass read off the main thread and returns at once. Any Throwable from the
        // read goes to the default uncaught-exception handler instead of being lost in the
        // executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    StartupInfoActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Remembers which kind of fragment, if any, created it, so startForResult can deliver the
     * result to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<StartupInfoActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment supportFragment_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, StartupInfoActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The intent's context is the fragment's host activity, and the fragment itself is
            // kept for startForResult.
            super(fragment.getActivity(), StartupInfoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), StartupInfoActivity_.class);
            supportFragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order of preference is support fragment, then platform fragment, then an
            // Activity context, then any other Context. In the last case startActivity is used, so
            // requestCode is ignored and no result comes back. For example, a builder made from an
            // application Context with requestCode 5 just starts the screen.
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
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
            // Returned for chaining, wrapping the launching context.
            return new PostActivityStarter(context);
        }

    }

}
