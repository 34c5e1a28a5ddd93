/*
 * Holds the singleton of UserPreferencesDAO: the first getInstance_ call builds it on the
 * application context and injects the preferences and router DAO, and every later call returns
 * that instance whatever context it is given.
 */
package de.meldalio.android.dslhilfe.persistence;

import android.content.Context;

import de.meldalio.android.dslhilfe.domain.ISharedPrefs_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserPreferencesDAO_ extends UserPreferencesDAO {
	private Context context_;
	private static UserPreferencesDAO_ instance_;

	private UserPreferencesDAO_(Context context) {
		context_ = context;
	}

	private void init_() {
		sharedPrefs = new ISharedPrefs_(context_);
		routerDAO = RouterDAO_.getInstance_(context_);
	}

	public static UserPreferencesDAO_ getInstance_(Context context) {
		if (instance_ == null) {
			// The current view notifier is set aside while the bean is built and then restored.
			OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
			instance_ = new UserPreferencesDAO_(context.getApplicationContext());
			instance_.init_();
			OnViewChangedNotifier.replaceNotifier(previousNotifier);
		}
		return instance_;
	}

}
