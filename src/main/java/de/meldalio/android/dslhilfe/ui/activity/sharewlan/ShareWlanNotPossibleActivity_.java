/*
 * Concrete subclass of ShareWlanNotPossibleActivity that is the class actually started. onCreate
 * injects the parent's fields, including routerDAO, and then inflates hybrid_setup_one_button.
 * Inflation triggers onViewChanged, which binds the views and calls start(); the parent's onResume
 * later uses routerDAO to pick the header image. Selected parent methods are rerouted to the main
 * thread or a background thread, and IntentBuilder_ launches this class from a context or a
 * fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.sharewlan;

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
import de.meldalio.android.dslhilfe.persistence.RouterDAO_;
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

public final class ShareWlanNotPossibleActivity_
    extends ShareWlanNotPossibleActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. Listeners registered while it is the current static notifier are
     * called whenever this activity sets a content view.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is made current only for init_ and super.onCreate, so
        // registrations made there attach to it. The old notifier is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection happens before super.onCreate, so routerDAO and the handlers are set before
        // parent lifecycle code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set here rather than by the parent, and setContentView notifies
        // onViewChangedNotifier_ directly. The views are therefore bound and start() has run
        // before onResume looks up the router.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Used by onViewChanged to resolve ids against the current content view. It returns null
        // for an id that view does not contain.
        return findViewById(id);
    }

    /**
     * The listener registration must happen while onViewChangedNotifier_ is installed.
     * afterTelekomStyledInjected runs after every assignment, so it can use routerDAO and the
     * other fields.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // Provides the lookup used in onResume to match the current router to a stored Router by
        // model name and description.
        routerDAO = RouterDAO_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload sets the view through the framework and then fires onViewChanged. Setting
        // a new layout later rebinds the fields and runs start() again.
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
     * Returns a builder aimed at this class. Routing code elsewhere can use it to open the screen
     * from any context.
     */
    public static ShareWlanNotPossibleActivity_.IntentBuilder_ intent(Context context) {
        return new ShareWlanNotPossibleActivity_.IntentBuilder_(context);
    }

    public static ShareWlanNotPossibleActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ShareWlanNotPossibleActivity_.IntentBuilder_(fragment);
    }

    public static ShareWlanNotPossibleActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ShareWlanNotPossibleActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds each field to its view in the inflated layout. An id absent from that layout
        // leaves its field null.
        infoAreaTitle = hasViews.internalFindViewById(R.id.info_area_title);
        infoAreaDescription = hasViews.internalFindViewById(R.id.info_area_desc);
        infoAreaQuestion = hasViews.internalFindViewById(R.id.info_area_question);
        splitButtonBar = hasViews.internalFindViewById(R.id.split_button_bar);
        oneWayButtonBar = hasViews.internalFindViewById(R.id.one_way_button_bar);
        continueButton = hasViews.internalFindViewById(R.id.continue_button);
        cancelButton = hasViews.internalFindViewById(R.id.cancel_button);
        collapsingToolbarLayout = hasViews.internalFindViewById(R.id.collapsing_toolbar);
        appBarLayout = hasViews.internalFindViewById(R.id.app_bar);
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        navigationBarLayout = hasViews.internalFindViewById(R.id.navigation_bar);
        toolbarTitleHelper = hasViews.internalFindViewById(R.id.toolbar_title_helper);
        floatingViewScrollView = hasViews.internalFindViewById(R.id.scrollview_info_area);
        headlineAreaTitle = hasViews.internalFindViewById(R.id.headline_area_title);
        nestedScrollView = hasViews.internalFindViewById(R.id.nested_scroll_view_layout);
        // start() runs only after all fifteen views are bound. It can therefore set the headline,
        // info texts and continue-button label.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean showCountError) {
        // The parent body is posted to the main thread through UiThreadExecutor with an empty id
        // and no delay, so it runs after this method returns. That lets background code call it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShareWlanNotPossibleActivity_.super.hybridSimPinHaCheck(showCountError);
            }

        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean smartphoneWithHa) {
        // Moves the parent's handling of the read result onto the main thread, so callers on
        // worker threads can invoke it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShareWlanNotPossibleActivity_.super.hybridValuesRead(smartphoneWithHa);
            }

        }, 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean checkStartpage, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingParams, final int titleResource, final int messageResource) {
        // All seven arguments are captured as finals and passed unchanged to the parent's dialog
        // code on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShareWlanNotPossibleActivity_.super.showWarningLeaving(dialogType, url, checkStartpage, trackingCode, trackingParams, titleResource, messageResource);
            }

        }, 0);
    }

    @Override
    protected void readHybridValues() {
        // The parent body runs on a BackgroundExecutor thread. Any Throwable is passed to the
        // default uncaught exception handler of the process.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ShareWlanNotPossibleActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Intent builder fixed to ShareWlanNotPossibleActivity_. At most one fragment field is set,
     * chosen by the constructor.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ShareWlanNotPossibleActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ShareWlanNotPossibleActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment supplies the context through its activity and is kept so that results
            // go back to it.
            super(fragment.getActivity(), ShareWlanNotPossibleActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ShareWlanNotPossibleActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first (without lastOptions), then the framework
            // fragment, then an Activity context. A plain Context falls back to startActivity,
            // where the requestCode is dropped and no result is returned.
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
            // Lets the caller chain a follow-up step on the launching context.
            return new PostActivityStarter(context);
        }

    }

}
