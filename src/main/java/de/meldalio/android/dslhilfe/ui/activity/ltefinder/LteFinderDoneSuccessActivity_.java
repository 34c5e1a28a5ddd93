/*
 * Wires LteFinderDoneSuccessActivity to its beans, views and threads. onCreate puts this
 * instance's view-change notifier in place around init_ and the parent's onCreate, then restores
 * the previous notifier and sets the one-button layout. Each setContentView overload fires the
 * notifier, so onViewChanged binds the parent's view fields and then calls start, which reads the
 * signal level and fills the screen. Three hooks hand the parent's logic to the UI thread,
 * readHybridValues runs on a background executor, and IntentBuilder_ launches the screen from a
 * context, a platform fragment or a support fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.ltefinder;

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
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupHelper_;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper_;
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

public final class LteFinderDoneSuccessActivity_
  extends LteFinderDoneSuccessActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Owned by this instance. It is the current notifier only between the two replaceNotifier calls
   * in onCreate, so listeners registered in that window are tied to this activity.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // init_ runs before the parent's onCreate so the model, helpers and other beans are already
    // assigned when the parent's code runs.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Set after the notifier is restored. The overridden setContentView fires onViewChanged, so
    // start() and its signal lookup run only after the parent's onCreate returns.
    setContentView(R.layout.hybrid_setup_one_button);
  }

  @SuppressWarnings({
    "UncheckedCast",
    "unchecked"
  })
  @Override
  public<T extends View> T internalFindViewById(int id) {
    // Unchecked cast to the type the caller assigns to. A mismatch throws ClassCastException at
    // the assignment, and a missing id returns null.
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    // Registers with whichever notifier is current, which is the one onCreate installed just
    // before.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
    errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
    setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
    over = Overlay_.getInstance_(this);
    trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
    // The subclass's own beans (model, helpers, flow navigation) are assigned after the inherited
    // ones, all before the after-injection hook below.
    model = InternetSetupModel_.getInstance_(this);
    errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
    checklistNavigationHelper = SetupHelper_.getInstance_(this);
    flowNavigationHelper = FlowNavigationHelper_.getInstance_(this);
    // Called only once every bean field above is set, so the hook can rely on them.
    afterTelekomStyledInjected();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every content change rebinds the view fields and runs start() again, which repeats the
    // signal lookup and, in SETUP, the tracking call.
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

  public static LteFinderDoneSuccessActivity_.IntentBuilder_ intent(Context context) {
    return new LteFinderDoneSuccessActivity_.IntentBuilder_(context);
  }

  public static LteFinderDoneSuccessActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
    return new LteFinderDoneSuccessActivity_.IntentBuilder_(fragment);
  }

  public static LteFinderDoneSuccessActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new LteFinderDoneSuccessActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each lookup yields null if the current layout lacks the id, and the fields are overwritten
    // on each content change.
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
    // start runs last so it can use continueButton and the other bound views, for example to set
    // the button text.
    start();
  }

  @Override
  protected void hybridSimPinHaCheck(final boolean skipPinCheck) {
    // Posts the parent's check to the UI thread with an empty id and zero delay, so callers on any
    // thread can use it.
    UiThreadExecutor.runTask("", new Runnable() {


      public void run() {
        LteFinderDoneSuccessActivity_.super.hybridSimPinHaCheck(skipPinCheck);
      }
    }
    , 0);
  }

  @Override
  protected void hybridValuesRead(final boolean mobileDataConnection) {
    // Same UI-thread hand-off, passing the mobileDataConnection flag through unchanged.
    UiThreadExecutor.runTask("", new Runnable() {


      public void run() {
        LteFinderDoneSuccessActivity_.super.hybridValuesRead(mobileDataConnection);
      }
    }
    , 0);
  }

  @Override
  public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String dialogTitle, final boolean enabledTranslation, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingProperties, final int titleId, final int messageId) {
    // All arguments are final locals, so the deferred UI-thread call shows exactly what the caller
    // passed.
    UiThreadExecutor.runTask("", new Runnable() {


      public void run() {
        LteFinderDoneSuccessActivity_.super.showWarningLeaving(dialogType, dialogTitle, enabledTranslation, trackingCode, trackingProperties, titleId, messageId);
      }
    }
    , 0);
  }

  @Override
  protected void readHybridValues() {
    // Runs the parent's read as a background task with empty id and serial and no delay, returning
    // to the caller before the read ends.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      @Override
      public void execute() {
        try {
          LteFinderDoneSuccessActivity_.super.readHybridValues();
        } catch (Throwable e) {
          // Any Throwable from the read goes to the thread's default uncaught-exception handler
          // instead of leaving the task.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  /**
   * Only one of the two fragment fields is ever set, depending on the constructor used, and
   * startForResult checks them in order.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<LteFinderDoneSuccessActivity_.IntentBuilder_>
  {

    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, LteFinderDoneSuccessActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment's activity becomes the builder's context, so the fragment must already be
      // attached.
      super(fragment.getActivity(), LteFinderDoneSuccessActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), LteFinderDoneSuccessActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Launcher priority is support fragment, then platform fragment, then an Activity context,
      // and otherwise a plain startActivity.
      if (fragmentSupport_!= null) {
        // The support-fragment path starts without lastOptions.
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            // Only Activities deliver results, so a non-Activity context launches normally and
            // requestCode has no effect.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      // Returns a PostActivityStarter bound to the builder's context for any follow-up after
      // launch.
      return new PostActivityStarter(context);
    }

  }

}
