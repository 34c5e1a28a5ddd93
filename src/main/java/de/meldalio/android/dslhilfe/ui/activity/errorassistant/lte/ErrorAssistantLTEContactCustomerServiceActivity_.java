/*
 * Wires up the LTE "contact customer service" screen: it injects the helper beans into its
 * superclass, inflates the one-button hybrid layout and binds its views before the screen logic
 * starts. In onCreate it swaps in its own view-change notifier and registers itself with it. It
 * then injects the beans and calls afterTelekomStyledInjected, and sets the content view, which
 * fires onViewChanged to bind views and call start(). Four superclass hooks are re-routed: three
 * to the main thread and readHybridValues to a background executor. IntentBuilder_ builds and
 * starts the launching Intent from a Context or either kind of Fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.lte;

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

public final class ErrorAssistantLTEContactCustomerServiceActivity_
  extends ErrorAssistantLTEContactCustomerServiceActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Notifier owned by this activity; setContentView always fires it, so view binding runs each
   * time content is replaced.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes this activity's notifier the process-wide current one while init_ and super.onCreate
    // run, so register calls made then (including the one in init_) attach to it; the returned
    // previous notifier is kept to be put back afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Restores the earlier notifier so later registrations by other components are not captured by
    // this activity.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Runs after the superclass onCreate; through the setContentView override this binds all views
    // and calls start(), so start() sees injected beans and non-null view fields.
    setContentView(R.layout.hybrid_setup_one_button);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast: the type is fixed by the caller's cast in onViewChanged, so an id mapped to
    // a different widget class fails there with a ClassCastException.
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    // Registration goes to whichever notifier is current, here this activity's own because
    // onCreate swapped it in first.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
    errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
    setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
    over = Overlay_.getInstance_(this);
    trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
    errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
    // Called only after every bean field above is assigned, so the superclass hook can rely on
    // them; errorAssistHelper receives the same getInstance_ result twice.
    afterTelekomStyledInjected();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Fires onViewChanged after the layout is attached so findViewById can resolve the ids; the
    // two overloads below do the same for view-based content.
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
   * Entry point for callers: ErrorAssistantLTEContactCustomerServiceActivity_.intent(ctx).start()
   * or startForResult(code).
   */
  public static ErrorAssistantLTEContactCustomerServiceActivity_.IntentBuilder_ intent(Context context) {
    return new ErrorAssistantLTEContactCustomerServiceActivity_.IntentBuilder_(context);
  }

  public static ErrorAssistantLTEContactCustomerServiceActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new ErrorAssistantLTEContactCustomerServiceActivity_.IntentBuilder_(fragment);
  }

  public static ErrorAssistantLTEContactCustomerServiceActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
    return new ErrorAssistantLTEContactCustomerServiceActivity_.IntentBuilder_(fragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each lookup returns null when the inflated layout lacks that id, leaving the field null for
    // the superclass code that uses it.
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
    // Hands control to the screen logic only once every view field above is assigned.
    start();
  }

  @Override
  protected void hybridSimPinHaCheck(final boolean leaveSpeedport) {
    // Defers the superclass check to the main thread, so callers on a worker thread can trigger UI
    // work; the call runs later rather than inline.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ErrorAssistantLTEContactCustomerServiceActivity_.super.hybridSimPinHaCheck(leaveSpeedport);
      }

    }
    , 0);
  }

  @Override
  protected void hybridValuesRead(final boolean doMenuCommand) {
    // Same main-thread hand-off as above, so the superclass can update views after values are
    // read.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ErrorAssistantLTEContactCustomerServiceActivity_.super.hybridValuesRead(doMenuCommand);
      }

    }
    , 0);
  }

  @Override
  public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean openExternally, final TrackingCodeEvents trackCode, final @Nullable Map<String, ?> customTrackingData, final int dialogMessageIDsingular, final int dialogMessageIDplural) {
    // All seven arguments are captured as finals so the dialog can be built on the main thread
    // after this method returns.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ErrorAssistantLTEContactCustomerServiceActivity_.super.showWarningLeaving(dialogType, url, openExternally, trackCode, customTrackingData, dialogMessageIDsingular, dialogMessageIDplural);
      }

    }
    , 0);
  }

  @Override
  protected void readHybridValues() {
    // Runs the superclass read off the main thread, so this method returns at once; results come
    // back through the main-thread hooks above.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      @Override
      public void execute() {
        try {
          ErrorAssistantLTEContactCustomerServiceActivity_.super.readHybridValues();
        } catch (Throwable e) {
          // Any Throwable from the read goes to the default uncaught-exception handler instead of
          // being lost inside the executor.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    });
  }

  /**
   * Fluent Intent builder; its fragment fields decide who starts the activity in startForResult.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<ErrorAssistantLTEContactCustomerServiceActivity_.IntentBuilder_>
  {

    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, ErrorAssistantLTEContactCustomerServiceActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment's host activity is used as the Intent context, so the fragment must be
      // attached when the builder is created.
      super(fragment.getActivity(), ErrorAssistantLTEContactCustomerServiceActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), ErrorAssistantLTEContactCustomerServiceActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The starter is chosen in this order: support fragment, then framework fragment, then an
      // Activity context, then any other context; the first match wins.
      if (fragmentSupport_!= null) {
        // This path passes no lastOptions, so options set on the builder are not applied here.
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            // A non-Activity context cannot receive results, so requestCode is dropped and a plain
            // start is done.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      // Lets the caller chain a transition animation on the same context after starting.
      return new PostActivityStarter(context);
    }

  }

}
