/*
 * Concrete activity subclass built on AndroidAnnotations: it injects the beans, binds the views
 * and sends the annotated methods to the right threads. `onCreate` fills the bean fields in
 * `init_` before the parent's `onCreate`, then sets the layout. Each `setContentView` fires the
 * view-changed notifier, whose `onViewChanged` callback looks up the views and then calls `start`.
 * The overrides for background methods hand the parent's body to `BackgroundExecutor`, and the
 * UI-thread overrides hand it to `UiThreadExecutor`. `IntentBuilder_` builds the intent that opens
 * this activity from a context or from either kind of fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.nodslsync;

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
import de.meldalio.android.dslhilfe.model.ErrorAssistantErrorInfo_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.softreboot.SoftRebootSubflowHandler_;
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

public final class ErrorAssistantCheckDslSignalActivity_
  extends ErrorAssistantCheckDslSignalActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * This instance's notifier. `init_` registers the activity with it, and each `setContentView`
   * overload fires it.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swaps this notifier in as the current one while `init_` and the parent's `onCreate` run, so
    // that listeners registered then attach here. The previous notifier is put back afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout after the parent's `onCreate` means the views are bound, and `start`
    // runs, only once creation has finished.
    setContentView(R.layout.hybrid_setup_one_button);
  }

  /**
   * Fills the bean fields before any parent code can use them. The `errorInfo` and
   * `softRebootSubflowHandler` fields used by the poll flow are set here.
   */
  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    windowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));
    errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
    setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
    over = Overlay_.getInstance_(this);
    trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
    errorInfo = ErrorAssistantErrorInfo_.getInstance_(this);
    softRebootSubflowHandler = SoftRebootSubflowHandler_.getInstance_(this);
    // The inherited hook runs only after every field above has been assigned.
    afterTelekomStyledInjected();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Firing the notifier after each layout change rebinds every view field and calls `start`
    // again. A second `setContentView` call therefore repeats the setup.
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
   * Starting point for opening this activity, for example `intent(context).startForResult(code)`.
   */
  public static ErrorAssistantCheckDslSignalActivity_.IntentBuilder_ intent(Context context) {
    return new ErrorAssistantCheckDslSignalActivity_.IntentBuilder_(context);
  }

  public static ErrorAssistantCheckDslSignalActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new ErrorAssistantCheckDslSignalActivity_.IntentBuilder_(supportFragment);
  }

  public static ErrorAssistantCheckDslSignalActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new ErrorAssistantCheckDslSignalActivity_.IntentBuilder_(fragment);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The cast is unchecked, so a wrong target type only fails where the caller assigns the
    // result. An unknown id returns null.
    return ((T) findViewById(id));
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // An id missing from the current layout leaves its field null. The explicit casts throw at
    // once if a view has another type.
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
    // `start` comes last, so the title, image and button text are set only after every field above
    // is bound.
    start();
  }

  @Override
  protected void hybridSimPinHaCheck(final boolean simOkay) {
    // The parent's body runs on the UI thread through `UiThreadExecutor`, with a delay of 0, so it
    // is safe to call from a background callback.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ErrorAssistantCheckDslSignalActivity_.super.hybridSimPinHaCheck(simOkay);
      }
    }, 0);
  }

  @Override
  protected void hybridValuesRead(final boolean connectedToSpeedport) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ErrorAssistantCheckDslSignalActivity_.super.hybridValuesRead(connectedToSpeedport);
      }
    }, 0);
  }

  @Override
  public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean isBackEnabled, final TrackingCodeEvents startTrackEvent, final @Nullable Map<String, ?> params, final int dialogTitle, final int dialogMessage) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ErrorAssistantCheckDslSignalActivity_.super.showWarningLeaving(dialogType, url, isBackEnabled, startTrackEvent, params, dialogTitle, dialogMessage);
      }
    }, 0);
  }

  @Override
  protected void readHybridValues() {
    // The task has an empty id, no delay and an empty serial, so it is queued on the shared pool
    // rather than in a named sequence.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          ErrorAssistantCheckDslSignalActivity_.super.readHybridValues();
        } catch (Throwable e) {
          // A throwable from the parent's body is passed to the default uncaught-exception handler
          // rather than lost inside the pool.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  protected void checkForDSLSync() {
    // Each call, including the retry inside the poll callback, becomes its own pool task. The
    // caller never blocks on the sleep or the fetch.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          ErrorAssistantCheckDslSignalActivity_.super.checkForDSLSync();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  protected void refreshErrorAssistData(final boolean wasTimedRefresh) {
    // Puts the 30 s wait and the setup-data fetch onto a pool thread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          ErrorAssistantCheckDslSignalActivity_.super.refreshErrorAssistData(wasTimedRefresh);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  /**
   * Keeps whichever fragment it was built from, so the result goes back to that fragment rather
   * than to its host activity.
   */
  public static class IntentBuilder_
    extends ActivityIntentBuilder<ErrorAssistantCheckDslSignalActivity_.IntentBuilder_>
  {

    private android.support.v4.app.Fragment fragmentSupport_;
    private android.app.Fragment fragment_;

    public IntentBuilder_(Context context) {
      super(context, ErrorAssistantCheckDslSignalActivity_.class);
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), ErrorAssistantCheckDslSignalActivity_.class);
      fragmentSupport_ = fragment;
    }

    public IntentBuilder_(android.app.Fragment fragment) {
      super(fragment.getActivity(), ErrorAssistantCheckDslSignalActivity_.class);
      fragment_ = fragment;
    }

    /**
     * Tries the senders in order: support fragment, then platform fragment, then an activity
     * context. Any other context just starts the activity, with no request code and so no result.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (fragmentSupport_!= null) {
        // The stored launch options are not passed on this path.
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
      // Returned on every path and wraps only the context.
      return new PostActivityStarter(context);
    }

  }

}
