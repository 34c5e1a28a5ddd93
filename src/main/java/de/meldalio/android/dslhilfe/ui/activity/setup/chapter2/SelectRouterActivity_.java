/*
 * Builds the select-router screen on top of SelectRouterActivity by wiring its helpers, intent
 * extra and views at runtime, and by moving four inherited methods onto other threads. onCreate
 * installs a private view-change notifier so init_ can register the activity with it. init_
 * assigns the shared helper instances and the forCabling extra. The layout set at the end then
 * fires onViewChanged, which binds the views and calls start(). Three of the moved methods are
 * queued onto the main thread and readHybridValues runs on a background executor, while
 * IntentBuilder_ lets callers build the launch intent with the forCabling extra and start the
 * screen from an activity, fragment or other context.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter2;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistHelper_;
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

public final class SelectRouterActivity_
    extends SelectRouterActivity
    implements
        HasViews,
        OnViewChangedListener
{

    /**
     * Intent extra key read by injectExtras_; IntentBuilder_.forCabling writes the same literal
     * string, so both must change together.
     */
    public final static String FOR_CABLING_EXTRA = "FOR_CABLING";
    /**
     * Per-instance notifier; it collects only the listeners registered while it is installed as
     * the global notifier during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The global notifier is replaced before init_ so the registerOnViewChangedListener call
        // inside init_ lands on this activity's notifier rather than on whichever notifier was
        // current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Helpers and extras are assigned before the base onCreate runs, so base code can already
        // use them; the views are not bound yet at this point.
        super.onCreate(savedInstanceState);
        // Restoring the previous global notifier keeps later activities from registering on this
        // one's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged through the overridden setContentView, so
        // start() only runs after init_ and the base onCreate have finished.
        setContentView(R.layout.hybrid_setup_option);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier installed in onCreate; calling init_ without that swap would
        // register on the wrong notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        checklistHelper = ChecklistHelper_.getInstance_(this);
        internetSetupModel = InternetSetupModel_.getInstance_(this);
        // Extras are read after the helper instances and before afterTelekomStyledInjected, so
        // that hook sees forCabling already set.
        injectExtras_();
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies after the layout is set, so every layout change
        // rebinds all view fields and calls start() again.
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

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null when the current layout has no view with that id, leaving the
        // field null rather than failing.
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
        helpArea = ((LinearLayout) hasViews.internalFindViewById(R.id.help_area));
        helpButton = ((TextView) hasViews.internalFindViewById(R.id.help_button));
        rootView = ((View) hasViews.internalFindViewById(R.id.container));
        categoryListDefault = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        // start() is called last so every view field above is assigned before it runs.
        start();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Without extras forCabling keeps its prior value; the key check does the same when the
        // intent carries only other extras.
        if (extras_!= null) {
            if (extras_.containsKey(SelectRouterActivity_.FOR_CABLING_EXTRA)) {
                forCabling = extras_.getInt(FOR_CABLING_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading extras here makes forCabling follow a replaced intent; if the new intent
        // lacks the key, the old value stays.
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean success) {
        // The base method is queued on the main thread with zero delay, so its view work runs
        // there whatever thread calls this override.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                SelectRouterActivity_.super.hybridSimPinHaCheck(success);
            }
        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean isOSi) {
        // Same main-thread hand-off as hybridSimPinHaCheck, so a background caller can report the
        // read result without touching views directly.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                SelectRouterActivity_.super.hybridValuesRead(isOSi);
            }
        }, 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String dialogLinkRef, final boolean finishSetupAlertDialog, final TrackingCodeEvents dialogTrackingReference, final @Nullable Map<String, ?> dataToPass, final int dialogTitle, final int dialogMessage) {
        // Queues the dialog onto the main thread so it can be requested from any thread; all seven
        // arguments are captured as final values at call time.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                SelectRouterActivity_.super.showWarningLeaving(dialogType, dialogLinkRef, finishSetupAlertDialog, dialogTrackingReference, dataToPass, dialogTitle, dialogMessage);
            }
        }, 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the base read as a background executor task with no delay, so the caller returns
        // immediately.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    SelectRouterActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any failure is handed to the default uncaught-exception handler so it is not
                    // silently lost on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builder for the launch intent; it remembers which fragment, if any, it was created from so
     * the result goes back to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SelectRouterActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as context, so the fragment must be attached, since
            // getActivity() returns null otherwise.
            super(fragment.getActivity(), SelectRouterActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SelectRouterActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Start path priority is support fragment, then platform fragment, then an Activity
            // context; only these three deliver a result to the caller.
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
                        // is started plainly and requestCode is ignored.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the launching context for optional follow-up calls after the start.
            return new PostActivityStarter(context);
        }
        
        /**
         * Example: intent(context).forCabling(2).startForResult(7) puts 2 under "FOR_CABLING", and
         * the new activity's injectExtras_ then sets forCabling to 2.
         */
        public IntentBuilder_ forCabling(int ro) {
            return super.extra("FOR_CABLING", ro);
        }

    }

}
