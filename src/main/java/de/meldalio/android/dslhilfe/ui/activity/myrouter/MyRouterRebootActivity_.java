/*
 * Subclass of MyRouterRebootActivity that fills its injected beans, binds its views and moves
 * chosen methods onto the UI thread or a background executor. In onCreate it puts in its own
 * OnViewChangedNotifier while init_ fills the bean fields. It then restores the previous notifier
 * and sets the layout. Each setContentView override notifies listeners, so onViewChanged looks up
 * every view field and then calls start(). UI-thread methods are reposted through
 * UiThreadExecutor, while reboot, hybrid reads and Wi-Fi checks run through BackgroundExecutor,
 * with any throwable passed to the default uncaught-exception handler. IntentBuilder_ builds
 * intents that open this activity from a context or either fragment type.
 */
package de.meldalio.android.dslhilfe.ui.activity.myrouter;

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
import de.meldalio.android.dslhilfe.service.wifi.WifiConnectionMonitor_;
import de.meldalio.android.dslhilfe.service.wifi.WlanReconnectMonitor_;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.mywlan.MyWlanHandler_;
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

public final class MyRouterRebootActivity_
  extends MyRouterRebootActivity
  implements HasViews, OnViewChangedListener {

  /**
   * Per-activity notifier; setContentView fires it, and init_ registers this activity on it.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapping in this activity's notifier makes the registration in init_, and any made while
    // beans are set up, land on onViewChangedNotifier_. The previous notifier is restored after
    // super.onCreate so later registrations elsewhere are unaffected.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Called after the notifier is restored; setContentView below fires onViewChanged, so start()
    // runs inside onCreate, before onResume.
    setContentView(R.layout.hybrid_setup_one_button);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast: a view of another type only fails with ClassCastException where the caller
    // assigns it.
    return ((T) findViewById(id));
  }

  /**
   * Order matters: the activity registers as listener first, then the bean fields are set, and
   * afterTelekomStyledInjected runs last, when every field is filled.
   */
  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Window manager fetched from the system service before any bean is built.
    windowManager = ((android.view.WindowManager) getSystemService(Context.WINDOW_SERVICE));
    errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
    setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
    over = Overlay_.getInstance_(this);
    trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
    wifiConnectionMonitor = WifiConnectionMonitor_.getInstance_(this);
    wlanReconnectMonitor = WlanReconnectMonitor_.getInstance_(this);
    myWlanHandler = MyWlanHandler_.getInstance_(this);
    // Called only after all bean fields above are assigned.
    afterTelekomStyledInjected();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each setContentView variant notifies after super, so views exist when onViewChanged looks
    // them up.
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
   * Entry points returning an IntentBuilder_ that targets this class; the fragment variants
   * remember the fragment so results return to it.
   */
  public static MyRouterRebootActivity_.IntentBuilder_ intent(Context context) {
    return new MyRouterRebootActivity_.IntentBuilder_(context);
  }

  public static MyRouterRebootActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new MyRouterRebootActivity_.IntentBuilder_(fragment);
  }

  public static MyRouterRebootActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
    return new MyRouterRebootActivity_.IntentBuilder_(fragmentSupport);
  }

  /**
   * Fills every view field by id, then calls start(); an id absent from the layout leaves its
   * field null.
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
    overlay = ((ViewGroup) hasViews.internalFindViewById(R.id.troubleshooter_introduction_overlay));
    // start() is the @AfterViews method, so it runs only once the fields above are bound.
    start();
  }

  @Override
  protected void hybridSimPinHaCheck(final boolean simUnlocked) {
    // Posts the base method to the UI thread with an empty id and no delay; the call returns
    // before it runs.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        MyRouterRebootActivity_.super.hybridSimPinHaCheck(simUnlocked);
      }
    }, 0L);
  }

  @Override
  protected void hybridValuesRead(final boolean simUnlocked) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        MyRouterRebootActivity_.super.hybridValuesRead(simUnlocked);
      }
    }, 0L);
  }

  @Override
  public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String confirmButton, final boolean negativeButton, final TrackingCodeEvents trackingEvent, final @Nullable Map<String, ?> params, final int title, final int message) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        MyRouterRebootActivity_.super.showWarningLeaving(dialogType, confirmButton, negativeButton, trackingEvent, params, title, message);
      }
    }, 0L);
  }

  @Override
  protected void startRebootFailedActivity() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        MyRouterRebootActivity_.super.startRebootFailedActivity();
      }
    }, 0L);
  }

  /**
   * Lets onTimeoutReached call reconnectErrorDialog from any thread; the dialog is built and shown
   * on the UI thread.
   */
  @Override
  public void reconnectErrorDialog() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        MyRouterRebootActivity_.super.reconnectErrorDialog();
      }
    }, 0L);
  }

  @Override
  protected void readHybridValues() {
    // Empty id, no delay and empty serial, so the task is not tied to a named queue.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          MyRouterRebootActivity_.super.readHybridValues();
        } catch (Throwable e) {
          // A throwable from the base method is passed to the default uncaught-exception handler
          // instead of being lost on the worker thread.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  protected void startRouterReboot() {
    // startRouterReboot returns at once to the dialog lambda; the reboot itself runs on a worker
    // thread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          MyRouterRebootActivity_.super.startRouterReboot();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  protected void checkForRouterInWlan() {
    // Same background pattern for the Wi-Fi router check, with throwables passed on as above.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          MyRouterRebootActivity_.super.checkForRouterInWlan();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  /**
   * Intent builder for this activity; at most one of the two fragment fields is set, depending on
   * the constructor used.
   */
  public static class IntentBuilder_
    extends ActivityIntentBuilder<MyRouterRebootActivity_.IntentBuilder_> {

    private Fragment fragment;
    private android.support.v4.app.Fragment fragmentSupport;

    public IntentBuilder_(Context context) {
      super(context, MyRouterRebootActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment's activity serves as context for the intent.
      super(fragment.getActivity(), MyRouterRebootActivity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragmentSupport) {
      super(fragmentSupport.getActivity(), MyRouterRebootActivity_.class);
      this.fragmentSupport = fragmentSupport;
    }

    /**
     * Start precedence: support fragment, then platform fragment, then an Activity context, else a
     * plain context. Only the last case ignores requestCode, because startActivity delivers no
     * result.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (fragmentSupport!= null) {
        // The support-fragment path does not pass lastOptions.
        fragmentSupport.startActivityForResult(intent, requestCode);
      } else {
        if (fragment != null) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      // Returned for chaining after the start, bound to the builder's context.
      return new PostActivityStarter(context);
    }

  }

}
