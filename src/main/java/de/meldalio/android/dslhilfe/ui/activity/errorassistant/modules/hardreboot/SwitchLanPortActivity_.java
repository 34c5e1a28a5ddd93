/*
 * Subclass of SwitchLanPortActivity that fills the injected fields, binds the shared view fields
 * after each content change and then calls start(). onCreate installs its own notifier as the
 * current one while init_ registers this activity, restores the old one, and then sets the
 * hybrid_setup_one_button layout, whose notification binds the views and runs start(). The two
 * hybrid callbacks and showWarningLeaving are posted to the UI thread, and readHybridValues runs
 * on a background executor. IntentBuilder_ starts this activity for a result from the available
 * fragment, activity or context.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.hardreboot;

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

public final class SwitchLanPortActivity_
    extends SwitchLanPortActivity
    implements HasViews, OnViewChangedListener
{


    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved so it can be restored after super.onCreate(); while this
        // one is current, the registration done in init_ lands on onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection comes before super.onCreate(), so fields like errorAssistHelper and over are
        // set by the time the base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the old notifier is back; the overridden setContentView
        // then triggers onViewChanged and thus start() during onCreate.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: T is whatever the caller assigns to, so a mismatched view type
        // throws at that assignment, and an unknown id yields null.
        return ((T)findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // Called once all fields above are filled, so it can rely on each of them.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification follows the superclass call so the new views exist when looked up; the
        // other two overloads do the same, so every content change repeats binding and start().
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
     * Each factory returns a builder whose intent targets SwitchLanPortActivity_.
     */
    public static SwitchLanPortActivity_.IntentBuilder_ intent(Context context) {
        return new SwitchLanPortActivity_.IntentBuilder_(context);
    }

    public static SwitchLanPortActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new SwitchLanPortActivity_.IntentBuilder_(fragment);
    }

    public static SwitchLanPortActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SwitchLanPortActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Only the view fields shared with the base screen are bound here, each by id in the
        // current content view, with null where the layout lacks that id.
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
        // start() is called after every lookup, so it sees the bound views.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        // Hands the superclass call to the UI thread with no delay and an empty id;
        // hybridValuesRead and showWarningLeaving below do the same with their arguments.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SwitchLanPortActivity_.super.hybridSimPinHaCheck(firstCheck);
            }
        }
        , 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SwitchLanPortActivity_.super.hybridValuesRead(success);
            }
        }
        , 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean enableBack, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingParams, final int dialogTitleResId, final int dialogMessageResId) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SwitchLanPortActivity_.super.showWarningLeaving(dialogType, url, enableBack, trackingCode, trackingParams, dialogTitleResId, dialogMessageResId);
            }
        }
        , 0L);
    }

    @Override
    protected void readHybridValues() {
        // The superclass call runs as a background task with an empty id and serial and no delay,
        // so the caller returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    SwitchLanPortActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // A Throwable from the task goes to the default uncaught-exception handler
                    // instead of staying in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SwitchLanPortActivity_.class);
        }

        /**
         * The context comes from fragment.getActivity(), and the fragment is kept so it can start
         * the intent itself and receive the result.
         */
        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), SwitchLanPortActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SwitchLanPortActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment wins, then a platform fragment, then an activity context through
            // ActivityCompat; a plain context falls back to startActivity, which ignores
            // requestCode, and the support-fragment branch passes no lastOptions.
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
            // The returned starter wraps the context, even when a fragment started the intent.
            return new PostActivityStarter(context);
        }

    }

}
