/*
 * Concrete activity behind ConfirmReminderActivity: it fills the injected bean fields, inflates
 * the confirmation layout, binds every view field from that layout and then runs start, so start
 * always sees bound views. A per-instance OnViewChangedNotifier drives the binding, and each
 * setContentView variant fires it. Several inherited methods are rerouted here so their base code
 * runs on the UI thread or on a background executor. The nested IntentBuilder_ starts this
 * activity from a context or from either fragment type.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.reminder;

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

public final class ConfirmReminderActivity_
    extends ConfirmReminderActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives the registration made in init_; every setContentView override fires it so
     * onViewChanged rebinds the fields.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in before init_ and super.onCreate so listener registrations
        // made during them land on this instance's notifier, and the previous one is put back
        // afterwards so other activities keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Beans are injected before super.onCreate, so they are already set before any base
        // onCreate code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating last triggers notifyViewChanged, which binds the views and calls start; by
        // then all beans from init_ are set.
        setContentView(R.layout.confirmation_layout);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of another type at the requested id only fails at the caller's
        // explicit cast, with a ClassCastException.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier that onCreate installed just before this call.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        model = InternetSetupModel_.getInstance_(this);
        // The after-injection hook runs only after every bean field above is assigned.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant fires the notifier, so calling any of them again rebinds
        // all view fields and runs start again.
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
     * Entry points for launching this activity; the fragment variants let a result come back to
     * that fragment through IntentBuilder_.startForResult.
     */
    public static ConfirmReminderActivity_.IntentBuilder_ intent(Context context) {
        return new ConfirmReminderActivity_.IntentBuilder_(context);
    }

    public static ConfirmReminderActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ConfirmReminderActivity_.IntentBuilder_(fragment);
    }

    public static ConfirmReminderActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ConfirmReminderActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by id in the inflated layout; an id the layout lacks leaves that
        // field null.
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
        navBarBackBtn = ((ImageView) hasViews.internalFindViewById(R.id.navigation_bar_back_button_image));
        // start runs only here, after every field is bound, which is what lets
        // ConfirmReminderActivity.start use headlineTV, continueButton and navBarBackBtn.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean check) {
        // The base implementation is handed to UiThreadExecutor with no delay so it runs on the
        // main thread whichever thread calls this; the parameter is final so the Runnable can
        // capture it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ConfirmReminderActivity_.super.hybridSimPinHaCheck(check);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean valuesRead) {
        // Same UI-thread handoff as hybridSimPinHaCheck, here for the values-read result.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ConfirmReminderActivity_.super.hybridValuesRead(valuesRead);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String dialogMessage, final boolean shouldShowTransferToAppButton, final TrackingCodeEvents screenTrackingCode, @Nullable final Map<String, ?> extras, final int titleRes, final int questionRes) {
        // Shows the warning through the UI thread; all seven arguments, including a null extras
        // map, are passed through unchanged.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ConfirmReminderActivity_.super.showWarningLeaving(dialogType, dialogMessage, shouldShowTransferToAppButton, screenTrackingCode, extras, titleRes, questionRes);
            }
        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // The base read runs on BackgroundExecutor instead of the calling thread, so callers
        // return before the values are read.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ConfirmReminderActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any failure is handed to the default uncaught-exception handler rather than
                    // being lost on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ConfirmReminderActivity_.IntentBuilder_>
    {

        /**
         * At most one of the two fragment fields is set, by the matching constructor;
         * startForResult uses it to pick who starts the activity.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ConfirmReminderActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The host activity from getActivity supplies the context for the intent.
            super(fragment.getActivity(), ConfirmReminderActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ConfirmReminderActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence: support fragment, then platform fragment, then an Activity context; only
            // a plain Context falls back to startActivity, where no result can come back and
            // requestCode goes unused.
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
