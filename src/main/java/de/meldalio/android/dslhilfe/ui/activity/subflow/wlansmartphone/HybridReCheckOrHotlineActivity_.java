/*
 * Concrete activity for the recheck-or-hotline screen. It injects the singleton beans and the
 * window service, binds the layout's views into the inherited fields, wires the option list to
 * navigateToNext, and moves selected inherited methods onto the UI thread or a background thread.
 * Control runs through onCreate, init_ (injection and listener registration), the parent onCreate,
 * then setContentView. setContentView's view-changed notification triggers onViewChanged, which
 * binds the views and finally calls start. IntentBuilder_ starts the activity from a context, a
 * framework fragment or a support fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone;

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
import android.widget.AdapterView;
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

public final class HybridReCheckOrHotlineActivity_
  extends HybridReCheckOrHotlineActivity
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This activity's own notifier is made current before init_, so the listener registration
    // inside init_ lands on it. The previous notifier is restored once the parent onCreate has
    // run.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout fires the notifier, which calls onViewChanged. So views are bound, and
    // start runs, only after the injection in init_.
    setContentView(R.layout.hybrid_setup);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    // Registers with whichever notifier is current, which onCreate has just set to this activity's
    // own.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.windowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));
    // Each bean comes from its class's getInstance_, so every launch of this screen receives the
    // same instances.
    this.errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
    this.setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
    this.over = Overlay_.getInstance_(this);
    this.trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
    this.internetSetupModel = InternetSetupModel_.getInstance_(this);
    this.checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
    // Runs the parent's hook only after every field above has been assigned.
    afterTelekomStyledInjected();
  }

  /**
   * Each setContentView variant notifies the listeners after the content is replaced, so
   * onViewChanged binds the view fields again to the new hierarchy.
   */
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

  /**
   * Factories for the launch builder from a context, a framework fragment or a support fragment.
   */
  public static HybridReCheckOrHotlineActivity_.IntentBuilder_ intent(Context context) {
    return new HybridReCheckOrHotlineActivity_.IntentBuilder_(context);
  }

  public static HybridReCheckOrHotlineActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
    return new HybridReCheckOrHotlineActivity_.IntentBuilder_(fragment);
  }

  public static HybridReCheckOrHotlineActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new HybridReCheckOrHotlineActivity_.IntentBuilder_(supportFragment);
  }

  /**
   * Each field gets the view with that id, or null when the current layout has no such view.
   */
  @Override
  public void onViewChanged(HasViews hasViews) {
    this.infoAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.info_area_title));
    this.infoAreaDescription = ((TextView) hasViews.internalFindViewById(R.id.info_area_desc));
    this.infoAreaQuestion = ((TextView) hasViews.internalFindViewById(R.id.info_area_question));
    this.splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar));
    this.oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar));
    this.continueButton = ((Button) hasViews.internalFindViewById(R.id.continue_button));
    this.cancelButton = ((Button) hasViews.internalFindViewById(R.id.cancel_button));
    this.collapsingToolbarLayout = ((CollapsingToolbarLayout) hasViews.internalFindViewById(R.id.collapsing_toolbar));
    this.appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.app_bar));
    this.toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
    this.navigationBarLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.navigation_bar));
    this.toolbarTitleHelper = ((TextView) hasViews.internalFindViewById(R.id.toolbar_title_helper));
    this.floatingViewScrollView = ((FloatingViewScrollView) hasViews.internalFindViewById(R.id.scrollview_info_area));
    this.headlineAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.headline_area_title));
    this.nestedScrollView = ((NestedScrollView) hasViews.internalFindViewById(R.id.nested_scroll_view_layout));
    {
        // The item-click listener is attached only when the layout contains an option list. The
        // tapped position goes straight to navigateToNext.
        AdapterView<?> view = ((AdapterView<?> ) hasViews.internalFindViewById(R.id.option_list));
        if (view!= null) {
            view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    HybridReCheckOrHotlineActivity_.this.navigateToNext(position);
                }

            }
            );
        }
    }
    // start is called last, after every view field above has been assigned, so it can fill them.
    start();
  }

    /**
     * This override and the next two post the parent implementation to the main thread with no
     * delay and return before it runs. Callers on any thread therefore get the parent's work done
     * on the UI thread.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override()
            public void run() {
                HybridReCheckOrHotlineActivity_.super.hybridSimPinHaCheck(firstCheck);
            }
        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override()
            public void run() {
                HybridReCheckOrHotlineActivity_.super.hybridValuesRead(success);
            }
        }, 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean enableBack, final TrackingCodeEvents trackingCode, @Nullable final Map<String,?> trackingParams, final int dialogTitleResId, final int dialogMessageResId) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override()
            public void run() {
                HybridReCheckOrHotlineActivity_.super.showWarningLeaving(dialogType, url, enableBack, trackingCode, trackingParams, dialogTitleResId, dialogMessageResId);
            }
        }, 0);
    }

    /**
     * Runs the parent implementation as a background executor task and returns at once.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override()
            public void execute() {
                try {
                    HybridReCheckOrHotlineActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any throwable from the background work is handed to the default
                    // uncaught-exception handler, as if thrown on that thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

  /**
   * Launch builder. Each constructor sets at most one of the two fragment fields, and
   * startForResult uses them to decide how the activity is started.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<HybridReCheckOrHotlineActivity_.IntentBuilder_> {

    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, HybridReCheckOrHotlineActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), HybridReCheckOrHotlineActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), HybridReCheckOrHotlineActivity_.class);
      fragmentSupport_ = fragment;
    }

    /**
     * Checks come in order: support fragment, then framework fragment, then an Activity context,
     * and the result returns to whichever started it. A context that is not an Activity cannot
     * receive a result, so it falls back to startActivity and the request code is dropped.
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
