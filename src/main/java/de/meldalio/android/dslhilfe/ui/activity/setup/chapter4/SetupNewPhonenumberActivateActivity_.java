/*
 * Wraps SetupNewPhonenumberActivateActivity so that its helpers, view fields and thread handling
 * are in place before its own logic runs. onCreate installs this instance's view-change notifier,
 * fills the helper fields in init_, runs the base onCreate, restores the earlier notifier and only
 * then sets the one-button layout. Each setContentView variant then notifies onViewChanged, which
 * binds every view field and calls start(). Four overridden hooks move the base method onto the
 * main thread or a worker thread. The nested IntentBuilder_ builds the launch intent from a
 * context or either kind of fragment and starts the screen for a result.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter4;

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
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupHelper_;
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

public final class SetupNewPhonenumberActivateActivity_
    extends SetupNewPhonenumberActivateActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; the setContentView overrides use it to trigger onViewChanged once a
     * layout is in place.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped so that the registerOnViewChangedListener call in init_
        // lands on this instance's notifier. Restoring it at the end of the block keeps objects
        // created afterwards from registering here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate so that the helper fields are already set when the base
        // onCreate uses them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the notifier is restored fires onViewChanged, which binds the
        // views and then calls start().
        setContentView(R.layout.hybrid_setup_one_button);
    }

    /**
     * Gives onViewChanged a lookup through the HasViews interface and delegates straight to
     * findViewById.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Fills the helper and service fields from each helper's getInstance_ factory, with this
     * activity as the context.
     */
    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is currently installed, which onCreate has just made
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        checklistNavigationHelper = SetupHelper_.getInstance_(this);
        // Runs last, so the base-class hook sees every field above already set.
        afterTelekomStyledInjected();
    }

    /**
     * Every overload notifies after the base call, so calling any setContentView again rebinds the
     * view fields and runs start() again.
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
     * The fragment overloads take their context from fragment.getActivity(), so the fragment must
     * already be attached to an activity.
     */
    public static SetupNewPhonenumberActivateActivity_.IntentBuilder_ intent(Context context) {
        return new SetupNewPhonenumberActivateActivity_.IntentBuilder_(context);
    }

    public static SetupNewPhonenumberActivateActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SetupNewPhonenumberActivateActivity_.IntentBuilder_(fragment);
    }

    public static SetupNewPhonenumberActivateActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SetupNewPhonenumberActivateActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Binds each field by id. Because findViewById returns null for an id that is not in the
     * layout, such a field stays null rather than failing here.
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
        // Called only after all fields are bound, since start() reads them.
        start();
    }

    /**
     * Each of the three overrides that use UiThreadExecutor hands the base call to it with no
     * delay, so the base method runs on the main thread even when the caller is a worker thread.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean checkPinUnlockedForSim) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SetupNewPhonenumberActivateActivity_.super.hybridSimPinHaCheck(checkPinUnlockedForSim);
            }

        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean isHybridMode) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SetupNewPhonenumberActivateActivity_.super.hybridValuesRead(isHybridMode);
            }

        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean enableBack, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingParams, final int dialogTitleResId, final int dialogMessageResId) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SetupNewPhonenumberActivateActivity_.super.showWarningLeaving(dialogType, url, enableBack, trackingCode, trackingParams, dialogTitleResId, dialogMessageResId);
            }

        }
        , 0);
    }

    /**
     * Runs the base read on BackgroundExecutor's worker thread. Any Throwable it raises is passed
     * to the default uncaught-exception handler, so it is not lost inside the executor.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    SetupNewPhonenumberActivateActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Remembers which launcher created it. Each constructor sets at most one of the two fragment
     * fields.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SetupNewPhonenumberActivateActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SetupNewPhonenumberActivateActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SetupNewPhonenumberActivateActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SetupNewPhonenumberActivateActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the launcher in a fixed order: the support fragment, then the platform fragment,
         * then the context if it is an Activity. A plain Context cannot receive a result, so it
         * falls back to startActivity and requestCode goes unused. The support-fragment path
         * passes no lastOptions.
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
