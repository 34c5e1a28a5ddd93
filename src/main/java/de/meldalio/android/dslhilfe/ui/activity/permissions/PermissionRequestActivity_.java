/*
 * Subclass that wires PermissionRequestActivity at runtime. In onCreate it fills the injected
 * helpers and the sequence extra, then sets the layout. Every setContentView notifies
 * onViewChanged, which binds all views by id and then calls start. It also routes activity result
 * 1342 to onResult and moves several base methods onto the UI thread or a background thread.
 * IntentBuilder_ lets callers launch it with a sequence extra from a context or either kind of
 * fragment, and it decides who receives the result.
 */
package de.meldalio.android.dslhilfe.ui.activity.permissions;

import android.app.Activity;
import android.app.Fragment;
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
import de.meldalio.android.dslhilfe.service.permissions.PermissionManager;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.util.Overlay_;
import de.meldalio.android.dslhilfe.ui.util.TintImageViewButton;

import java.util.Map;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PermissionRequestActivity_
    extends PermissionRequestActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Same string as EXTRA_REQUIRED_PERMISSIONS, so both names address the same extra.
     */
    public final static String PERMISSION_SEQUENCE_EXTRA = "EXTRA_REQUIRED_PERMISSIONS";

    /**
     * Collects this activity's view listeners and notifies them after each setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instance notifier is installed so that the listener registration in init_ lands on
        // it, and the previous notifier is restored afterwards. Extras are injected before the
        // layout is set, so permissionSequence is known when start runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.permission_request_layout);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: if the caller's target type differs from the view found, a
        // ClassCastException occurs at the assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is installed at this moment, which is
        // onViewChangedNotifier_ during onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // permissionSequence is read from the launching intent before super.onCreate and before
        // any view exists.
        injectExtras_();
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant rebinds the views and calls start again, so setting content
        // twice runs start twice.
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
     * The chosen overload decides who receives the result in IntentBuilder_.startForResult.
     */
    public static PermissionRequestActivity_.IntentBuilder_ intent(Context context) {
        return new PermissionRequestActivity_.IntentBuilder_(context);
    }

    public static PermissionRequestActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new PermissionRequestActivity_.IntentBuilder_(fragment);
    }

    public static PermissionRequestActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
        return new PermissionRequestActivity_.IntentBuilder_(fragmentSupport);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every field is looked up in the newly set content; an id absent from the layout leaves
        // its field null, since findViewById returns null.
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
        closeButton = ((TintImageViewButton) hasViews.internalFindViewById(R.id.permission_request_close_button));
        permissionImage = ((ImageView) hasViews.internalFindViewById(R.id.permission_request_top_image));
        permissionTitle = ((TextView) hasViews.internalFindViewById(R.id.permission_sequence_title));
        permissionDesc = ((TextView) hasViews.internalFindViewById(R.id.permission_sequence_desc));
        // start runs only after all the views above are bound, so it can use continueButton,
        // closeButton and the permission views.
        start();
    }

    private void injectExtras_() {
        // Missing extras or a missing key leave permissionSequence unchanged (null on first
        // creation), and start then finishes cancelled.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(PERMISSION_SEQUENCE_EXTRA)) {
                permissionSequence = ((PermissionManager.PermissionSequence) extras_.getSerializable(PERMISSION_SEQUENCE_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // The extra is read again whenever a new intent is set, so permissionSequence follows the
        // latest intent; the views are not refreshed here.
        injectExtras_();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Base handling runs first. Then request code 1342, used by specialCommands for the
        // location settings, is routed to onResult; other codes are not acted on here.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1342:
                onResult();
                break;
            default:
                break;
        }
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean invokedFromResumeCall) {
        // Hands the base method to the UI thread with no delay, so callers on a background thread,
        // such as the readHybridValues task, can reach the views through it.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                PermissionRequestActivity_.super.hybridSimPinHaCheck(invokedFromResumeCall);
            }

        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean successFull) {
        // Like hybridSimPinHaCheck, the base method is run on the UI thread with no delay.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                PermissionRequestActivity_.super.hybridValuesRead(successFull);
            }

        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean goBackEnabled, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> urlConfirmed, final int dialogTitleId, final int dialogMessageId) {
        // The dialog is shown through the UI thread whatever thread calls this method.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                PermissionRequestActivity_.super.showWarningLeaving(dialogType, url, goBackEnabled, trackingCode, urlConfirmed, dialogTitleId, dialogMessageId);
            }

        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the base readHybridValues as a background task with an empty id and serial and no
        // delay; the caller returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    PermissionRequestActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable goes to the default uncaught exception handler instead of
                    // vanishing inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PermissionRequestActivity_.IntentBuilder_>
    {

        /**
         * At most one of the two fragment fields is set, depending on the constructor used; both
         * null means the launch goes through the context.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PermissionRequestActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity becomes the context, so the fragment must already be
            // attached.
            super(fragment.getActivity(), PermissionRequestActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PermissionRequestActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Result routing order is support fragment, then platform fragment, then an Activity
            // context. A plain Context just starts the activity, so the requestCode is lost. The
            // support fragment path does not pass lastOptions.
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
            // The returned starter is bound to the launching context for follow-up calls.
            return new PostActivityStarter(context);
        }

        public PermissionRequestActivity_.IntentBuilder_ permissionSequence(PermissionManager.PermissionSequence permissionSequence) {
            // Puts the sequence under the shared key as a Serializable extra, which injectExtras_
            // reads back with getSerializable.
            return ((PermissionRequestActivity_.IntentBuilder_) super.extra(PERMISSION_SEQUENCE_EXTRA, permissionSequence));
        }

    }

}
