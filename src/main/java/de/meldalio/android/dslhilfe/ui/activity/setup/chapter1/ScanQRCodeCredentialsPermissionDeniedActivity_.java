/*
 * Runtime wiring for ScanQRCodeCredentialsPermissionDeniedActivity. It injects the window manager
 * and beans in init_, lets super.onCreate run and restores the global notifier. It then sets the
 * one-button layout, so the notifier binds the views and calls start(). Binding here covers the
 * toolbar, app bar, scroll views and headline as well as the info and button views. Three
 * superclass methods are forced onto the main thread and readHybridValues onto a background
 * thread, and a nested builder launches the activity.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter1;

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

public final class ScanQRCodeCredentialsPermissionDeniedActivity_
    extends ScanQRCodeCredentialsPermissionDeniedActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this activity's notifier globally during init_ and super.onCreate is what
        // makes registerOnViewChangedListener attach to it; restoring the old one keeps objects
        // created later from registering here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout matches the one named in the class annotation; setting it triggers view
        // binding and then start().
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Unlike in ScanQRCodeActivity_, a WindowManager is injected here and no QR handler or setup
     * model; afterTelekomStyledInjected is called only after every bean is assigned.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying from every overload keeps the fields in step with the current view tree; a
        // second setContentView binds them again and reruns start().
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
     * Entry points for callers; the overload picked decides where a result is delivered.
     */
    public static ScanQRCodeCredentialsPermissionDeniedActivity_.IntentBuilder_ intent(Context context) {
        return new ScanQRCodeCredentialsPermissionDeniedActivity_.IntentBuilder_(context);
    }

    public static ScanQRCodeCredentialsPermissionDeniedActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ScanQRCodeCredentialsPermissionDeniedActivity_.IntentBuilder_(supportFragment);
    }

    public static ScanQRCodeCredentialsPermissionDeniedActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ScanQRCodeCredentialsPermissionDeniedActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These lookups need the hybrid_setup_one_button layout, with its includes, to contain
        // every id; an absent id leaves its field null.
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
        // Called last so start() can rely on every bound field.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean abortOnError) {
        // Posted through UiThreadExecutor with no delay so the superclass check runs on the main
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ScanQRCodeCredentialsPermissionDeniedActivity_ . super . hybridSimPinHaCheck(abortOnError);
            }

        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean successful) {
        // The boolean is captured and handed to the superclass unchanged on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ScanQRCodeCredentialsPermissionDeniedActivity_ . super . hybridValuesRead(successful);
            }

        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String linkUri, final boolean hasWLANButton, final TrackingCodeEvents eventuallyTrackingCodeEvents, @Nullable final Map<String,
        ?> trackParams, final int dialogTitleResId, final int dialogMessageResId) {
        // Dialogs have to be shown from the main thread, so the whole call is forwarded there with
        // every argument intact.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ScanQRCodeCredentialsPermissionDeniedActivity_ . super . showWarningLeaving(dialogType, linkUri, hasWLANButton, eventuallyTrackingCodeEvents, trackParams, dialogTitleResId, dialogMessageResId);
            }

        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // The superclass read runs off the main thread; this method returns at once, so callers
        // get neither its result nor its exceptions.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ScanQRCodeCredentialsPermissionDeniedActivity_ . super . readHybridValues();
                } catch (Throwable e) {
                    // Throwables from the background read are handed to the default
                    // uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Intent builder bound to this activity class; at most one of the two fragment fields is set,
     * depending on which constructor was used.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ScanQRCodeCredentialsPermissionDeniedActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ScanQRCodeCredentialsPermissionDeniedActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context, and the fragment itself is kept so
            // startForResult can deliver the result to it.
            super(fragment.getActivity(), ScanQRCodeCredentialsPermissionDeniedActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ScanQRCodeCredentialsPermissionDeniedActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment comes first, then the framework fragment with options, then an
            // Activity context; a non-Activity context starts the activity plainly, and the
            // request code has no effect.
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
            // Lets the caller chain further settings, such as a transition, on the started
            // activity.
            return new PostActivityStarter(context);
        }

    }

}
