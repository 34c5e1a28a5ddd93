/*
 * Subclass that puts the annotations of ErrorAssistConfirmCredentialsActivity into effect: it
 * injects helpers, binds views by ID, and moves selected inherited methods onto the UI thread or a
 * background thread. In onCreate, init_ registers the activity with its own view-change notifier
 * and fills injected fields before super.onCreate. setContentView then inflates the layout and
 * fires the notifier, so onViewChanged binds every view field and finally calls start(). The
 * nested IntentBuilder_ builds intents for this class and starts it for a result from a context or
 * from either kind of fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.setup;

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
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WLanSmartphoneSubflowHandler_;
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

public final class ErrorAssistConfirmCredentialsActivity_ extends ErrorAssistConfirmCredentialsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered during init_; each setContentView overload fires it, so view
     * binding follows every content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current static one while init_ runs, so the
        // registration in init_ lands here; the previous notifier is restored right after
        // super.onCreate, before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_) ;
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here, after init_ and super.onCreate, is what triggers onViewChanged
        // and thus start().
        setContentView(de.meldalio.android.dslhilfe.R.layout.confirmation_layout);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Runs before super.onCreate, so every field injected here is set before any base-class
     * creation code runs; afterTelekomStyledInjected is called last, once all of them are
     * assigned.
     */
    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just made
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService((Context.WINDOW_SERVICE)));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        wlanSmartphoneSubflowHandler = WLanSmartphoneSubflowHandler_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload notifies after the content is in place, so calling any of them again
        // re-runs view binding and start().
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
     * Static entry points for starting this activity; the fragment variants let the result go back
     * to that fragment.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static ErrorAssistConfirmCredentialsActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static ErrorAssistConfirmCredentialsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds each view field by ID; a view missing from the current layout leaves its field
        // null, as findViewById returns null.
        infoAreaTitle = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_title));
        infoAreaDescription = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_desc));
        infoAreaQuestion = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_question));
        splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.split_button_bar));
        oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.one_way_button_bar));
        continueButton = ((Button) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.continue_button));
        cancelButton = ((Button) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.cancel_button));
        collapsingToolbarLayout = ((CollapsingToolbarLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.collapsing_toolbar));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.app_bar));
        toolbar = ((Toolbar) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar));
        navigationBarLayout = ((RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.navigation_bar));
        toolbarTitleHelper = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar_title_helper));
        floatingViewScrollView = ((FloatingViewScrollView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.scrollview_info_area));
        headlineAreaTitle = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.headline_area_title));
        nestedScrollView = ((NestedScrollView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.nested_scroll_view_layout));
        scrollLayout = ((ViewGroup) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.scrollview_content));
        headlineTV = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.headlineTV));
        copyTextTv = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.c1CopytextTV));
        helpArea = ((LinearLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.help_area));
        helpButtonTriangle = ((ImageView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.help_image_button));
        helpButton = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.help_button));
        helpButtonLinearLayout = ((LinearLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.help_button_linear_layout));
        rootView = ((View) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.container));
        // start() is called only after every field above is bound, which is what the @AfterViews
        // contract on start() relies on.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        // Posts the inherited check to the UI thread with no delay; firstCheck is captured as a
        // final parameter for the Runnable.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistConfirmCredentialsActivity_.super.hybridSimPinHaCheck(firstCheck);
            }
        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        // Same UI-thread hand-off for the inherited result handler, passing success through.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistConfirmCredentialsActivity_.super.hybridValuesRead(success);
            }
        }, 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean enableBack, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingParams, final int dialogTitleResId, final int dialogMessageResId) {
        // Posts the inherited warning dialog to the UI thread, so callers on a background thread
        // can request it; all seven arguments are passed unchanged.
        UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        ErrorAssistConfirmCredentialsActivity_.super.showWarningLeaving(dialogType, url, enableBack, trackingCode, trackingParams, dialogTitleResId, dialogMessageResId);
                    }
                }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the inherited read on BackgroundExecutor instead of the calling thread, so this
        // method returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
                                       @Override
                                       public void execute() {
                                           try {
                                               ErrorAssistConfirmCredentialsActivity_.super.readHybridValues();
                                            } catch (Throwable e) {
                     // Any Throwable from the read is handed to the process's default
                     // uncaught-exception handler together with the worker thread, since it cannot
                     // reach the caller, which has already returned.
                     Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                                            }
                                       }
                                   }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ErrorAssistConfirmCredentialsActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two is set, by whichever fragment constructor was used;
         * startForResult checks them to decide who launches the intent.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ErrorAssistConfirmCredentialsActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // Uses the fragment's host activity as the context, so the fragment must be attached
            // when the builder is created.
            super(fragment.getActivity(), ErrorAssistConfirmCredentialsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistConfirmCredentialsActivity_.class);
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
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the builder's context, not the fragment.
            return new PostActivityStarter(context);
        }

    }

}
