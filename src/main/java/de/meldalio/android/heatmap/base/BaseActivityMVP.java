package de.meldalio.android.heatmap.base;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.MenuRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.LoaderManager;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import dagger.Lazy;

import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.mvp.view.View;
import de.meldalio.android.heatmap.ui.loader.PresenterLoader;

import java.lang.ref.WeakReference;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import timber.log.Timber;

/**
 * Abstract base class for activity implementation in MVP architecture it uses a (non generic)
 * presenter, that don't have to be instantiated anymore. The presenter is loaded in a loader, that
 * survives configuration changes.
 *
 * @param <V> the type of your view interface
 * @param <P> the type of your presenter, that extends the base presenter
 */
public abstract class BaseActivityMVP<V extends View, P extends BasePresenter<V>, B extends ViewDataBinding>
		extends AppCompatActivity
		implements LoaderManager.LoaderCallbacks<P>, ToolbarTitleAndSubtitle {

	private interface ToolbarConfig {
		String getToolbarId();

		String getToolbarTitle();
	}

	public interface HasExpandedToolbar extends ToolbarConfig {
	}

	public interface HasExpandedToolbarWithSubtitle extends ToolbarConfig {
		String getToolbarSubtitle();
	}

	public interface HasExpandedToolbarMagenta extends ToolbarConfig {
	}

	public interface HasExpandedToolbarMagentaWithSubtitle extends ToolbarConfig {
		String getToolbarSubtitle();
	}

	public interface HasSlimToolbar extends ToolbarConfig {
	}

	public interface HasSlimDarkToolbar extends ToolbarConfig {
	}

	/**
	 * Used to generate the predefined analytics content ID
	 *
	 * @return the analytics content ID that the presenter tracks
	 */
	public abstract String getAnalyticsContentID();

	/**
	 * Loader that outlives configuration changes. It holds the activity only weakly, so a retained
	 * loader does not keep a destroyed activity in memory.
	 */
	private static class ActivityPresenterLoader<V extends View, P extends BasePresenter<V>, B extends ViewDataBinding>
			extends PresenterLoader<P> {

		private final WeakReference<BaseActivityMVP<V, P, B>> activityRef;

		ActivityPresenterLoader(final BaseActivityMVP<V, P, B> activity) {
			super(activity);
			this.activityRef = new WeakReference<>(activity);
		}

		@NonNull
		@Override
		protected P initPresenter() {
			// Requires the activity to still be reachable when the loader builds the presenter.
			// The presenter comes from the subclass's Lazy provider.
			return activityRef.get().initPresenter().get();
		}

	}

	public B binding;
	public P presenter;

	public V view;

	//Toolbar views
	TextView subtitleView;
	TextView titleView;
	@Nullable
	Toolbar toolbar;
	private AppBarLayout appBarLayout; //Layout of Toolbar - Collapsed (Slim Toolbar) or Expanded
	@Nullable
	CollapsingToolbarLayout collapsingToolbar; //Layout for extended Toolbars background and animation
	private ImageView navigationIcon;
	private Window statusBarWindow; //Magenta background for status bar

	private boolean hasBodyHeadline = false;

	@Nullable
	private AppBarLayout.OnOffsetChangedListener subtitleOffsetListener;

	/**
	 * @return the id of the content view of your derived activity
	 */
	@LayoutRes
	protected abstract int getContentView();

	/**
	 * Hint: If you want your view to always be not {@code null} ... kind of like a field, add a
	 * method to your view, that returns a view model with your data, it can be bind within the
	 * xml, for example: {@code view.getViewModel().getWidget().getLabel()}
	 *
	 * @return {@code new MyFamousView()};
	 */
	@NonNull
	protected abstract V initView();

	/**
	 * @return the initialized presenter
	 * @see de.meldalio.android.heatmap.ui.loader.PresenterLoader#initPresenter()
	 */
	protected abstract Lazy<P> initPresenter();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Makes it possible to support vector images in older Android versions, will
		// automatically use VectorDrawableCompat instead of VectorDrawable
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

		// DataBindingUtil.setContentView goes through this activity's setContentView override, so
		// the status bar and toolbar are configured here, before any presenter exists.
		this.binding = initBinding();

		this.view = initView();

		// Fixed loader id: after a configuration change the same loader and presenter are reused
		// and delivered again to onLoadFinished.
		getSupportLoaderManager().initLoader(101, null, this);
	}

	@Override
	public void setContentView(@LayoutRes int layoutResId) {
		super.setContentView(layoutResId);
		// Must run before applyToolbarStyle, which may override the status bar colour this sets.
		configureStatusBar();
		//Initialize Toolbar Views if supported
		applyToolbarStyle();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Only the view is released. The presenter instance stays with the loader, so it can
		// survive a configuration change.
		presenter.detachView();

		presenter = null;
	}

	protected B initBinding() {
		return DataBindingUtil.setContentView(this, getContentView());
	}

	/**
	 * onPause, onResume and onDestroy use presenter without a null check. They assume
	 * onLoadFinished has already delivered it.
	 */
	@Override
	protected void onPause() {
		// Pause the presenter before the framework pause; resume it after the framework resume, so
		// it only runs while the activity is fully active.
		presenter.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		presenter.resume();
	}

	@Override
	public Loader<P> onCreateLoader(final int id, final Bundle args) {
		return new ActivityPresenterLoader<>(this);
	}

	@Override
	public final void onLoadFinished(final Loader<P> loader, final P data) {
		this.presenter = data;

		// The subclass hook runs before the view is attached and before the content ID is tracked.
		onLoadFinished();

		if (this.view != null) {
			this.presenter.attachView(this.view);
		}

		this.presenter.trackContentID(getAnalyticsContentID());
	}

	public void onLoadFinished() {
	}

	public void onLoadReset() {
	}

	@Override
	public final void onLoaderReset(final Loader<P> loader) {
		onLoadReset();
	}

	public V getView() {
		return this.view;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true makes the inflated menu show; otherwise the default behaviour decides.
		if (this instanceof HasMenuOptions) {
			getMenuInflater().inflate(((HasMenuOptions) this).getMenuResId(), menu);
			return true;
		} else {
			return super.onCreateOptionsMenu(menu);
		}
	}

	/**
	 * Interface to very similarly setup requirements Activities/Fragments/UIElements
	 */
	public interface HasMenuOptions {
		@MenuRes
		int getMenuResId();
	}

	/**
	 * Change the status bar color to magenta when an activity extends BaseActivity (android 5 or
	 * above)
	 */
	private void configureStatusBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			statusBarWindow = this.getWindow();
			// The status bar colour only takes effect with the translucent flag cleared and system
			// bar background drawing enabled.
			statusBarWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			statusBarWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			statusBarWindow.setStatusBarColor(ContextCompat.getColor(this, R.color.telekom_magenta));
		} else {
			Timber.e("Status bar color change not supported under API 21!");
		}
	}

	/**
	 * Bind the toolbarViews from layout if supported UI config
	 */
	private void bindToolbarViews() {
		// The first matching toolbar interface wins, so an activity implementing several is bound
		// by the earliest check.
		String toolbarId = null;
		if (this instanceof HasSlimToolbar) {
			toolbarId = ((HasSlimToolbar) this).getToolbarId();
		} else if (this instanceof HasSlimDarkToolbar) {
			toolbarId = ((HasSlimDarkToolbar) this).getToolbarId();
		} else if (this instanceof HasExpandedToolbar) {
			toolbarId = ((HasExpandedToolbar) this).getToolbarId();
		} else if (this instanceof HasExpandedToolbarWithSubtitle) {
			toolbarId = ((HasExpandedToolbarWithSubtitle) this).getToolbarId();
		} else if (this instanceof HasExpandedToolbarMagenta) {
			toolbarId = ((HasExpandedToolbarMagenta) this).getToolbarId();
		} else if (this instanceof HasExpandedToolbarMagentaWithSubtitle) {
			toolbarId = ((HasExpandedToolbarMagentaWithSubtitle) this).getToolbarId();
		}

		if (toolbarId != null) {
			// The toolbar id is a resource entry name resolved at runtime, not an R.id constant.
			// If no layout is found, the view fields keep their previous values.
			int appBarLayoutId = getResources().getIdentifier(toolbarId, "id", this.getPackageName());
			AppBarLayout fetchedLayout = (AppBarLayout) findViewById(appBarLayoutId);
			if (fetchedLayout != null) {
				appBarLayout = fetchedLayout;
				collapsingToolbar = (CollapsingToolbarLayout) appBarLayout.findViewById(R.id.collapsing_toolbar);
				toolbar = (Toolbar) appBarLayout.findViewById(R.id.toolbar);
				titleView = (TextView) appBarLayout.findViewById(R.id.toolbar_title_helper);
				subtitleView = (TextView) appBarLayout.findViewById(R.id.toolbar_subtitle_helper);
			}

			if (collapsingToolbar != null) {
				// Expanded toolbars must contain a navigation_bar with a back button image inside
				// the collapsing toolbar.
				navigationIcon = (ImageView) collapsingToolbar.findViewById(R.id.navigation_bar)
						.findViewById(R.id.navigation_bar_back_button_image);
				navigationIcon.setOnClickListener(v -> onUpNavigationPressed());
				navigationIcon.setImageResource(getUpNavResource());
			}
		}
	}

	/**
	 * Configure UI from View/Fragment, sets typefaces,dimensions and interactions if supported
	 */
	private void applyToolbarStyle() {
		if (this instanceof HasSlimToolbar) {
			((TextView) this.findViewById(R.id.title)).setText(((HasSlimToolbar) this).getToolbarTitle());
			this.findViewById(R.id.back_navigation).setOnClickListener(v -> onBackPressed());
		} else if (this instanceof HasSlimDarkToolbar) {
			((TextView) this.findViewById(R.id.title)).setText(((HasSlimDarkToolbar) this).getToolbarTitle());
			this.findViewById(R.id.back_navigation).setOnClickListener(v -> onBackPressed());
			// Replaces the magenta that configureStatusBar set just before.
			if (statusBarWindow != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				statusBarWindow.setStatusBarColor(ContextCompat.getColor(this, R.color.grey_38));
			}
		} else if (this instanceof HasExpandedToolbar) {
			bindToolbarViews();
			// Expanded styles need the app bar and collapsing toolbar in the layout; the calls
			// below are not null-checked.
			appBarLayout.setExpanded(true);
			setHeadlineAreaHead(((HasExpandedToolbar) this).getToolbarTitle());
			applyToolbarFont();
			collapsingToolbar.setBackgroundColor(getResources().getColor(R.color.telekom_white));
			collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.grey_38));
			collapsingToolbar.setExpandedTitleColor(getResources().getColor(R.color.grey_38));
		} else if (this instanceof HasExpandedToolbarWithSubtitle) {
			bindToolbarViews();
			appBarLayout.setExpanded(true);
			// Subtitle is set before the title. That sets hasBodyHeadline first, so the title gets
			// top padding instead of the layout-based height adjustment.
			setToolbarSubtitle(((HasExpandedToolbarWithSubtitle) this).getToolbarSubtitle());
			setHeadlineAreaHead(((HasExpandedToolbarWithSubtitle) this).getToolbarTitle());
			applyToolbarFont();
			collapsingToolbar.setBackgroundColor(getResources().getColor(R.color.telekom_white));
			collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.grey_38));
			collapsingToolbar.setExpandedTitleColor(getResources().getColor(R.color.grey_38));
			subtitleView.setTextColor(getResources().getColor(R.color.grey_38));
		} else if (this instanceof HasExpandedToolbarMagenta) {
			bindToolbarViews();
			appBarLayout.setExpanded(true);
			setHeadlineAreaHead(((HasExpandedToolbarMagenta) this).getToolbarTitle());
			applyToolbarFont();
			collapsingToolbar.setBackgroundColor(getResources().getColor(R.color.telekom_magenta));
			collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.telekom_white));
			collapsingToolbar.setExpandedTitleColor(getResources().getColor(R.color.telekom_white));
		} else if (this instanceof HasExpandedToolbarMagentaWithSubtitle) {
			bindToolbarViews();
			appBarLayout.setExpanded(true);
			setToolbarSubtitle(((HasExpandedToolbarMagentaWithSubtitle) this).getToolbarSubtitle());
			setHeadlineAreaHead(((HasExpandedToolbarMagentaWithSubtitle) this).getToolbarTitle());
			applyToolbarFont();
			collapsingToolbar.setBackgroundColor(getResources().getColor(R.color.telekom_magenta));
			collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.telekom_white));
			collapsingToolbar.setExpandedTitleColor(getResources().getColor(R.color.telekom_white));
			subtitleView.setTextColor(getResources().getColor(R.color.telekom_white));
		}
	}

	private void applyToolbarFont() {
		if (appBarLayout != null && collapsingToolbar != null) {
			Typeface thinTypeface;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				thinTypeface = getResources().getFont(R.font.telegroteskscreen_thin);
			} else {
				thinTypeface = ResourcesCompat.getFont(this, R.font.telegroteskscreen_thin);
			}

			collapsingToolbar.setCollapsedTitleTypeface(thinTypeface);
			collapsingToolbar.setExpandedTitleTypeface(thinTypeface);
		}
	}

	/**
	 * Maps a value in design units to a "bu_" dimen resource and returns its pixel size. 3.0 looks
	 * up bu_3; 1.5 looks up bu_1_5. Only one decimal digit is used. The named dimen must exist, or
	 * the resource lookup throws.
	 */
	private int getBuDimensionPixels(float value) {
		int resId;

		int bu = (int) value;

		if (value == (float) bu) {
			resId = getResources().getIdentifier("bu_" + bu, "dimen", this.getPackageName());
		} else {
			int wholeNumber = (int) Math.floor(value);
			resId = getResources().getIdentifier("bu_" + wholeNumber + "_" + (int) (10F * (value - (
					float) bu)), "dimen", this.getPackageName());
		}

		return getResources().getDimensionPixelOffset(resId);
	}

	protected void adjustToolbarHeight() {
		if (!hasBodyHeadline) {
			// Once laid out, hide the title helper and size the collapsing toolbar to fit it
			titleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					titleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					int defaultMargin = getBuDimensionPixels(3.0F);
					// Uses 6 BU of bottom space when the expanded title margin is 4 BU, otherwise 3
					// BU. The height is title + bottom space + toolbar.
					int bottomMargin = collapsingToolbar.getExpandedTitleMarginBottom() == getBuDimensionPixels(4.0F)
							? getBuDimensionPixels(6.0F) : defaultMargin;
					int titleHeight = titleView.getMeasuredHeight();
					int toolbarHeight = toolbar.getHeight();
					// The title helper is used only for measuring; the collapsing toolbar shows the
					// title itself.
					titleView.setVisibility(android.view.View.GONE);
					collapsingToolbar.getLayoutParams().height = titleHeight + bottomMargin + toolbarHeight;
				}
			});
		} else {
			//Convert 7 Design units (BU) to px and include as padding to the headline
			int bu = getBuDimensionPixels(7);
			titleView.setPadding(0, bu, 0, 0);
		}
	}

	protected void setHeadlineAreaHead(String headline) {
		if (collapsingToolbar != null) {
			// An empty or null headline collapses the app bar instead of showing a title.
			if (TextUtils.isEmpty(headline)) {
				appBarLayout.setExpanded(false);
			} else {
				//Do not adjust if slim is supported
				if (!(this instanceof HasSlimToolbar)) {
					adjustToolbarHeight();
				}
				titleView.setText(headline);
				collapsingToolbar.setTitle(headline);
			}
		} else {
			Timber.w("Cannot set info area headline because R.id.headline_area_category_head and R"
					+ ".id.collapsing_toolbar cannot be found in layout");
		}
	}

	public void addSubTitleAnimation() {
		// Fades and shifts the subtitle while the app bar collapses
		if (subtitleOffsetListener != null) {
			appBarLayout.removeOnOffsetChangedListener(subtitleOffsetListener);
		}
		subtitleOffsetListener = (layout, verticalOffset) -> {
			// verticalOffset is 0 when fully expanded and grows negative while collapsing. The
			// subtitle fades over the first 75% of the collapsible height. Example: app bar 400
			// px, toolbar 100 px gives a fade range of 225. An offset of -90 leaves 135, so alpha
			// is 0.6 and the subtitle shifts by 0.4 of 2 BU and 1 BU. When the range is 0,
			// remaining never exceeds 0, so there is no division.
			float fadeRange = (int) ((layout.getHeight() - toolbar.getHeight()) * 0.75);
			float remaining = verticalOffset + fadeRange;
			if (remaining > 0.0F) {
				subtitleView.setVisibility(android.view.View.VISIBLE);
				float visibleFraction = remaining / fadeRange;
				float collapsedFraction = 1.0F - visibleFraction;
				int translationX = (int) (getBuDimensionPixels(2.0F) * collapsedFraction);
				int translationY = (int) (collapsedFraction * getBuDimensionPixels(1.0F));
				subtitleView.setTranslationX(translationX);
				subtitleView.setTranslationY(translationY);
				subtitleView.setAlpha(visibleFraction);
			} else {
				subtitleView.setVisibility(android.view.View.INVISIBLE);
			}
		};
		appBarLayout.addOnOffsetChangedListener(subtitleOffsetListener);
	}

	protected void setHeadlineAreaBody(String subheadline) {
		if (collapsingToolbar != null && !TextUtils.isEmpty(subheadline)) {
			subtitleView.setText(subheadline);

			addSubTitleAnimation();

			// Must be set before adjustToolbarHeight so it takes the padding branch.
			hasBodyHeadline = true;

			adjustToolbarHeight();
		} else {
			Timber.w("Cannot set info area headline because "
					+ "R.id.headline_area_category_body cannot be found in layout");
		}
	}

	@Override
	public void setToolbarTitle(String title) {
		// Only the slim toolbars write their title directly; all other styles go through the
		// collapsing toolbar headline.
		if (this instanceof HasSlimToolbar || this instanceof HasSlimDarkToolbar) {
			((TextView) this.findViewById(R.id.title)).setText(title);
		} else {
			setHeadlineAreaHead(title);
		}

	}

	@Override
	public void setToolbarSubtitle(String subtitle) {
		setHeadlineAreaBody(subtitle);
	}

	public void onUpNavigationPressed() {
		Intent upIntent = NavUtils.getParentActivityIntent(this);

		// No parent activity is declared, so this activity just closes.
		if (upIntent == null) {
			finish();
			return;
		}

		// Rebuilds the parent back stack when up would leave the task, or when nothing lies
		// beneath this activity.
		if (NavUtils.shouldUpRecreateTask(this, upIntent) || isTaskRoot()) {
			TaskStackBuilder.create(this)
					.addNextIntentWithParentStack(upIntent)
					.startActivities();
		} else {
			NavUtils.navigateUpTo(this, upIntent);
		}
	}

	/**
	 * Returns default fade in fade out animation to be used in start activity transition
	 *
	 * @return {@link Bundle} containing transition options shortcut
	 */
	@NonNull
	public Bundle getFadeBundleOptions() {
		return ActivityOptionsCompat.makeCustomAnimation(this, android.R.anim.fade_in,
				android.R.anim.fade_out).toBundle();
	}

	/**
	 * Returns default slide from right in/slide right out animation to be used in start activity
	 * transition
	 *
	 * @return {@link Bundle} containing transition options shortcut
	 */
	@NonNull
	public Bundle getSlideRightToLeftBundleOptions() {
		return ActivityOptionsCompat.makeCustomAnimation(this, R.anim.slide_in_right,
				R.anim.slide_out_left).toBundle();
	}

	/**
	 * Returns default slide from left in/slide right out animation to be used in start activity
	 * transition
	 *
	 * @return {@link Bundle} containing transition options shortcut
	 */
	@NonNull
	public Bundle getSlideLeftToRightBundleOptions() {
		return ActivityOptionsCompat.makeCustomAnimation(this, R.anim.slide_in_left,
				R.anim.slide_out_right).toBundle();
	}

	/**
	 * Returns default slide from bottom in/none animation to be used in start activity transition
	 *
	 * @return {@link Bundle} containing transition options shortcut
	 */
	@NonNull
	public Bundle getSlideBottomToTopBundleOptions() {
		return ActivityOptionsCompat.makeCustomAnimation(this, R.anim.slide_in_bottom,
				R.anim.hold).toBundle();
	}

	/**
	 * Test if intent is not {@code null} nor have empty data.
	 *
	 * @param intent The intent to be tested.
	 * @return {@link Boolean#TRUE} if intent is considered valid, {@link Boolean#FALSE} otherwise
	 */
	protected boolean isIntentDataValid(@Nullable Intent intent) {
		return intent != null && intent.getData() != null;
	}

	/**
	 * Subclasses override this to change the icon. It is read once, when the expanded toolbar
	 * views are bound.
	 */
	public int getUpNavResource() {
		return R.drawable.ic_back_arrow;
	}

	public void setUpNavResource(int resource) {
		// Has no effect until an expanded toolbar has bound the navigation icon.
		if (navigationIcon != null) {
			navigationIcon.setImageResource(resource);
		}
	}
}
