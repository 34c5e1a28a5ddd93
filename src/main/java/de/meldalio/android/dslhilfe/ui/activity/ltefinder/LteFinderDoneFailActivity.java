/*
 * Shows the LTE finder failure screen with a fixed image, a headline and two option rows, with the
 * bottom bar hidden. Tapping the first option restarts the finder at LteFinderStartActivity_ with
 * FLAG_ACTIVITY_CLEAR_TOP. The second opens MagentaCheckpointActivity_, and the continue handler
 * does nothing.
 */
package de.meldalio.android.dslhilfe.ui.activity.ltefinder;

import android.content.Intent;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.magenta.MagentaCheckpointActivity_;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;

@EActivity(R.layout.hybrid_setup)
public class LteFinderDoneFailActivity extends HybridActivity1Button {

	@Override
	@AfterViews
	protected void start() {
		super.start();

		setTopImage(R.drawable.illu_1_6_2_abfrage_anschlusstyp);

		setHeadlineAreaTitle(R.string.lte_finder_done_fail_headline);
		setInfoTitleAndDescription(-1, -1);

		// The order of these two strings defines the list positions 0 and 1 that navigateToNext
		// switches on.
		setOneLinesOptionsListItemsHybrid(R.string.lte_finder_done_fail_option1, R.string.lte_finder_done_fail_option2);

		showBottomBar(false);
	}

	@ItemClick(R.id.option_list)
	protected void navigateToNext(int position) {
		switch (position) {

			case 0:
				// CLEAR_TOP clears the activities above the start screen, so the finder begins
				// again from its first step.
				IntentBuilder.buildAndStartForResult(LteFinderDoneFailActivity.this, LteFinderStartActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
				break;

			case 1:
			IntentBuilder.buildAndStartForResult(LteFinderDoneFailActivity.this, MagentaCheckpointActivity_.class);
				break;

			// Positions other than 0 and 1 are ignored.
			default:
				break;
		}
	}

	/**
	 * Left empty; this screen navigates only through the option list.
	 */
	@Override
	protected void onContinueButtonClick() {

	}

	@Override
	protected String getIdentifier() {
		return "1.18.9";
	}

}
