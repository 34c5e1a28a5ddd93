/*
 * Wires MyWlanKnownRouterNotFoundActivity up at run time through the AndroidAnnotations API.
 * onCreate makes this instance's notifier the current one and injects the window manager and
 * helper singletons. It then lets the parent run its onCreate and sets the layout, which calls
 * onViewChanged to bind the views and finally start(). Several parent methods are rerouted: three
 * are queued on the UI thread and two run on a background executor. The nested IntentBuilder_
 * creates intents that open this screen from a context or from either kind of fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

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
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.hardreboot.HardRebootFinishedHandler_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.util.Overlay;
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

public final class MyWlanKnownRouterNotFoundActivity_
    extends MyWlanKnownRouterNotFoundActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Owned by this instance; it holds the listener registered in init_ and fires after every
     * setContentView overload, so views are bound again each time the content changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this one so that the registration in init_
        // lands here, and the previous notifier is restored right after the parent's onCreate;
        // init_ runs before super.onCreate so the injected fields already exist when the parent
        // uses them.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the notifier is restored triggers onViewChanged, so view fields
        // are bound and start() runs only after the parent's onCreate has finished.
        setContentView(R.layout.known_router_problem_layout_two_buttons);
    }

    @SuppressWarnings({"unchecked", "TypeParameterUnusedInFormals"})
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: if the caller's T does not match the view in the layout, the
        // ClassCastException surfaces at the caller's assignment, and an id missing from the
        // layout yields null.
        return (T) findViewById(id);
    }

    /**
     * Order matters: the listener is registered first, then the injected fields are filled, and
     * afterTelekomStyledInjected runs last so it sees them; all of this happens before
     * super.onCreate, so no view fields are bound yet.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(MyWlanKnownRouterNotFoundActivity_.this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(MyWlanKnownRouterNotFoundActivity_.this);
        over = Overlay_.getInstance_(MyWlanKnownRouterNotFoundActivity_.this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(MyWlanKnownRouterNotFoundActivity_.this);
        hardRebootFinishedHandler = HardRebootFinishedHandler_.getInstance_(MyWlanKnownRouterNotFoundActivity_.this);
        errorAssistHelper = de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_.getInstance_(MyWlanKnownRouterNotFoundActivity_.this);
        myWlanHandler = MyWlanHandler_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload lets the platform attach the content first and only then notifies, so
        // onViewChanged finds the new views; a later call rebinds every field and runs start()
        // again.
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
     * Entry points for launching this screen; each returns a fresh builder tied to the given
     * caller.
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
     * Looks up every view field by id in the current content; an id absent from the layout leaves
     * the field null, while a view of another type throws ClassCastException. start() is called
     * last so it can rely on all fields being set.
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
        c1CopytextTV = ((TextView) hasViews.internalFindViewById(R.id.c1CopytextTV));
        headlineTV = ((TextView) hasViews.internalFindViewById(R.id.headlineTV));
        backButton = hasViews.internalFindViewById(R.id.navigation_bar_back_button_image);
        optionListRL = hasViews.internalFindViewById(R.id.optionListRL);
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean isCheckSuccessful) {
        // The parent's body is queued on the main thread with no delay, so this call returns
        // before it runs and the parent method executes on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyWlanKnownRouterNotFoundActivity_.super.hybridSimPinHaCheck(isCheckSuccessful);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean isFirstRead) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyWlanKnownRouterNotFoundActivity_.super.hybridValuesRead(isFirstRead);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType varType, final String varLink, final boolean popup, final TrackingCodeEvents trackingCodeEvent, final @Nullable Map<String, ?> trackingParams, final int outsideTitle, final int outsideDescription) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyWlanKnownRouterNotFoundActivity_.super.showWarningLeaving(varType, varLink, popup, trackingCodeEvent, trackingParams, outsideTitle, outsideDescription);
            }
        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // The parent's body runs on a background executor; any Throwable is caught and handed to
        // the default uncaught exception handler on the worker thread instead of escaping the
        // task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    MyWlanKnownRouterNotFoundActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void searchSpeedport(final Overlay over) {
        // Same background pattern as readHybridValues; the overlay argument is captured and passed
        // through unchanged.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    MyWlanKnownRouterNotFoundActivity_.super.searchSpeedport(over);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Remembers the fragment it was created from, if any, so startForResult can deliver the result
     * to that fragment rather than to its activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_> {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyWlanKnownRouterNotFoundActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity becomes the context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), MyWlanKnownRouterNotFoundActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyWlanKnownRouterNotFoundActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public  PostActivityStarter startForResult(int requestCode) {
            // Dispatch order is support fragment, then platform fragment, then an activity
            // context; any other context starts the screen without a result, so requestCode is
            // ignored. The support fragment path does not pass lastOptions.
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
