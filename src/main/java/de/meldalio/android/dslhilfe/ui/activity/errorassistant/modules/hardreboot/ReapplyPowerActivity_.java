/*
 * Concrete activity that fills in the injected fields of ReapplyPowerActivity and starts it.
 * onCreate makes its own OnViewChangedNotifier current and runs init_ to load both animations and
 * fetch the shared helpers. It then calls setContentView, which notifies onViewChanged; that binds
 * every view field and calls start(). Several overrides move the parent's work onto the UI thread
 * or a background executor. The nested IntentBuilder_ opens this class from a context or a
 * fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.hardreboot;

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
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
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

public final class ReapplyPowerActivity_ extends ReapplyPowerActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must run while this notifier is current, because registerOnViewChangedListener
        // adds to the current notifier; restoring the previous one afterwards leaves the global
        // notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Fields are injected before super.onCreate, so they are already set when the parent's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, after the notifier is restored; this call goes to the override
        // below, which triggers onViewChanged and so start().
        setContentView(R.layout.reapply_power);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns whatever findViewById finds; the cast to T is unchecked, so the caller's own
        // cast decides the view type.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier that onCreate made current, so that later setContentView
        // calls reach onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        putAnimHand = AnimationUtils.loadAnimation(this, R.anim.put_plug);
        putAnimPins = AnimationUtils.loadAnimation(this, R.anim.put_plug);
        // The remaining fields belong to parent classes; each helper comes from its class's
        // getInstance_, with this activity as the context.
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // Called last, once every injected field is set.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies only after the layout is in place, so
        // onViewChanged and start() run again on each call.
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
     * Each factory returns a builder aimed at this class; they differ only in where the launch
     * starts from.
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each view field is looked up by id in the layout just set, before start() is called, so
        // start() can use these fields.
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
        animationLayerPins = (ImageView) hasViews.internalFindViewById(R.id.ani_ebene2_steckerpins);
        animationLayerHand = (ImageView) hasViews.internalFindViewById(R.id.ani_ebene4_steckerhand);
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean isSimCard) {
        // The parent method is handed to UiThreadExecutor with an empty id and zero delay, so it
        // runs on the main thread whichever thread calls the override; hybridValuesRead,
        // showWarningLeaving and onWindowFocusChanged follow the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ReapplyPowerActivity_.super.hybridSimPinHaCheck(isSimCard);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ReapplyPowerActivity_.super.hybridValuesRead(success);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean showTrackingCode, final TrackingCodeEvents dialogTrackingCode, @Nullable final Map<String, ?> trackingExtra, final int titleStringRes, final int messageStringRes) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The parameters are final so that the Runnable can capture them.
                ReapplyPowerActivity_.super.showWarningLeaving(dialogType, url, showTrackingCode, dialogTrackingCode, trackingExtra, titleStringRes, messageStringRes);
            }
        }, 0L);
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        // This is where the parent's @UiThread annotation on onWindowFocusChanged takes effect.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ReapplyPowerActivity_.super.onWindowFocusChanged(hasFocus);
            }
        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // The parent's read runs on BackgroundExecutor, with an empty id and serial and no delay,
        // off the calling thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                // Any Throwable goes to the default uncaught exception handler, so a failure is
                // reported as an uncaught one would be.
                try {
                    ReapplyPowerActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Remembers which kind of fragment, if any, it was built from, so that startForResult can
     * launch through that fragment.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ReapplyPowerActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, and the fragment is kept so that the
            // result returns to it.
            super(fragment.getActivity(), ReapplyPowerActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ReapplyPowerActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch tries the support fragment first, then the platform fragment, then an
            // activity via ActivityCompat; the support fragment path does not pass lastOptions.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an activity cannot receive a result, so the intent
                        // starts plainly and requestCode is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
