/*
 * Sets up the place-adapters screen: onCreate assigns the shared beans, then setting the
 * one-button layout fires onViewChanged, which binds each view field and then calls start(), where
 * the parent reads the "LEDsOn" extra and the model's texts. Three superclass hooks run on the
 * main thread and readHybridValues on a background executor. IntentBuilder_ starts this screen for
 * a result from a support fragment, a platform fragment or a context.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.powerline;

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
import android.widget.Button;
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

/**
 * Final subclass acting as both the view source and the listener for its own layout changes;
 * callers such as the LEDs screen launch this class, not its parent.
 */
@SuppressWarnings("all")
public final class CheckPowerlinePlaceAdaptersActivity_
    extends CheckPowerlinePlaceAdaptersActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; it receives only the listeners registered while it is
     * installed.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier before init_ makes the listener registration land
        // on it; the previous notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Beans must exist before super.onCreate runs, since base-class setup may already use
        // them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged and thus start(), which reads the intent
        // extras; a later setContentView call would read them again.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Looks views up in this activity's window; ids missing from the layout return null.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Attaches this activity as listener to the notifier installed in onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.windowManager = ((android.view.WindowManager) getSystemService(Context.WINDOW_SERVICE));
        this.errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        this.setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        this.over = Overlay_.getInstance_(this);
        this.trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // model holds the step counter that onContinueButtonClick and onBackPressed move, and
        // checklistSubflowHandler receives the finished or canceled notice; both must be set
        // before start().
        this.model = ChecklistOverviewModel_.getInstance_(this);
        this.checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
        // Runs only after every bean field above has been assigned.
        afterTelekomStyledInjected();
    }

    /**
     * Every overload notifies listeners after the content is replaced, so any layout change
     * repeats view binding and start().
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
     * Fragment variants route the launch through that fragment, so the result returns to it.
     */
    public static CheckPowerlinePlaceAdaptersActivity_.IntentBuilder_ intent(Context context) {
        return new CheckPowerlinePlaceAdaptersActivity_.IntentBuilder_(context);
    }

    public static CheckPowerlinePlaceAdaptersActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new CheckPowerlinePlaceAdaptersActivity_.IntentBuilder_(fragment);
    }

    public static CheckPowerlinePlaceAdaptersActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CheckPowerlinePlaceAdaptersActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All view fields are rebound on each notification; a view whose type differs from the
        // field's makes the cast throw.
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
        // start() is called only once the views are bound, so its setters and the "LEDsOn" read
        // work on a ready screen.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean isForResultActvity) {
        // Passes the superclass body to the main thread through UiThreadExecutor, so callers on
        // other threads can reach view code.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CheckPowerlinePlaceAdaptersActivity_.super.hybridSimPinHaCheck(isForResultActvity);
            }

        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean fromFallbackReading) {
        // Main-thread handoff for the read-completion hook; the flag is captured as a final.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CheckPowerlinePlaceAdaptersActivity_.super.hybridValuesRead(fromFallbackReading);
            }

        }, 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String targetUrl, final boolean removePostfix, final TrackingCodeEvents trackingCode, final @Nullable Map<String, ?> params, final int dialogTitleId, final int dialogMessageId) {
        // Forwards all seven arguments unchanged to the superclass, run on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CheckPowerlinePlaceAdaptersActivity_.super.showWarningLeaving(type, targetUrl, removePostfix, trackingCode, params, dialogTitleId, dialogMessageId);
            }

        }, 0);
    }

    @Override
    protected void readHybridValues() {
        // The superclass read runs on BackgroundExecutor, so it never blocks the main thread, and
        // this method returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    CheckPowerlinePlaceAdaptersActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Exceptions from the read are sent to the default uncaught-exception handler
                    // so they surface as crashes instead of vanishing in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Intent builder bound to this exact subclass; only the constructor used decides which
     * fragment field is set.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<CheckPowerlinePlaceAdaptersActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CheckPowerlinePlaceAdaptersActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // Uses the fragment's activity as context and keeps the fragment so the result is
            // delivered to it.
            super(fragment.getActivity(), CheckPowerlinePlaceAdaptersActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CheckPowerlinePlaceAdaptersActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment wins over a platform fragment, which wins over an Activity
            // context; with any other context startActivity is used, so requestCode is ignored and
            // no result arrives.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent,lastOptions);
                    }
                }
            }
            // The starter returned wraps the context the intent was built with.
            return new PostActivityStarter(context);
        }

    }

}
