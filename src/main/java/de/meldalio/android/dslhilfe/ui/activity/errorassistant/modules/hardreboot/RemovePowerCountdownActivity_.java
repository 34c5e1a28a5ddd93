/*
 * Subclass of RemovePowerCountdownActivity that injects its helper objects, binds its view fields
 * and re-runs start() whenever content is set. onCreate makes its own OnViewChangedNotifier
 * current so that init_ registers this activity on it, then restores the previous notifier and
 * loads the remove_power_countdown layout, which leads to onViewChanged and so to start(). Three
 * base methods are moved onto the UI thread and readHybridValues onto a background executor. The
 * nested IntentBuilder_ starts this activity for a result from a fragment, support fragment,
 * activity or plain context.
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
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.util.Overlay_;
import de.meldalio.android.dslhilfe.ui.util.TimerView;

import java.util.Map;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RemovePowerCountdownActivity_
    extends RemovePowerCountdownActivity
    implements HasViews, OnViewChangedListener
{


    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current so it can be restored afterwards;
        // in between, the static registerOnViewChangedListener call in init_ goes to
        // onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate(), so injected fields such as errorAssistHelper are
        // already set when the base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored; the override below then notifies this listener,
        // so views are bound and start() runs within onCreate.
        setContentView(R.layout.remove_power_countdown);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever T the caller expects; a view of another type fails with
        // ClassCastException where the result is used, and an id missing from the layout gives
        // null.
        return ((T)findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // Runs after every injection above, so the hook can use all of those fields.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the layout is in place so the lookups find the new views; all three
        // overloads do this, so any content change re-binds the fields and re-runs start().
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

    public static RemovePowerCountdownActivity_.IntentBuilder_ intent(Context context) {
        return new RemovePowerCountdownActivity_.IntentBuilder_(context);
    }

    public static RemovePowerCountdownActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new RemovePowerCountdownActivity_.IntentBuilder_(fragment);
    }

    public static RemovePowerCountdownActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new RemovePowerCountdownActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by id in the current content view; an id absent from the layout
        // leaves its field null.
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
        timerView = ((TimerView) hasViews.internalFindViewById(R.id.timer));
        countDownTextView = ((TelekomTextView) hasViews.internalFindViewById(R.id.countdown_time));
        countDownDescriptionTv = ((TelekomTextView) hasViews.internalFindViewById(R.id.countdown_desc));
        // start() runs last, once every field, including timerView and both countdown labels, is
        // bound.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        // Posts the superclass call to the UI thread with no delay and an empty id;
        // hybridValuesRead and showWarningLeaving below follow the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RemovePowerCountdownActivity_.super.hybridSimPinHaCheck(firstCheck);
            }
        }
        , 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RemovePowerCountdownActivity_.super.hybridValuesRead(success);
            }
        }
        , 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean enableBack, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingParams, final int dialogTitleResId, final int dialogMessageResId) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RemovePowerCountdownActivity_.super.showWarningLeaving(dialogType, url, enableBack, trackingCode, trackingParams, dialogTitleResId, dialogMessageResId);
            }
        }
        , 0L);
    }

    @Override
    protected void readHybridValues() {
        // Runs the superclass call on the background executor with an empty id and serial and no
        // delay, so the caller does not wait for it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    RemovePowerCountdownActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable is passed to the default uncaught-exception handler instead of
                    // staying inside the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * The fragment constructors take their context from fragment.getActivity() and keep the
     * fragment, so the fragment, not its activity, starts the intent.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RemovePowerCountdownActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), RemovePowerCountdownActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RemovePowerCountdownActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starters are tried in order: support fragment (without lastOptions), platform
            // fragment, activity context through ActivityCompat, and finally a plain context,
            // which uses startActivity and drops requestCode, so no result comes back.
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
            return new PostActivityStarter(context);
        }

    }

}
