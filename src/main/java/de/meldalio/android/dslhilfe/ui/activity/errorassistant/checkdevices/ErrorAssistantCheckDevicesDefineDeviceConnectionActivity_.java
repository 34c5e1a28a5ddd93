/*
 * Subclass of the device-connection activity that sets up its helpers and views, starts the
 * screen, and moves selected calls to the right thread. onCreate makes this activity's change
 * notifier current and fills the helpers through init_. It then runs the parent onCreate, restores
 * the previous notifier and sets the layout. The setContentView overrides then fire onViewChanged,
 * which looks up the view fields, hooks list clicks to navigateToNext and calls start. Three
 * overrides re-post their parent method onto the main thread, readHybridValues runs its parent on
 * a background thread, and IntentBuilder_ builds and launches intents for this class.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.checkdevices;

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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.ErrorAssistantCheckDevicesModel_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.softreboot.SoftRebootSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.util.FocusListview;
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

public final class ErrorAssistantCheckDevicesDefineDeviceConnectionActivity_
    extends ErrorAssistantCheckDevicesDefineDeviceConnectionActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity's view listeners. It is current only while init_ and the parent onCreate
     * run, so the registration in init_ lands here and setContentView can notify it later.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns whichever notifier was current before. That lets it be put back
        // once the parent onCreate finishes, so any enclosing setup keeps its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before the parent onCreate, so the helper fields and the listener registration are
        // already in place when the parent's code executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged through the override below. View binding
        // and start therefore happen only after all helpers are set and the parent onCreate is
        // done.
        setContentView(R.layout.hybrid_setup);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's expected type. A missing id yields null, and a view of
        // another type throws ClassCastException at the caller's assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier that is current at this moment, which onCreate has just set
        // to onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        // Each getInstance_ call receives this activity as its context.
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        softRebootSubflowHandler = SoftRebootSubflowHandler_.getInstance_(this);
        errorAssistantCheckDevicesModel = ErrorAssistantCheckDevicesModel_.getInstance_(this);
        // Called only after every field above is assigned, so its code can rely on them.
        afterTelekomStyledInjected();
    }

    /**
     * Each setContentView variant notifies only after the parent has installed the views.
     * Replacing the content therefore rebinds every view field to the new hierarchy and runs start
     * again.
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
     * Entry point for launching this screen from a Context: chain extras on the returned builder
     * and finish with start or startForResult.
     */
    public static ErrorAssistantCheckDevicesDefineDeviceConnectionActivity_.IntentBuilder_ intent(Context context) {
        return new ErrorAssistantCheckDevicesDefineDeviceConnectionActivity_.IntentBuilder_(context);
    }

    /**
     * The fragment overloads let startForResult deliver the result to that fragment instead of to
     * its activity.
     */
    public static ErrorAssistantCheckDevicesDefineDeviceConnectionActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ErrorAssistantCheckDevicesDefineDeviceConnectionActivity_.IntentBuilder_(fragment);
    }

    public static ErrorAssistantCheckDevicesDefineDeviceConnectionActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new ErrorAssistantCheckDevicesDefineDeviceConnectionActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the layout lacks that id; of these fields, only optionList is
        // checked before use here.
        infoAreaTitle = hasViews.internalFindViewById(R.id.info_area_title);
        infoAreaDescription = hasViews.internalFindViewById(R.id.info_area_desc);
        infoAreaQuestion = hasViews.internalFindViewById(R.id.info_area_question);
        splitButtonBar = hasViews.internalFindViewById(R.id.split_button_bar);
        oneWayButtonBar = hasViews.internalFindViewById(R.id.one_way_button_bar);
        continueButton = hasViews.internalFindViewById(R.id.continue_button);
        cancelButton = hasViews.internalFindViewById(R.id.cancel_button);
        collapsingToolbarLayout = hasViews.internalFindViewById(R.id.collapsing_toolbar);
        appBarLayout = hasViews.internalFindViewById(R.id.app_bar);
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        navigationBarLayout = hasViews.internalFindViewById(R.id.navigation_bar);
        toolbarTitleHelper = hasViews.internalFindViewById(R.id.toolbar_title_helper);
        floatingViewScrollView = hasViews.internalFindViewById(R.id.scrollview_info_area);
        headlineAreaTitle = hasViews.internalFindViewById(R.id.headline_area_title);
        nestedScrollView = hasViews.internalFindViewById(R.id.nested_scroll_view_layout);
        optionList = hasViews.internalFindViewById(R.id.option_list);
        // The click listener is attached only when the layout has the list, so layouts without it
        // still bind every other field.
        if (optionList!= null) {
            optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Forwards the tapped row's zero-based adapter position; tapping the third
                    // option, for example, calls navigateToNext(2).
                    ErrorAssistantCheckDevicesDefineDeviceConnectionActivity_.this.navigateToNext(position);
                }

            }
            );
        }
        // start runs only after every view field is bound, so it can use any of them.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        // Posts the parent method to the main thread with an empty id and zero delay, capturing
        // firstCheck, so a caller on any thread can trigger this UI work.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantCheckDevicesDefineDeviceConnectionActivity_.super.hybridSimPinHaCheck(firstCheck);
            }

        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean areValuesOK) {
        // Same main-thread hand-off, carrying the outcome flag of a value read into the parent
        // method.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantCheckDevicesDefineDeviceConnectionActivity_.super.hybridValuesRead(areValuesOK);
            }

        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean openInApp, final TrackingCodeEvents trackingEvent, @Nullable final Map<String, ?> additionalTags, final int titleId, final int message) {
        // All seven arguments are final so the Runnable can capture them and pass them unchanged,
        // including a null additionalTags, to the parent on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantCheckDevicesDefineDeviceConnectionActivity_.super.showWarningLeaving(dialogType, url, openInApp, trackingEvent, additionalTags, titleId, message);
            }

        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the parent read on BackgroundExecutor with an empty id and serial and no delay, so
        // the caller returns at once while the read proceeds on another thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
                    public void execute() {
                try {
                    ErrorAssistantCheckDevicesDefineDeviceConnectionActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any throwable goes to the thread's default uncaught handler, so it is
                    // reported through the process's normal crash path.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builder bound to this concrete class. The constructor used sets at most one of the two
     * fragment fields, and that field decides which component receives the result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ErrorAssistantCheckDevicesDefineDeviceConnectionActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ErrorAssistantCheckDevicesDefineDeviceConnectionActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as context, so the fragment should be attached
            // when the builder is created.
            super(fragment.getActivity(), ErrorAssistantCheckDevicesDefineDeviceConnectionActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistantCheckDevicesDefineDeviceConnectionActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Dispatch order is support fragment, then platform fragment, then an Activity
            // context, else a plain start. For example, a builder made from an application Context
            // reaches the last branch, so requestCode is dropped and no result comes back.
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
            // The returned starter wraps the same context for calls made after the launch.
            return new PostActivityStarter(context);
        }

    }

}
