/*
 * Subclass of TelephonySetupNotSupportedActivity that fills the activity's injected fields, binds
 * its views and moves some methods onto the right thread. onCreate swaps in this activity's own
 * OnViewChangedNotifier and runs init_ to set services and helper instances. It then lets the
 * superclass create the activity. After that, each setContentView call fires onViewChanged, which
 * looks up the views by id and finally calls start(). Three overridden methods re-post their
 * superclass call to the main thread, and readHybridValues runs its superclass call on a
 * background executor. The nested IntentBuilder_ builds the launch intent and decides whether a
 * fragment or the context starts it.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter4;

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

public final class TelephonySetupNotSupportedActivity_
        extends de.meldalio.android.dslhilfe.ui.activity.setup.chapter4.TelephonySetupNotSupportedActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance. setContentView uses it directly, so view binding still
     * reaches onViewChanged after onCreate has put the previous static notifier back.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped before init_ so that this activity, and any view-aware
        // helper created by the getInstance_ calls, register with onViewChangedNotifier_. It is
        // restored after super.onCreate so that objects created later elsewhere do not attach to
        // this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the injected fields are already set when the
        // superclass onCreate uses them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier that onCreate has just made current, which is
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // Called last, after all helpers are assigned, so this hook can rely on them.
        afterTelekomStyledInjected();
    }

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
     * Launch entry points: each returns a builder whose target is
     * TelephonySetupNotSupportedActivity_, starting from a context, a framework fragment or a
     * support fragment.
     */
    public static TelephonySetupNotSupportedActivity_.IntentBuilder_ intent(Context context) {
        return new TelephonySetupNotSupportedActivity_.IntentBuilder_(context);
    }

    public static TelephonySetupNotSupportedActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new TelephonySetupNotSupportedActivity_.IntentBuilder_(fragment);
    }

    public static TelephonySetupNotSupportedActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new TelephonySetupNotSupportedActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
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
        floatingViewScrollView = ((FloatingViewScrollView)
                hasViews.internalFindViewById(R.id.scrollview_info_area));
        headlineAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.headline_area_title));
        nestedScrollView = ((NestedScrollView) hasViews.internalFindViewById(R.id.nested_scroll_view_layout));
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean showOnlySimPinCheck) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TelephonySetupNotSupportedActivity_.super.hybridSimPinHaCheck(showOnlySimPinCheck);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean userHasSimToConfigure) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TelephonySetupNotSupportedActivity_.super.hybridValuesRead(userHasSimToConfigure);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean isVisible, final TrackingCodeEvents trackingCodeEvents, @Nullable final Map<String, ?> params, final int dialogTitleId, final int dialogMessageId) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TelephonySetupNotSupportedActivity_.super.showWarningLeaving(dialogType, url, isVisible, trackingCodeEvents, params, dialogTitleId, dialogMessageId);
            }
        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    TelephonySetupNotSupportedActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builder for the launch intent; which component starts the activity depends on which
     * constructor was used.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<TelephonySetupNotSupportedActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TelephonySetupNotSupportedActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context, so the fragment has to be attached
            // when the builder is created.
            super(fragment.getActivity(), TelephonySetupNotSupportedActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), TelephonySetupNotSupportedActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
            // The returned starter wraps the same context, for example the fragment's host
            // activity when a fragment was given.
            return new PostActivityStarter(context);
        }

    }

}
