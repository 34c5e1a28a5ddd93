/*
 * Subclass that assembles RequeryFiberCabelingActivity: it injects the shared beans before
 * super.onCreate, sets the layout, binds view fields once views exist and then calls start.
 * Annotated base-class methods are forwarded to the main thread or a background executor. The
 * nested IntentBuilder_ launches the screen from a context, a framework fragment or a support
 * fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.fibersync;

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

public final class RequeryFiberCabelingActivity_ extends de.meldalio.android.dslhilfe.ui.activity.subflow.fibersync.RequeryFiberCabelingActivity implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This activity's notifier is active while init_ and super.onCreate run, so listeners
    // registered then are tied to this activity's views; the previous one is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Runs after onCreate; the override below notifies listeners, which calls onViewChanged and
    // then start.
    setContentView(R.layout.hybrid_setup_one_button);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast, so a wrong field type fails with ClassCastException at the assignment in
    // onViewChanged.
    return (T) findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    // Registers this activity so onViewChanged is called when its content view is set.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
    errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
    setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
    over = Overlay_.getInstance_(this);
    trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
    internetSetupModel = InternetSetupModel_.getInstance_(this);
    // The same instance every other user of the handler gets, so flags and counters set elsewhere
    // apply here.
    fiberSyncSubflowHandler = FiberSyncSubflowHandler_.getInstance_(this);
    // Called only after all beans above are assigned.
    afterTelekomStyledInjected();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each setContentView variant notifies, so any content change rebinds the view fields and runs
    // start again.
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
    // An id missing from the layout leaves its field null; start is called last so it sees the
    // bound views.
    infoAreaTitle = (TextView) hasViews.internalFindViewById(R.id.info_area_title);
    infoAreaDescription = (TextView) hasViews.internalFindViewById(R.id.info_area_desc);
    infoAreaQuestion = (TextView) hasViews.internalFindViewById(R.id.info_area_question);
    splitButtonBar = (RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar);
    oneWayButtonBar = (RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar);
    continueButton = (Button) hasViews.internalFindViewById(R.id.continue_button);
    cancelButton = (Button) hasViews.internalFindViewById(R.id.cancel_button);
    collapsingToolbarLayout = (CollapsingToolbarLayout) hasViews.internalFindViewById(R.id.collapsing_toolbar);
    appBarLayout = (AppBarLayout) hasViews.internalFindViewById(R.id.app_bar);
    toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
    navigationBarLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.navigation_bar);
    toolbarTitleHelper = (TextView) hasViews.internalFindViewById(R.id.toolbar_title_helper);
    floatingViewScrollView = (FloatingViewScrollView) hasViews.internalFindViewById(R.id.scrollview_info_area);
    headlineAreaTitle = (TextView) hasViews.internalFindViewById(R.id.headline_area_title);
    nestedScrollView = (NestedScrollView) hasViews.internalFindViewById(R.id.nested_scroll_view_layout);
    start();
  }

  @Override
  protected void hybridSimPinHaCheck(final boolean needsHa) {
    // Hands the call to the main thread with no delay.
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        RequeryFiberCabelingActivity_.super.hybridSimPinHaCheck(needsHa);
      }
    }, 0);
  }

  @Override
  protected void hybridValuesRead(final boolean needsHa) {
    // Runs the base method on the main thread.
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        RequeryFiberCabelingActivity_.super.hybridValuesRead(needsHa);
      }
    }, 0);
  }

  @Override
  public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String weblink, final boolean removeBackStack, final TrackingCodeEvents manualName, @Nullable final Map<String, ?> trackingParams, final int explainTitle, final int explain) {
    // Shows the leaving warning on the main thread with the same arguments.
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        RequeryFiberCabelingActivity_.super.showWarningLeaving(dialogType, weblink, removeBackStack, manualName, trackingParams, explainTitle, explain);
      }
    }, 0);
  }

  @Override
  protected void readHybridValues() {
    // Reads values on a background thread; errors go to the default uncaught-exception handler.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

      @Override
      public void execute() {
        try {
          RequeryFiberCabelingActivity_.super.readHybridValues();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  /**
   * Builds the launch intent; the constructors record which starter is used for results.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<IntentBuilder_> {

    private android.support.v4.app.Fragment fragmentSupport_;
    private Fragment fragment_;

    public IntentBuilder_(Context context) {
      super(context, RequeryFiberCabelingActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // Takes the context from the fragment's activity but starts through the fragment so results
      // return to it.
      super(fragment.getActivity(), RequeryFiberCabelingActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), RequeryFiberCabelingActivity_.class);
      fragmentSupport_ = fragment;
    }

    /**
     * Tries starters in order: support fragment, framework fragment, Activity context, then plain
     * startActivity, where requestCode is ignored and no result is returned.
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
      // Returned for follow-up calls on the same context after the start.
      return new PostActivityStarter(context);
    }

  }

}
