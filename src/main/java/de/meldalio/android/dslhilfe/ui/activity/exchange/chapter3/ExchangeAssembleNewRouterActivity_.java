/*
 * Subclass of ExchangeAssembleNewRouterActivity that injects its helper beans, including the
 * checklist subflow handler, and binds the views of the one-button hybrid layout. onCreate swaps
 * in this instance's OnViewChangedNotifier, registers itself and fills the beans, then restores
 * the old notifier before setting the layout. Every setContentView then triggers onViewChanged,
 * which looks up the view fields and calls start(). Hybrid callbacks and the leaving dialog are
 * sent to the main thread, and the hybrid value read goes to a background executor. IntentBuilder_
 * launches this screen from a context, a platform fragment or a support fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.exchange.chapter3;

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
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler_;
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

public final class ExchangeAssembleNewRouterActivity_
  extends ExchangeAssembleNewRouterActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Notifier owned by this instance. It gets this activity as listener only through the
   * registration in init_ while it is installed.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes onViewChangedNotifier_ the static notifier so that init_ registers on it. init_ runs
    // before super.onCreate, so the beans exist before the base onCreate runs. The previous
    // notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Called once the notifier swap is undone, so view binding and start() follow the completed
    // base onCreate.
    setContentView(de.meldalio.android.dslhilfe.R.layout.hybrid_setup_one_button);
  }

  @Override
  public<T extends View> T internalFindViewById(int id) {
    // Unchecked cast: a mismatched view type throws ClassCastException at the assigning caller,
    // and an unknown id gives null.
    return ((T)findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    // Lands on onViewChangedNotifier_ because onCreate installed it just before calling init_.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
    this.errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
    this.setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
    this.over = Overlay_.getInstance_(this);
    this.trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
    // The checklist handler used by onContinueButtonClick is filled here, before
    // afterTelekomStyledInjected and before any view binding.
    this.checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
    afterTelekomStyledInjected();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each overload notifies after the content is replaced, so view fields are looked up again and
    // start() runs again on every call.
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
   * Static entry for launching this screen, e.g. intent(context).startForResult(requestCode).
   */
  public static ExchangeAssembleNewRouterActivity_.IntentBuilder_ intent(Context context) {
    return new ExchangeAssembleNewRouterActivity_.IntentBuilder_(context);
  }

  public static ExchangeAssembleNewRouterActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
    return new ExchangeAssembleNewRouterActivity_.IntentBuilder_(fragment);
  }

  public static ExchangeAssembleNewRouterActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new ExchangeAssembleNewRouterActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Lookups return null for ids missing from the current layout. start() runs only after all
    // fields here are assigned.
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
    // Called last so that start() sees every bound view.
    start();
  }

  @Override
  protected void hybridSimPinHaCheck(final boolean bPinHaCheckRepeat) {
    // Moves the base call onto the main thread via UiThreadExecutor, with an empty id and no
    // delay. The final parameter lets the anonymous Runnable capture it.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ExchangeAssembleNewRouterActivity_.super.hybridSimPinHaCheck(bPinHaCheckRepeat);
      }
    }
    , 0L);
    ;
  }

  @Override
  protected void hybridValuesRead(final boolean bReadOk) {
    // Same hand-off to the main thread for the result of the value read.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ExchangeAssembleNewRouterActivity_.super.hybridValuesRead(bReadOk);
      }
    }
    , 0L);
    ;
  }

  @Override
  public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean okButtonEnabled, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ? extends Object> trackingParams, final int dialogTitleId, final int dialogMessageId) {
    // The warning dialog is created on the main thread. Every argument is final so it reaches the
    // base method unchanged.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ExchangeAssembleNewRouterActivity_.super.showWarningLeaving(dialogType, url, okButtonEnabled, trackingCode, trackingParams, dialogTitleId, dialogMessageId);
      }
    }
    , 0L);
    ;
  }

  @Override
  protected void readHybridValues() {
    // The base read runs on BackgroundExecutor (empty id, zero delay, empty serial). A Throwable
    // from it goes to the default uncaught exception handler instead of vanishing on the worker
    // thread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      public void execute() {
        try {
          ExchangeAssembleNewRouterActivity_.super.readHybridValues();
        } catch (java.lang.Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  /**
   * Intent builder that records whether a support fragment, a platform fragment or a plain context
   * is the caller, so startForResult can route the result to it.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<ExchangeAssembleNewRouterActivity_.IntentBuilder_> {

    private android.app.Fragment fragment;
    private android.support.v4.app.Fragment fragmentSupport;

    public IntentBuilder_(Context context) {
      super(context, ExchangeAssembleNewRouterActivity_.class);
    }

    public IntentBuilder_(android.app.Fragment fragment) {
      // The host activity of the fragment becomes the context. The fragment itself is kept for
      // startForResult.
      super(fragment.getActivity(), ExchangeAssembleNewRouterActivity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), ExchangeAssembleNewRouterActivity_.class);
      fragmentSupport = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Tries the support fragment first, then the platform fragment, then an Activity context
      // through ActivityCompat. Any other context gets startActivity, which drops requestCode, so
      // no result comes back.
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
      // Wraps the same context for follow-up calls after the launch.
      return new PostActivityStarter(context);
    }

  }

}
