/*
 * Subclass of ShareWlanWrongQRCodeReceivedActivity that makes it ready to run. It injects helper
 * singletons into inherited fields, sets the two-button layout, binds the view fields and then
 * calls start(). During onCreate it makes its own view-change notifier the current one, so the
 * listener registered in init_ attaches to it, and every later setContentView fires onViewChanged
 * again. Three parent methods are handed to the main thread, and readHybridValues runs on a
 * background executor. The nested IntentBuilder_ starts this activity for a result from a context,
 * a platform fragment or a support fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.sharewlan;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.WindowManager;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.ShareWlanQRCodeSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.util.Overlay_;

import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Declared final. The view fields, helper fields and hook methods it assigns or overrides are
 * inherited from the parent chain.
 */
public final class ShareWlanWrongQRCodeReceivedActivity_
  extends ShareWlanWrongQRCodeReceivedActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Owned by this instance; it holds the listener that init_ registers, and each setContentView
   * override below fires it.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes this notifier current, so that registerOnViewChangedListener in init_ attaches to it.
    // The notifier that was current before is kept so it can be restored.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Injection runs before super.onCreate, so the helper fields are already set when the parent's
    // onCreate runs.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Puts the earlier notifier back, so registrations made elsewhere afterwards do not land on
    // this activity's notifier.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout fires the notifier, which binds the views and then calls start(). As a
    // result, start() runs only after the view fields are assigned.
    setContentView(R.layout.hybrid_setup_two_button);
  }

  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast: a view of the wrong type fails with ClassCastException where the result is
    // assigned, and an id that is not in the layout gives null.
    return ((T) findViewById(id));
  }

  /**
   * Fills each inherited helper field from that helper's getInstance_ factory, with this activity
   * as the context. The after-injection hook is called last, so it runs with every field already
   * set.
   */
  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
    errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
    setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
    over = Overlay_.getInstance_(this);
    trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
    shareWlanQrCodeSubflowHandler = ShareWlanQRCodeSubflowHandler_.getInstance_(this);
    afterTelekomStyledInjected();
  }

  @Override
  public void setContentView(int layoutResID) {
    // Each setContentView variant notifies after the content is set. So onViewChanged, and with it
    // start(), runs again on every call, not only on the call made in onCreate.
    super.setContentView(layoutResID);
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
   * Factory entry points for the intent builder. Pick the overload that matches the caller,
   * because startForResult sends the result back to that caller.
   */
  public static ShareWlanWrongQRCodeReceivedActivity_ .IntentBuilder_ intent(Context context) {
    return new ShareWlanWrongQRCodeReceivedActivity_ .IntentBuilder_(context);
  }

  public static ShareWlanWrongQRCodeReceivedActivity_ .IntentBuilder_ intent(Fragment fragment) {
    return new ShareWlanWrongQRCodeReceivedActivity_ .IntentBuilder_(fragment);
  }

  public static ShareWlanWrongQRCodeReceivedActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new ShareWlanWrongQRCodeReceivedActivity_ .IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Looks up each view by id in the current content. Any id the layout lacks leaves its field
    // null, and start() is called only once every field has been assigned.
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
    start();
  }

  @Override
  protected void hybridSimPinHaCheck(final boolean longLastingPreCheck) {
    // Queues the parent's check on the main thread, so a background caller can use it. The
    // parent's method may run after this method returns.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ShareWlanWrongQRCodeReceivedActivity_ .super.hybridSimPinHaCheck(longLastingPreCheck);
      }

    }
    , 0);
  }

  @Override
  protected void hybridValuesRead(final boolean successReadHybrisValues) {
    // Uses the same main-thread hand-off for the result of the read; the flag is passed through
    // unchanged.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ShareWlanWrongQRCodeReceivedActivity_ .super.hybridValuesRead(successReadHybrisValues);
      }

    }
    , 0);
  }

  @Override
  public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean enableBack, final TrackingCodeEvents eventTrackingCode, @Nullable final Map<String, ?> trackingParams, final int dialog_title, final int dialog_message) {
    // The dialog call also moves to the main thread. All seven arguments are captured as final and
    // passed on unchanged; trackingParams may be null.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ShareWlanWrongQRCodeReceivedActivity_ .super.showWarningLeaving(dialogType, url, enableBack, eventTrackingCode, trackingParams, dialog_title, dialog_message);
      }

    }
    , 0);
  }

  @Override
  protected void readHybridValues() {
    // Runs the parent's read on a background executor, so this method returns at once.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          ShareWlanWrongQRCodeReceivedActivity_ .super.readHybridValues();
        } catch (Throwable e) {
          // Any Throwable is passed to the default uncaught exception handler, so it is not lost
          // inside the executor.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    
    }
    );
  }

  /**
   * Returned by the intent factories. At most one of the two fragment fields is set, depending on
   * which constructor was used.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<ShareWlanWrongQRCodeReceivedActivity_ .IntentBuilder_>
  {

    private android.support.v4.app.Fragment fragmentSupport_;
    private Fragment fragment_;

    public IntentBuilder_(Context context) {
      super(context, ShareWlanWrongQRCodeReceivedActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The builder's context is the fragment's host activity, and the fragment itself is kept so
      // that it receives the result.
      super(fragment.getActivity(), ShareWlanWrongQRCodeReceivedActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), ShareWlanWrongQRCodeReceivedActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Chooses who starts the activity, in this order: support fragment, then platform fragment,
      // then an Activity context, and otherwise a plain startActivity. Example: a builder made
      // with an application context reaches the last branch, where requestCode is ignored and no
      // result comes back.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            Activity _activity = ((Activity) context);
            ActivityCompat.startActivityForResult(_activity, intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      // The starter returned is bound to the builder's context, not to the fragment.
      return new PostActivityStarter(context);
    }

  }

}
