/*
 * Subclass of InitialConfirmCredentialsActivity that supplies its dependencies, binds its views
 * and moves selected base methods onto the right thread. onCreate fills the injected fields
 * through init_, lets the base class create itself, and then sets confirmation_layout. Each
 * setContentView call notifies onViewChanged, which looks up the views by id and then calls
 * start(). Three callbacks are re-posted to the main thread, and readHybridValues is sent to a
 * background executor; each one delegates to the superclass body. The nested IntentBuilder_
 * launches this screen from a context, a platform fragment or a support fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter1;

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
import android.widget.ImageView;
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

public final class InitialConfirmCredentialsActivity_
    extends InitialConfirmCredentialsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance. init_ registers the activity on it, and every
     * setContentView override fires it, so view binding is tied to this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is made the current one while init_ runs, so the static
        // registration inside init_ lands here. The previous notifier is restored right after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection happens before super.onCreate, so the base class's onCreate can already use
        // the injected helpers and models.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires this instance's notifier, which binds the views and then
        // calls start(). On this path, start() never sees unbound view fields.
        setContentView(R.layout.confirmation_layout);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // This is an unchecked cast: a caller expecting the wrong view type gets a
        // ClassCastException at its own assignment, and an id absent from the content view yields
        // null.
        return ((T) findViewById(id));
    }

    /**
     * Every injected field is filled first, and only then is the base class's post-injection hook
     * called, so that hook can rely on all of them being set.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        internetSetupModel = InternetSetupModel_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change triggers onViewChanged, so calling setContentView again rebinds all
        // view fields and runs start() once more.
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
     * Entry points for launching this screen. Each returns a builder bound to the given context or
     * fragment, on which the start call is chained.
     */
    public static InitialConfirmCredentialsActivity_.IntentBuilder_ intent(Context context) {
        return new InitialConfirmCredentialsActivity_.IntentBuilder_(context);
    }

    public static InitialConfirmCredentialsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new InitialConfirmCredentialsActivity_.IntentBuilder_(fragment);
    }

    public static InitialConfirmCredentialsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new InitialConfirmCredentialsActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Runs on each notifyViewChanged. It copies every view of the layout into the base class's
     * fields and then calls start(). An id missing from the current content leaves its field null,
     * so start() should only touch views the layout has.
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
        scrollLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.scrollview_content));
        headlineTV = ((TextView) hasViews.internalFindViewById(R.id.headlineTV));
        copyTextTv = ((TextView) hasViews.internalFindViewById(R.id.c1CopytextTV));
        helpArea = ((LinearLayout) hasViews.internalFindViewById(R.id.help_area));
        helpButtonTriangle = ((ImageView) hasViews.internalFindViewById(R.id.help_image_button));
        helpButton = ((TextView) hasViews.internalFindViewById(R.id.help_button));
        helpButtonLinearLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.help_button_linear_layout));
        rootView = hasViews.internalFindViewById(R.id.container);
        start();
    }

    /**
     * Posts the base implementation to the main thread through UiThreadExecutor with no delay, so
     * it can be triggered from the background read. The flag is final so the runnable can capture
     * it.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean simInserted) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InitialConfirmCredentialsActivity_.super.hybridSimPinHaCheck(simInserted);
            }
        }, 0);
    }

    /**
     * Same main-thread hand-off as hybridSimPinHaCheck, this time carrying the wanEnabled result.
     */
    @Override
    protected void hybridValuesRead(final boolean wanEnabled) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InitialConfirmCredentialsActivity_.super.hybridValuesRead(wanEnabled);
            }
        }, 0);
    }

    /**
     * Shows the base class's leaving warning on the main thread, because dialogs must be built
     * there. All seven arguments pass through unchanged, and continueTrackingParams may be null.
     */
    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String messageText, final boolean showCheckBoxForDataProtection, final TrackingCodeEvents continueTrackingEvent, @Nullable final Map<String, ?> continueTrackingParams, final int dialogTitle, final int dialogMessage) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InitialConfirmCredentialsActivity_.super.showWarningLeaving(dialogType, messageText, showCheckBoxForDataProtection, continueTrackingEvent, continueTrackingParams, dialogTitle, dialogMessage);
            }
        }, 0);
    }

    /**
     * Runs the base implementation on a background executor thread and returns at once, so the
     * values are not yet read when this call returns.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    InitialConfirmCredentialsActivity_.super.readHybridValues();
                } catch (final Throwable e) {
                    // A failure in the background read goes to the process's default
                    // uncaught-exception handler, so it surfaces instead of staying inside the
                    // executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the launch intent for this activity and remembers which fragment, if any, asked for
     * it, so a result can come back to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<InitialConfirmCredentialsActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, InitialConfirmCredentialsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity, taken from getActivity(), becomes the context, so the
            // fragment should be attached when the builder is created.
            super(fragment.getActivity(), InitialConfirmCredentialsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), InitialConfirmCredentialsActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Chooses the launcher in a fixed order: a support fragment first, then a platform
         * fragment, then the context if it is an Activity. Any other context can only start the
         * screen without a result, so the request code is dropped. For example, a builder made
         * from a service context reaches the last branch and calls plain startActivity.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
            return new PostActivityStarter(context);
        }

    }

}
