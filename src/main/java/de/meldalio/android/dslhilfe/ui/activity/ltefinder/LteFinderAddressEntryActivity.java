/*
 * Collects a street and a postal code, turns them into coordinates with the platform Geocoder and
 * hands them on to the LTE finder result screen. The layout is built in start: fillContent adds
 * labelled input fields below the description and wires the listeners. Each keystroke in either
 * field re-checks both lengths to enable or disable the continue button. Continue first runs the
 * LTE_FINDER permission sequence. permissionGranted then geocodes in the background and opens the
 * function, not-locatable or permissions-denied screen.
 */
package de.meldalio.android.dslhilfe.ui.activity.ltefinder;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.permissions.PermissionManager;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.LayoutIdentifierProvider;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

@EActivity(R.layout.hybrid_setup_one_button)
public class LteFinderAddressEntryActivity extends HybridActivity1Button implements TextWatcher {
	static private final Logger logger = Logger.getLogger(LteFinderAddressEntryActivity.class);
	/**
	 * Both edit fields are created in fillContent, so state saving and restoring assume start has
	 * already run.
	 */
	EditText streetEditText;
	EditText zipEditText;

	TextView streetTextView;

	TextView zipTextView;

	@Override
	protected void onResume()
	{
		super.onResume();
		((ViewSwitcher)findViewById(R.id.top_image_container)).setVisibility(View.GONE);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under the keys that onRestoreInstanceState reads back.
		outState.putString("street", streetEditText.getText().toString());
		outState.putString("zipcode", zipEditText.getText().toString());
	}


	@Override
	protected void onRestoreInstanceState(@NonNull Bundle state) {
		super.onRestoreInstanceState(state);
		// setText fires onTextChanged through the registered watcher, so the continue button's
		// enabled state is rebuilt from the restored text.
		streetEditText.setText(state.getString("street"));
		zipEditText.setText(state.getString("zipcode"));
	}

	@Override
	@AfterViews
	protected void start() {
		super.start();
		logger.info("start");

		setHeadlineAreaTitle(R.string.lte_finder_addressentry_headline);

		setInfoTitleAndDescription(-1, -1);
		continueButton.setText(getText(R.string.lte_finder_addressentry_continue));

		// disable continue button initially
		continueButton.setEnabled(false);

		// Must come after continueButton is disabled, because it attaches the watcher that later
		// toggles that button.
		fillContent();

		if (flowNavigationHelper.getFlowContext() == FlowNavigationHelper.FlowContext.SETUP) {
			TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_NEUEINRICHTEN_LTEFINDER_ADRESSEINGABE);
		}
	}

	private void fillContent() {

		streetTextView = (TextView) viewFromLayout(R.layout.include_text_view_83);
		streetTextView.setText(R.string.lte_finder_addressentry_street);
		streetTextView.setTextColor(getResources().getColor(R.color.dt_primary_corporate_gray_3));
		streetTextView.setVisibility(View.VISIBLE);
		streetTextView.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		streetTextView.setId(LayoutIdentifierProvider.getId());
		// Each view gets a fresh id from LayoutIdentifierProvider before it is added, and the add
		// order fixes the on-screen order: street label, street field, zip label, zip field.
		addViewAfterDescription(streetTextView, BU, BU, BU, BUHalf);

		streetEditText = (EditText) viewFromLayout(R.layout.hybrid_include_edit_text);
		streetEditText.setVisibility(View.VISIBLE);
		streetEditText.setSingleLine(true);
		streetEditText.addTextChangedListener(this);
		streetEditText.setId(LayoutIdentifierProvider.getId());
		addViewAfterDescription(streetEditText, BU, 0, BU, BUHalf);

		zipTextView = (TextView) viewFromLayout(R.layout.include_text_view_83);
		zipTextView.setText(R.string.lte_finder_addressentry_zipcode);
		zipTextView.setTextColor(getResources().getColor(R.color.dt_primary_corporate_gray_3));
		zipTextView.setVisibility(View.VISIBLE);
		zipTextView.setId(LayoutIdentifierProvider.getId());
		addViewAfterDescription(zipTextView, BU, BU, BU, BUHalf);

		zipEditText = (EditText) viewFromLayout(R.layout.hybrid_include_edit_text);
		zipEditText.setVisibility(View.VISIBLE);
		zipEditText.setSingleLine(true);
		zipEditText.addTextChangedListener(this);
		zipEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		zipEditText.setId(LayoutIdentifierProvider.getId());
		addViewAfterDescription(zipEditText, BU, 0, BU, BU);

		registerHandlerForInputValidation();
	}

	private void registerHandlerForInputValidation() {

		// Returning true consumes NEXT and DONE so the keyboard does not apply its default
		// handling; any other action returns false and is left to the system.
		TextView.OnEditorActionListener editorActionListener = (v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                if (v == streetEditText) {
					zipEditText.requestFocus();
                }
                return true;
            } else if (actionId == EditorInfo.IME_ACTION_DONE) {
				// DONE on the zip field acts like the continue button, but only when the length
				// check has enabled it.
				if (v == zipEditText && continueButton.isEnabled()) {
					onContinueButtonClick();
                }
                return true;
            }
            return false;
        };

		streetEditText.setOnEditorActionListener(editorActionListener);
		zipEditText.setOnEditorActionListener(editorActionListener);

		// Gaining focus resets the field to the selector background and gray text; losing focus
		// changes nothing.
		View.OnFocusChangeListener focusChangeListener = (v, hasFocus) -> {
            if (hasFocus) {
                v.setBackgroundResource(R.drawable.hybrid_selector_input_field);
                ((TextView) v).setTextColor(getResources().getColor(R.color.dt_primary_corporate_gray_3));
            }
        };

		streetEditText.setOnFocusChangeListener(focusChangeListener);
		zipEditText.setOnFocusChangeListener(focusChangeListener);
	}

	@Override
	protected void onContinueButtonClick() {
		// No lookup happens here; permissionGranted below receives the outcome of the sequence.
		executePermissionSequence(PermissionManager.PermissionSequence.LTE_FINDER);
	}

	/**
	 * Runs in the background, since the geocoder lookup goes over the network.
	 */
	@Override
	@Background
	protected void permissionGranted(boolean granted) {

		if (granted) {

			final Geocoder geocoder = new Geocoder(this);

			try {
				// The query joins both fields with a country suffix and asks for at most one
				// match, e.g. street "Hauptstr. 1" and zip "53113" give "Hauptstr. 1,53113, DE".
				final List<Address> addresses = geocoder.getFromLocationName(streetEditText.getText() + "," + zipEditText.getText() + ", DE", 1);

				// An empty result list makes get(0) throw, which lands in the catch below just
				// like a geocoder failure.
				double latitude = addresses.get(0).getLatitude();
				double longitude = addresses.get(0).getLongitude();
				logger.info(latitude);
				logger.info(longitude);

				// Both coordinates travel as a single space-separated string under "GPS_COORD",
				// e.g. "50.73 7.09".
				IntentBuilder.buildAndStartForResult(LteFinderAddressEntryActivity.this, LteFinderFunctionActivity_.class, "GPS_COORD", latitude + " " + longitude);

			} catch (Exception e) {
				logger.error(e);
				// Any failure while geocoding or starting the next screen leads to the
				// not-locatable screen.
				IntentBuilder.buildAndStartForResult(LteFinderAddressEntryActivity.this, LteFinderNotLocatableActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);

			}
		} else {
			IntentBuilder.buildAndStartForResult(LteFinderAddressEntryActivity.this, LteFinderPermissionsDeniedActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// enable continue only once both fields hold more than two characters
		if (zipEditText.length() > 2 && (streetEditText.length()) > 2) {
			// Both fields need at least three characters; for example zip "531" with street "Ring"
			// enables continue, while zip "53" keeps it disabled.
			continueButton.setEnabled(true);
		} else {
			continueButton.setEnabled(false);
		}
	}

	/**
	 * Empty because the length check in onTextChanged is enough.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	protected String getIdentifier() {
		return "1.18.6.2.2";
	}
}
