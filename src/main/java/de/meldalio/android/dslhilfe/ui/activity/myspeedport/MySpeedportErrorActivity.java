/*
 * Error screen with a single button, showing fixed headline and description texts; both the
 * continue button and the first option-list entry go back to the main menu.
 */
package de.meldalio.android.dslhilfe.ui.activity.myspeedport;

import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

/**
 * Layout shown for this screen.
 */
@EActivity(R.layout.router_problem_layout)
public class MySpeedportErrorActivity extends HybridActivity1Button {
	@ViewById(R.id.headlineTV)
	protected TextView headlineTV;

	@ViewById(R.id.c1CopytextTV)
	protected TextView c1CopytextTV;


	/**
	 * Calls super.start first, so the base setup runs before the texts here are set.
	 */
	@Override
	@AfterViews
	protected void start() {
		super.start();
		headlineTV.setText(R.string.my_speedport_error_subtitle);
		c1CopytextTV.setText(R.string.my_speedport_error_description);
		continueButton.setText(getText(R.string.my_speedport_error_continue));
	}

	@Override
    protected void onContinueButtonClick() {
        navigateToNext(0);
    }

	/**
	 * Item clicks on option_list arrive here with their position. Only position 0 is handled, and
	 * any other position does nothing.
	 */
	@ItemClick(R.id.option_list)
	protected void navigateToNext(final int position){
		switch(position){
			case 0: // back to main menu
				navigateToMainMenu();
				break;
		}
	}

	@Override
	protected String getIdentifier() {
		return "4.6.1";
	}
}
