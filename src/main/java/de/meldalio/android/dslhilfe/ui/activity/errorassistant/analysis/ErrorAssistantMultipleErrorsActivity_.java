/*
 * Subclass of ErrorAssistantMultipleErrorsActivity that fills in its helper beans, binds its
 * layout views and moves several base methods onto fixed threads. In onCreate the helpers are
 * assigned before the base onCreate runs. The layout is set afterwards, which fires onViewChanged;
 * that looks up every view and then calls start(). Three methods are wrapped so their base
 * versions run on the UI thread, and readHybridValues is moved to a background thread, so callers
 * can invoke any of them from any thread. The nested IntentBuilder_ launches this screen from a
 * Context or from either kind of Fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.analysis;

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

public final class ErrorAssistantMultipleErrorsActivity_
extends ErrorAssistantMultipleErrorsActivity
implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. init_ registers this activity on it as the listener, and each
     * setContentView overload uses it to call onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in init_ goes to whichever notifier is current, so this one is
        // swapped in first. The prior notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so the beans from init_ already exist when
        // onViewChanged fires and start() uses them.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Fills every bean field from its factory and only then calls afterTelekomStyledInjected, so
     * that hook sees all helpers assigned. It runs before super.onCreate, when no views exist yet.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // Takes its value from the same factory as errorAssistHelper above, because both fields
        // exist in the class hierarchy and each must be set.
        errorAssistantHelper = ErrorAssistHelper_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload calls the platform version first and notifies only afterwards, so the
        // lookups in onViewChanged find the views of the new content. Calling setContentView again
        // rebinds every field and runs start() once more.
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
     * Entry points for building the launch intent. The Fragment variants take their context from
     * fragment.getActivity().
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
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
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantMultipleErrorsActivity_.super.hybridSimPinHaCheck(firstCheck);

            }
        }, 0L);

    }



    @Override
    protected void hybridValuesRead(final boolean success) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantMultipleErrorsActivity_.super.hybridValuesRead(success);

            }
        }, 0L);

    }


    @Override
    public void showWarningLeaving(final  HelpAndServicesActivity.DialogType dialogType, final  String url, final  boolean enableBack, final  TrackingCodeEvents trackingCode, final  @Nullable Map<String, ?> trackingParams, final  int dialogTitleResId, final  int dialogMessageResId) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantMultipleErrorsActivity_.super.showWarningLeaving(dialogType, url, enableBack, trackingCode, trackingParams, dialogTitleResId, dialogMessageResId);

            }
        }, 0L);

    }


    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    ErrorAssistantMultipleErrorsActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable from the background task goes to the default uncaught
                    // exception handler together with the current thread, so it is reported as an
                    // uncaught failure instead of ending here.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Intent builder fixed to this class. At most one of the two fragment fields is set, depending
     * on which constructor was used.
     */
    public static class IntentBuilder_
    extends ActivityIntentBuilder<ErrorAssistantMultipleErrorsActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ErrorAssistantMultipleErrorsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistantMultipleErrorsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistantMultipleErrorsActivity_.class);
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
            return new PostActivityStarter(context);
        }

    }

}
