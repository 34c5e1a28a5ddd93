/*
 * Concrete activity that is actually started for the define-problem screen. It injects the beans,
 * binds the views, wires the list clicks and provides the intent builder. In onCreate it installs
 * its own OnViewChangedNotifier while init_ creates the beans, then restores the previous notifier
 * and sets the layout. Setting the layout fires onViewChanged, which looks up every view, attaches
 * the click listener that calls navigateToNext, and finally calls start(). The base's hybrid and
 * warning methods are rerouted to the UI thread or a background executor. IntentBuilder_ launches
 * the screen from a Context, a framework Fragment or a support Fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.checkdevices;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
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
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper_;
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

@SuppressWarnings("ALL")
public final class ErrorAssistCheckDevicesDefineProblemActivity_
        extends ErrorAssistCheckDevicesDefineProblemActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier. It collects this activity and any beans that register for view
     * binding during init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this activity's notifier makes every listener registered during init_ attach
        // to this screen. The previous notifier is put back afterwards, so other screens keep
        // theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier is restored. Its notifyViewChanged call runs
        // onViewChanged and so start(), meaning start() runs at the end of onCreate.
        setContentView(R.layout.hybrid_setup);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast. If a view has a different type, the ClassCastException is raised where
        // the result is assigned.
        return (T) findViewById(id);
    }

    /**
     * Assigns the fields of this class and its base classes before super.onCreate runs, so base
     * setup can already use these beans.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        flowNavigationHelper = FlowNavigationHelper_.getInstance_(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        softRebootSubflowHandler = SoftRebootSubflowHandler_.getInstance_(this);
        errorAssistantCheckDevicesModel = ErrorAssistantCheckDevicesModel_.getInstance_(this);
        // Base-class hook, called only after all the bean fields above are set.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies after inflating, so calling setContentView again rebinds all
        // views and runs start() again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ErrorAssistCheckDevicesDefineProblemActivity_.IntentBuilder_ intent(Context context) {
        return new ErrorAssistCheckDevicesDefineProblemActivity_.IntentBuilder_(context);
    }

    public static ErrorAssistCheckDevicesDefineProblemActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ErrorAssistCheckDevicesDefineProblemActivity_.IntentBuilder_(fragment);
    }

    public static ErrorAssistCheckDevicesDefineProblemActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ErrorAssistCheckDevicesDefineProblemActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views missing from the layout come back as null and are stored as null. Only optionList
        // is checked before use.
        infoAreaTitle = ((TextView)hasViews.internalFindViewById(R.id.info_area_title));
        infoAreaDescription = ((TextView)hasViews.internalFindViewById(R.id.info_area_desc));
        infoAreaQuestion = ((TextView)hasViews.internalFindViewById(R.id.info_area_question));
        splitButtonBar = ((RelativeLayout)hasViews.internalFindViewById(R.id.split_button_bar));
        oneWayButtonBar = ((RelativeLayout)hasViews.internalFindViewById(R.id.one_way_button_bar));
        continueButton = ((Button)hasViews.internalFindViewById(R.id.continue_button));
        cancelButton = ((Button)hasViews.internalFindViewById(R.id.cancel_button));
        collapsingToolbarLayout = ((CollapsingToolbarLayout)hasViews.internalFindViewById(R.id.collapsing_toolbar));
        appBarLayout = ((AppBarLayout)hasViews.internalFindViewById(R.id.app_bar));
        toolbar = ((Toolbar)hasViews.internalFindViewById(R.id.toolbar));
        navigationBarLayout = ((RelativeLayout)hasViews.internalFindViewById(R.id.navigation_bar));
        toolbarTitleHelper = ((TextView)hasViews.internalFindViewById(R.id.toolbar_title_helper));
        floatingViewScrollView = ((FloatingViewScrollView)hasViews.internalFindViewById(R.id.scrollview_info_area));
        headlineAreaTitle = ((TextView)hasViews.internalFindViewById(R.id.headline_area_title));
        nestedScrollView = ((NestedScrollView)hasViews.internalFindViewById(R.id.nested_scroll_view_layout));
        optionList = ((FocusListview)hasViews.internalFindViewById(R.id.option_list));
        // If the layout has no option_list, no click handling is attached and navigateToNext is
        // never called.
        if (optionList != null) {
            optionList.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
                    // The adapter position becomes buttonNumber: the first option is 0, the second
                    // is 1.
                    ErrorAssistCheckDevicesDefineProblemActivity_.this.navigateToNext(position);
                }
            });
        }
        // Called last, so optionList and every other view are bound before start() uses them.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean inOverlayItem) {
        // Runs the base implementation on the UI thread with no delay, whatever thread calls this
        // method.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ErrorAssistCheckDevicesDefineProblemActivity_.super.hybridSimPinHaCheck(inOverlayItem);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean enableOverlay) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ErrorAssistCheckDevicesDefineProblemActivity_.super.hybridValuesRead(enableOverlay);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String externalURL, final boolean loadInbuildBrowser, final TrackingCodeEvents tealiumCode, @Nullable final Map<String, ?> tealiumDataDictionary, final int dialogTitle, final int dialogBody) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // All arguments are final so the Runnable can pass them on unchanged to the base
                // method.
                ErrorAssistCheckDevicesDefineProblemActivity_.super.showWarningLeaving(type, externalURL, loadInbuildBrowser, tealiumCode, tealiumDataDictionary, dialogTitle, dialogBody);
            }
        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // Runs the base read off the UI thread. Any Throwable is handed to the default uncaught
        // exception handler, so it is reported like an uncaught crash instead of being lost inside
        // the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ErrorAssistCheckDevicesDefineProblemActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the launch Intent for this activity, remembering the fragment it was created from so
     * that the result can be delivered to that fragment.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ErrorAssistCheckDevicesDefineProblemActivity_.IntentBuilder_> {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ErrorAssistCheckDevicesDefineProblemActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // Uses the fragment's host activity as the context, so the fragment must be attached
            // when the builder is created.
            super(fragment.getActivity(), ErrorAssistCheckDevicesDefineProblemActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistCheckDevicesDefineProblemActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Chooses the starter by priority: support fragment, then framework fragment, then
         * Activity context. For any other Context, such as an application context, it falls back
         * to plain startActivity and requestCode is ignored, so no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                // This path passes no launch options, unlike the other two paths that call for a
                // result.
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
            // Wraps the builder's context for calls that follow the launch.
            return new PostActivityStarter(context);
        }

    }

}
