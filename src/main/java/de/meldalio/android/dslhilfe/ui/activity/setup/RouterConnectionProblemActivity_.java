/*
 * Subclass of RouterConnectionProblemActivity that fills its injected helpers, the problem-type
 * extra and its view fields, and moves selected parent methods to the main thread or to a
 * background thread. onCreate swaps in this instance's notifier while init_ registers the activity
 * as a listener, fetches singleton beans and reads the extra, then puts the previous notifier
 * back. setContentView then fires the notifier, which calls onViewChanged; that method binds every
 * view field and finally calls start(). The nested IntentBuilder_ builds intents carrying the
 * problem-type string and starts the activity from a context, a framework fragment or a support
 * fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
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
import de.meldalio.android.dslhilfe.model.InternetSetupModel_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler_;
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

public final class RouterConnectionProblemActivity_
    extends RouterConnectionProblemActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Intent extra key. The builder's routerConnectionProblemTypeString writes the same literal,
     * so the two strings must stay equal or the extra is never found.
     */
    public final static String ROUTER_CONNECTION_PROBLEM_TYPE_STRING_EXTRA = "RouterConnectionProblemType";
    /**
     * Per-instance notifier. setContentView uses it to trigger onViewChanged once a layout is in
     * place.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current, so the registerOnViewChangedListener call inside
        // init_ registers on it and not on whatever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate, so the beans and the extra are already set when
        // the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged, so start() sees bound views. Until this
        // line every view field is still null.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. A caller asking for the wrong view type gets a ClassCastException
        // where it assigns the result, not here.
        return ((T) findViewById(id));
    }

    /**
     * Each getInstance_ call returns a singleton bean, so these fields share state with every
     * other screen that uses the same beans.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        this.errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        this.setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        this.over = Overlay_.getInstance_(this);
        this.trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        this.model = InternetSetupModel_.getInstance_(this);
        this.checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
        // Extras are read before afterTelekomStyledInjected runs, so that method can already use
        // routerConnectionProblemTypeString.
        injectExtras_();
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so any later setContentView call rebinds all view fields and
        // runs start() again.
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

    public static RouterConnectionProblemActivity_ .IntentBuilder_ intent(Context context) {
        return new RouterConnectionProblemActivity_ .IntentBuilder_(context);
    }

    public static RouterConnectionProblemActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new RouterConnectionProblemActivity_ .IntentBuilder_(fragment);
    }

    public static RouterConnectionProblemActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new RouterConnectionProblemActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are looked up by id in the current content view. An id missing from the layout
        // leaves its field null.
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
        // start() runs only after all of the fields above are bound.
        start();
    }

    private void injectExtras_() {
        // If there are no extras or the key is absent, routerConnectionProblemTypeString keeps its
        // previous value. If the key is present with a null value, the field becomes null.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ROUTER_CONNECTION_PROBLEM_TYPE_STRING_EXTRA)) {
                this.routerConnectionProblemTypeString = extras_.getString(ROUTER_CONNECTION_PROBLEM_TYPE_STRING_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading the extras keeps the field in step with whatever intent was set last.
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean success) {
        // Runs the parent method on the main thread with zero delay, so it may touch views
        // whichever thread calls this override. The boolean is captured as a final for the
        // runnable.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RouterConnectionProblemActivity_ .super.hybridSimPinHaCheck(success);
            }

        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        // Same main-thread hand-off as hybridSimPinHaCheck.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RouterConnectionProblemActivity_ .super.hybridValuesRead(success);
            }

        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean showOptOut, final TrackingCodeEvents eventType, @Nullable final Map<String, ?> params, final int title, final int message) {
        // All seven arguments are captured as finals and passed through unchanged on the main
        // thread; params may be null.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RouterConnectionProblemActivity_ .super.showWarningLeaving(dialogType, url, showOptOut, eventType, params, title, message);
            }

        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // Runs the parent read on a background executor with an empty id, no delay and an empty
        // serial, so the read does not block the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    RouterConnectionProblemActivity_ .super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable, including an Error, is passed to the default
                    // uncaught-exception handler instead of being lost in the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Fluent builder. The intent and lastOptions fields it uses come from ActivityIntentBuilder.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<RouterConnectionProblemActivity_ .IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, RouterConnectionProblemActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context, so the fragment must be attached
            // when the builder is created.
            super(fragment.getActivity(), RouterConnectionProblemActivity_ .class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RouterConnectionProblemActivity_ .class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the launcher in priority order: support fragment, then framework fragment,
            // then an Activity context. The result is therefore delivered to whatever created the
            // builder.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the
                        // request code is dropped and the activity is started plainly.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public RouterConnectionProblemActivity_ .IntentBuilder_ routerConnectionProblemTypeString(String routerConnectionProblemTypeString) {
            // Writes under the same key that injectExtras_ reads.
            return super.extra("RouterConnectionProblemType", routerConnectionProblemTypeString);
        }

    }

}
