/*
 * Subclass through which AndroidAnnotations wires MeshRepeaterLocationInfoActivity. onCreate
 * injects singleton beans and the window manager and sets the layout. setContentView then fires
 * onViewChanged, which binds every view field and calls start(). Three base methods are posted to
 * the UI thread and readHybridValues to BackgroundExecutor, so callers may invoke them from any
 * thread. The nested IntentBuilder_ builds the launch intent from a Context or either Fragment
 * type and starts it.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshrepeater;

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

public final class MeshRepeaterLocationInfoActivity_
        extends MeshRepeaterLocationInfoActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this activity; it holds the listener registered in init_ and later fires
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is made current while init_ and super.onCreate run, so
        // registerOnViewChangedListener attaches to it; the previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, after injection, so start() runs from the notification with all
        // beans already present.
        setContentView(R.layout.hybrid_setup_one_button_lottie_animview);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * The listener is registered first, while onViewChangedNotifier_ is current, and the beans are
     * fetched as singletons before the base class's post-injection hook is called.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    /**
     * Each setContentView variant notifies only after the layout is attached, so the lookups in
     * onViewChanged find the new views.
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
     * Entry points for launching this screen; the Fragment variants take the host Activity from
     * fragment.getActivity().
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * Looks up each view by id in the current layout; an id missing from that layout leaves its
     * field null. start() comes last because it uses mAnimView and the base fields assigned here.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        infoAreaTitle = (TextView) hasViews.internalFindViewById(R.id.info_area_title);
        infoAreaDescription = (TextView) hasViews.internalFindViewById(R.id.info_area_desc);
        infoAreaQuestion = (TextView) hasViews.internalFindViewById(R.id.info_area_question);
        splitButtonBar = (RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar);
        oneWayButtonBar = (RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar);
        continueButton = (Button) hasViews.internalFindViewById(R.id.continue_button);
        cancelButton = (Button) hasViews.internalFindViewById(R.id.cancel_button);
        collapsingToolbarLayout = (CollapsingToolbarLayout) hasViews.internalFindViewById(R.id.collapsing_toolbar);
        appBarLayout = (AppBarLayout) hasViews.internalFindViewById(R.id.app_bar);
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        navigationBarLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.navigation_bar);
        toolbarTitleHelper = (TextView) hasViews.internalFindViewById(R.id.toolbar_title_helper);
        floatingViewScrollView = (FloatingViewScrollView) hasViews.internalFindViewById(R.id.scrollview_info_area);
        headlineAreaTitle = (TextView) hasViews.internalFindViewById(R.id.headline_area_title);
        nestedScrollView = (NestedScrollView) hasViews.internalFindViewById(R.id.nested_scroll_view_layout);
        mAnimView = (LottieAnimationView) hasViews.internalFindViewById(R.id.lottie_view_for_anim);
        start();
    }

    /**
     * Posted to the main thread with zero delay through UiThreadExecutor, so the base
     * implementation runs there whichever thread calls it.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean bConnectionCheckOK) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MeshRepeaterLocationInfoActivity_.super.hybridSimPinHaCheck(bConnectionCheckOK);
            }
        }, 0L);
    }

    /**
     * Same main-thread posting as hybridSimPinHaCheck, for the result of reading values.
     */
    @Override
    protected void hybridValuesRead(final boolean bValuesRead) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MeshRepeaterLocationInfoActivity_.super.hybridValuesRead(bValuesRead);
            }
        }, 0L);
    }

    /**
     * All seven arguments are captured as finals for the posted runnable, and the base dialog
     * logic runs on the main thread.
     */
    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String strPage, final boolean bBack, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> thirdPartyTrackingVars, final int dialogTitleRes, final int dialogMessageRes) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MeshRepeaterLocationInfoActivity_.super.showWarningLeaving(dialogType, strPage, bBack, trackingCode, thirdPartyTrackingVars, dialogTitleRes, dialogMessageRes);
            }
        }, 0L);
    }

    /**
     * Runs the base read on BackgroundExecutor; a throwable goes to the default uncaught-exception
     * handler instead of being lost in the worker.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    MeshRepeaterLocationInfoActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        };
        BackgroundExecutor.execute(task_);
    }

    /**
     * Keeps at most one Fragment reference, chosen by the constructor, which decides how
     * startForResult launches.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MeshRepeaterLocationInfoActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), MeshRepeaterLocationInfoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MeshRepeaterLocationInfoActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the launcher in this order: support Fragment, platform Fragment, Activity context,
         * and finally plain startActivity for any other context. On that last path no request code
         * is passed, so no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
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
