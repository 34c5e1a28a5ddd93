package de.meldalio.android.heatmap.base;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;

import de.meldalio.android.heatmap.WifiHeatMapInitializer;
import de.meldalio.android.heatmap.di.components.ActivityComponent;
import de.meldalio.android.heatmap.di.modules.ActivityModule;
import de.meldalio.android.heatmap.mvp.view.View;

/**
 * Abstract activity that makes it easy to add dependency injection to activities.
 */
public abstract class BaseDaggerActivity<V extends View, P extends BasePresenter<V>, B extends ViewDataBinding>
		extends BaseActivityMVP<V, P, B> {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// Injection must come before super.onCreate, which builds the view and starts the loader
		// that reads the injected presenter provider.
		initDependencyInjection();

		super.onCreate(savedInstanceState);
	}

	private void initDependencyInjection() {
		WifiHeatMapInitializer wifiHeatMapInitializer = WifiHeatMapInitializer.getInstance();

		// Runs on every activity creation, including recreation after a configuration change.
		wifiHeatMapInitializer.init(this.getApplication());

		injectViewComponent(wifiHeatMapInitializer.getApplicationComponent().plus(new ActivityModule(this)));
	}

	/**
	 * Injects the required dependencies to field of this view.
	 *
	 * @param activityComponent the {@link ActivityComponent} to inject
	 */
	protected abstract void injectViewComponent(ActivityComponent activityComponent);
}
