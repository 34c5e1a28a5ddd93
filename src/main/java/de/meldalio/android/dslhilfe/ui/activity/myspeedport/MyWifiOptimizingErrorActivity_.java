/*
 * Hosts the Wi-Fi optimizing error screen: it fills the parent activity's helper fields and view
 * fields, moves some parent calls onto the UI thread or a background thread, and offers an intent
 * builder for starting the screen. In onCreate, init_ registers this activity for view-change
 * events, assigns the shared helper instances and calls afterTelekomStyledInjected, all before
 * super.onCreate runs. After that, setting error_layout as content fires onViewChanged, which
 * looks up every view field and then calls start(). Because of this order, the view fields are
 * still unset during super.onCreate and during afterTelekomStyledInjected.
 */
package de.meldalio.android.dslhilfe.ui.activity.myspeedport;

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

public final class MyWifiOptimizingErrorActivity_
  extends MyWifiOptimizingErrorActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Collects the listeners registered in init_; each setContentView override fires it, which runs
   * onViewChanged again and so calls start() again.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapping in this activity's notifier makes the registration inside init_ attach to it;
    // restoring the previous notifier afterwards means later registrations go back to the earlier
    // one.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Called after super.onCreate, so the parent's onCreate cannot use any view field; this call
    // is what triggers the view binding and start().
    setContentView(R.layout.error_layout);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast: if the view has a different type, the ClassCastException shows up at the
    // caller's assignment, not here.
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    // Registration must come before any setContentView call, or onViewChanged would never run for
    // this activity.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
    errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
    setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
    over = Overlay_.getInstance_(this);
    trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
    // Runs once all helper fields above are set, but before any view exists.
    afterTelekomStyledInjected();
  }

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

  public static IntentBuilder_ intent(Context context) {
    return new IntentBuilder_(context);
  }

  public static IntentBuilder_ intent(Fragment fragment) {
    return new IntentBuilder_(fragment);
  }

  public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each lookup gives null when the layout lacks that id, and the cast throws if the view has a
    // different type.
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
    c1CopytextTV = ((TextView) hasViews.internalFindViewById(R.id.c1CopytextTV));
    headlineTV = ((TextView) hasViews.internalFindViewById(R.id.headlineTV));
    backButton = ((View) hasViews.internalFindViewById(R.id.navigation_bar_back_button_image));
    optionListRL = ((View) hasViews.internalFindViewById(R.id.optionListRL));
    // Called last, so start() can rely on every view field having been looked up.
    start();
  }

  @Override
  protected void hybridSimPinHaCheck(final boolean showDialog) {
    // Passes the parent implementation to the UI-thread executor with no delay and an empty id, so
    // the dialog or view work runs on the main thread; this method returns without waiting for it.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        MyWifiOptimizingErrorActivity_.super.hybridSimPinHaCheck(showDialog);
      }

    }
    , 0);
  }

  @Override
  protected void hybridValuesRead(final boolean reloadData) {
    // Same UI-thread hand-off as hybridSimPinHaCheck, keeping reloadData for the parent call.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        MyWifiOptimizingErrorActivity_.super.hybridValuesRead(reloadData);
      }

    }
    , 0);
  }

  @Override
  public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String intentUrl, final boolean hybridSetupFunnel, final TrackingCodeEvents confirmButtonTealiumEvent, @Nullable final Map<String, ?> details, final int titleResId, final int messageResId) {
    // All seven arguments are final, so the posted Runnable can pass them on unchanged to the
    // parent's dialog method.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        MyWifiOptimizingErrorActivity_.super.showWarningLeaving(dialogType, intentUrl, hybridSetupFunnel, confirmButtonTealiumEvent, details, titleResId, messageResId);
      }

    }
    , 0);
  }

  @Override
  protected void readHybridValues() {
    // Runs the parent's hybrid value reading on a background thread, so this method returns at
    // once.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      @Override
      public void execute() {
        try {
          MyWifiOptimizingErrorActivity_.super.readHybridValues();
        } catch (Throwable e) {
          // A failure in the background task is passed to the process-wide default handler instead
          // of vanishing with the worker thread.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  /**
   * Records which source it was created from; startForResult uses that to decide who starts the
   * activity and therefore who receives the result.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<IntentBuilder_>
  {

    private android.support.v4.app.Fragment fragmentSupport_;
    private Fragment fragment_;

    public IntentBuilder_(Context context) {
      super(context, MyWifiOptimizingErrorActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), MyWifiOptimizingErrorActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), MyWifiOptimizingErrorActivity_.class);
      fragmentSupport_ = fragment;
    }

    /**
     * Checks the support fragment first, then the platform fragment, then an Activity context. Any
     * other context gets a plain startActivity, so no request code is used and no result comes
     * back. The support-fragment branch passes only the intent and request code.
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

  }

}
