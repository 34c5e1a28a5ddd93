/*
 * Subclass of ShareWlanUsernameActivity that wires in its dependencies and views through
 * AndroidAnnotations and moves selected methods onto the right thread. onCreate injects the window
 * service and helper instances, runs super.onCreate, then sets the layout; each setContentView
 * call notifies onViewChanged, which looks up every view field by id and then calls start(). Three
 * hybrid and dialog methods are re-posted to the main thread, readHybridValues is sent to a
 * background executor, and IntentBuilder_ launches the screen from a context or either kind of
 * fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.sharewlan;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TextInputEditText;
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
import de.meldalio.android.dslhilfe.ui.CheckableRelativeLayout;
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

public final class ShareWlanUsernameActivity_
        extends ShareWlanUsernameActivity
        implements HasViews, OnViewChangedListener
{
    /**
     * Per-instance notifier; the listener registered in init_ lands here and is called from the
     * setContentView overrides.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The static notifier is swapped to this instance's one while init_ and super.onCreate
        // run, so registration goes here, and the previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so the view binding and start() triggered by it run after all
        // injected fields are in place.
        setContentView(R.layout.my_router_credentials_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        // Unchecked cast: if the id belongs to a view of another type, the ClassCastException
        // surfaces at the caller's assignment, not here; a missing id gives null.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Fields are filled from the getInstance_ factories bound to this context, and
        // afterTelekomStyledInjected is called only once all of them are set.
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    /**
     * Every setContentView overload notifies after the base call, so view fields are rebound and
     * start() runs again whenever the content is replaced.
     */
    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry points for launching this screen; the fragment variants let startForResult deliver the
     * result to that fragment.
     */
    public static ShareWlanUsernameActivity_.IntentBuilder_ intent(Context context)
    {
        return new ShareWlanUsernameActivity_.IntentBuilder_(context);
    }

    public static ShareWlanUsernameActivity_.IntentBuilder_ intent(android.app.Fragment fragment)
    {
        return new ShareWlanUsernameActivity_.IntentBuilder_(fragment);
    }

    public static ShareWlanUsernameActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment)
    {
        return new ShareWlanUsernameActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        // Each field becomes null when its id is absent from the inflated layout; start() is
        // called only after all lookups, so it sees the complete set.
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
        usernameEt = ((TextInputEditText) hasViews.internalFindViewById(R.id.my_router_credentials_et));
        storePasswordLayout = ((CheckableRelativeLayout) hasViews.internalFindViewById(R.id.my_router_credentials_store_layout));
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean fromBackground)
    {
        // The super call is wrapped in a Runnable and posted to the main thread with an empty id
        // and zero delay; the caller does not wait for it.
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                ShareWlanUsernameActivity_.super.hybridSimPinHaCheck(fromBackground);
            }
        }, 0L);

    }

    @Override
    protected void hybridValuesRead(final boolean gotValues)
    {
        // Same main-thread hand-off as hybridSimPinHaCheck; gotValues is captured as a final copy
        // for the Runnable.
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                ShareWlanUsernameActivity_.super.hybridValuesRead(gotValues);
            }
        }, 0L);

    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean hasTrackingCode, final TrackingCodeEvents trackingCodeEvent, @Nullable final Map<String, ?> extras, final int titleId, final int messageId)
    {
        // All seven arguments are final so the Runnable can capture them; the dialog is then shown
        // from the main thread.
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                ShareWlanUsernameActivity_.super.showWarningLeaving(dialogType, url, hasTrackingCode, trackingCodeEvent, extras, titleId, messageId);
            }
        }, 0L);

    }

    @Override
    protected void readHybridValues()
    {
        // Runs the base read on a background thread with an empty id, no delay and an empty serial
        // key.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
        {
            @Override
            public void execute()
            {
                try
                {
                    ShareWlanUsernameActivity_.super.readHybridValues();
                }
                catch (Throwable e)
                {
                    // Any Throwable is forwarded to the process-wide default handler, so a failure
                    // is not silently dropped inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<ShareWlanUsernameActivity_.IntentBuilder_>
    {

        /**
         * At most one of the two fragment fields is set, by the matching constructor; both stay
         * null for the Context constructor.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context)
        {
            super(context, ShareWlanUsernameActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment)
        {
            // fragment.getActivity() is used as the context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), ShareWlanUsernameActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment)
        {
            super(fragment.getActivity(), ShareWlanUsernameActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode)
        {
            // Launch precedence: support fragment, then platform fragment, then an Activity
            // context via ActivityCompat; only the last case falls back to startActivity with no
            // request code, so no result comes back.
            if (fragmentSupport_!= null)
            {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            }
            else
            {
                if (fragment_!= null)
                {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                }
                else
                {
                    if (context instanceof Activity)
                    {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    }
                    else
                    {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the builder's context, whichever path launched the
            // intent.
            return new PostActivityStarter(context);
        }

    }

}
