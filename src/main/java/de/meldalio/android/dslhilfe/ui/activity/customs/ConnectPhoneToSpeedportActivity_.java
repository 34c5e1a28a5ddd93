/*
 * AndroidAnnotations subclass of ConnectPhoneToSpeedportActivity that does the bean injection,
 * view binding, click wiring and threading that the annotations ask for, and is the class actually
 * launched. onCreate makes this instance's OnViewChangedNotifier current while init_ assigns the
 * beans, then restores the previous one and sets the layout. Each setContentView variant notifies
 * that notifier, which calls onViewChanged to look up every view field by ID, hook the option list
 * to navigateToNext and run start. Several superclass methods are rerouted onto the main thread or
 * a background executor, and IntentBuilder_ builds intents to launch this activity from a context
 * or fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.customs;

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
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.ChecklistOverviewModel_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler_;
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

public final class ConnectPhoneToSpeedportActivity_ extends ConnectPhoneToSpeedportActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; init_ registers this activity as its listener, so only this
     * activity's layout changes trigger onViewChanged here.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs the given notifier as the current one and returns the previous;
        // init_ runs before super.onCreate so the injected beans are assigned before the
        // superclass onCreate runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier before setContentView keeps registrations made later
        // from landing on this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires onViewChanged and therefore start, after all beans are in
        // place.
        setContentView(R.layout.hybrid_setup);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked generic cast; a view of the wrong type fails at the explicit cast in the
        // caller, as in onViewChanged.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        model = ChecklistOverviewModel_.getInstance_(this);
        checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
        checklistNavigationHelper = FlowNavigationHelper_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so any new layout rebinds all view fields and
        // runs start again.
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
     * Entry points for callers; each returns a builder that targets this class, whose
     * startForResult reports back to the given fragment when one is supplied.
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an ID missing from the layout; of these fields, only
        // optionList is checked for null before use here.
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
        helpWebView = ((WebView) hasViews.internalFindViewById(R.id.help_webview));
        helpArea = ((LinearLayout) hasViews.internalFindViewById(R.id.help_area));
        helpButton = ((TextView) hasViews.internalFindViewById(R.id.help_button));
        rootView = hasViews.internalFindViewById(R.id.container);
        optionList = ((FocusListview) hasViews.internalFindViewById(R.id.option_list));
        helpButtonLL = hasViews.internalFindViewById(R.id.help_button_linear_layout);
        if (optionList!= null) {
            optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view,
                                        int position, long id) {
                    // The clicked row position becomes navigateToNext's index, so row 0 starts the
                    // first subflow.
                    ConnectPhoneToSpeedportActivity_.this.navigateToNext(position);
                }
            });
        }
        // start runs last, once every view field above is bound, because it uses optionList and
        // helpButtonLL directly.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        // Hands the superclass call to the main thread through UiThreadExecutor with no delay, so
        // callers on a background thread can invoke it; the final parameter is captured for the
        // Runnable.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ConnectPhoneToSpeedportActivity_.super.hybridSimPinHaCheck(firstCheck);
            }
        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        // Same main-thread handoff for the result of reading hybrid values, which is produced on a
        // background thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ConnectPhoneToSpeedportActivity_.super.hybridValuesRead(success);
            }
        }, 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean enableBack, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingParams, final int dialogTitleResId, final int dialogMessageResId) {
        // Dialogs must be shown on the main thread, so all seven arguments are captured and
        // replayed there.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ConnectPhoneToSpeedportActivity_.super.showWarningLeaving(dialogType, url, enableBack, trackingCode, trackingParams, dialogTitleResId, dialogMessageResId);
            }
        }, 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the superclass read on BackgroundExecutor so it does not block the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ConnectPhoneToSpeedportActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // A Throwable thrown inside the task is passed to the default uncaught
                    // exception handler rather than ending silently inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Intent builder for this activity; at most one of the two fragment fields is set, depending
     * on the constructor used.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ConnectPhoneToSpeedportActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // getActivity supplies the context for the intent, while the fragment is kept so
            // results return to it.
            super(fragment.getActivity(), ConnectPhoneToSpeedportActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ConnectPhoneToSpeedportActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Start target in priority order: support fragment, framework fragment, then an
            // Activity context; only the Activity and framework fragment paths pass lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the
                        // request code is dropped and a plain startActivity is used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
