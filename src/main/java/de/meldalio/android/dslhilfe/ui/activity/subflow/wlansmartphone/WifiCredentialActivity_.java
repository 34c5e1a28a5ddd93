/*
 * Subclass of WifiCredentialActivity that fills in its helper and model fields, its intent extra
 * and its views, and moves some superclass methods onto the UI thread or a background executor. In
 * onCreate, init_ registers this activity as a view listener, assigns the singleton collaborators,
 * reads the WIFI extra and runs the two after-injection hooks, all before super.onCreate.
 * setContentView then fires onViewChanged, which binds the layout views and calls start().
 * IntentBuilder_ starts the screen from a context, a platform fragment or a support fragment, and
 * can attach a WifiItem.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper_;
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

public final class WifiCredentialActivity_ extends WifiCredentialActivity implements HasViews, OnViewChangedListener {
  /**
   * Intent extra key for the parcelled WifiItem. The builder's wifiItem method writes the same
   * literal "WIFI", so the two strings must stay equal.
   */
  public static final String WIFI_ITEM_EXTRA = "WIFI";

  /**
   * Each activity has its own notifier, and onViewChanged is reached only through it when one of
   * the setContentView overrides runs.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The static current notifier is swapped for this instance's one while init_ and
    // super.onCreate run, so registerOnViewChangedListener attaches to this activity. The previous
    // notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // init_ runs before super.onCreate, so the collaborators and wifiItem are already set when the
    // superclass's onCreate executes.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set after the notifier is restored. The overridden setContentView still
    // notifies this instance's notifier, which binds the views and calls start().
    setContentView(R.layout.wifi_credentials_activity);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The cast is unchecked. A caller that expects the wrong view type gets a ClassCastException
    // where it assigns the result.
    return (T) findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
    errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
    setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
    over = Overlay_.getInstance_(this);
    trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
    checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
    wlanSmartphoneSubflowHandler = WLanSmartphoneSubflowHandler_.getInstance_(this);
    internetSetupModel = InternetSetupModel_.getInstance_(this);
    flowNavigationHelper = FlowNavigationHelper_.getInstance_(this);
    userPrefs = UserPreferencesDAO_.getInstance_(this);
    // Extras are read before both hooks, so the hooks can see wifiItem. afterTelekomStyledInjected
    // always runs before afterConnectWifiBaseInjected.
    injectExtras_();
    afterTelekomStyledInjected();
    afterConnectWifiBaseInjected();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every setContentView variant notifies the listener, so view binding and start() run again
    // each time the content view is replaced.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * Entry point for starting this screen. It returns a builder that targets
   * WifiCredentialActivity_ itself, so the injection above takes place.
   */
  public static WifiCredentialActivity_.IntentBuilder_ intent(Context context) {
    return new WifiCredentialActivity_.IntentBuilder_(context);
  }

  public static WifiCredentialActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new WifiCredentialActivity_.IntentBuilder_(fragment);
  }

  public static WifiCredentialActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new WifiCredentialActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // All eighteen view fields are assigned before start() is called. An id that is missing from
    // the layout leaves its field null.
    infoAreaTitle = hasViews.internalFindViewById(R.id.info_area_title);
    infoAreaDescription = hasViews.internalFindViewById(R.id.info_area_desc);
    infoAreaQuestion = hasViews.internalFindViewById(R.id.info_area_question);
    splitButtonBar = hasViews.internalFindViewById(R.id.split_button_bar);
    oneWayButtonBar = hasViews.internalFindViewById(R.id.one_way_button_bar);
    continueButton = hasViews.internalFindViewById(R.id.continue_button);
    cancelButton = hasViews.internalFindViewById(R.id.cancel_button);
    collapsingToolbarLayout = hasViews.internalFindViewById(R.id.collapsing_toolbar);
    appBarLayout = hasViews.internalFindViewById(R.id.app_bar);
    toolbar = hasViews.internalFindViewById(R.id.toolbar);
    navigationBarLayout = hasViews.internalFindViewById(R.id.navigation_bar);
    toolbarTitleHelper = hasViews.internalFindViewById(R.id.toolbar_title_helper);
    floatingViewScrollView = hasViews.internalFindViewById(R.id.scrollview_info_area);
    headlineAreaTitle = hasViews.internalFindViewById(R.id.headline_area_title);
    nestedScrollView = hasViews.internalFindViewById(R.id.nested_scroll_view_layout);
    wlanKeyDesc = hasViews.internalFindViewById(R.id.wifi_credentials_wlan_key_tv);
    wlanKeyTl = hasViews.internalFindViewById(R.id.wifi_credentials_wlan_key_tl);
    wlanKeyEt = hasViews.internalFindViewById(R.id.wifi_credentials_wlan_key_et);
    start();
  }

  /**
   * If there are no extras or no WIFI key, wifiItem keeps whatever value it already had and is not
   * cleared.
   */
  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_ != null) {
      if (extras_.containsKey(WIFI_ITEM_EXTRA)) {
        wifiItem = ((WifiItem) extras_.getParcelable(WIFI_ITEM_EXTRA));
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Reads the extra again so that wifiItem follows the replacement intent. An intent without
    // WIFI leaves the earlier item in place.
    injectExtras_();
  }

  @Override
  protected void hybridSimPinHaCheck(final boolean resume) {
    // Hands the superclass call to the UI thread executor with zero delay and an empty id. This
    // lets background work trigger view updates without touching views off the main thread.
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        WifiCredentialActivity_.super.hybridSimPinHaCheck(resume);
      }

    }, 0L);
  }

  @Override
  protected void hybridValuesRead(final boolean success) {
    // The result of reading the values is also delivered through the UI thread executor.
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        WifiCredentialActivity_.super.hybridValuesRead(success);
      }

    }, 0L);
  }

  @Override
  public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String from, final boolean cancellable, final TrackingCodeEvents trackingCodeEvent, @Nullable final Map<String, ?> dataMap, final int title, final int description) {
    // All seven arguments are final so the Runnable can capture them. The dialog is shown from the
    // UI thread.
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        WifiCredentialActivity_.super.showWarningLeaving(dialogType, from, cancellable, trackingCodeEvent, dataMap, title, description);
      }

    }, 0L);
  }

  @Override
  protected void onWrongPassword(final String ssid, final SecurityMode securityMode) {
    // The connection outcome callbacks here and below use the same UI-thread dispatch, so they can
    // be raised from the background connect task.
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        WifiCredentialActivity_.super.onWrongPassword(ssid, securityMode);
      }

    }, 0L);
  }

  @Override
  protected void onFoundUnconfiguredWifi(final String ssid, final SecurityMode securityMode) {
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        WifiCredentialActivity_.super.onFoundUnconfiguredWifi(ssid, securityMode);
      }

    }, 0L);
  }

  @Override
  protected void onWrongPasswordMaxReached(final String ssid, final SecurityMode securityMode) {
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        WifiCredentialActivity_.super.onWrongPasswordMaxReached(ssid, securityMode);
      }

    }, 0L);
  }

  @Override
  protected void onConnectionFailure(final String ssid) {
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        WifiCredentialActivity_.super.onConnectionFailure(ssid);
      }

    }, 0L);
  }

  @Override
  protected void onConnectToNetworkSuccess(final String ssid) {
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        WifiCredentialActivity_.super.onConnectToNetworkSuccess(ssid);
      }

    }, 0L);
  }

  @Override
  protected void readHybridValues() {
    // Runs the superclass read on a background executor. Any Throwable is passed to the default
    // uncaught-exception handler, so the executor does not swallow it.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          WifiCredentialActivity_.super.readHybridValues();
        } catch (Throwable _e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), _e);
        }
      }
    });
  }

  @Override
  protected void connectToWifi(final String ssidToActivate, final String password, final SecurityMode securityMode) {
    // The outer task only submits an inner background task, and the inner task runs the superclass
    // connect. Each level forwards throwables to the default uncaught-exception handler.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
              try {
                WifiCredentialActivity_.super.connectToWifi(ssidToActivate, password, securityMode);
              } catch (Throwable _e) {
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), _e);
              }
            }
          });
        } catch (Throwable _e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), _e);
        }
      }
    });
  }

  /**
   * Collects intent extras and options through ActivityIntentBuilder, then starts
   * WifiCredentialActivity_ from whichever caller it was built with.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<WifiCredentialActivity_.IntentBuilder_> {

    /**
     * Only the matching constructor sets one of these two fields. When neither is set,
     * startForResult falls back to the context.
     */
    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, WifiCredentialActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment must be attached to an activity, because its activity becomes the builder's
      // context.
      super(fragment.getActivity(), WifiCredentialActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), WifiCredentialActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The support fragment is tried first, then the platform fragment, then an Activity context,
      // so the result goes to the object that built the intent.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_ != null) {
          // Only the platform fragment and Activity paths pass lastOptions. The support fragment
          // call starts without them.
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            // A context that is not an Activity cannot receive a result, so the activity is
            // started plainly and requestCode is ignored.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

    public WifiCredentialActivity_.IntentBuilder_ wifiItem(WifiItem wifiItem) {
      // Stores the item under "WIFI", the key injectExtras_ reads back as WIFI_ITEM_EXTRA.
      return super.extra("WIFI", wifiItem);
    }

  }

}
