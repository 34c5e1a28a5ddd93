/*
 * Sets up the warning screen shown when reminder permission is denied: it fills the injected
 * fields of WarnReminderPermissionDeniedActivity, binds its views and starts it. The path runs
 * from onCreate to init_, which obtains the helper and model instances. setContentView then fires
 * onViewChangedNotifier_, which calls onViewChanged; that method looks up every view and then
 * calls start(). Four overridden methods move their superclass work onto the UI thread or a
 * background thread. IntentBuilder_ launches the screen from a Context, a platform Fragment or a
 * support Fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.reminder;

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

public final class WarnReminderPermissionDeniedActivity_
  extends WarnReminderPermissionDeniedActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Per-instance notifier; the listeners registered during init_ end up here, and each
   * setContentView overload fires it.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public WarnReminderPermissionDeniedActivity_() {
    super();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swaps in this activity's notifier so that registerOnViewChangedListener in init_ targets it
    // rather than whatever notifier was active before.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Restores the previous notifier only after super.onCreate, so any registration made during
    // the superclass's onCreate also lands on this instance.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Runs after the notifier is restored; setContentView below calls notifyViewChanged, so the
    // views get bound and start() runs at this point, not earlier.
    setContentView(R.layout.hybrid_setup_one_button);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast: the caller's target type decides T, so a wrong type only fails as a
    // ClassCastException where the result is used.
    return ((T)(findViewById(id)));
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // "window" is the value of Context.WINDOW_SERVICE.
    windowManager = ((WindowManager) getSystemService("window"));
    errorAssistHelper = ErrorAssistHelper_.getInstance_(WarnReminderPermissionDeniedActivity_.this);
    setupSpeedportHandler = SetupRouterHandler_.getInstance_(WarnReminderPermissionDeniedActivity_.this);
    over = Overlay_.getInstance_(WarnReminderPermissionDeniedActivity_.this);
    trackingParamCache = TrackingParamCacheModel_.getInstance_(WarnReminderPermissionDeniedActivity_.this);
    model = InternetSetupModel_.getInstance_(WarnReminderPermissionDeniedActivity_.this);
    // Called last, so every helper and model field above is already assigned when it runs.
    afterTelekomStyledInjected();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each overload notifies after the layout is attached, because the lookups in onViewChanged
    // need the inflated views.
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
   * Entry points that return an IntentBuilder_ aimed at this class, one for each kind of caller.
   */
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
    // Each lookup returns null if the current layout lacks that id; the cast to the field type
    // fails if the id names a different kind of view.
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
    // start() is called only after all fifteen fields are set, so it may use any of them.
    start();
  }

  @Override
  protected void hybridSimPinHaCheck(final boolean containHA) {
    // Posts the superclass call to the main thread with no delay, so callers on any thread may use
    // it; the arguments are captured as finals.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        WarnReminderPermissionDeniedActivity_.super.hybridSimPinHaCheck(containHA);
      }
    }, 0L);
  }

  @Override
  protected void hybridValuesRead(final boolean isOneTest) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        WarnReminderPermissionDeniedActivity_.super.hybridValuesRead(isOneTest);
      }
    }, 0L);
  }

  @Override
  public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean hybridShowAlways, final TrackingCodeEvents event, @Nullable final Map<String, ?> params, final int title, final int message) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        WarnReminderPermissionDeniedActivity_.super.showWarningLeaving(dialogType, url, hybridShowAlways, event, params, title, message);
      }
    }, 0L);
  }

  @Override
  protected void readHybridValues() {
    // Runs the superclass read on a background thread; the task id and serial are empty and the
    // delay is 0.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          WarnReminderPermissionDeniedActivity_.super.readHybridValues();
        } catch (Throwable e) {
        	// A failure on the background thread goes to the default uncaught-exception handler
        	// instead of being dropped silently.
        	Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  /**
   * Holds at most one fragment, which is set by the matching constructor and picks the start path
   * in startForResult.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<IntentBuilder_>
  {

    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, WarnReminderPermissionDeniedActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // Uses the fragment's activity as the context, so the fragment must already be attached when
      // the builder is created.
      super(fragment.getActivity(), WarnReminderPermissionDeniedActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), WarnReminderPermissionDeniedActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Tries the support fragment first, then the platform fragment, then the context; the
      // fragment paths deliver the result to that fragment.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            // A context that is not an Activity cannot receive a result, so the request code is
            // dropped and a plain start is done.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      // The returned starter wraps the same context that launched the activity.
      return new PostActivityStarter(context);
    }

  }

}
