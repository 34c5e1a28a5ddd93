package de.meldalio.android.dslhilfe.ui.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import de.meldalio.android.dslhilfe.R;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class CheatSheet {

	@Bean
	TeleGroteskTypefaceProvider groteskTypefaceProvider;

	/**
	 * One shared toast, so only one tooltip is shown at a time.
	 */
	public static Toast staticToast;

	/**
	 * Shows the view's ContentDescription as a tooltip Toast above the view.
	 * 
	 * @param view
	 *            Item to show the Tool-Tip for
	 * @return true, if a <b>non empty</b> ContentDescription has been given.
	 *         Otherwise false.
	 */
	public static boolean showTooltip(View view) {
		return showTooltip(view, view.getContentDescription());
	}

	/**
	 * Shows a String resource as a tooltip Toast above the view.
	 * 
	 * @param view
	 *            Item to show the Tool-Tip for
	 * @param stringResId
	 *            resource ID of a String.
	 * @return true, if a <b>non empty</b> message has been given. Otherwise
	 *         false.
	 */
	public static boolean showTooltip(View view, int stringResId) {
		return showTooltip(view, view.getContext().getString(stringResId));
	}

	public static void cancel() {
		if (staticToast != null) {
			staticToast.cancel();
		}
	}

	/**
	 * Shows the message as a tooltip Toast above the view.
	 * 
	 * @param view
	 *            Item to show the Tool-Tip for
	 * @param message
	 *            text of the Tool-Tip
	 * @return true, if a non empty message has been given. Otherwise false.
	 */
	public static boolean showTooltip(View view, CharSequence message) {
		// Also covers a null message, such as a view without a content description.
		if (TextUtils.isEmpty(message)) {
			return false;
		}

		/*
		 * Get absolute Location of View on Screen
		 */
		int[] xy = new int[2];
		view.getLocationOnScreen(xy);
		// Only the vertical position is used; the toast is centered horizontally.
		int viewY = xy[1];

		Context context = view.getContext();
		TeleGroteskTypefaceProvider_ provider = TeleGroteskTypefaceProvider_.getInstance_(context);

		ViewGroup tooltipView = (ViewGroup) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.include_tooltip, null);

		TextView tooltipText = (TextView) tooltipView.findViewById(R.id.tooltip_text);
		tooltipText.setText(message);
		tooltipText.setSelected(true);
		TypefaceSettingUtil.handleSingleView(tooltipText, provider);

		int offset = context.getResources().getDimensionPixelSize(R.dimen.BU6Half);
		// Any earlier tooltip is cancelled before the shared field is replaced.
		cancel();
		staticToast = Toast.makeText(context, "", Toast.LENGTH_LONG);
		// Measured from the top of the screen, offset so the tooltip sits above the view.
		staticToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, viewY - offset);
		staticToast.setView(tooltipView);

		staticToast.show();

		// Touching the tooltip dismisses it.
		staticToast.getView().setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (staticToast != null) {
					staticToast.cancel();
					return true;
				}
				return false;
			}
		});

		return true;
	}
}
