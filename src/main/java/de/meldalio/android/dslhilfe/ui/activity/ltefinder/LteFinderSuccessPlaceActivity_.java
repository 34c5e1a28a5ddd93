/*
 * Completes LteFinderSuccessPlaceActivity by injecting its helpers and model, binding its views
 * and assigning threads to several inherited methods. In onCreate it makes its own notifier
 * current and registers itself on it, injects the fields and runs the parent's onCreate. It then
 * restores the old notifier and sets the one-button layout; that triggers onViewChanged, which
 * finds the views and calls start(). Status-check, result and warning-dialog calls are replayed on
 * the UI thread, and readHybridValues runs on a background executor. The intent() factories build
 * the IntentBuilder_ used to launch the screen.
 */
package de.meldalio.android.dslhilfe.ui.activity.ltefinder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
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

public final class LteFinderSuccessPlaceActivity_
    extends LteFinderSuccessPlaceActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each activity has its own notifier, so only this instance is bound when its content view
     * changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must come before init_, because init_'s listener registration goes to whichever
        // notifier is current at that moment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Fields are set before the parent's onCreate, so it can already read model and the
        // helpers.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here notifies onViewChangedNotifier_, which calls onViewChanged;
        // views and start() are therefore handled after the notifier swap is undone.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * afterTelekomStyledInjected follows the last getInstance_ call, so it runs with model, the
     * helpers and windowManager all set.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        model = InternetSetupModel_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifying after the parent call guarantees the new layout is in place before views are
        // searched; each later setContentView repeats the binding and start().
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
     * Entry point for launching this screen; the builder's class is fixed to this activity.
     */
    public static LteFinderSuccessPlaceActivity_.IntentBuilder_ intent(Context context) {
        return new LteFinderSuccessPlaceActivity_.IntentBuilder_(context);
    }

    public static LteFinderSuccessPlaceActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new LteFinderSuccessPlaceActivity_.IntentBuilder_(fragment);
    }

    public static LteFinderSuccessPlaceActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new LteFinderSuccessPlaceActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The lookups run against the layout just set; an id absent from it leaves the field null.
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
        // Called last because start sets texts on continueButton and the other views, which must
        // already be bound.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        // The parent's check is posted to the UI thread at zero delay, so the caller continues
        // before it runs.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LteFinderSuccessPlaceActivity_ .super.hybridSimPinHaCheck(firstCheck);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        // The result flag is captured and delivered to the parent on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LteFinderSuccessPlaceActivity_ .super.hybridValuesRead(success);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean enableBack, final TrackingCodeEvents trackingCode, final @Nullable Map<String, ?> trackingParams, final int dialogTitleResId, final int dialogMessageResId) {
        // The dialog request is replayed on the UI thread with the same arguments, including a
        // possibly null trackingParams.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LteFinderSuccessPlaceActivity_.super.showWarningLeaving(dialogType, url, enableBack, trackingCode, trackingParams, dialogTitleResId, dialogMessageResId);
            }
        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // The parent's read runs off the UI thread. Any Throwable is handed to the default
        // uncaught exception handler, just like an uncaught error on an ordinary thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    LteFinderSuccessPlaceActivity_ .super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<LteFinderSuccessPlaceActivity_.IntentBuilder_>
    {

        /**
         * At most one of the two fragment fields is set, depending on the constructor used; both
         * are null for a plain context.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LteFinderSuccessPlaceActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The attached activity of the fragment becomes the builder's context.
            super(fragment.getActivity(), LteFinderSuccessPlaceActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LteFinderSuccessPlaceActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * A support fragment takes precedence, then a framework fragment, then an Activity
         * context; the first two deliver the result to the fragment.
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
                        Activity activity = ((Activity) context);
                        android.support.v4.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // Without an Activity no result can come back, so this path starts the
                        // screen and ignores requestCode.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter is bound to the launching context for calls made after the
            // start.
            return new PostActivityStarter(context);
        }

    }

}
