/*
 * Lazily created singleton of ManualsUpdater. The first call builds it from the application
 * context while the view-change notifier is temporarily cleared, and later calls return that same
 * instance whatever context they pass.
 */
package de.meldalio.android.dslhilfe.service.manuals;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ManualsUpdater_ extends ManualsUpdater {
	private Context context;
	private static ManualsUpdater_ instance;

	private ManualsUpdater_(Context context) {
		this.context = context;
	}

	public static ManualsUpdater_ getInstance_(Context context) {
		if (instance == null) {
			// The previous notifier is restored after construction.
			OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
			instance = new ManualsUpdater_(context.getApplicationContext());
			instance.init_();
			OnViewChangedNotifier.replaceNotifier(previousNotifier);
		}
		return instance;
	}

	private void init_() {}
}
