/*
 * Shows one slide of an intro sequence: newInstance wraps an IntroSequenceModel with Parceler into
 * the fragment's arguments, and onCreateView unwraps it to fill the title and description text
 * views of the inflated slide layout.
 */
package de.meldalio.android.heatmap.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.model.IntroSequenceModel;

import org.parceler.Parcels;

public class IntroSequenceSlideFragment extends Fragment {

	public static IntroSequenceSlideFragment newInstance (IntroSequenceModel introSequenceModel){
		Bundle args = new Bundle();
		// This key must match the one read in onCreateView; keeping the model in arguments rather
		// than a field lets the system hand it back when it recreates the fragment.
		args.putParcelable("intro_seq_content", Parcels.wrap(introSequenceModel));

		IntroSequenceSlideFragment fragment = new IntroSequenceSlideFragment();
		fragment.setArguments(args);

		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView (final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
		// Arguments exist only when the fragment was built through newInstance.
		IntroSequenceModel content = Parcels.unwrap(getArguments().getParcelable("intro_seq_content"));
		View view = inflater.inflate(R.layout.item_pager_intro_sequence, container, false);

		((TextView) view.findViewById(R.id.intro_title)).setText(content.getIntroTitle());
		((TextView) view.findViewById(R.id.intro_description)).setText(content.getIntroDescription());

		return view;
	}
}
