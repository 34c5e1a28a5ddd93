package de.meldalio.android.heatmap.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Reference-counted: each showProgress needs one hideProgress, and the dialog closes when the
 * count reaches 0.
 */
public class ProgressDialogHelper {

	private ProgressDialog dialog;
	private volatile int showCount = 0;

	public ProgressDialog getDialog() {

		return dialog;

	}

	/**
	 * Shows progress view.
	 *
	 * @param   context       An {@link Context} that should be used to initialize the {@link ProgressDialog progress
	 *                        dialog}.
	 */
	public void showProgress (Context context) {
		this.showProgress (context, null);
	}

	public void showProgress (Context context, String message) {
		this.showProgress (context, message, null);
	}

	public void showProgress (Context context, String message, String title) {
		if (context == null) {
			return;
		}

		if (! isProgressShowing() ) {
			// A dialog is only created when none is visible, so the message and title of later
			// calls are ignored.
			dialog = new ProgressDialog(context);
			if (message != null) dialog.setMessage(message);
			if (title != null) dialog.setTitle(title);
			dialog.setIndeterminate(true);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}

		showCount++;
	}

	/**
	 * Hides progress view.
	 */
	public void hideProgress () {

		showCount--;
		if (showCount <= 0) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}

			// Extra hide calls clamp the count at 0 instead of letting it go negative.
			showCount = 0;
		}
	}

	/**
	 * Returns flag indicating if progress is currently shown or not.
	 *
	 * @return  A boolean flag.
	 */
	private boolean isProgressShowing () {

		return dialog != null && dialog.isShowing();
	}
}
