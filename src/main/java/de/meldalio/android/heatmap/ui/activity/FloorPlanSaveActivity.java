/*
 * Lets the user name a floor plan that arrives in the launching intent, then saves it. A save tap
 * or the keyboard's Done action first loads all stored plans; at 20 or more it shows a dialog that
 * leads to deleting plans, otherwise the presenter saves the plan under the typed name. The view
 * object from initView takes the presenter's callbacks. On success it clears the overwrite
 * preference, returns the model as RESULT_OK and finishes. An invalid name slides the suggestion
 * list down and shows an error text when the slide ends. The
 * "should_show_overwrite_floor_plan_dialog" preference decides whether the overwrite dialog
 * appears at start and the name is prefilled. initSlideSuggestionsAnim must run before any method
 * that uses slideAnimator.
 */
package de.meldalio.android.heatmap.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;

import dagger.Lazy;

import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.base.BaseActivityMVP;
import de.meldalio.android.heatmap.base.BaseDaggerActivity;
import de.meldalio.android.heatmap.common.animation.SimpleAnimatorListener;
import de.meldalio.android.heatmap.common.itemdecoration.linear.DividerItemDecoration;
import de.meldalio.android.heatmap.common.itemdecoration.linear.EndOffsetItemDecoration;
import de.meldalio.android.heatmap.common.itemdecoration.linear.StartOffsetItemDecoration;
import de.meldalio.android.heatmap.databinding.ActivityFloorPlanSaveBinding;
import de.meldalio.android.heatmap.di.components.ActivityComponent;
import de.meldalio.android.heatmap.model.FloorPlanModel;
import de.meldalio.android.heatmap.mvp.DefaultObserver;
import de.meldalio.android.heatmap.mvp.impl.FloorPlanSaveViewImpl;
import de.meldalio.android.heatmap.mvp.presenter.FloorPlanSavePresenter;
import de.meldalio.android.heatmap.mvp.view.FloorPlanSaveView;
import de.meldalio.android.heatmap.navigation.Navigator;
import de.meldalio.android.heatmap.ui.adapter.FloorPlanNamingSuggestionAdapter;
import de.meldalio.android.heatmap.util.DisplayUtils;
import de.meldalio.android.heatmap.view.HeatMapDialog;
import de.meldalio.heatmap.domain.dto.FloorPlanDto;
import de.meldalio.heatmap.domain.interactor.floorplan.GetAllFloorPlans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import org.parceler.Parcels;

import timber.log.Timber;

public class FloorPlanSaveActivity extends BaseDaggerActivity<FloorPlanSaveView, FloorPlanSavePresenter, ActivityFloorPlanSaveBinding>
    implements BaseActivityMVP.HasExpandedToolbar,
    FloorPlanNamingSuggestionAdapter.OnItemClickListener {

  /**
   * Handed to the base class through initPresenter().
   */
  @Inject
  Lazy<FloorPlanSavePresenter> presenterLazy;

  /**
   * Used by the plan-count check before each save and disposed in onDestroy.
   */
  @Inject
  Lazy<GetAllFloorPlans> getAllFloorPlansLazy;

  @Inject
  Navigator navigator;

  @Inject
  DisplayUtils displayUtils;

  /**
   * Taken from saved state if present, otherwise from the intent; stays null if neither carries
   * it.
   */
  FloorPlanModel floorPlanModel;

  FloorPlanNamingSuggestionAdapter namingSuggestionAdapter;

  /**
   * Stays null until bindToolbarViews builds it.
   */
  HeatMapDialog overwriteDialog;
  HeatMapDialog exceedPlansDialog;

  Drawable originalBackground;

  //region --- Fields for Animation handling ---
  ObjectAnimator slideAnimator;
  /**
   * Play position saved when the slide is cancelled on the pre-KitKat path, so it can be resumed
   * from there.
   */
  long animationPlayTime = 0;
  /**
   * While true, the end of the slide does not reveal the error text. The pre-KitKat cancel sets
   * it, and emptying the field resets it.
   */
  boolean animationInterrupted = false;
  //endregion

  public static Intent getCallingIntent(Context context, @NonNull FloorPlanModel floorPlanModel) {
    // The same extra key is read by restoreFloorPlanModel and written into the result intent.
    Intent intent = new Intent(context, FloorPlanSaveActivity.class);
    intent.putExtra("key_floor_plan_model", Parcels.wrap(floorPlanModel));
    return intent;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The model is restored first because later steps, such as the dialog buttons and the save
    // path, read floorPlanModel.
    restoreFloorPlanModel(savedInstanceState);
    configureStatusBar();
    Typeface typeFace = ResourcesCompat.getFont(this, R.font.telegrotesk_regular_family);
    binding.edtPlanSaveScreenValue.setTypeface(typeFace);
    boolean showOverwriteDialog = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("should_show_overwrite_floor_plan_dialog", false);
    // overwriteDialog is still null here, so it is built right before it is shown.
    if (showOverwriteDialog) {
      bindToolbarViews();
      overwriteDialog.show();
    }
    // Captured once so hideInputError can put it back after the error background has replaced it.
    originalBackground = binding.edtPlanSaveScreenValue.getBackground();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
  }

  @Override
  protected void onDestroy() {
    // Releases the animations and the plan query before the base class tears down.
    presenter.disposeAnimations();
    getAllFloorPlansLazy.get().dispose();
    super.onDestroy();
  }

  @Override
  protected void injectViewComponent(ActivityComponent activityComponent) {
    activityComponent.inject(this);
  }

  @Override
  public void onUpNavigationPressed() {
    onBackPressed();
  }

  /**
   * Saved state wins over the intent, so a recreated activity keeps its model. The intent is read
   * only when saved state yields nothing.
   */
  private void restoreFloorPlanModel(@Nullable Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      Parcelable savedModelParcelable = savedInstanceState.getParcelable("key_floor_plan_model");
      if (savedModelParcelable != null) {
        floorPlanModel = Parcels.unwrap(savedModelParcelable);
      }
    }

    if (floorPlanModel == null && getIntent() != null) {
      Parcelable floorPlanModelParcelable = getIntent().getParcelableExtra("key_floor_plan_model");
      if (floorPlanModelParcelable != null) {

        floorPlanModel = Parcels.unwrap(floorPlanModelParcelable);
        Timber.d("initialization(): floorPlanModel=" + floorPlanModel);
      } else {
        Timber.w("initialization(): failed to retrieve floorPlanModel from intent!");
      }
    }
  }

  /**
   * Sets up the horizontal suggestion list with 24dp offsets at both ends and dividers between
   * items. Taps on items come back to onItemClick.
   */
  private void configureStatusBar() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
    binding.suggestionsRv.setLayoutManager(layoutManager);
    binding.suggestionsRv.addItemDecoration(new StartOffsetItemDecoration(displayUtils.dpToPx(24)));
    binding.suggestionsRv.addItemDecoration(new DividerItemDecoration(this, R.dimen.divider_space_size));
    binding.suggestionsRv.addItemDecoration(new EndOffsetItemDecoration(displayUtils.dpToPx(24)));
    namingSuggestionAdapter = new FloorPlanNamingSuggestionAdapter();
    namingSuggestionAdapter.setOnItemClickListener(this);
    binding.suggestionsRv.setAdapter(namingSuggestionAdapter);
  }

  /**
   * Each call builds a new dialog. The positive button asks the presenter to overwrite with the
   * model current at click time; the negative button only dismisses.
   */
  final void bindToolbarViews() {
    overwriteDialog = new HeatMapDialog.Builder(this)
        .setMessage(R.string.dialog_overwrite_floor_plan_description)
        .setPositiveButton(R.string.dialog_overwrite_floor_plan_positive_button, view -> presenter.overwriteFloorPlan(floorPlanModel))
        .setNegativeButton(R.string.dialog_overwrite_floor_plan_negative_button, view -> overwriteDialog.dismiss())
        .create();
  }

  /**
   * Logs the analytics event and then runs the same plan-count check as the keyboard's Done
   * action.
   */
  public void onClickSavePlan(View view) {
    presenter.trackEventID("dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Grundriss.Name.speichern");
    applyToolbarStyle();
  }

  final void applyToolbarStyle() {
    // The query runs asynchronously; the choice between saving and refusing is made only in
    // onNext.
    getAllFloorPlansLazy.get().execute(new DefaultObserver<List<FloorPlanDto>>() {
      @Override
      public void onNext(List<FloorPlanDto> floorPlanDtos) {
        checkPlanLimit(floorPlanDtos);
      }

      public void checkPlanLimit(List<FloorPlanDto> elements) {
        // With 20 stored plans the next save opens the limit dialog; with 19 it saves. The name is
        // passed as typed, without trimming.
        if (elements.size() >= 20) {
          applyToolbarFont();
        } else {
          presenter.saveFloorPlan(floorPlanModel, binding.edtPlanSaveScreenValue.getText().toString());
        }
      }
    });
  }

  /**
   * A new dialog is built on every call. Its positive button opens the delete-plans screen with a
   * bottom-to-top slide and does not dismiss the dialog itself.
   */
  private void applyToolbarFont() {
    exceedPlansDialog = new HeatMapDialog.Builder(this)
        .setTitle(R.string.dialog_exceed_plans_title)
        .setMessage(R.string.dialog_exceed_plans_description)
        .setPositiveButton(R.string.action_erase, view -> navigator.toDeletePlansScreen(this, getSlideBottomToTopBundleOptions()))
        .setNegativeButton(R.string.action_abort, view -> exceedPlansDialog.dismiss())
        .create();
    exceedPlansDialog.show();
  }

  @Override
  public void onLoadFinished() {
    super.onLoadFinished();
    // Done acts like the save button; returning true consumes it, and any other action returns
    // false and gets the default handling.
    binding.edtPlanSaveScreenValue.setOnEditorActionListener((textView, actionId, event) -> {
      if (actionId == EditorInfo.IME_ACTION_DONE) {
        presenter.trackEventID("dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Grundriss.Name.speichern");
        applyToolbarStyle();
        return true;
      }
      return false;
    });
    binding.edtPlanSaveScreenValue.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Every edit first marks the button enabled; onTextChanged then corrects this based on the
        // new text.
        presenter.enableButton(true);
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Suggestions are shown only while the field is empty.
        binding.suggestionsRv.setVisibility(s.toString().equals("") ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(binding.edtPlanSaveScreenValue.getText())) {
          presenter.hideInputError();
          presenter.enableButton(true);
        } else {
          // Clearing the field allows the next invalid attempt to reveal the error text at the end
          // of the slide.
          animationInterrupted = false;
          presenter.enableButton(false);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    // rejects leading whitespace-only input while the field is empty
    InputFilter filter = new InputFilter() {
      @Override
      public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Typing a space into an empty field returns "" and the space is dropped. After "A" a
        // space is kept, and pasting " x" is kept because its trimmed length is 1.
        return source.toString().trim().length() == 0 && binding.edtPlanSaveScreenValue.getText().length() == 0 ? "" : source;
      }
    };

    // setFilters replaces any filters set earlier, such as a maxLength from the layout.
    binding.edtPlanSaveScreenValue.setFilters(new InputFilter[]{filter});
  }

  @NonNull
  @Override
  protected FloorPlanSaveView initView() {
    return new FloorPlanSaveViewImpl(this) {
      @Override
      public void onFloorPlanSaved(FloorPlanModel floorPlanModel) {
        // Clearing the flag stops the next opening of this screen from showing the overwrite
        // dialog or prefilling the name. The result carries the activity's own floorPlanModel, not
        // the callback argument.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(FloorPlanSaveActivity.this);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("should_show_overwrite_floor_plan_dialog", false);
        editor.apply();
        Intent intent = new Intent();
        intent.putExtra("key_floor_plan_model", Parcels.wrap(FloorPlanSaveActivity.this.floorPlanModel));
        FloorPlanSaveActivity.this.setResult(Activity.RESULT_OK, intent);
        FloorPlanSaveActivity.this.finish();
      }

      @Override
      public void onFloorPlanSaveError(String message) {
        showMessage(message);
      }

      @Override
      public void onFloorPlanNameInvalid(String message) {
        // The error treatment starts only for an empty message while the error text is not yet
        // visible, so repeated attempts do not restart the slide while the error is shown.
        if (TextUtils.isEmpty(message) && !(binding.tvPlanSaveError.getVisibility() == View.VISIBLE)) {
          binding.edtPlanSaveScreenValue.setBackground(getResources().getDrawable(R.drawable.save_plan_field_error_background));
          presenter.animateSlideSuggestions();
        }
      }

      @Override
      public List<String> getDefaultSuggestionList() {
        String[] suggestionArray = getResources().getStringArray(R.array.floor_plan_naming_suggestions);
        // Copied into an ArrayList because Arrays.asList returns a fixed-size list.
        return new ArrayList<>(Arrays.asList(suggestionArray));
      }

      @Override
      public void showNamingSuggestions(List<String> namingSuggestions) {
        namingSuggestionAdapter.setItems(namingSuggestions);
      }

      @Override
      public void prefillNameIfNeeded(String string) {
        // Prefills only in overwrite mode, and also stamps the model with that title and the
        // current time.
        boolean showOverwriteDialog = PreferenceManager.getDefaultSharedPreferences(FloorPlanSaveActivity.this)
            .getBoolean("should_show_overwrite_floor_plan_dialog", false);
        if (showOverwriteDialog) {
          binding.edtPlanSaveScreenValue.setText(string);
          floorPlanModel.setTitle(string);
          floorPlanModel.setTimestamp(Calendar.getInstance().getTimeInMillis());
        }
      }

      @Override
      public void showOverwriteDialog() {
        // The dialog is built the first time it is needed.
        if (overwriteDialog == null) {
          bindToolbarViews();
        }
        overwriteDialog.show();
      }

      @SuppressLint("NewApi")
      @Override
      public void initSlideSuggestionsAnim() {
        // The slide distance is the error's line height plus 6dp. With a line height of 40px and
        // 6dp equal to 18px at 3x density, the list moves down 58px over 300ms and slows toward
        // the end.
        int height = binding.tvPlanSaveError.getLineHeight();
        int paddingY = displayUtils.dpToPx(6);
        slideAnimator = ObjectAnimator.ofFloat(binding.suggestionsRv,
            "translationY", height + paddingY);
        slideAnimator.setInterpolator(new DecelerateInterpolator());
        slideAnimator.setDuration(300);
        slideAnimator.addListener(new SimpleAnimatorListener() {
          @Override
          public void onAnimationEnd(Animator animation) {
            // An interrupted slide ends without revealing the error.
            if (!animationInterrupted)
              presenter.showInputError();
          }
        });
      }

      @Override
      public void animateSlideSuggestions() {
        int height = binding.tvPlanSaveError.getLineHeight();
        int paddingY = displayUtils.dpToPx(6);
        slideAnimator.start();
        // The bottom padding is the slide distance plus another 6dp; with the figures above that
        // is 40 + 18 + 18 = 76px.
        binding.suggestionsRv.setPadding(0, 0, 0, height + paddingY + displayUtils.dpToPx(6));
      }

      @Override
      public void showInputError() {
        binding.tvPlanSaveError.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(binding.tvPlanSaveError, "alpha", 0f, 1f)
            .setDuration(600)
            .start();
      }

      @SuppressLint("NewApi")
      @Override
      public void hideInputError() {
        // INVISIBLE keeps the error's space in the layout.
        binding.edtPlanSaveScreenValue.setBackground(originalBackground);
        binding.tvPlanSaveError.setVisibility(View.INVISIBLE);
        // Animator.pause exists only from API 19, hence the branch and the SuppressLint. On newer
        // devices the slide is restarted and held paused at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
          slideAnimator.start();
          slideAnimator.pause();
        } else {
          // On older devices the slide is restarted at the saved play time and then cancelled by
          // initProgressHelper.
          getContentView();
          initProgressHelper();
        }
        // Only the second call's 6dp bottom padding remains.
        binding.suggestionsRv.setPadding(0, 0, 0, displayUtils.dpToPx(0));
        binding.suggestionsRv.setPadding(0, 0, 0, displayUtils.dpToPx(6));
      }

      private void initProgressHelper() {
        if (slideAnimator.isStarted()) {
          // The flag is set before cancel() because cancel also fires onAnimationEnd, which would
          // otherwise reveal the error.
          animationInterrupted = true;
          animationPlayTime = slideAnimator.getCurrentPlayTime();
          slideAnimator.cancel();
        }
      }

      private void getContentView() {
        slideAnimator.start();
        slideAnimator.setCurrentPlayTime(animationPlayTime);
      }

      @Override
      public void disposeAnimations() {
        // After this, animateSlideSuggestions, hideInputError and this method need
        // initSlideSuggestionsAnim to run again first.
        slideAnimator.cancel();
        slideAnimator.removeAllListeners();
        slideAnimator = null;
      }

      @Override
      public void updateSaveBtnHeight() {
        // Keyboard height is the root view height minus the bottom of the visible frame. With a
        // 1920px root and a frame bottom of 1100, 820px is over the 288px threshold, so the button
        // gets the slim height.
        binding.saveContainer.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
          Rect rect = new Rect();
          binding.saveContainer.getWindowVisibleDisplayFrame(rect);
          int screenHeight = binding.saveContainer.getRootView().getHeight();
          int keypadHeight = screenHeight - rect.bottom;
          ViewGroup.LayoutParams layoutParams = binding.btnCustomNameScreenDone.getLayoutParams();
          // the keyboard counts as open when it covers more than 15% of the screen
          if (keypadHeight > screenHeight * 0.15) {
            layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.button_slim_height);
            binding.btnCustomNameScreenDone.setLayoutParams(layoutParams);
            binding.btnCustomNameScreenDone.setPadding(0, 0, 0, 0);
          } else {
            layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.button_normal_height);
            binding.btnCustomNameScreenDone.setLayoutParams(layoutParams);
          }
        });
      }

      @Override
      public void enableButton(boolean shouldEnable) {
        // Only the text colour and background change; the button's enabled state is not touched
        // here.
        binding.btnCustomNameScreenDone.setTextColor(getResources().getColor(
            shouldEnable ? R.color.button_text_color_selector : R.color.telekom_grey_6));
        if (shouldEnable) {
          binding.btnCustomNameScreenDone.setBackgroundResource(R.drawable.button_ripple_background_grey);
        } else {
          binding.btnCustomNameScreenDone.setBackgroundColor(getResources().getColor(R.color.telekom_white));
        }
      }
    };
  }

  @Override
  protected Lazy<FloorPlanSavePresenter> initPresenter() {
    // The injected Lazy is returned as is, so the presenter is built only when first requested.
    return presenterLazy;
  }

  @Override
  protected int getContentView() {
    return R.layout.activity_floor_plan_save;
  }

  @Override
  public void onItemClick(String item) {
    // Each suggestion logs its own event. Setting the text fires the watcher, which hides the
    // suggestions and enables the button.
    presenter.trackEventID("dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Grundriss.Name." + item);
    binding.edtPlanSaveScreenValue.setText(item);
  }

  @Override
  public String getToolbarTitle() {
    return getString(R.string.toolbar_label_save_plan);
  }

  @Override
  public String getAnalyticsContentID() {
    return "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Grundriss.Name";
  }

  @Override
  public String getToolbarId() {
    return "toolbar_container";
  }
}
