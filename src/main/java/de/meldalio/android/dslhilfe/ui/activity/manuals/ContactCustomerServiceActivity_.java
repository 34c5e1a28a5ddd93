/*
 * Subclass of ContactCustomerServiceActivity that is the class actually started; it fills the
 * injected fields, binds the views and moves some calls onto other threads. In onCreate it
 * installs its own view-change notifier, then runs init_ to assign the bean fields, and restores
 * the previous notifier afterwards. The overridden setContentView then fires the notifier. The
 * notifier calls onViewChanged, which looks up every view field and finally calls start(). Four
 * base methods are re-routed: three go through UiThreadExecutor and readHybridValues goes through
 * BackgroundExecutor. IntentBuilder_ builds intents aimed at this subclass and picks the right
 * starter for a fragment, an activity or a plain context.
 */
package de.meldalio.android.dslhilfe.ui.activity.manuals;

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
import de.meldalio.android.dslhilfe.model.ErrorAssistantCheckDevicesModel_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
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

public final class ContactCustomerServiceActivity_
    extends ContactCustomerServiceActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier in use is swapped for this activity's own, so registerOnViewChangedListener
        // in init_ registers here. The previous notifier is put back once super.onCreate has
        // returned, which keeps an outer registration intact.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so every injected field is already set when the base
        // onCreate code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored. Through the override below it triggers
        // onViewChanged and therefore start(), so start() sees bound views.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Gives the notifier a view lookup on this activity's window. onViewChanged uses it for
        // every field.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registering here is what makes the later notifyViewChanged call onViewChanged on this
        // activity.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));
        // Bean fields come from each bean's getInstance_ factory, which takes this activity as
        // context.
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        this.trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        this.errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        errorAssistantCheckDevicesModel = ErrorAssistantCheckDevicesModel_.getInstance_(this);
        // Called only after every field above is assigned, so this hook can rely on all of them.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content change notifies again, so any later setContentView call rebinds all view
        // fields and runs start() once more.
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
     * Entry points for building an intent to this screen. The fragment overloads make
     * startForResult deliver the result to that fragment.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the field's type. An id that is missing from the layout leaves
        // its field null.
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
        // start() comes last so that it runs only when every view field above is bound.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean returnToMain) {
        // Hands the base implementation to the main thread through UiThreadExecutor with no delay,
        // so the caller does not wait for it to run. The parameters are final so that the Runnable
        // can capture them.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ContactCustomerServiceActivity_.super.hybridSimPinHaCheck(returnToMain);
            }

        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean fiberCheck) {
        // Same main-thread hand-off as above, here for the fiberCheck variant of reading values.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ContactCustomerServiceActivity_.super.hybridValuesRead(fiberCheck);
            }

        }, 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean hybrid, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> variablesModel, final int dialogTitleRes, final int dialogContentRes) {
        // Moves the leave-warning dialog to the main thread. All seven arguments are passed
        // through unchanged, and variablesModel may be null.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ContactCustomerServiceActivity_.super.showWarningLeaving(dialogType, url, hybrid, trackingCode, variablesModel, dialogTitleRes, dialogContentRes);
            }

        }, 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the base readHybridValues on a BackgroundExecutor thread instead of the caller's
        // thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ContactCustomerServiceActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable is passed to the process's default uncaught-exception handler
                    // for the current thread, so a failure is reported there.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Holds at most one fragment, set by the matching constructor. That fragment decides how
     * startForResult launches the activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ContactCustomerServiceActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity is used as the context, so the fragment must be
            // attached when the builder is created.
            super(fragment.getActivity(), ContactCustomerServiceActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ContactCustomerServiceActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is checked first, then the platform fragment, then an Activity
            // context. Only the platform fragment and Activity branches pass lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot get a result back, so
                        // requestCode is dropped and the screen is started plainly.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
