package de.meldalio.android.heatmap.ui.loader;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.Loader;

import de.meldalio.android.heatmap.base.BasePresenter;

/**
 * Keeps one presenter across loader restarts. It is only created on a forced load and only
 * destroyed on reset.
 */
public abstract class PresenterLoader <PRESENTER extends BasePresenter> extends Loader<PRESENTER> {

	/** Presenter reference. */
	private PRESENTER presenter;

	/**
	 * Creates a new instance.
	 *
	 * @param   context  A valid {@link Context context}.
	 */
	public PresenterLoader (Context context) {
		super(context);
	}

	/**
	 * Delivers the already created presenter immediately, or forces a load if none exists yet.
	 *
	 * @see #onForceLoad()
	 */
	@Override
	protected void onStartLoading () {
		super.onStartLoading();
		if (presenter != null) {
			// Immediately deliver.
			deliverResult(presenter);
		} else {
			// New instance.
			forceLoad();
		}
	}

	/**
	 * Creates a new presenter and delivers it right away.
	 *
	 * @see #deliverResult(BasePresenter)
	 */
	@Override
	protected void onForceLoad () {
		super.onForceLoad();
		// The presenter is created synchronously on the calling thread, with no background
		// loading.
		presenter = initPresenter();
		deliverResult(presenter);
	}

	/** Handles a request to reset the Loader. */
	@Override
	protected void onReset () {
		super.onReset();
		// After a reset, the next start creates a fresh presenter through forceLoad.
		if (presenter != null) {
			// Destroy presenter.
			presenter.destroy();
			presenter = null;
		}
	}

	/**
	 * Creates the presenter held by this loader.
	 *
	 * @return A valid presenter instance.
	 */
	@NonNull
	protected abstract PRESENTER initPresenter ();
}
