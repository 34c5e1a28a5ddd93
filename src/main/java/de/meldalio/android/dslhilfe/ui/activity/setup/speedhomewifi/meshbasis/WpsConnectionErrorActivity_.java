/*
 * Adds view binding, bean lookup and thread dispatch to WpsConnectionErrorActivity. onCreate makes
 * this instance's OnViewChangedNotifier the current one, fills the injected fields in init_, runs
 * the parent onCreate, restores the earlier notifier and then sets error_layout_one_button. Each
 * setContentView overload fires the notifier, which calls onViewChanged to look up the views and
 * then start(). Three parent methods are rerouted through UiThreadExecutor and readHybridValues
 * through BackgroundExecutor. IntentBuilder_ launches this class from a Context, a platform
 * fragment or a support fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshbasis;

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
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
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

public final class WpsConnectionErrorActivity_
    extends WpsConnectionErrorActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the static current notifier, so the registerOnViewChangedListener
        // call in init_ attaches this activity to its own notifier rather than to whichever one
        // was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The parent onCreate runs after init_, so the window manager, helpers, overlay and
        // tracking cache are already set when it runs.
        super.onCreate(savedInstanceState);
        // The previous notifier is put back before any view exists, so registrations made
        // afterwards elsewhere do not land on this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call goes through the override below, which fires the notifier; view fields are
        // therefore bound, and start() called, only after the parent onCreate has finished.
        setContentView(R.layout.error_layout_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Used by onViewChanged through HasViews; it returns null for an id that is not in the
        // current layout.
        return findViewById(id);
    }

    /**
     * Each field is filled from its getInstance_ factory with this activity as context, and
     * afterTelekomStyledInjected is called last so that it sees all five fields set.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    /**
     * Every overload notifies after the layout is set, so setting the content again rebinds all
     * view fields and calls start() once more.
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
     * Entry points for building an intent that opens this activity; each returns a fresh builder.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * A missing id leaves its field null, while a view of the wrong type throws ClassCastException
     * at the cast; mErrorHeadline and mErrorBody are the two error texts bound here besides the
     * shared layout views.
     */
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
        floatingViewScrollView = ((FloatingViewScrollView) hasViews.internalFindViewById(R.id.scrollview_info_area));
        headlineAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.headline_area_title));
        nestedScrollView = ((NestedScrollView) hasViews.internalFindViewById(R.id.nested_scroll_view_layout));
        mErrorHeadline = ((TelekomTextView) hasViews.internalFindViewById(R.id.error_headline));
        mErrorBody = ((TelekomTextView) hasViews.internalFindViewById(R.id.error_description));
        // start() runs last, so it can rely on every field above having been assigned.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean verbose) {
        // The parent's version is handed to UiThreadExecutor with no delay, so it runs on the main
        // thread whatever thread the caller is on.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                WpsConnectionErrorActivity_.super.hybridSimPinHaCheck(verbose);
            }
        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean checkForHybridStatus) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                WpsConnectionErrorActivity_.super.hybridValuesRead(checkForHybridStatus);
            }
        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType source, final String url, final boolean isExternal, final TrackingCodeEvents tag, @Nullable final Map<String, ?> data, final int titleId, final int contentId) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                WpsConnectionErrorActivity_.super.showWarningLeaving(source, url, isExternal, tag, data, titleId, contentId);
            }
        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // The parent's readHybridValues runs on a BackgroundExecutor thread with no delay, off the
        // main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    WpsConnectionErrorActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // A failure on the worker thread is handed to the default uncaught-exception
                    // handler instead of being dropped inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<WpsConnectionErrorActivity_.IntentBuilder_>
    {

        /**
         * Only one of these two fields is set, depending on which constructor was used; with a
         * plain Context both stay null.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, WpsConnectionErrorActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context for the intent.
            super(fragment.getActivity(), WpsConnectionErrorActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WpsConnectionErrorActivity_.class);
            fragmentSupport = fragment;
        }

        /**
         * The starter is chosen in a fixed order: support fragment, then platform fragment, then
         * an Activity context. If the builder was made from a non-Activity Context, for example
         * the application context, it falls through to plain startActivity and the requestCode has
         * no effect.
         */
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // A PostActivityStarter over the same context is returned for follow-up calls.
            return new PostActivityStarter(context);
        }

    }

}
