/*
 * Subclass of ExchangeUnboxNewRouterActivity that fills its helper fields, binds the views of the
 * one-button hybrid layout and moves some calls onto the main thread or a background executor.
 * During onCreate it registers itself with its own OnViewChangedNotifier and fills the bean
 * fields, then sets the layout. Each setContentView call fires that notifier, which runs
 * onViewChanged to look up every view field and then call start(). The hybrid callbacks and the
 * leaving warning go to the main thread, while reading hybrid values goes to a background thread.
 * The nested IntentBuilder_ launches this screen from a context or from either fragment type.
 */
package de.meldalio.android.dslhilfe.ui.activity.exchange.chapter2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public final class ExchangeUnboxNewRouterActivity_
  extends ExchangeUnboxNewRouterActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Per-instance notifier. It reaches this activity only because init_ registers while this
   * notifier is the installed static one.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Installs this instance's notifier as the static one so the registration in init_ lands on
    // it. The previous notifier is put back right after super.onCreate. init_ runs before
    // super.onCreate, so the bean fields are already set when the base class onCreate runs.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Set after the notifier has been restored, so the view lookup and start() run only after the
    // base onCreate has finished.
    setContentView(de.meldalio.android.dslhilfe.R.layout.hybrid_setup_one_button);
  }

  @Override
  public<T extends View> T internalFindViewById(int id) {
    // Unchecked cast: a view of the wrong type fails with ClassCastException only where the result
    // is assigned, and an id that is not in the layout gives null.
    return ((T)findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    // Registers with whichever notifier is installed at that moment, which onCreate has made
    // onViewChangedNotifier_.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
    this.errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
    this.setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
    this.over = Overlay_.getInstance_(this);
    this.trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
    // Called last, so every injected field above is already set when this hook runs.
    afterTelekomStyledInjected();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every overload notifies, so each later setContentView rebinds all view fields and calls
    // start() again.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(android.view.View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * Entry point for launching this screen, for example
   * intent(context).startForResult(requestCode).
   */
  public static ExchangeUnboxNewRouterActivity_.IntentBuilder_ intent(Context context) {
    return new ExchangeUnboxNewRouterActivity_.IntentBuilder_(context);
  }

  public static ExchangeUnboxNewRouterActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
    return new ExchangeUnboxNewRouterActivity_.IntentBuilder_(fragment);
  }

  public static ExchangeUnboxNewRouterActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new ExchangeUnboxNewRouterActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each lookup gives null if the current layout lacks that id. All fields are filled before
    // start() runs, so it can rely on them.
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
    // Runs only after every view field is bound, once per content view change.
    start();
  }

  @Override
  protected void hybridSimPinHaCheck(final boolean bPinHaCheckRepeat) {
    // Hands the base call to UiThreadExecutor with an empty id and zero delay, so it runs on the
    // main thread even when the caller is on another thread.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ExchangeUnboxNewRouterActivity_.super.hybridSimPinHaCheck(bPinHaCheckRepeat);
      }
    }
    , 0L);
    ;
  }

  @Override
  protected void hybridValuesRead(final boolean bReadOk) {
    // Same main-thread hand-off as above. The flag is final so the anonymous Runnable can capture
    // it.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ExchangeUnboxNewRouterActivity_.super.hybridValuesRead(bReadOk);
      }
    }
    , 0L);
    ;
  }

  @Override
  public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean okButtonEnabled, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ? extends Object> trackingParams, final int dialogTitleId, final int dialogMessageId) {
    // The dialog is shown from the main thread. All seven arguments are final so the Runnable
    // passes them on unchanged.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ExchangeUnboxNewRouterActivity_.super.showWarningLeaving(dialogType, url, okButtonEnabled, trackingCode, trackingParams, dialogTitleId, dialogMessageId);
      }
    }
    , 0L);
    ;
  }

  @Override
  protected void readHybridValues() {
    // Runs the base read on BackgroundExecutor with an empty id, zero delay and an empty serial.
    // Any Throwable is passed to the default uncaught exception handler, so it is not lost inside
    // the worker.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      public void execute() {
        try {
          ExchangeUnboxNewRouterActivity_.super.readHybridValues();
        } catch (java.lang.Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  /**
   * Builds the Intent for this activity and remembers which kind of caller created it, so a result
   * can go back to that caller.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<ExchangeUnboxNewRouterActivity_.IntentBuilder_> {

    private android.app.Fragment fragment;
    private android.support.v4.app.Fragment fragmentSupport;

    public IntentBuilder_(Context context) {
      super(context, ExchangeUnboxNewRouterActivity_.class);
    }

    public IntentBuilder_(android.app.Fragment fragment) {
      // Uses the fragment's host activity as the context. The fragment is kept so startForResult
      // can deliver the result to it.
      super(fragment.getActivity(), ExchangeUnboxNewRouterActivity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), ExchangeUnboxNewRouterActivity_.class);
      fragmentSupport = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Order of choice: support fragment, then platform fragment, then an Activity context via
      // ActivityCompat. Last comes a plain startActivity for any other context, where requestCode
      // is not used and no result comes back.
      if (fragmentSupport!= null) {
        fragmentSupport.startActivityForResult(intent, requestCode);
      } else {
      if (fragment!= null) {
        fragment.startActivityForResult(intent, requestCode, lastOptions);
      } else {
        if (context instanceof Activity) {
          ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
        } else {
          context.startActivity(intent, lastOptions);
        }
      }
      }
      // Returned for follow-up calls that use the same context.
      return new PostActivityStarter(context);
    }

  }

}
