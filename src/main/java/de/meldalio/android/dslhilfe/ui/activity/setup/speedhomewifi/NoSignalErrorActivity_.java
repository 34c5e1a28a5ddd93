/*
 * Extends NoSignalErrorActivity with its field injection, view binding and thread hand-offs.
 * onCreate installs this instance's OnViewChangedNotifier, injects singletons through init_, runs
 * the parent onCreate, restores the previous notifier and only then sets error_layout_one_button.
 * Each setContentView overload then notifies listeners, which calls onViewChanged to bind the view
 * fields and finally start(). The hybrid callbacks and showWarningLeaving are posted to the UI
 * thread, readHybridValues runs on a background executor, and IntentBuilder_ opens this screen
 * from a context or either kind of fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.util.Overlay_;

import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NoSignalErrorActivity_
    extends NoSignalErrorActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier: init_ registers this activity on it, and each setContentView overload
     * fires it so the view fields get bound.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this notifier the static current one, so the
        // registerOnViewChangedListener call in init_ attaches to it; the notifier that was
        // current before is kept and put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate, so the injected fields are already assigned when
        // the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Because the layout is set after the parent's onCreate, onViewChanged, and start()
        // through it, run only once the parent has finished creating.
        setContentView(R.layout.error_layout_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: T is whatever the caller expects, and an id missing from the
        // layout gives null from findViewById rather than an error.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registration comes first so this activity is already a listener when any content view is
        // set; afterTelekomStyledInjected is called last, once every bean field below is assigned.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView means the layout is attached, so the lookups in
        // onViewChanged can find its views.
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup searches the current content view, and an id missing from it leaves its
        // field null. start() runs last so it sees every bound field. Every setContentView call
        // reaches this method, so setting the content again rebinds the fields and calls start()
        // again.
        infoAreaTitle = ((android.widget.TextView) hasViews.internalFindViewById(R.id.info_area_title));
        infoAreaDescription = ((android.widget.TextView) hasViews.internalFindViewById(R.id.info_area_desc));
        infoAreaQuestion = ((android.widget.TextView) hasViews.internalFindViewById(R.id.info_area_question));
        splitButtonBar = ((android.widget.RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar));
        oneWayButtonBar = ((android.widget.RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar));
        continueButton = ((android.widget.Button) hasViews.internalFindViewById(R.id.continue_button));
        cancelButton = ((android.widget.Button) hasViews.internalFindViewById(R.id.cancel_button));
        collapsingToolbarLayout = ((net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout) hasViews.internalFindViewById(R.id.collapsing_toolbar));
        appBarLayout = ((android.support.design.widget.AppBarLayout) hasViews.internalFindViewById(R.id.app_bar));
        toolbar = ((android.support.v7.widget.Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        navigationBarLayout = ((android.widget.RelativeLayout) hasViews.internalFindViewById(R.id.navigation_bar));
        toolbarTitleHelper = ((android.widget.TextView) hasViews.internalFindViewById(R.id.toolbar_title_helper));
        floatingViewScrollView = ((FloatingViewScrollView) hasViews.internalFindViewById(R.id.scrollview_info_area));
        headlineAreaTitle = ((android.widget.TextView) hasViews.internalFindViewById(R.id.headline_area_title));
        nestedScrollView = ((android.support.v4.widget.NestedScrollView) hasViews.internalFindViewById(R.id.nested_scroll_view_layout));
        mErrorHeadline = ((TelekomTextView) hasViews.internalFindViewById(R.id.error_headline));
        mErrorDescription = ((TelekomTextView) hasViews.internalFindViewById(R.id.error_description));
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean create) {
        // Queues the parent implementation on the UI thread with no delay; this override returns
        // before the parent code runs.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                NoSignalErrorActivity_.super.hybridSimPinHaCheck(create);
            }
        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean optExtra) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                NoSignalErrorActivity_.super.hybridValuesRead(optExtra);
            }
        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean finishActivityOnPositiveClick, final TrackingCodeEvents eventCode, @Nullable final Map<String, ?> trackingParams, final int dialogTitleResId, final int descriptionResId) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                NoSignalErrorActivity_.super.showWarningLeaving(dialogType, url, finishActivityOnPositiveClick, eventCode, trackingParams, dialogTitleResId, descriptionResId);
            }
        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // Hands the parent's readHybridValues to the background executor so it runs off the UI
        // thread; this call returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    NoSignalErrorActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable goes to the default uncaught-exception handler, so a failure
                    // is reported like an uncaught exception on that thread instead of being lost
                    // inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * Intent builder for this activity. The constructor used sets at most one of the two fragment
     * fields, and startForResult routes the launch through that field.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, NoSignalErrorActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), NoSignalErrorActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), NoSignalErrorActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // Dispatch order is support fragment first, then platform fragment, then an Activity
            // context; the support-fragment call omits lastOptions. For a non-Activity context the
            // activity is started without requestCode, so no result comes back.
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
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

    }

}
