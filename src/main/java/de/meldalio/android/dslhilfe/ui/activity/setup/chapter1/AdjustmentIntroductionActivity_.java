/*
 * Subclass of AdjustmentIntroductionActivity that does the annotation wiring. onCreate injects the
 * shared beans, and setting the content view fires a view-changed notification. Its handler binds
 * the views and then calls start. Overridden methods hand their base versions to the UI thread or
 * to a background executor. IntentBuilder_ starts this activity from a context, a framework
 * fragment or a support fragment. Order matters: views exist only after setContentView, and start
 * relies on both the beans and the views being in place.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter1;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.util.Overlay_;

import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AdjustmentIntroductionActivity_
    extends AdjustmentIntroductionActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that onCreate makes the current one while injection runs, so the
     * listener registration in init_ attaches to this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back the notifier that was active before. It is restored after the
        // base onCreate, so registrations made later elsewhere do not land on this activity's
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the beans are injected, so the onViewChanged to start chain
        // finds those fields filled.
        setContentView(R.layout.hybrid_setup_chapter_1);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged; the generic return lets the caller cast to the widget type
        // it expects.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Fills base-class fields with instances fetched for this context, then runs the base
        // post-injection hook once they are all set.
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies the listeners, so every new layout rebinds the
        // views and runs start again.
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
     * Entry points for starting this activity; each returns a builder tied to the given caller.
     */
    public static AdjustmentIntroductionActivity_.IntentBuilder_ intent(Context context) {
        return new AdjustmentIntroductionActivity_.IntentBuilder_(context);
    }

    public static AdjustmentIntroductionActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AdjustmentIntroductionActivity_.IntentBuilder_(fragment);
    }

    public static AdjustmentIntroductionActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AdjustmentIntroductionActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds fields declared in the base classes as well as this class. If an id is absent from
        // the layout, findViewById returns null and that field stays null.
        infoAreaTitle = (TextView) hasViews.internalFindViewById(R.id.info_area_title);
        infoAreaDescription = (TextView) hasViews.internalFindViewById(R.id.info_area_desc);
        infoAreaQuestion = (TextView) hasViews.internalFindViewById(R.id.info_area_question);
        splitButtonBar = (RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar);
        oneWayButtonBar = (RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar);
        continueButton = (Button) hasViews.internalFindViewById(R.id.continue_button);
        cancelButton = (Button) hasViews.internalFindViewById(R.id.cancel_button);
        headlineAreaKapitel = (TextView) hasViews.internalFindViewById(R.id.headline_area_kapitel);
        // start runs only after every field above is assigned, so it can use continueButton and
        // headlineAreaKapitel.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean isUmstellung) {
        // runTask with a zero delay posts the base method to the main thread's handler. It runs
        // after the current message, even when called from the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AdjustmentIntroductionActivity_.super.hybridSimPinHaCheck(isUmstellung);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean isUmstellung) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AdjustmentIntroductionActivity_.super.hybridValuesRead(isUmstellung);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean allowHybrid, final TrackingCodeEvents trackingEvent, @Nullable final Map<String, ?> trackingData, final int messageTitle, final int message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AdjustmentIntroductionActivity_.super.showWarningLeaving(dialogType, url, allowHybrid, trackingEvent, trackingData, messageTitle, message);
            }
        }, 0L);
    }

    @Override
    protected void navigateToNext() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AdjustmentIntroductionActivity_.super.navigateToNext();
            }
        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // Runs the base readHybridValues off the main thread. Any throwable goes to the default
        // uncaught-exception handler, so a failure surfaces like a crash instead of vanishing in
        // the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    AdjustmentIntroductionActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Records which kind of caller built it, so startForResult can send the result back to that
     * caller.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<AdjustmentIntroductionActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AdjustmentIntroductionActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context, so the fragment must be attached
            // when the builder is created.
            super(fragment.getActivity(), AdjustmentIntroductionActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AdjustmentIntroductionActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the framework fragment, then an activity
            // context. A non-activity context cannot receive results, so it falls back to a plain
            // startActivity and requestCode is unused.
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
            return new PostActivityStarter(context);        }

    }

}
