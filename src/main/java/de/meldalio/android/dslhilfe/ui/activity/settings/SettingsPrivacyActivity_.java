/*
 * Extends SettingsPrivacyActivity to wire up its dependencies, views and click handlers, and to
 * move selected superclass methods onto the UI thread or a background executor. During onCreate, a
 * notifier owned by this instance is made current while init_ injects preferences and helper
 * instances and registers this activity as a view listener. Each later setContentView fires that
 * notifier, which calls onViewChanged to look up the views by id, attach the three toggle click
 * listeners and then call start(). IntentBuilder_ builds the launch intent from a Context or from
 * either kind of Fragment, and sends any result back to that Fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.settings;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.ISharedPrefs_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.network.interfaces.IRefreshFinished;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlanled.WLanLEDSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.ActivateWlanOnSmartphoneSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WLanSmartphoneSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.util.Overlay;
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

public final class SettingsPrivacyActivity_ extends SettingsPrivacyActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered during init_, including this activity, and is fired after
     * each setContentView override below.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier the static current one and returns the
        // previous one. registerOnViewChangedListener in init_ goes to whichever notifier is
        // current, so init_ must run between this swap and the restore below.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate, so every field set in init_ is already assigned
        // when the superclass onCreate runs and possibly calls setContentView.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the previous notifier so that registrations made later elsewhere do not land on
        // this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. A caller assigning the result to the wrong view type gets a
        // ClassCastException at the assignment, and an id missing from the layout yields null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Only the preferences wrapper is constructed directly; every other helper below is
        // obtained through getInstance_ with this activity as the context.
        sharedPrefs = new ISharedPrefs_(this);
        // Registers with onViewChangedNotifier_, because it is the current notifier while onCreate
        // runs.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        wlanLEDSubflowHandler = WLanLEDSubflowHandler_.getInstance_(this);
        wlanSmartphoneSubflowHandler = WLanSmartphoneSubflowHandler_.getInstance_(this);
        activateWlanOnSmartphoneSubflowHandler = ActivateWlanOnSmartphoneSubflowHandler_.getInstance_(this);
        // Called last, so this hook sees every field assigned above.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content view change re-runs onViewChanged. View fields and listeners are rebound,
        // and start() runs again on every such call.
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
     * Entry point for launching this screen: the returned builder targets
     * SettingsPrivacyActivity_, so the injection and view binding here take effect.
     */
    public static IntentBuilder_
        intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_
        intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_
        intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The lookups assign fields without null checks, so a layout lacking an id leaves that
        // field null for the superclass to handle.
        infoAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.info_area_title));
        infoAreaDescription = ((TextView) hasViews.internalFindViewById(R.id.info_area_desc));
        infoAreaQuestion = ((TextView) hasViews.internalFindViewById(R.id.info_area_question));
        splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar));
        oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar));
        continueButton = ((Button) hasViews.internalFindViewById(R.id.continue_button));
        cancelButton = ((Button) hasViews.internalFindViewById(R.id.cancel_button));
        mainViewContainer = ((FrameLayout) hasViews.internalFindViewById(R.id.dim_container));
        headlineAreaHead = ((TextView) hasViews.internalFindViewById(R.id.headline_area_category_head));
        headlineAreaBody = ((TextView) hasViews.internalFindViewById(R.id.headline_area_category_body));
        categoryListDefault = ((RecyclerView) hasViews.internalFindViewById(R.id.category_list_default));
        toolbarTitleHelper = ((TextView) hasViews.internalFindViewById(R.id.toolbar_title_helper));
        toolbarSubtitleHelper = ((TextView) hasViews.internalFindViewById(R.id.toolbar_subtitle_helper));
        collapsingToolbarLayout = ((CollapsingToolbarLayout) hasViews.internalFindViewById(R.id.collapsing_toolbar));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.app_bar));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        checkBoxImageView = ((ImageView) hasViews.internalFindViewById(R.id.check_button));
        pushCheckBoxImageView = ((ImageView) hasViews.internalFindViewById(R.id.push_check_button));
        dataCollectionCheckBoxImageView = ((ImageView) hasViews.internalFindViewById(R.id.data_collection_check_button));
        privacyBody = ((TextView) hasViews.internalFindViewById(R.id.privacy_body));
        privacyBody0 = ((TextView) hasViews.internalFindViewById(R.id.privacy_body0));
        privacyBody1 = ((TextView) hasViews.internalFindViewById(R.id.privacy_body1));
        privacyBody2 = ((TextView) hasViews.internalFindViewById(R.id.privacy_body2));
        privacyBody3 = ((TextView) hasViews.internalFindViewById(R.id.privacy_body3));
        privacyBody4 = ((TextView) hasViews.internalFindViewById(R.id.privacy_body4));
        // The two containers are kept only as locals, because only their click listeners are
        // needed. The taps go to the superclass toggle methods.
        View view_CheckBoxContainer = hasViews.internalFindViewById(R.id.check_button_container);
        View view_PushCheckBoxContainer = hasViews.internalFindViewById(R.id.push_check_button_container);
        // The null check lets a layout without this container skip the listener instead of
        // throwing.
        if (view_CheckBoxContainer!= null) {
            view_CheckBoxContainer.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    trackingToggleClicked();
                }


            }
            );
        }
        if (view_PushCheckBoxContainer!= null) {
            view_PushCheckBoxContainer.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    pushToggleClicked();
                }


            }
            );
        }
        // Unlike the other two toggles, this listener goes on the image view itself rather than on
        // a container, and it uses the field bound above.
        if (dataCollectionCheckBoxImageView!= null) {
            dataCollectionCheckBoxImageView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    dataCollectionToggleClicked();
                }


            }
            );
        }
        // start() runs only after all views and listeners are bound, so it can rely on them.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean simSuccess) {
        // The superclass work is posted to the UI thread with no delay, so this method is safe to
        // call from the background tasks below.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The qualified SettingsPrivacyActivity_.super reaches the superclass
                // implementation. A plain super inside the anonymous Runnable would refer to
                // Object, and calling the override would post the task again in a loop.
                SettingsPrivacyActivity_.super.hybridSimPinHaCheck(simSuccess);
            }


        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean simRead) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SettingsPrivacyActivity_.super.hybridValuesRead(simRead);
            }


        }
        , 0);
    }

    /**
     * All parameters are final so the Runnable can capture them. params may be null and is passed
     * through unchanged.
     */
    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String URL, final boolean useWebview, final TrackingCodeEvents showWarningLeaving, @Nullable final Map<String, ? >params, final int dialTitleResId, final int dialMessageResId) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SettingsPrivacyActivity_.super.showWarningLeaving(dialogType, URL, useWebview, showWarningLeaving, params, dialTitleResId, dialMessageResId);
            }


        }
        , 0);
    }

    @Override
    protected void showConnectionLostAlertDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SettingsPrivacyActivity_.super.showConnectionLostAlertDialog();
            }


        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // The superclass method runs on BackgroundExecutor rather than the calling thread, so the
        // caller does not wait for the work to finish.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SettingsPrivacyActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable from the superclass is handed to the default
                    // uncaught-exception handler, so a failure is reported like a crash instead of
                    // being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }


        }
        );
    }

    @Override
    protected void searchRouter(final Overlay connectionOverlay, final BaseRouterHandler setupRouterHandler) {
        // Both arguments are captured as finals and used later on the background thread. The
        // overlay and handler objects are shared with the UI thread, not copied.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SettingsPrivacyActivity_.super.searchRouter(connectionOverlay, setupRouterHandler);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }


        }
        );
    }

    @Override
    protected void refreshBackgroundData(final IRefreshFinished listener, final boolean searchUPnP) {
        // The listener is passed through to the superclass call on the background thread, which
        // decides when and where to notify it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SettingsPrivacyActivity_.super.refreshBackgroundData(listener, searchUPnP);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }


        }
        );
    }

    @Override
    protected void startUpnpDeviceSearch(final IRefreshFinished refreshFinished) {
        // Like the other background overrides, this returns at once. Any exception goes to the
        // default handler rather than back to the caller.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SettingsPrivacyActivity_.super.startUpnpDeviceSearch(refreshFinished);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }


        }
        );
    }

    /**
     * Builds the intent for SettingsPrivacyActivity_. At most one of the two fragment fields is
     * set, depending on the constructor used.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, SettingsPrivacyActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, and the fragment is kept so that
            // startForResult delivers the result to it.
            super(fragment.getActivity(), SettingsPrivacyActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SettingsPrivacyActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Dispatch order is support fragment, then framework fragment, then Activity context,
            // then a plain startActivity. For example, a builder made from a support Fragment with
            // requestCode 5 calls that fragment's startActivityForResult, so its onActivityResult
            // gets code 5.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // A context built from a Fragment is that fragment's activity, so this branch
                    // is reached only when the builder was made directly from a Context.
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive results, so requestCode is dropped
                        // here and the activity is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the builder's context and is used for follow-up calls
            // after the launch.
            return new PostActivityStarter(context);
        }

    }

}
