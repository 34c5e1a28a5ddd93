/*
 * Completes SetupSuccessfulActivity by injecting its helpers, binding its views and moving some
 * superclass calls onto the UI thread or a background thread. onCreate makes this activity's own
 * notifier current while init_ registers the activity as its listener and fills the injected
 * fields. It then restores the previous notifier and sets the success layout. Every setContentView
 * overload fires that notifier, so onViewChanged binds the view fields and then calls start(). The
 * nested IntentBuilder_ launches the screen from a context, a framework fragment or a support
 * fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshrepeater;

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

public final class SetupSuccessfulActivity_
    extends SetupSuccessfulActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; it holds the listener registered in init_ and is fired by each
     * setContentView overload below.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static replaceNotifier swap makes the registerOnViewChangedListener call in init_
        // attach this activity to onViewChangedNotifier_. The old notifier is put back after
        // super.onCreate so that later registrations elsewhere are not captured.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the injected beans are already set when the
        // superclass's onCreate uses them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This runs after the notifier is restored, which still works because the setContentView
        // override notifies onViewChangedNotifier_ directly; view binding and start() happen here.
        setContentView(R.layout.success_layout_two_button_magenta);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: T is taken from the caller's target type, so a view of the wrong
        // class fails with ClassCastException at the caller's assignment, not here.
        return ((T) findViewById(id));
    }

    /**
     * Registration comes first and the superclass's after-injection hook runs last, once every
     * bean field has been assigned through getInstance_ with this activity as context.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        this.trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        this.internetSetupModel = InternetSetupModel_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout is inflated before listeners are notified, so internalFindViewById can find
        // the new views.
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
     * Each factory returns a builder whose launch path depends on the source it was given; see
     * startForResult.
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
        // Each lookup uses the currently set layout; an id missing from that layout leaves its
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
        mSuccessHeadline = ((TelekomTextView) hasViews.internalFindViewById(R.id.success_headline));
        // The m-prefixed fields alias the same two Button instances bound just above, not separate
        // views.
        mCancelButton = cancelButton;
        mContinueButton = continueButton;
        // start() is called only after every view field is bound, so the superclass setup can use
        // them without null checks.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        // The superclass body is posted to the UI thread with no delay, so callers on background
        // threads, such as readHybridValues, can trigger UI updates.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SetupSuccessfulActivity_.super.hybridSimPinHaCheck(firstCheck);
            }

        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean isFaulty) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SetupSuccessfulActivity_.super.hybridValuesRead(isFaulty);
            }

        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean isInternalWebView, final TrackingCodeEvents trackingEvent, @Nullable final Map<String, ?> parameters, final int title, final int message) {
        // Dialog display is moved to the UI thread in the same way; all seven arguments are passed
        // through unchanged.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SetupSuccessfulActivity_.super.showWarningLeaving(dialogType, url, isInternalWebView, trackingEvent, parameters, title, message);
            }

        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // The superclass read runs on a background thread so it does not block the UI; its results
        // come back through the UI-thread overrides above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SetupSuccessfulActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // A Throwable is passed to the default uncaught exception handler, so failures
                    // are not silently dropped by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * The builder remembers at most one fragment source, and startForResult uses that source to
     * decide which call launches the activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SetupSuccessfulActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context for building the intent.
            super(fragment.getActivity(), SetupSuccessfulActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SetupSuccessfulActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Priority is support fragment, then framework fragment, then an Activity context,
            // then any other context. With a non-Activity context the request code is dropped and
            // startActivity is used, so no result comes back.
            if (fragmentSupport_ == null) {
                if (fragment_ == null) {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                } else {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                }
            } else {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            }
            // The returned starter wraps the builder's context, not the fragment.
            return new PostActivityStarter(context);
        }

    }

}
