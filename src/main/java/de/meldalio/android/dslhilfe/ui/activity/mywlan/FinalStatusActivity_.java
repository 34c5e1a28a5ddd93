/*
 * Extends FinalStatusActivity with the wiring it needs at run time: in onCreate it registers
 * itself for view-change callbacks, fetches helper singletons, copies intent extras into inherited
 * fields and runs the after-injection hook, all before the superclass onCreate. Setting the
 * content view then fires onViewChanged, which binds every widget field and calls start(). Several
 * inherited methods are overridden so that their real body runs on the main thread or on a
 * background executor. The nested IntentBuilder_ writes extras under the same keys that
 * injectExtras_ reads back, so a caller can open this screen with typed setters.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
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

/**
 * Subclass that a caller should start instead of FinalStatusActivity, because only this class
 * fills the injected fields and binds the views.
 */
public final class FinalStatusActivity_
    extends FinalStatusActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Keys read by injectExtras_; IntentBuilder_ writes the same strings as literals, so renaming
     * a constant here without changing the matching literal breaks the hand-off.
     */
    public static final String BACKPRESS_NAVIGATE_CLASS_EXTRA = "EXTRA_BACKPRESS_NAVIGATING_CLASS";
    public static final String COMMUNICATION_ERROR_EXTRA = "COMMUNICATION_ERROR";
    public static final String CONTINUE_BTN_TEXT_EXTRA = "CONTINUE_TEXT";
    public static final String IS_INVALID_PASSWORD_EXTRA = "INVALID_PASSWORD_ERROR";
    public static final String RETURN_CLASS_NAME_IN_CASE_OF_ERROR_EXTRA = "RETURN_CLASS_NAME_IN_ERROR_CASE";
    public static final String RETURN_CLASS_NAME_IN_CASE_OF_SUCCESS_EXTRA = "RETURN_CLASS_NAME_IN_SUCCESS_CASE";
    public static final String SPEEDPORT_ERROR_EXTRA = "FINAL_ERROR";
    public static final String STATUS_EXTRA = "FINAL_STATUS";
    public static final String SUB_TITLE_EXTRA = "FINAL_SUBTITLE";
    public static final String TITLE_EXTRA = "FINAL_TITLE";
    /**
     * Notifier for this instance alone; it holds the listeners registered during init_ and is
     * fired after each setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier as the current one so the registration inside init_
        // lands on it; the previous notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so injected fields and extras are already set when the
        // superclass onCreate code reads them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, so the widget fields stay null until this
        // line has run.
        setContentView(R.layout.final_status_activity);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers this activity with whatever notifier is current, which onCreate has just
        // swapped to onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // Extras are read before the hook below, so afterTelekomStyledInjected can already use
        // them.
        injectExtras_();
        afterTelekomStyledInjected();
    }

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
     * Entry points for building a start intent from a context, a platform fragment or a support
     * fragment; the fragment forms let startForResult deliver the result to that fragment.
     */
    public static FinalStatusActivity_.IntentBuilder_ intent(Context context) {
        return new FinalStatusActivity_.IntentBuilder_(context);
    }

    public static FinalStatusActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new FinalStatusActivity_.IntentBuilder_(fragment);
    }

    public static FinalStatusActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new FinalStatusActivity_.IntentBuilder_(supportFragment);
    }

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
        statusImage = ((ImageView) hasViews.internalFindViewById(R.id.status_image));
        statusTitle = ((TextView) hasViews.internalFindViewById(R.id.final_status_title));
        statusSubtitle = ((TextView) hasViews.internalFindViewById(R.id.final_status_subtitle));
        start();
    }

    private void injectExtras_() {
        // Only keys present in the bundle overwrite a field, so an absent extra keeps the field's
        // existing value, and a null bundle changes nothing.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(STATUS_EXTRA)) {
                status = extras_.getInt(STATUS_EXTRA);
            }
            if (extras_.containsKey(SPEEDPORT_ERROR_EXTRA)) {
                speedportError = ((SpeedportError) extras_.getSerializable(SPEEDPORT_ERROR_EXTRA));
            }
            if (extras_.containsKey(TITLE_EXTRA)) {
                title = extras_.getString(TITLE_EXTRA);
            }
            if (extras_.containsKey(SUB_TITLE_EXTRA)) {
                subTitle = extras_.getString(SUB_TITLE_EXTRA);
            }
            if (extras_.containsKey(RETURN_CLASS_NAME_IN_CASE_OF_ERROR_EXTRA)) {
                returnClassNameInCaseOfError = extras_.getString(RETURN_CLASS_NAME_IN_CASE_OF_ERROR_EXTRA);
            }
            if (extras_.containsKey(RETURN_CLASS_NAME_IN_CASE_OF_SUCCESS_EXTRA)) {
                returnClassNameInCaseOfSuccess = extras_.getString(RETURN_CLASS_NAME_IN_CASE_OF_SUCCESS_EXTRA);
            }
            if (extras_.containsKey(CONTINUE_BTN_TEXT_EXTRA)) {
                continueBtnText = extras_.getString(CONTINUE_BTN_TEXT_EXTRA);
            }
            if (extras_.containsKey(IS_INVALID_PASSWORD_EXTRA)) {
                isInvalidPassword = extras_.getBoolean(IS_INVALID_PASSWORD_EXTRA);
            }
            if (extras_.containsKey(BACKPRESS_NAVIGATE_CLASS_EXTRA)) {
                // A Class object is Serializable, so it travels through getSerializable and is
                // cast back to an Activity subtype here.
                backpressNavigateClass = ((Class<? extends Activity> ) extras_.getSerializable(BACKPRESS_NAVIGATE_CLASS_EXTRA));
            }
            if (extras_.containsKey(COMMUNICATION_ERROR_EXTRA)) {
                communicationError = extras_.getBoolean(COMMUNICATION_ERROR_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        // Hands the inherited implementation to UiThreadExecutor with an empty id and zero delay,
        // so it runs on the main thread whatever thread called it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FinalStatusActivity_.super.hybridSimPinHaCheck(firstCheck);
            }

        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        // Same main-thread hand-off as above, passing the read result through unchanged.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FinalStatusActivity_.super.hybridValuesRead(success);
            }

        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType who, final String where, final boolean navigateSpeedportAfter, final TrackingCodeEvents TrackingCode, @Nullable final Map<String, ?> params, final int dialogTitle, final int dialogMessage) {
        // Every argument is final so the runnable can capture it; the superclass dialog code then
        // runs on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FinalStatusActivity_.super.showWarningLeaving(who, where, navigateSpeedportAfter, TrackingCode, params, dialogTitle, dialogMessage);
            }

        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the inherited read on BackgroundExecutor with an empty id and serial and no delay,
        // keeping it off the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    FinalStatusActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // A failure in the task is passed to the default uncaught-exception handler
                    // rather than being dropped inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Fluent builder: each setter stores one extra and returns the builder, so calls chain before
     * a start method is called.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<FinalStatusActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two fragments is set, depending on which constructor was used; both
         * stay null for the context constructor.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, FinalStatusActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), FinalStatusActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), FinalStatusActivity_.class);
            fragmentSupport_ = fragment;
        }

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
                        // A context that is not an Activity cannot receive a result, so the
                        // activity is started plainly and requestCode is not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public FinalStatusActivity_.IntentBuilder_ status(int status) {
            // Stored as an int under the same key that injectExtras_ reads with getInt.
            return super.extra("FINAL_STATUS", status);
        }

        public FinalStatusActivity_.IntentBuilder_ speedportError(SpeedportError speedportError) {
            return super.extra("FINAL_ERROR", speedportError);
        }

        public FinalStatusActivity_.IntentBuilder_ title(String title) {
            return super.extra("FINAL_TITLE", title);
        }

        public FinalStatusActivity_.IntentBuilder_ subTitle(String subTitle) {
            return super.extra("FINAL_SUBTITLE", subTitle);
        }

        public FinalStatusActivity_.IntentBuilder_ returnClassNameInCaseOfError(String returnClassNameInCaseOfError) {
            return super.extra("RETURN_CLASS_NAME_IN_ERROR_CASE", returnClassNameInCaseOfError);
        }

        public FinalStatusActivity_.IntentBuilder_ returnClassNameInCaseOfSuccess(String returnClassNameInCaseOfSuccess) {
            return super.extra("RETURN_CLASS_NAME_IN_SUCCESS_CASE", returnClassNameInCaseOfSuccess);
        }

        public FinalStatusActivity_.IntentBuilder_ continueBtnText(String continueBtnText) {
            return super.extra("CONTINUE_TEXT", continueBtnText);
        }

        public FinalStatusActivity_.IntentBuilder_ isInvalidPassword(boolean isInvalidPassword) {
            return super.extra("INVALID_PASSWORD_ERROR", isInvalidPassword);
        }

        /**
         * Stores the Class object as a serializable extra; injectExtras_ casts it back on the
         * receiving side.
         */
        public FinalStatusActivity_.IntentBuilder_ backpressNavigateClass(Class<? extends Activity>  backpressNavigateClass) {
            return super.extra("EXTRA_BACKPRESS_NAVIGATING_CLASS", backpressNavigateClass);
        }

        public FinalStatusActivity_.IntentBuilder_ communicationError(boolean communicationError) {
            return super.extra("COMMUNICATION_ERROR", communicationError);
        }

    }

}
