/*
 * Shows a static tips-and-tricks slide by inflating its layout without attaching it to the
 * container; no arguments or saved state are read.
 */
package de.meldalio.android.heatmap.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.meldalio.android.heatmap.R;

public class TipsAndTricksSlideFragment extends Fragment{

	@Nullable
	@Override
	public View onCreateView (final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.item_pager_tips_and_tricks, container, false);
	}
}
