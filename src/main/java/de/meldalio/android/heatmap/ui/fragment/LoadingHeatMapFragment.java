/*
 * Shows a loading screen whose progress view spins continuously: onCreateView inflates the layout
 * and starts a clockwise spin animation on a hardware layer, and onDestroyView stops the animation
 * and drops that layer again.
 */
package de.meldalio.android.heatmap.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.view.IndeterminateView;

public class LoadingHeatMapFragment extends Fragment {

	protected IndeterminateView activityProgressBar = null;
	protected Animation spinningAnim = null;

	@Override
	public View onCreateView (final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_loading_heat_map, container, false);

		activityProgressBar = (IndeterminateView) view.findViewById(R.id.loading_progress);
		spinningAnim = AnimationUtils.loadAnimation(getContext(), R.anim.spinning_clockwise);

		// Render the spinning view in a hardware layer while it animates.
		activityProgressBar.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		activityProgressBar.startAnimation(spinningAnim);

		return view;
	}

	@Override
	public void onDestroyView () {
		super.onDestroyView();

		// The field stays null if onCreateView never ran; clearing the animation and returning to
		// LAYER_TYPE_NONE releases the hardware layer set up there.
		if (activityProgressBar != null) {
			activityProgressBar.clearAnimation();
			activityProgressBar.setLayerType(View.LAYER_TYPE_NONE, null);
		}
	}
}
