/*
 * Subclass of the deep-link list activity that fills in its helper and view fields, moves selected
 * callbacks onto the main thread or a background executor, and provides a builder for the Intent
 * that starts it. onCreate installs this instance's notifier while init_ runs, so the listener
 * registered there lands on it, then restores the previous notifier. Each setContentView overload
 * then fires that notifier, which calls onViewChanged to look up views, attach the list click
 * handler and call start(). View lookup and start() therefore happen only once a layout is set,
 * and onCreate sets R.layout.hybrid_setup itself after the superclass onCreate returns.
 */
package de.meldalio.android.dslhilfe.ui.activity.debug;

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
import de.meldalio.android.dslhilfe.ui.util.FocusListview;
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

public final class MagentaServiceDepplinkListActivity_
    extends MagentaServiceDepplinkListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered in init_ and is fired by every setContentView overload below.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back the notifier that was current before, which is put back once
        // initialisation is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the helper fields are already set when the
        // superclass onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the previous notifier is restored, but the overridden setContentView fires
        // this instance's own notifier, so onViewChanged still runs.
        setContentView(R.layout.hybrid_setup);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets onViewChanged look up views through the HasViews interface. It returns null when
        // the current layout has no view with that id.
        return findViewById(id);
    }

    /**
     * Fetches the window manager and the helper instances through their getInstance_ factories
     * with this activity as context. It then calls the superclass hook last, so the hook can use
     * all of these fields.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notifier fires after the layout is inflated, so the lookups find views. Each call
        // binds the fields again and runs start() again.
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
     * The fragment variants below take their context from fragment.getActivity() and keep the
     * fragment, so a result goes back to it.
     */
    public static MagentaServiceDepplinkListActivity_ .IntentBuilder_ intent(Context context) {
        return new MagentaServiceDepplinkListActivity_ .IntentBuilder_(context);
    }

    public static MagentaServiceDepplinkListActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new MagentaServiceDepplinkListActivity_ .IntentBuilder_(fragment);
    }

    public static MagentaServiceDepplinkListActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MagentaServiceDepplinkListActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A field stays null if the current layout lacks that id. Only optionList is checked
        // before use.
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
        optionList = ((FocusListview) hasViews.internalFindViewById(R.id.option_list));
        // This check lets a layout without option_list still reach start().
        if (optionList!= null) {
            optionList.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                    // Only the clicked position is passed on. The row id is ignored.
                    MagentaServiceDepplinkListActivity_.this.navigateToNext(position);
                }

            }
            );
        }
        // Runs after every view field is bound, each time the notifier fires.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean isPinRequired) {
        // The superclass logic is posted to the main thread with no delay, whatever thread called
        // this method. The same pattern is used for the next two overrides.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MagentaServiceDepplinkListActivity_.super.hybridSimPinHaCheck(isPinRequired);
            }

        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean readResult) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MagentaServiceDepplinkListActivity_.super.hybridValuesRead(readResult);
            }

        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String currentUrl, final boolean isHybridFlowResult, final TrackingCodeEvents eventConstant, @Nullable final Map<String, ?> trackingParams, final int optionalTitle, final int optionalMessage) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MagentaServiceDepplinkListActivity_.super.showWarningLeaving(type, currentUrl, isHybridFlowResult, eventConstant, trackingParams, optionalTitle, optionalMessage);
            }

        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // The superclass read runs on the background executor instead of the calling thread. Any
        // Throwable goes to the default uncaught exception handler, so a failure is handled like a
        // normal uncaught crash.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MagentaServiceDepplinkListActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the Intent for this activity and starts it from a support fragment, a platform
     * fragment or a context. At most one of the two fragment fields is set, depending on the
     * constructor used.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<MagentaServiceDepplinkListActivity_ .IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, MagentaServiceDepplinkListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MagentaServiceDepplinkListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MagentaServiceDepplinkListActivity_.class);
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
