/*
 * Error screen reached when sharing by QR code fails, giving the user a retry and a way back.
 * start() sets the headline, description and continue label, and replaces the back button's action
 * so it returns to ShareWlanChooseTransferReceiveActivity_ with CLEAR_TOP. The continue button and
 * the first list option both start ShareWlanShowQRCodeActivity_ again with the same caller value
 * this screen received.
 */
package de.meldalio.android.dslhilfe.ui.activity.sharewlan;

import android.content.Intent;
import android.widget.ImageView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseErrorActivity;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;

@EActivity(R.layout.error_layout)
public class ShareWlanQRCodeNotGeneratedActivity
		extends BaseErrorActivity
{

	/**
	 * Filled from the launching intent and passed on unchanged to the retry, so the QR screen
	 * keeps its original caller.
	 */
	@Extra( "caller" )
	protected ShareWlanShowQRCodeActivity.Caller caller;


	@Override
	@AfterViews
	protected void start()
	{
		// Base setup runs first so the texts and listeners set below are applied on top of it.
		super.start();
		setHeadlineAndSubtext( R.string.share_wlan_qrcode_not_generated_headline, R.string.share_wlan_qrcode_not_generated_description );
		continueButton.setText( getText( R.string.share_wlan_qrcode_not_generated_continue ) );

		ImageView backButton = (ImageView) findViewById( R.id.navigation_bar_back_button_image );
		// The back image may be missing from the layout; then the default back behaviour is left
		// in place.
		if( backButton != null )
		{
			backButton.setOnClickListener( null );
			// CLEAR_TOP removes the screens stacked above the choose-transfer activity if it is
			// already on the back stack, rather than adding another copy.
			backButton.setOnClickListener( v -> IntentBuilder.buildAndStartForResult( this, ShareWlanChooseTransferReceiveActivity_.class,
			                                                                          Intent.FLAG_ACTIVITY_CLEAR_TOP ) );
		}
	}

	@Override
	protected void onContinueButtonClick()
	{
		// Routes through position 0 so the button and the first list entry share one path.
		navigateToNext( 0 );
	}

	/**
	 * Only position 0 acts; taps on any other list position do nothing.
	 */
	@ItemClick( R.id.option_list )
	protected void navigateToNext( int position )
	{

		switch( position )
		{
			case 0:
				IntentBuilder.buildAndStartForResult( this, ShareWlanShowQRCodeActivity_.class, "caller", caller );
				break;

			default:
				break;
		}
	}

	@Override
	protected String getIdentifier()
	{
		return "6.0.2.5";
	}
}
