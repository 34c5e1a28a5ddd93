/*
 * Extends RouterConnectionIntroductionActivity using AndroidAnnotations: it supplies the fields
 * the parent relies on, binds its views, reads two boolean intent extras, and moves selected
 * parent methods onto the main thread or a background executor. Startup runs in a fixed order.
 * onCreate installs this activity's own view-change notifier, fills the helper fields and extras,
 * lets the parent create itself, restores the earlier notifier, and then sets the layout. Setting
 * the layout fires onViewChanged, which finds every view and then calls start(). IntentBuilder_
 * starts this activity and writes the same extras that injectExtras_ reads back.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter3;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.ISharedPrefs_;
import de.meldalio.android.dslhilfe.model.InternetSetupModel_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO_;
import de.meldalio.android.dslhilfe.service.networking.ConnectionRegainDecisionMaker_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.wifi.DSLHilfeWifiManager_;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.dslsync.DslSyncSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.fibersync.FiberSyncSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlanled.WLanLEDSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.ActivateWlanOnSmartphoneSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WLanSmartphoneSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.util.CustomTextView;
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

public final class RouterConnectionIntroductionActivity_
  extends RouterConnectionIntroductionActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Extra keys read by injectExtras_. The builder methods at the end of the file write the same
   * strings as literals, so renaming a key means changing both places.
   */
  public final static String FRITZBOX_FLOW_EXTRA = "FRITZBOX_FLOW";
  public final static String WAS_IN_CONNECT_ROUTER_FLOW_EXTRA = "fromConnectRouter";
  /**
   * Each activity instance has its own notifier. Only listeners registered while it is the
   * installed notifier are told when this activity's content view changes.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  /**
   * The order here matters. The notifier is swapped in before init_ so that
   * registerOnViewChangedListener(this) lands on this instance. Fields and extras are set before
   * super.onCreate so the parent can already use them. The previous notifier is restored so other
   * components are not affected, and the layout is set last, so view binding and start() happen
   * after the parent's onCreate.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.hybrid_setup_chapter_3);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return ((T) findViewById(id));
  }

  /**
   * Most helpers come from getInstance_(this), while sharedPrefs is newly built on every create.
   * Extras are read before the parent's post-injection hook, so the hook already sees both boolean
   * flags.
   */
  private void init_(Bundle savedInstanceState) {
    sharedPrefs = new ISharedPrefs_(this);
    // The listener is registered with whichever notifier is installed at this moment, which is
    // onViewChangedNotifier_ because onCreate swapped it in just before calling this method.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
    errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
    setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
    over = Overlay_.getInstance_(this);
    trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
    dslSyncSubflowHandler = DslSyncSubflowHandler_.getInstance_(this);
    fiberSyncSubflowHandler = FiberSyncSubflowHandler_.getInstance_(this);
    userPrefs = UserPreferencesDAO_.getInstance_(this);
    internetSetupModel = InternetSetupModel_.getInstance_(this);
    wifiManager = DSLHilfeWifiManager_.getInstance_(this);
    wlanLEDSubflowHandler = WLanLEDSubflowHandler_.getInstance_(this);
    wlanSmartphoneSubflowHandler = WLanSmartphoneSubflowHandler_.getInstance_(this);
    activateWlanOnSmartphoneSubflowHandler = ActivateWlanOnSmartphoneSubflowHandler_.getInstance_(this);
    connectionRegainDecisionMaker = ConnectionRegainDecisionMaker_.getInstance_(this);
    injectExtras_();
    afterTelekomStyledInjected();
  }

  /**
   * Each setContentView overload notifies only after super has inflated or attached the view, so
   * the lookups in onViewChanged can find the new views. Setting content again binds the fields
   * again and runs start() again.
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
   * The factories return a builder. Chain fritzboxFlow or wasInConnectRouterFlow on it, then start
   * the activity.
   */
  public static IntentBuilder_ intent(Context context) {
    return new IntentBuilder_(context);
  }

  public static IntentBuilder_ intent(Fragment fragment) {
    return new IntentBuilder_(fragment);
  }

  public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new IntentBuilder_(supportFragment);
  }

  /**
   * Each field is filled by id from the current layout, and an id missing from it leaves that
   * field null. start() comes last so it can rely on every binding made above.
   */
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
    headline_area_kapitel = ((TextView) hasViews.internalFindViewById(R.id.headline_area_kapitel));
    navigationBarCloseButton = ((CustomTextView) hasViews.internalFindViewById(R.id.navigation_bar_close_button));
    start();
  }

  /**
   * A flag is written only when its key is present. With no extras bundle, or a missing key, the
   * field keeps whatever value it already held.
   */
  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey(FRITZBOX_FLOW_EXTRA)) {
        fritzboxFlow = extras_.getBoolean(FRITZBOX_FLOW_EXTRA);
      }
      if (extras_.containsKey(WAS_IN_CONNECT_ROUTER_FLOW_EXTRA)) {
        wasInConnectRouterFlow = extras_.getBoolean(WAS_IN_CONNECT_ROUTER_FLOW_EXTRA);
      }
    }
  }

  /**
   * A new intent is read again right away. Keys present in the new intent override the flags, and
   * keys it lacks keep their earlier values.
   */
  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    injectExtras_();
  }

  /**
   * Only request code 0 is passed on to onResult, along with data, which may be null. Results with
   * any other code reach only the superclass.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case  0 :
        onResult(data);
        break;
    }
  }

  /**
   * The wrapper queues the parent method on the main thread with zero delay and returns without
   * waiting for it. The qualified RouterConnectionIntroductionActivity_.super call is needed
   * inside the anonymous Runnable: a plain call would re-enter this override and queue itself
   * forever.
   */
  @Override
  protected void hybridSimPinHaCheck(final boolean firstCheck) {
    UiThreadExecutor.runTask("", new Runnable() {


      public void run() {
        RouterConnectionIntroductionActivity_.super.hybridSimPinHaCheck(firstCheck);
      }

    }
      , 0);
  }

  /**
   * The same main-thread hand-off applies, so the parent can touch views even when the caller is
   * on a worker thread.
   */
  @Override
  protected void hybridValuesRead(final boolean success) {
    UiThreadExecutor.runTask("", new Runnable() {


      public void run() {
        RouterConnectionIntroductionActivity_.super.hybridValuesRead(success);
      }

    }
      , 0);
  }

  /**
   * All seven arguments are final so the Runnable can capture them. trackingParams may be null and
   * is passed through as is.
   */
  @Override
  public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean enableBack, final TrackingCodeEvents trackingCode, @Nullable final Map<String,? >trackingParams, final int dialogTitleResId, final int dialogMessageResId) {
    UiThreadExecutor.runTask("", new Runnable() {


      public void run() {
        RouterConnectionIntroductionActivity_.super.showWarningLeaving(dialogType, url, enableBack, trackingCode, trackingParams, dialogTitleResId, dialogMessageResId);
      }

    }
      , 0);
  }

  /**
   * The parent's smartPhoneConnected body runs later on the main thread, not inside the caller's
   * stack frame.
   */
  @Override
  public void smartPhoneConnected() {
    UiThreadExecutor.runTask("", new Runnable() {


      public void run() {
        RouterConnectionIntroductionActivity_.super.smartPhoneConnected();
      }

    }
      , 0);
  }

  /**
   * The hand-off means any code after a gotoRouterLogin() call in the caller runs before the
   * parent's body does.
   */
  @Override
  protected void gotoRouterLogin() {
    UiThreadExecutor.runTask("", new Runnable() {


      public void run() {
        RouterConnectionIntroductionActivity_.super.gotoRouterLogin();
      }

    }
      , 0);
  }

  /**
   * The three password callbacks run on the main thread, whichever thread calls them.
   */
  @Override
  public void onPasswordError() {
    UiThreadExecutor.runTask("", new Runnable() {


      public void run() {
        RouterConnectionIntroductionActivity_.super.onPasswordError();
      }

    }
      , 0);
  }

  @Override
  public void onPasswordInvalid() {
    UiThreadExecutor.runTask("", new Runnable() {


      public void run() {
        RouterConnectionIntroductionActivity_.super.onPasswordInvalid();
      }

    }
      , 0);
  }

  @Override
  public void onPasswordValid() {
    UiThreadExecutor.runTask("", new Runnable() {


      public void run() {
        RouterConnectionIntroductionActivity_.super.onPasswordValid();
      }

    }
      , 0);
  }

  /**
   * The overlay text resource id is captured and passed to the parent unchanged.
   */
  @Override
  protected void checkContractTypeAndForEasySupport(final int overlayTextResId) {
    UiThreadExecutor.runTask("", new Runnable() {


      public void run() {
        RouterConnectionIntroductionActivity_.super.checkContractTypeAndForEasySupport(overlayTextResId);
      }

    }
      , 0);
  }

  /**
   * This call is queued on the main thread like the other UI wrappers.
   */
  @Override
  protected void foundSpeedport() {
    UiThreadExecutor.runTask("", new Runnable() {


      public void run() {
        RouterConnectionIntroductionActivity_.super.foundSpeedport();
      }

    }
      , 0);
  }

  /**
   * Both arguments are captured as they are, so a null router reaches the parent as null.
   */
  @Override
  protected void foundUnsupportedOrNoDevice(final BaseRouterHandler.SEARCHERROR searcherror, final NetworkBaseDevice router) {
    UiThreadExecutor.runTask("", new Runnable() {


      public void run() {
        RouterConnectionIntroductionActivity_.super.foundUnsupportedOrNoDevice(searcherror, router);
      }

    }
      , 0);
  }

  /**
   * The parent's body runs on a worker thread and the caller returns at once. Any Throwable is
   * passed to the process-wide default handler, so a failure is reported like an uncaught crash
   * instead of disappearing with the task.
   */
  @Override
  protected void readHybridValues() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      public void execute() {
        try {
          RouterConnectionIntroductionActivity_.super.readHybridValues();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    });
  }

  /**
   * The password test runs off the main thread. Username, password and the remember flag are
   * captured by the task and passed through unchanged.
   */
  @Override
  public void testPassword(final String routerPassword, final String routerUsername, final boolean rememberPassword) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      public void execute() {
        try {
          RouterConnectionIntroductionActivity_.super.testPassword(routerPassword, routerUsername, rememberPassword);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    });
  }

  /**
   * The sync check runs in the background with the same error forwarding to the default
   * uncaught-exception handler.
   */
  @Override
  public void checkDslSync() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      public void execute() {
        try {
          RouterConnectionIntroductionActivity_.super.checkDslSync();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    });
  }

  /**
   * This runs in the background like checkDslSync, and errors take the same path.
   */
  @Override
  public void checkFiberSync() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      public void execute() {
        try {
          RouterConnectionIntroductionActivity_.super.checkFiberSync();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    });
  }

  /**
   * The selected router is captured and handled by the parent on a worker thread.
   */
  @Override
  protected void castRouterToSpecificRouter(final GenericRouter selectedRouter) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      public void execute() {
        try {
          RouterConnectionIntroductionActivity_.super.castRouterToSpecificRouter(selectedRouter);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  /**
   * The no-argument overload of testPassword is also moved to the background executor.
   */
  @Override
  protected void testPassword() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      public void execute() {
        try {
          RouterConnectionIntroductionActivity_.super.testPassword();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  /**
   * routerSelected returns immediately to its caller, and the parent's handling follows on a
   * worker thread.
   */
  @Override
  protected void routerSelected() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      public void execute() {
        try {
          RouterConnectionIntroductionActivity_.super.routerSelected();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  /**
   * The parent's firmware read runs on a worker thread, keeping the main thread free while it
   * works.
   */
  @Override
  protected void fetchLocalFirmware(final GenericRouter genericRouter) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      public void execute() {
        try {
          RouterConnectionIntroductionActivity_.super.fetchLocalFirmware(genericRouter);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  /**
   * proceedSetup is queued on the background executor, and its failures are forwarded the same
   * way.
   */
  @Override
  protected void proceedSetup(final GenericRouter selectedRouter) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      public void execute() {
        try {
          RouterConnectionIntroductionActivity_.super.proceedSetup(selectedRouter);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  /**
   * searchRouter returns at once, while the parent's search runs on a worker thread.
   */
  @Override
  protected void searchRouter() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      public void execute() {
        try {
          RouterConnectionIntroductionActivity_.super.searchRouter();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  /**
   * The builder always targets RouterConnectionIntroductionActivity_, and a fragment passed in
   * supplies its activity as the context. The stored fragment decides later who receives the
   * activity result.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<IntentBuilder_>
  {

    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;


    public IntentBuilder_(Context context) {
      super(context, RouterConnectionIntroductionActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), RouterConnectionIntroductionActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), RouterConnectionIntroductionActivity_.class);
      fragmentSupport_ = fragment;
    }

    /**
     * The starter is chosen in a fixed order: support fragment first, then platform fragment, then
     * an Activity context. Any other context falls back to plain startActivity, where requestCode
     * is ignored and no result comes back. The support-fragment branch does not pass lastOptions.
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

    /**
     * The literal key must match FRITZBOX_FLOW_EXTRA, or injectExtras_ will not find the value.
     */
    public IntentBuilder_ fritzboxFlow(boolean fritzboxFlow) {
      return super.extra("FRITZBOX_FLOW", fritzboxFlow);
    }

    /**
     * The literal key must match WAS_IN_CONNECT_ROUTER_FLOW_EXTRA so the flag is read back into
     * wasInConnectRouterFlow.
     */
    public IntentBuilder_ wasInConnectRouterFlow(boolean wasInConnectRouterFlow) {
      return super.extra("fromConnectRouter", wasInConnectRouterFlow);
    }

  }

}
