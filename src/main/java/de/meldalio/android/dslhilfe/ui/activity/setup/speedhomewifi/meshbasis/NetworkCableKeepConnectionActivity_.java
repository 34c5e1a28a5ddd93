/*
 * Subclass of NetworkCableKeepConnectionActivity that wires it through AndroidAnnotations.
 * onCreate injects the helper fields and inflates hybrid_setup_one_button. Through the activity's
 * OnViewChangedNotifier it then binds the shared hybrid views plus the back button and calls
 * start(), which sets the headline, texts and back-button listener. Each setContentView overload
 * fires that notifier, so binding and start() follow every content change. readHybridValues is
 * moved onto a background executor and three callbacks onto the main thread, each reaching the
 * base through a qualified super call. IntentBuilder_ launches the screen from an activity, either
 * fragment type or a plain context.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshbasis;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.util.Overlay_;

import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NetworkCableKeepConnectionActivity_
  extends NetworkCableKeepConnectionActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Receives the listener registrations made during onCreate and is triggered from every
   * setContentView overload below.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swaps this notifier in as the current one for the duration of injection and base creation,
    // then puts the old one back. Registrations made in between are tied to this activity only.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Injection precedes super.onCreate so that the base creation code can already use the
    // helpers.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Inflation after super.onCreate triggers onViewChanged and, through it, start(). onResume,
    // which sets the top image, runs later in the lifecycle against this same layout.
    setContentView(R.layout.hybrid_setup_one_button);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked generic cast: a wrong view type surfaces as ClassCastException where the result is
    // assigned, and a missing id simply returns null.
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
    errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
    setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
    over = Overlay_.getInstance_(this);
    trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
    // Runs after every injected field above has been assigned.
    afterTelekomStyledInjected();
  }

  @Override
  public void setContentView(int layoutResID) {
    // The notifier fires only after the views exist. Calling setContentView again rebinds all
    // fields and repeats start(), which also adds a fresh back-button listener.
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
   * Factory for the launch builder, e.g. intent(activity).startForResult(code). The activity then
   * receives the result.
   */
  public static NetworkCableKeepConnectionActivity_.IntentBuilder_ intent(Context context) {
    return new NetworkCableKeepConnectionActivity_.IntentBuilder_(context);
  }

  public static NetworkCableKeepConnectionActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
    return new NetworkCableKeepConnectionActivity_.IntentBuilder_(fragment);
  }

  public static NetworkCableKeepConnectionActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new NetworkCableKeepConnectionActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Fields are filled from the current content view. An id the layout lacks yields a null field
    // rather than an error here.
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
    // Bound just before start(), which calls setOnClickListener on mBackButton. If the layout
    // lacked navigation_bar_back_button_image, start() would throw NullPointerException.
    mBackButton = hasViews.internalFindViewById(R.id.navigation_bar_back_button_image);
    // start() is the @AfterViews method of the base; here it is reached once all views above are
    // assigned.
    start();
  }

  @Override
  protected void hybridSimPinHaCheck(final boolean isWifiOrWan) {
    // Queues the base check on the main thread without delay and returns immediately, whatever
    // thread the caller is on.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        // Uses the qualified super call because a plain call would dispatch back to this override
        // and queue another task.
        NetworkCableKeepConnectionActivity_ .super.hybridSimPinHaCheck(isWifiOrWan);
      }

    }
    , 0);
  }

  @Override
  protected void hybridValuesRead(final boolean success) {
    // Delivers success to the base handler on the main thread; the value is captured through the
    // final parameter.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        NetworkCableKeepConnectionActivity_ .super.hybridValuesRead(success);
      }

    }
    , 0);
  }

  @Override
  public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String secureUrl, final boolean customTabs, final TrackingCodeEvents trackingCode, final @Nullable Map< String, ? > customParameters, final int dialogTitle, final int dialogMessage) {
    // Any thread may request the warning dialog. The arguments are captured unchanged and the base
    // method runs later on the main thread.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        NetworkCableKeepConnectionActivity_ .super.showWarningLeaving(dialogType, secureUrl, customTabs, trackingCode, customParameters, dialogTitle, dialogMessage);
      }

    }
    , 0);
  }

  @Override
  protected void readHybridValues() {
    // The base read moves to a background executor. This method returns at once, with no result
    // and no thrown exception for the caller.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      @Override
      public void execute() {
        try {
          NetworkCableKeepConnectionActivity_.super.readHybridValues();
        } catch (Throwable e) {
          // Any Throwable goes to the default uncaught-exception handler, so a failed read is
          // reported like an uncaught crash.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<NetworkCableKeepConnectionActivity_.IntentBuilder_>
  {

    /**
     * One of these is set by the fragment constructors; both remain null when the builder was made
     * from a Context.
     */
    private android.app.Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, NetworkCableKeepConnectionActivity_.class);
    }

    public IntentBuilder_(android.app.Fragment fragment) {
      // Uses the host activity the fragment has when the builder is created as the launching
      // context.
      super(fragment.getActivity(), NetworkCableKeepConnectionActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), NetworkCableKeepConnectionActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Launch order: support fragment, then platform fragment, then an Activity context, else a
      // plain startActivity. Example: from a Service context the last branch runs, so requestCode
      // has no effect and no result is returned.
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
      // Returned so the caller can chain further steps on the same context after launching.
      return new PostActivityStarter(context);
    }

  }

}
