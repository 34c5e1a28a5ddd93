/*
 * Runs PhoneNumberEntryActivity with its helpers and views filled in, and moves some of its calls
 * onto the right thread. onCreate installs its own OnViewChangedNotifier while init_ assigns the
 * window manager and the helper objects, including internetSetupModel, then calls the parent
 * onCreate, which builds the adapter, puts the previous notifier back, and inflates
 * setup_enter_phone_numbers. Inflation notifies the listener, so onViewChanged binds the shared
 * views plus the number list and the add button, then calls start(). Three overridden calls are
 * handed to the main thread and readHybridValues runs on a background thread. IntentBuilder_
 * launches the screen from a Context or from either kind of Fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter4;

import android.app.Activity;
import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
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

public final class PhoneNumberEntryActivity_
    extends PhoneNumberEntryActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Instance notifier; init_ registers this activity on it, and the setContentView overrides
     * notify it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is made current so init_ registers on it; the one returned here
        // is put back after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must come before super.onCreate, because the parent's onCreate reads internetSetupModel
        // to seed the adapter.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate has created phonenumbersAdapter; inflating here leads to
        // onViewChanged and then start(), which uses that adapter and would fail if it were still
        // null.
        setContentView(R.layout.setup_enter_phone_numbers);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Gives the notifier view lookup through HasViews; the view is cast to the type the caller
        // expects.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        internetSetupModel = InternetSetupModel_.getInstance_(this);
        // Called once all helper fields above are set.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after inflation so the fields point into the new hierarchy; each call binds
        // them again and runs start() again.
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

    public static PhoneNumberEntryActivity_.IntentBuilder_ intent(Context context) {
        return new PhoneNumberEntryActivity_.IntentBuilder_(context);
    }

    public static PhoneNumberEntryActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new PhoneNumberEntryActivity_.IntentBuilder_(fragment);
    }

    public static PhoneNumberEntryActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PhoneNumberEntryActivity_.IntentBuilder_(supportFragment);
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
        // Binds the two views declared in the parent class, along with the shared ones above; a
        // null result means the id is not in the layout.
        listPhonenumbers = ((RecyclerView) hasViews.internalFindViewById(R.id.list_phonenumber));
        moreEntryButton = ((TelekomTextView) hasViews.internalFindViewById(R.id.add_more));
        // Called after every field is bound, so the listener and adapter setup in start() find
        // their views.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        // Posts the parent's call to the main thread with an empty id and zero delay.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The Outer.super form reaches the parent method; a plain call would come back
                // into this override.
                PhoneNumberEntryActivity_.super.hybridSimPinHaCheck(firstCheck);
            }

        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        // Same hand-off to the main thread, here carrying the success flag into the parent's
        // handler.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PhoneNumberEntryActivity_.super.hybridValuesRead(success);
            }

        }, 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String linkUrl, final boolean enableBack, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ? extends Object> trackingParams, final int dialogTitleResId, final int dialogMessageResId) {
        // All seven arguments are final, so the Runnable can capture them and run the parent
        // method on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PhoneNumberEntryActivity_.super.showWarningLeaving(dialogType, linkUrl, enableBack, trackingCode, trackingParams, dialogTitleResId, dialogMessageResId);
            }

        }, 0);
    }

    @Override
    protected void readHybridValues() {
        // The parent's read runs off the main thread, with an empty id, zero delay and an empty
        // serial.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    PhoneNumberEntryActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Errors from the background read go to the default uncaught-exception handler
                    // instead of being lost on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * At most one fragment field is set, depending on which constructor was used; startForResult
     * chooses its launch path from them.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<PhoneNumberEntryActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PhoneNumberEntryActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity becomes the builder's context.
            super(fragment.getActivity(), PhoneNumberEntryActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PhoneNumberEntryActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first (without lastOptions), then the platform fragment,
            // then an Activity context; any other context uses startActivity, which gives no
            // result for requestCode.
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
            // Lets the caller keep working with the same context after the launch.
            return new PostActivityStarter(context);
        }

    }

}
