/*
 * Supplies, for DataTransferErrorActivity, the injection, view binding and thread hand-offs that
 * it and its base classes declare through AndroidAnnotations annotations. In onCreate it makes a
 * private view-changed notifier current, registers itself and fills the inherited service fields.
 * Once setContentView installs the layout, that notifier calls onViewChanged, which looks up each
 * annotated view and then calls start(). Some inherited methods are overridden to rerun the base
 * code on the UI thread or on a background executor. The nested IntentBuilder_ builds intents for
 * this class and chooses how to launch them from a context, a platform fragment or a support
 * fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi;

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

public final class DataTransferErrorActivity_ extends DataTransferErrorActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered during init_. It is current only while init_ and
     * super.onCreate run, and it is fired by each setContentView override.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Static listener registration goes to whichever notifier is current, so this one is
        // swapped in first and the caller's notifier is kept for restoring.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Fields are injected before super.onCreate so that base-class setup already finds them
        // assigned.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back keeps registrations made elsewhere later from landing
        // on this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Installing the layout here fires onViewChanged, which binds the views and runs start();
        // without this call no view field would be set.
        setContentView(R.layout.error_layout_one_button);
    }

    /**
     * Casts the lookup to whatever type the caller expects, without a check. A missing id yields
     * null, and a mismatched type only surfaces as a ClassCastException where the result is used.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Fills the inherited fields with the window manager service and shared helpers taken from
     * their getInstance_ factories. It calls afterTelekomStyledInjected only after all of them are
     * assigned; savedInstanceState is not read.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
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
     * Static entry points that wrap a context, platform fragment or support fragment in a new
     * builder.
     */
    public static DataTransferErrorActivity_.IntentBuilder_ intent(Context context) {
        return new DataTransferErrorActivity_.IntentBuilder_(context);
    }

    public static DataTransferErrorActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new DataTransferErrorActivity_.IntentBuilder_(fragment);
    }

    public static DataTransferErrorActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new DataTransferErrorActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Binds every annotated view of this class and its bases from the current layout, leaving null
     * where an id is absent, and only then calls start(), so start() sees the bound fields. Each
     * setContentView override notifies, so replacing the content reruns both the binding and
     * start().
     */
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
        mErrorHeadline = ((TelekomTextView) hasViews.internalFindViewById(R.id.error_headline));
        start();
    }

    /**
     * Reruns the base check on the main thread through UiThreadExecutor, so it can be invoked from
     * any thread; the flag is captured final for the Runnable.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean showOverlay) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DataTransferErrorActivity_.super.hybridSimPinHaCheck(showOverlay);
            }

        }, 0L);
    }

    /**
     * Delivers the read outcome to the base handler on the main thread.
     */
    @Override
    protected void hybridValuesRead(final boolean success) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DataTransferErrorActivity_.super.hybridValuesRead(success);
            }

        }, 0L);
    }

    /**
     * All seven arguments are captured final and passed unchanged to the base dialog logic on the
     * main thread.
     */
    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean startShare, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingData, final int title, final int message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DataTransferErrorActivity_.super.showWarningLeaving(dialogType, url, startShare, trackingCode, trackingData, title, message);
            }

        }, 0L);
    }

    /**
     * Runs the base read on BackgroundExecutor instead of the calling thread, so this method
     * returns before the read finishes.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    DataTransferErrorActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // A Throwable from the base read goes to the default uncaught exception
                    // handler instead of being lost inside the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Builds an intent aimed at DataTransferErrorActivity_; which constructor was used decides
     * what startForResult launches from.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * At most one of these is set, by the matching fragment constructor; both stay null for
         * the Context constructor.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, DataTransferErrorActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, and the fragment itself is kept so
            // that it can receive the result.
            super(fragment.getActivity(), DataTransferErrorActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), DataTransferErrorActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the launcher in priority order: support fragment, then platform fragment, then the
         * context. For example, a builder made with intent(activity) has both fragments null and
         * an Activity context, so ActivityCompat.startActivityForResult returns the result to that
         * activity under requestCode.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // The support fragment gets the result in its own onActivityResult; this call
                // passes no options bundle.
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
            // Returns a starter built on the builder's context, whichever branch did the launch.
            return new PostActivityStarter(context);
        }

    }

}
