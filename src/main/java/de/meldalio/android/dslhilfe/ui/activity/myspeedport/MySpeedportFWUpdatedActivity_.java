/*
 * Connects MySpeedportFWUpdatedActivity to its layout, views and helper objects, and moves some
 * base methods onto other threads. onCreate swaps in this activity's OnViewChangedNotifier while
 * init_ fills the helper fields, including the routerDAO that onResume uses. It then restores the
 * old notifier and sets the layout, which makes onViewChanged bind the views and call start(). The
 * base start() then calls fillContent, which here is scheduled on the main thread, while
 * readHybridValues goes to BackgroundExecutor. IntentBuilder_ starts the screen from a context or
 * a fragment; this screen reads no launch extras.
 */
package de.meldalio.android.dslhilfe.ui.activity.myspeedport;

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

public final class MySpeedportFWUpdatedActivity_ extends MySpeedportFWUpdatedActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; it holds the listener registered in init_ and fires after each
     * setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current and keeps the replaced one, so init_ registers this activity
        // on its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The helpers, routerDAO included, must exist before super.onCreate and the later onResume
        // use them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The earlier notifier is put back so registrations made afterwards go elsewhere.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires onViewChanged, so start() only runs after every view field
        // is bound.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked generic cast; a mismatched view type only fails where the result is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on the notifier that onCreate just made current.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        this.errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        this.setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        this.over = Overlay_.getInstance_(this);
        this.trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        this.routerDAO = RouterDAO_.getInstance_(this);
        // Runs once all helper fields are assigned.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notification follows the base call so the lookups see the new content; a second
        // setContentView rebinds the views and runs start() again.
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
     * Static entry point from a Context; the Fragment overloads route startForResult through the
     * fragment.
     */
    public static MySpeedportFWUpdatedActivity_ .IntentBuilder_ intent(Context context) {
        return new MySpeedportFWUpdatedActivity_ .IntentBuilder_(context);
    }

    public static MySpeedportFWUpdatedActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new MySpeedportFWUpdatedActivity_ .IntentBuilder_(fragment);
    }

    public static MySpeedportFWUpdatedActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MySpeedportFWUpdatedActivity_ .IntentBuilder_(supportFragment);
    }

    /**
     * Looks every view field up by id, with a null result when the layout lacks that id, then
     * calls start(), which sets the headline and calls fillContent.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        this.infoAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.info_area_title));
        this.infoAreaDescription = ((TextView) hasViews.internalFindViewById(R.id.info_area_desc));
        this.infoAreaQuestion = ((TextView) hasViews.internalFindViewById(R.id.info_area_question));
        this.splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar));
        this.oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar));
        this.continueButton = ((Button) hasViews.internalFindViewById(R.id.continue_button));
        this.cancelButton = ((Button) hasViews.internalFindViewById(R.id.cancel_button));
        this.collapsingToolbarLayout = ((CollapsingToolbarLayout) hasViews.internalFindViewById(R.id.collapsing_toolbar));
        this.appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.app_bar));
        this.toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        this.navigationBarLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.navigation_bar));
        this.toolbarTitleHelper = ((TextView) hasViews.internalFindViewById(R.id.toolbar_title_helper));
        this.floatingViewScrollView = ((FloatingViewScrollView) hasViews.internalFindViewById(R.id.scrollview_info_area));
        this.headlineAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.headline_area_title));
        this.nestedScrollView = ((NestedScrollView) hasViews.internalFindViewById(R.id.nested_scroll_view_layout));
        start();
    }

    /**
     * Schedules the base method on the main thread with zero delay, capturing the final argument.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean HAShortNumber) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MySpeedportFWUpdatedActivity_.super.hybridSimPinHaCheck(HAShortNumber);
            }
        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean HA) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MySpeedportFWUpdatedActivity_.super.hybridValuesRead(HA);
            }
        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType DLTYPE, final String URL, final boolean enableBack, final TrackingCodeEvents trackingCodeEvent, final @Nullable Map<String, ?> trackingParams, final int Title, final int Message) {
        // Passes all seven arguments unchanged, the nullable tracking map included, to the base
        // showWarningLeaving on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MySpeedportFWUpdatedActivity_.super.showWarningLeaving(DLTYPE, URL, enableBack, trackingCodeEvent, trackingParams, Title, Message);
            }
        }
        , 0);
    }

    /**
     * MySpeedportFWUpdatedActivity.start() calls fillContent, which dispatches here, so setting
     * the description and button text is scheduled on the main thread instead of running inline.
     */
    @Override
    protected void fillContent() {
        UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    MySpeedportFWUpdatedActivity_.super.fillContent();
                }
            }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // The base readHybridValues runs on a BackgroundExecutor thread with zero delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
                @Override
                public void execute() {
                    try {
                        MySpeedportFWUpdatedActivity_.super.readHybridValues();
                    } catch (Throwable e) {
                        // A failure is passed to the default uncaught-exception handler instead of
                        // being lost inside the executor.
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
        });
    }

    /**
     * Builder for the launch Intent; the constructor chosen decides which fragment field, if any,
     * is set.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MySpeedportFWUpdatedActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MySpeedportFWUpdatedActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MySpeedportFWUpdatedActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MySpeedportFWUpdatedActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment first, then platform fragment, then an Activity context; the one
            // that starts the screen receives its result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // Without an Activity no result can come back, so the intent is started
                        // plainly and requestCode goes unused.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returns a PostActivityStarter over the same context for follow-up calls.
            return new PostActivityStarter(context);
        }

    }

}
