/*
 * Concrete subclass of BaseWlanConnectionMonitoringActivity that supplies the AndroidAnnotations
 * wiring. onCreate injects the helper beans before the base onCreate runs. Each setContentView
 * call triggers view binding through onViewChanged. The annotated methods are overridden to post
 * their base implementations either to the UI thread or to a background executor. IntentBuilder_
 * builds and starts intents for this activity from a Context, a platform Fragment or a support
 * Fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlanled.WLanLEDSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.ActivateWlanOnSmartphoneSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WLanSmartphoneSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.util.Overlay;
import de.meldalio.android.dslhilfe.ui.util.Overlay_;

import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BaseWlanConnectionMonitoringActivity_
  extends BaseWlanConnectionMonitoringActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Receives view-changed notifications only for this instance; onCreate installs it as the
   * current notifier while init_ registers listeners.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap makes registerOnViewChangedListener in init_ attach to this activity's notifier.
    // The previous notifier is restored afterwards, so nested creations do not leak registrations
    // into each other.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Runs before super.onCreate so the injected beans exist when the base onCreate and any
    // setContentView inside it use them.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast: a wrong target type fails with a ClassCastException at the caller's
    // assignment. A missing id yields null.
    return ((T)(this.findViewById(id)));
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
    this.setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
    this.over = Overlay_.getInstance_(this);
    this.trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
    this.wlanLEDSubflowHandler = WLanLEDSubflowHandler_.getInstance_(this);
    this.wlanSmartphoneSubflowHandler = WLanSmartphoneSubflowHandler_.getInstance_(this);
    this.activateWlanOnSmartphoneSubflowHandler = ActivateWlanOnSmartphoneSubflowHandler_.getInstance_(this);
    // Called last, after every bean field above is assigned, so it can use all of them.
    afterTelekomStyledInjected();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each layout change re-runs onViewChanged, rebinding the view fields to the new hierarchy.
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

  public static BaseWlanConnectionMonitoringActivity_.IntentBuilder_ intent(Context context) {
    return new BaseWlanConnectionMonitoringActivity_.IntentBuilder_(context);
  }

  public static BaseWlanConnectionMonitoringActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new BaseWlanConnectionMonitoringActivity_.IntentBuilder_(fragment);
  }

  public static BaseWlanConnectionMonitoringActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
    return new BaseWlanConnectionMonitoringActivity_.IntentBuilder_(fragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Fields stay null when the current layout lacks an id, since findViewById returns null.
    infoAreaTitle = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_title));
    infoAreaDescription = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_desc));
    infoAreaQuestion = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_question));
    splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.split_button_bar));
    oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.one_way_button_bar));
    continueButton = ((Button) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.continue_button));
    cancelButton = ((Button) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.cancel_button));
  }

  @Override
  protected void hybridSimPinHaCheck(final boolean firstCheck) {
    // Delay 0 posts the base call to the UI thread; callers on a background thread return before
    // it runs.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        BaseWlanConnectionMonitoringActivity_.super.hybridSimPinHaCheck(firstCheck);
      }

    }, 0L);
  }

  @Override
  protected void hybridValuesRead(final boolean success) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        BaseWlanConnectionMonitoringActivity_.super.hybridValuesRead(success);
      }

    }, 0L);
  }

  @Override
  public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean enableBack, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingParams, final int dialogTitleResId, final int dialogMessageResId) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        BaseWlanConnectionMonitoringActivity_.super.showWarningLeaving(dialogType, url, enableBack, trackingCode, trackingParams, dialogTitleResId, dialogMessageResId);
      }

    }, 0L);
  }

  @Override
  protected void showConnectionLostAlertDialog() {
    // This makes the broadcast receiver's disconnect callback show its dialog on the UI thread.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        BaseWlanConnectionMonitoringActivity_.super.showConnectionLostAlertDialog();
      }

    }, 0L);
  }

  @Override
  protected void readHybridValues() {
    // The base method runs on a background thread, so it must post any UI work itself.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          BaseWlanConnectionMonitoringActivity_.super.readHybridValues();
        } catch (Throwable e) {
          // Exceptions from the background task are passed to the default uncaught-exception
          // handler instead of being lost.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    });
  }

  @Override
  protected void searchRouter(final Overlay overlay, final BaseRouterHandler routerHandler) {
    // searchRouter likewise runs off the UI thread; the overlay and handler are captured for the
    // task.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          BaseWlanConnectionMonitoringActivity_.super.searchRouter(overlay, routerHandler);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    });
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<BaseWlanConnectionMonitoringActivity_.IntentBuilder_>
  {

    private android.support.v4.app.Fragment fragmentSupport_;
    private Fragment fragment_;

    public IntentBuilder_(Context context) {
      super(context, BaseWlanConnectionMonitoringActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment's activity becomes the context; the fragment is kept so startForResult can
      // route the result back to it.
      super(fragment.getActivity(), BaseWlanConnectionMonitoringActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), BaseWlanConnectionMonitoringActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Order of preference: support fragment, then platform fragment, then activity.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            // A non-activity context cannot receive a result, so the request code is dropped and a
            // plain start is used.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
