/*
 * Subclass of UnsupportedAreaToWebUIActivity that fills its injected helper fields, binds its
 * views from the hybrid_setup_one_button layout, and moves selected base methods onto the main
 * thread or a background thread. onCreate first makes this instance's notifier current and injects
 * the beans into inherited fields before super.onCreate runs. It then restores the previous
 * notifier and sets the layout. Setting any content view fires onViewChanged, which looks up every
 * view and then calls start(), so start() finds the beans and views already assigned. The nested
 * IntentBuilder_ builds intents for this class and launches it from a context or from either
 * fragment type.
 */
package de.meldalio.android.dslhilfe.ui.activity.base;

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

import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.persistence.RouterDAO_;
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

public final class UnsupportedAreaToWebUIActivity_
    extends UnsupportedAreaToWebUIActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered during init_ and tells them when a content view is set; each
     * activity instance owns its own notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier has to be current before init_ runs, because
        // registerOnViewChangedListener inside init_ attaches the listener to whichever notifier
        // is current; the previous notifier is put back two lines later.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Beans are assigned before super.onCreate, so they are already set when the base onCreate
        // runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The overridden setContentView calls notifyViewChanged after inflating, so views are
        // bound and start() has run before onCreate returns.
        setContentView(de.meldalio.android.dslhilfe.R.layout.hybrid_setup_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever type the caller assigns; an id not present in the current
        // layout gives null, and a view of a different class fails with ClassCastException at the
        // caller's cast.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier that onCreate has just made current, which is
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        routerDAO = RouterDAO_.getInstance_(this);
        // Called only after every helper field above is assigned, so it can use any of them.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the super call makes the lookups in onViewChanged run against the layout
        // just set; all three overloads do this, so every content change rebinds the views and
        // calls start() again.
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
     * Pick the overload that matches the caller: the fragment variants make startForResult go
     * through that fragment, so the result comes back to it.
     */
    public static UnsupportedAreaToWebUIActivity_.IntentBuilder_ intent(Context context) {
        return new UnsupportedAreaToWebUIActivity_.IntentBuilder_(context);
    }

    public static UnsupportedAreaToWebUIActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new UnsupportedAreaToWebUIActivity_.IntentBuilder_(fragment);
    }

    public static UnsupportedAreaToWebUIActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new UnsupportedAreaToWebUIActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup reassigns an inherited field; a view missing from this layout leaves its
        // field null.
        infoAreaTitle = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_title));
        infoAreaDescription = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_desc));
        infoAreaQuestion = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_question));
        splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.split_button_bar));
        oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.one_way_button_bar));
        continueButton = ((Button) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.continue_button));
        cancelButton = ((Button) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.cancel_button));
        collapsingToolbarLayout = ((CollapsingToolbarLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.collapsing_toolbar));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.app_bar));
        toolbar = ((Toolbar) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar));
        navigationBarLayout = ((RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.navigation_bar));
        toolbarTitleHelper = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar_title_helper));
        floatingViewScrollView = ((FloatingViewScrollView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.scrollview_info_area));
        headlineAreaTitle = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.headline_area_title));
        nestedScrollView = ((NestedScrollView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.nested_scroll_view_layout));
        // Comes last so that start() sees every view field already assigned.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean continueWithSimLock) {
        // The base method is queued on the main thread through UiThreadExecutor with an empty id
        // and no delay, instead of running on the caller's thread, so a background task may call
        // it directly.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UnsupportedAreaToWebUIActivity_.super.hybridSimPinHaCheck(continueWithSimLock);
            }
        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean wanNeedsRestart) {
        // Same rule as above: the base handling is queued on the main thread, whatever thread
        // calls this.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UnsupportedAreaToWebUIActivity_.super.hybridValuesRead(wanNeedsRestart);
            }
        }, 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean highlightWebView, final TrackingCodeEvents trackEventAfterLeaving, @Nullable final Map<String, ?> trackingParams, final int title, final int message) {
        // Showing the dialog is also queued on the main thread; the seven arguments are final so
        // the Runnable can capture them unchanged.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UnsupportedAreaToWebUIActivity_.super.showWarningLeaving(dialogType, url, highlightWebView, trackEventAfterLeaving, trackingParams, title, message);
            }
        }, 0);
    }

    @Override
    protected void readHybridValues() {
        // The base read runs as a BackgroundExecutor task with an empty id and serial and no
        // delay, so this method returns before the read has finished.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    UnsupportedAreaToWebUIActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable from the read goes to the process-wide default handler instead
                    // of being dropped silently on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Builds the launch intent for this activity; the context or fragment given to the constructor
     * decides how startForResult starts it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<UnsupportedAreaToWebUIActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, UnsupportedAreaToWebUIActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity becomes the context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), UnsupportedAreaToWebUIActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), UnsupportedAreaToWebUIActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order of checks is support fragment, then framework fragment, then Activity
            // context; each constructor sets at most one fragment field, so only one fragment
            // branch can apply.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the intent
                        // is started plainly and requestCode goes unused.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
