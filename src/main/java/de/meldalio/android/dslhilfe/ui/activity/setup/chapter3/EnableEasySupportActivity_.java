/*
 * Adds dependency wiring, view binding and thread dispatch on top of EnableEasySupportActivity.
 * onCreate makes this activity's notifier the current one and lets init_ register the activity as
 * a listener and fill the helper fields. It then runs the superclass onCreate, restores the old
 * notifier and sets the layout. Setting the layout fires onViewChanged, which binds every view
 * field and only then calls start(). Several overridden steps are handed to the UI thread or to a
 * background worker instead of running in the caller's thread. IntentBuilder_ launches this screen
 * from a Context, a framework Fragment or a support Fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter3;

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

import de.meldalio.android.dslhilfe.model.InternetSetupModel_;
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

public final class EnableEasySupportActivity_
    extends EnableEasySupportActivity
    implements HasViews, OnViewChangedListener {

  /**
   * Holds the listeners registered during init_ and is fired after every setContentView call, so
   * views are bound only once a layout exists.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapping this notifier in makes the static registerOnViewChangedListener call in init_ land
    // here. Restoring the previous one afterwards keeps later registrations out of this activity.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // init_ runs before super.onCreate, so the injected helper fields are already set when
    // superclass code in onCreate reads them.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // This is the point where onViewChanged fires, so start() runs after the superclass onCreate
    // has fully finished.
    setContentView(de.meldalio.android.dslhilfe.R.layout.hybrid_setup_two_button);
  }

  @SuppressWarnings({
      "unchecked",
      "TypeParameterUnusedInFormals"
  })
  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The cast is unchecked: T is chosen by the caller, and a mismatched view type only fails with
    // ClassCastException where the result is used.
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    // Registers with whatever notifier is current, which is onViewChangedNotifier_ only because
    // onCreate swapped it in first.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
    this.errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
    this.setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
    this.over = Overlay_.getInstance_(this);
    this.trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
    this.internetSetupModel = InternetSetupModel_.getInstance_(this);
    // Called last so every helper field above is already assigned when it runs.
    afterTelekomStyledInjected();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each setContentView overload notifies, so every later layout change rebinds all view fields
    // and runs start() again.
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
   * Convenience factories; each returns a fresh builder, so options set on one builder do not
   * carry over to the next launch.
   */
  public static EnableEasySupportActivity_.IntentBuilder_ intent(Context context) {
    return new EnableEasySupportActivity_.IntentBuilder_(context);
  }

  public static EnableEasySupportActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
    return new EnableEasySupportActivity_.IntentBuilder_(fragment);
  }

  public static EnableEasySupportActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new EnableEasySupportActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // A view whose id is absent from the current layout leaves its field null, because
    // findViewById returns null for unknown ids.
    infoAreaTitle = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_title));
    infoAreaDescription = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_desc));
    infoAreaQuestion = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_question));
    splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.split_button_bar));
    oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.one_way_button_bar));
    continueButton = ((Button) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.continue_button));
    cancelButton = ((Button) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.cancel_button));
    collapsingToolbarLayout = ((CollapsingToolbarLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.collapsing_toolbar));
    appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.app_bar));
    toolbar = ((Toolbar) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar));
    navigationBarLayout = ((RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.navigation_bar));
    toolbarTitleHelper = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar_title_helper));
    floatingViewScrollView = ((FloatingViewScrollView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.scrollview_info_area));
    headlineAreaTitle = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.headline_area_title));
    nestedScrollView = ((NestedScrollView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.nested_scroll_view_layout));
    // start() comes after all lookups, so it can rely on every view field found in the layout.
    start();
  }

  @Override
  protected void hybridSimPinHaCheck(final boolean showInternetSettings) {
    // The superclass call is wrapped in two UI-thread tasks, each with delay 0 and an empty id.
    // The outer task only queues the inner one, so the real work runs one queue hop later than a
    // single wrapper would.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        UiThreadExecutor.runTask("", new Runnable() {
          @Override
          public void run() {
            EnableEasySupportActivity_.super.hybridSimPinHaCheck(showInternetSettings);
          }
        } , 0);
      }
    } , 0);
  }

  @Override
  protected void hybridValuesRead(final boolean couldRead) {
    // Queued on the UI thread, so code running on a background worker, such as readHybridValues,
    // can report its result through this method.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        EnableEasySupportActivity_.super.hybridValuesRead(couldRead);
      }
    } , 0);
  }

  @Override
  public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean showSubButton, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingProperties, final int title, final int text) {
    // All arguments are final copies captured by the task; the superclass dialog code then runs on
    // the UI thread whatever thread called this.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        EnableEasySupportActivity_.super.showWarningLeaving(dialogType, url, showSubButton, trackingCode, trackingProperties, title, text);
      }
    } , 0);
  }

  @Override
  protected void showOverlayAndEnableEasySupport() {
    // Overlay changes touch views, so they are always queued to the UI thread.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        EnableEasySupportActivity_.super.showOverlayAndEnableEasySupport();
      }
    } , 0);
  }

  @Override
  protected void hideOverlayWithError() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        EnableEasySupportActivity_.super.hideOverlayWithError();
      }
    } , 0);
  }

  @Override
  protected void hideOverlayWithSuccess() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        EnableEasySupportActivity_.super.hideOverlayWithSuccess();
      }
    } , 0);
  }

  @Override
  protected void readHybridValues() {
    // The superclass read runs on a BackgroundExecutor worker with an empty id, no delay and an
    // empty serial key. Any Throwable is handed to the default uncaught-exception handler instead
    // of being lost inside the worker.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          EnableEasySupportActivity_.super.readHybridValues();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  protected void enabledEasySupport() {
    // Runs in the background the same way as readHybridValues, with the same forwarding of any
    // Throwable.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          EnableEasySupportActivity_.super.enabledEasySupport();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  /**
   * Keeps the launch source. The Context comes from the constructor, or from the fragment's
   * activity when a fragment is given.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<EnableEasySupportActivity_.IntentBuilder_> {

    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, EnableEasySupportActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), EnableEasySupportActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), EnableEasySupportActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Checked in this order: support fragment, then framework fragment, then an Activity
      // context. Only the support fragment path drops lastOptions. A non-Activity context falls
      // back to startActivity, where requestCode is ignored and no result comes back.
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
      // Returned in every branch, wrapping the context so the caller can chain transition settings
      // after the launch.
      return new PostActivityStarter(context);
    }
  }
}
