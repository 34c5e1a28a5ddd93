/*
 * Wires ShareWlanUncryptedRouterActivity for AndroidAnnotations. onCreate injects its beans and
 * the window manager. Setting the error layout then notifies onViewChanged, which binds the view
 * fields, hooks the option list's item clicks to navigateToNext and calls start(). Main-thread and
 * background methods of the base classes are overridden to hand the superclass call to the
 * matching executor. IntentBuilder_ builds and starts the Intent for this screen; unlike the login
 * screen, it reads no intent extras.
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
import android.widget.AdapterView;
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

public final class ShareWlanUncryptedRouterActivity_ extends ShareWlanUncryptedRouterActivity implements HasViews, OnViewChangedListener
{

    /**
     * Notifier fired by the setContentView overrides; init_ registers this activity on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this notifier while init_ and super.onCreate run, so the registration lands on
        // it, then restores the previous static notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after injection and super.onCreate, so the binding and the
        // start() call it triggers see every bean.
        setContentView(R.layout.error_layout);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked and chosen by the caller; a mismatch shows up as
        // ClassCastException at the assignment.
        return ((T)(findViewById(id)));
    }

    /**
     * Sets the window manager and the four beans, and calls afterTelekomStyledInjected only once
     * they are all in place.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager)getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    /**
     * Each setContentView variant fires the notifier after the content is set, so the lookups in
     * onViewChanged succeed. Setting content again rebinds the fields, re-attaches the list
     * listener and re-runs start().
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
     * Static entry points that return a builder targeting this subclass, so launching through them
     * runs the injection above.
     */
    public static ShareWlanUncryptedRouterActivity_.IntentBuilder_ intent(Context context) {
        return new ShareWlanUncryptedRouterActivity_.IntentBuilder_(context);
    }

    public static ShareWlanUncryptedRouterActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ShareWlanUncryptedRouterActivity_.IntentBuilder_(fragment);
    }

    public static ShareWlanUncryptedRouterActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ShareWlanUncryptedRouterActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Fields whose id is absent from the layout end up null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        infoAreaTitle = (TextView) hasViews.internalFindViewById(R.id.info_area_title);
        infoAreaDescription = (TextView) hasViews.internalFindViewById(R.id.info_area_desc);
        infoAreaQuestion = (TextView) hasViews.internalFindViewById(R.id.info_area_question);
        splitButtonBar = (RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar);
        oneWayButtonBar = (RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar);
        continueButton = (Button) hasViews.internalFindViewById(R.id.continue_button);
        cancelButton = (Button) hasViews.internalFindViewById(R.id.cancel_button);
        collapsingToolbarLayout = (CollapsingToolbarLayout) hasViews.internalFindViewById(R.id.collapsing_toolbar);
        appBarLayout = (AppBarLayout) hasViews.internalFindViewById(R.id.app_bar);
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        navigationBarLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.navigation_bar);
        toolbarTitleHelper = (TextView) hasViews.internalFindViewById(R.id.toolbar_title_helper);
        floatingViewScrollView = (FloatingViewScrollView) hasViews.internalFindViewById(R.id.scrollview_info_area);
        headlineAreaTitle = (TextView) hasViews.internalFindViewById(R.id.headline_area_title);
        nestedScrollView = (NestedScrollView) hasViews.internalFindViewById(R.id.nested_scroll_view_layout);
        c1CopytextTV = (TextView) hasViews.internalFindViewById(R.id.c1CopytextTV);
        headlineTV = (TextView) hasViews.internalFindViewById(R.id.headlineTV);
        backButton = (View) hasViews.internalFindViewById(R.id.navigation_bar_back_button_image);
        optionListRL = (View) hasViews.internalFindViewById(R.id.optionListRL);
        // The list is only held as a local. If the layout has no option_list, no listener is
        // hooked, and navigateToNext is then reached only through the continue button.
        AdapterView optionList = (AdapterView) hasViews.internalFindViewById(R.id.option_list);
        if (optionList!= null) {
            optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Only the tapped position is passed on; the adapter view, item view and row
                    // id are ignored.
                    ShareWlanUncryptedRouterActivity_.this.navigateToNext(position);
                }
            }
            );
        }
        // Called last, once every field and the list listener are set.
        start();
    }

    /**
     * Posts the superclass call to the main thread with no delay, so this method may be called
     * from any thread.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean ha) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ShareWlanUncryptedRouterActivity_.super.hybridSimPinHaCheck(ha);
            }
        }
        , 0);
    }

    /**
     * Uses the same main-thread hand-off; the boolean is final so that the Runnable can capture
     * it.
     */
    @Override
    protected void hybridValuesRead(final boolean simHasPin) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ShareWlanUncryptedRouterActivity_.super.hybridValuesRead(simHasPin);
            }
        }
        , 0);
    }

    /**
     * Captures all seven arguments and replays them on the superclass on the main thread.
     */
    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String targetUrl, final boolean isInternalUrl, final TrackingCodeEvents trackingEvent, @Nullable final Map<String, ?> additionalTrackingParams, final int headlineRes, final int messageRes) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ShareWlanUncryptedRouterActivity_.super.showWarningLeaving(dialogType, targetUrl, isInternalUrl, trackingEvent, additionalTrackingParams, headlineRes, messageRes);
            }
        }
        , 0);
    }

    /**
     * Runs the superclass read on a background executor thread and forwards any Throwable to the
     * default uncaught-exception handler instead of dropping it.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ShareWlanUncryptedRouterActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builder for launching this screen; it adds no extras of its own.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ShareWlanUncryptedRouterActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ShareWlanUncryptedRouterActivity_.class);
        }

        /**
         * The fragment's activity serves as the context, so the fragment should be attached when
         * this constructor is called.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ShareWlanUncryptedRouterActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ShareWlanUncryptedRouterActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Prefers the support fragment, then the platform fragment, then an Activity context. For
         * example, when the builder was made from an application context, the Intent is started
         * with startActivity and requestCode is ignored.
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
