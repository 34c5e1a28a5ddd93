/*
 * Subclass that puts the activity's annotations into effect at run time. onCreate injects the
 * singleton beans and registers this instance as a view listener, then sets the layout. Every
 * setContentView tells the listeners, so onViewChanged looks up all the annotated views and then
 * calls start(). Methods marked for the UI thread or for background work are overridden to post
 * their super call to UiThreadExecutor or BackgroundExecutor. IntentBuilder_ builds intents that
 * start this class from a context or a fragment.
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
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.model.WifiOnSmartphoneIntroductionModel_;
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

public final class ShareWlanConnectWifiErrorActivity_ extends ShareWlanConnectWifiErrorActivity implements HasViews, OnViewChangedListener {

  /**
   * Per-instance notifier; it collects the view listeners registered while init_ runs.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The global notifier is swapped to this instance's one while init_ and super.onCreate run,
    // and the previous one is restored afterwards, so registrations made by nested creations go to
    // the right place.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    // The beans are injected before super.onCreate, so base-class setup can already use them.
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout triggers notifyViewChanged, then onViewChanged, then start(), so the
    // views are bound before start() touches them.
    setContentView(R.layout.router_problem_layout_two_buttons);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The unchecked cast lets callers take any View subtype; a wrong type fails only when the
    // result is used.
    return (T) findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
    // Each bean comes from getInstance_; the final call is the base class hook that runs once
    // injection is complete.
    errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
    setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
    over = Overlay_.getInstance_(this);
    trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
    wifiOnSmartphoneIntroductionModel = WifiOnSmartphoneIntroductionModel_.getInstance_(this);
    afterTelekomStyledInjected();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each setContentView overload notifies the listeners, so replacing the content view binds the
    // views again and runs start() again.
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

  public static IntentBuilder_ intent(Context context) {
    return new IntentBuilder_(context);
  }

  public static IntentBuilder_ intent(Fragment fragment) {
    return new IntentBuilder_(fragment);
  }

  public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
    return new IntentBuilder_(fragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Fills the view fields of the base classes and of this class; an id missing from the layout
    // leaves its field null.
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
    headlineTV = ((TextView) hasViews.internalFindViewById(R.id.headlineTV));
    c1CopytextTV = ((TextView) hasViews.internalFindViewById(R.id.c1CopytextTV));
    scrollView = ((ScrollView) hasViews.internalFindViewById(R.id.scrollview_area));
    // Called last, so start() sees every view field already assigned.
    start();
  }

  @Override
  protected void hybridSimPinHaCheck(final boolean firstStart) {
    // Posts the super call to the main thread with no delay, so callers on any thread can use it.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ShareWlanConnectWifiErrorActivity_.super.hybridSimPinHaCheck(firstStart);
      }
    }, 0L);
  }

  @Override
  protected void hybridValuesRead(final boolean clearCache) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ShareWlanConnectWifiErrorActivity_.super.hybridValuesRead(clearCache);
      }
    }, 0L);
  }

  @Override
  public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean b, final TrackingCodeEvents trackingCodeEvents, @Nullable final Map<String, ?> paramsMap, final int dialogTitle, final int dialogMessage) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ShareWlanConnectWifiErrorActivity_.super.showWarningLeaving(dialogType, url, b, trackingCodeEvents, paramsMap, dialogTitle, dialogMessage);
      }
    }, 0L);
  }

  @Override
  protected void readHybridValues() {
    // Runs the super call on a worker; any Throwable goes to the default uncaught-exception
    // handler instead of being lost on the executor.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          ShareWlanConnectWifiErrorActivity_.super.readHybridValues();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  public void connectToAP(final String ssid, final String password, final String secType, final boolean isHidden) {
    // This override is why the sleeps in connectToAP leave the UI thread free; overlapping calls
    // are stopped only by the isConnecting check in the super method.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          ShareWlanConnectWifiErrorActivity_.super.connectToAP(ssid, password, secType, isHidden);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  /**
   * Fluent builder for intents that target this subclass; a fragment, when given, becomes the one
   * that starts the screen and receives the result.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<IntentBuilder_> {

    private android.support.v4.app.Fragment fragmentSupport_;
    private Fragment fragment_;

    public IntentBuilder_(Context context) {
      super(context, ShareWlanConnectWifiErrorActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment's activity serves as the context, so the fragment must be attached when the
      // builder is created.
      super(fragment.getActivity(), ShareWlanConnectWifiErrorActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), ShareWlanConnectWifiErrorActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // A support fragment is tried first, then a platform fragment, then an Activity context; the
      // support fragment path does not pass lastOptions.
      if (fragmentSupport_ != null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else if (fragment_ != null) {
        fragment_.startActivityForResult(intent, requestCode, lastOptions);
      } else {
        if (context instanceof Activity) {
          ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
        } else {
          // A context that is not an Activity cannot receive a result, so requestCode is dropped
          // and a plain start is used.
          context.startActivity(intent, lastOptions);
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
