/*
 * Builds a new VersionsDAO on each getInstance_ call; construction and rebind both fetch the
 * helper from DatabaseHelper_ for the given context and reopen the database through afterInject.
 */
package de.meldalio.android.dslhilfe.persistence;

import android.content.Context;

public final class VersionsDAO_ extends VersionsDAO {
	private Context context_;

	private VersionsDAO_(Context context) {
		context_ = context;
		init_();
	}

	private void init_() {
		dbHelper = DatabaseHelper_.getInstance_(context_);
		afterInject();
	}

	public static VersionsDAO_ getInstance_(Context context) {
		return new VersionsDAO_(context);
	}

	public void rebind(Context context) {
		context_ = context;
		init_();
	}

}
