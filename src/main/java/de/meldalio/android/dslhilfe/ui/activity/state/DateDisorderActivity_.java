/*
 * Subclass of DateDisorderActivity that prepares it for use. It injects helper singletons into
 * inherited fields, sets the one-button layout in onCreate, and on every layout change binds the
 * view fields and then calls start(). Its own notifier is current only around init_ and
 * super.onCreate, so the listener registered in init_ attaches to it. Three parent methods are
 * moved to the main thread and readHybridValues to a background executor. IntentBuilder_ starts
 * this activity for a result from a context or a fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.state;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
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

public final class DateDisorderActivity_
  extends DateDisorderActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * This activity's own notifier; every setContentView variant below notifies through it.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap has to happen before init_, because init_ registers this activity with whichever
    // notifier is current at that moment.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Called only after the previous notifier is restored. It triggers onViewChanged, so start()
    // sees bound views.
    setContentView(R.layout.hybrid_setup_one_button);
  }

  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    // Returns null for an id not in the content, and the cast to T is unchecked, so a mismatched
    // type shows up as a ClassCastException in the caller.
    return ((T) findViewById(id));
  }

  /**
   * Assigns the four helper fields and the window manager, then calls the after-injection hook
   * once all of them are set.
   */
  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
    errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
    setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
    over = Overlay_.getInstance_(this);
    trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
    afterTelekomStyledInjected();
  }

  @Override
  public void setContentView(int layoutResID) {
    // Because every variant notifies, replacing the content later rebinds all fields and runs
    // start() again.
    super.setContentView(layoutResID);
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
   * Three overloads, one for each kind of caller; the caller chosen decides who receives the
   * result in startForResult.
   */
  public static DateDisorderActivity_ .IntentBuilder_ intent(Context context) {
    return new DateDisorderActivity_ .IntentBuilder_(context);
  }

  public static DateDisorderActivity_ .IntentBuilder_ intent(Fragment fragment) {
    return new DateDisorderActivity_ .IntentBuilder_(fragment);
  }

  public static DateDisorderActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new DateDisorderActivity_ .IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Binds the fields by id. A field whose id the layout lacks stays null, and start() is called
    // after the last assignment.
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
    start();
  }

  @Override
  protected void hybridSimPinHaCheck(final boolean longLastingPreCheck) {
    // Posts the parent's check to the main thread; it may run after this method has returned.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        DateDisorderActivity_ .super.hybridSimPinHaCheck(longLastingPreCheck);
      }

    }
    , 0);
  }

  @Override
  protected void hybridValuesRead(final boolean successReadHybrisValues) {
    // Main-thread hand-off for the outcome of the read; the boolean is passed on unchanged.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        DateDisorderActivity_ .super.hybridValuesRead(successReadHybrisValues);
      }

    }
    , 0);
  }

  @Override
  public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean enableBack, final TrackingCodeEvents eventTrackingCode, @Nullable final Map<String, ?> trackingParams, final int dialog_title, final int dialog_message) {
    // Shows the leaving dialog from the main thread, passing every argument through as captured;
    // trackingParams may be null.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        DateDisorderActivity_ .super.showWarningLeaving(dialogType, url, enableBack, eventTrackingCode, trackingParams, dialog_title, dialog_message);
      }

    }
    , 0);
  }

  @Override
  protected void readHybridValues() {
    // The parent's read runs on a background executor, and this method returns without waiting for
    // it.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          DateDisorderActivity_ .super.readHybridValues();
        } catch (Throwable e) {
          // A Throwable from the read goes to the default uncaught exception handler rather than
          // staying inside the executor task.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    
    }
    );
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<DateDisorderActivity_ .IntentBuilder_>
  {

    /**
     * Set only by the matching fragment constructor; startForResult checks these to pick the
     * launcher.
     */
    private android.support.v4.app.Fragment fragmentSupport_;
    private Fragment fragment_;

    public IntentBuilder_(Context context) {
      super(context, DateDisorderActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // Uses the fragment's host activity as the context and keeps the fragment as the receiver of
      // the result.
      super(fragment.getActivity(), DateDisorderActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), DateDisorderActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Order of preference: support fragment, then platform fragment, then an Activity context.
      // Example: with only a non-Activity context, the last branch runs startActivity and
      // requestCode has no effect.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            Activity _activity = ((Activity) context);
            ActivityCompat.startActivityForResult(_activity, intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      // Bound to the builder's context whichever branch launched the activity.
      return new PostActivityStarter(context);
    }

  }

}
