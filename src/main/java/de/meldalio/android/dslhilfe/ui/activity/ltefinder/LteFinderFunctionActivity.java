/*
 * Shows a map, a compass and a direction arrow that guide the user to turn toward a bearing
 * returned by a coverage query, and picks the next screen from the outcome when Continue is
 * pressed. Lifecycle callbacks connect a Play services location client and register accelerometer
 * and magnetometer listeners. Each location fix recentres the map and starts a background coverage
 * query. A bearing passed to successCallbackFromDirectionSoe places a marker and rotates the
 * arrow, and telephony is sampled after a delay. Filtered sensor readings turn the compass, decide
 * whether the device faces the bearing and set mOptimizationDone, which onContinueButtonClick
 * reads.
 */
package de.meldalio.android.dslhilfe.ui.activity.ltefinder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.PorterDuff;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.telephony.CellInfo;
import android.telephony.CellSignalStrengthLte;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.TSoeTask;
import de.meldalio.android.dslhilfe.service.permissions.PermissionManager;
import de.meldalio.android.dslhilfe.service.wifi.DSLHilfeWifiManager;
import de.meldalio.android.dslhilfe.service.wifi.IWifiManager;
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.lte.nosignal.ErrorAssistantLTEFinderSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.FragmentById;
import org.androidannotations.annotations.NonConfigurationInstance;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.apache.log4j.Logger;

@EActivity(R.layout.hybrid_ltefinder_function)
public class LteFinderFunctionActivity extends HybridActivity1Button implements OnMapReadyCallback, ConnectionCallbacks, OnConnectionFailedListener,
		LocationListener, SensorEventListener {

	/**
	 * Intent extra key for mRequestingLocationUpdates; the same flag is later set by onConnected
	 * and cleared by onStop.
	 */
	private static final String REQUESTING_LOCATION_UPDATES_KEY = "REQUESTING_LOCATION_UPDATES_KEY";

	@Bean
	ErrorAssistantLTEFinderSubflowHandler errorAssistantLteFinderSubflowHandler;

	@FragmentById(R.id.map)
	protected MapFragment mapFragment;

	private GoogleMap mMap;

	@ViewById(R.id.map_container)
	RelativeLayout mapContainer;

	@ViewById(R.id.lte_direction_arrow)
	ImageView lteDirectonArrow;

	@ViewById(R.id.fading_cross)
	ImageView fadingCross;

	@ViewById(R.id.lte_compass_view)
	ImageView lteCompassView;

	@ViewById(R.id.lte_signal_title)
	TextView lteSignalTitle;

	@ViewById(R.id.lte_hint)
	TelekomTextView lteHint;

	@Extra(REQUESTING_LOCATION_UPDATES_KEY)
	protected boolean mRequestingLocationUpdates;

	@ColorRes(R.color.dt_gray38)
	int mGreyColor;

	@ColorRes(R.color.dt_primary_corporate_magenta)
	int mMagentaColor;

	/**
	 * Both flags are assigned only in startup, which also creates phoneState, so once both are
	 * true phoneState is non-null.
	 */
	private boolean isNetworkTypeLTE;
	private boolean isOperatorTelekom;

	/**
	 * Expected as latitude and longitude separated by a single space, e.g. "50.1 7.2"; read only
	 * when the location-settings dialog is declined.
	 */
	@Extra(GPSCOORD)
	protected String gpsValue = "";

	@Extra(CALIBRATE)
	protected String calibrateSensor = "";

	private TelephonyManager telephonyManager;
	private PhoneState phoneState;

	/**
	 * Outcome codes stored in mOptimizationDone and switched on in onContinueButtonClick.
	 */
	private static final int LTEFINDER_INCORRECT_DIRECTION = 1;
	private static final int LTEFINDER_NO_TELEKOM_NO_LTE_DONE = 2;
	private static final int LTEFINDER_TELEKOM_NO_LTE_DONE = 3;
	private static final int LTEFINDER_WITH_LTE_DONE = 4;

	/**
	 * Stays 0 until drawCompassAndLTEFading first runs, so pressing Continue before any heading is
	 * computed takes the default branch and closes the screen.
	 */
	private int mOptimizationDone;

	public static final String GPSCOORD = "GPS_COORD";
	public static final String CALIBRATE = "CALIBRATE_SENSOR";

	/**
	 * Ties the settings-resolution dialog to its answer in onActivityResult.
	 */
	private final int LOCATION_SETTINGS_REQUEST_CODE = 1000;

	private static final Logger logger = Logger.getLogger(LteFinderFunctionActivity.class);
	/**
	 * True only when onResume switched Wi-Fi off itself, so onPause turns it back on only in that
	 * case.
	 */
	private boolean mWifiWasStopped;

	@Override
	@AfterViews
	protected void start() {
		// Runs after view injection; getMapAsync later calls onMapReady, and until then mMap is
		// null, so actualizeGoogleMap skips the camera move.
		super.start();
		removeBackButton();
		setContinueButtonText(R.string.lte_finder_function_continue);
		mapFragment.getMapAsync(this);
	}

	@Click(R.id.navigation_bar_close_button)
	void onClickCloseButton() {
		finish();
	}

	@Override
	protected void onContinueButtonClick() {

		// Each outcome prefers the error-assistant subflow when one is attached, otherwise a fixed
		// result screen is started; value 0 closes the screen.
		switch (mOptimizationDone) {

			case LTEFINDER_INCORRECT_DIRECTION:

				if (errorAssistantLteFinderSubflowHandler != null && errorAssistantLteFinderSubflowHandler.hasHandler()) {
					errorAssistantLteFinderSubflowHandler.invokeLTEFinderFailed(this);
				} else {
					IntentBuilder.buildAndStartForResult(this, LteFinderFailNoSignalActivity_.class);
				}

				break;

			case LTEFINDER_NO_TELEKOM_NO_LTE_DONE:

				if (errorAssistantLteFinderSubflowHandler != null && errorAssistantLteFinderSubflowHandler.hasHandler()) {
					errorAssistantLteFinderSubflowHandler.invokeLTEFinderFailed(this);
				} else {
					IntentBuilder.buildAndStartForResult(this, LteFinderFailDirectActivity_.class);
				}

				break;

			case LTEFINDER_TELEKOM_NO_LTE_DONE:
				if (errorAssistantLteFinderSubflowHandler != null && errorAssistantLteFinderSubflowHandler.hasHandler()) {
					errorAssistantLteFinderSubflowHandler.invokeLTEFinderFailed(this);
				} else {
					IntentBuilder.buildAndStartForResult(this, LteFinderFailNoSignalActivity_.class);
				}
				break;

			case LTEFINDER_WITH_LTE_DONE:
				if (errorAssistantLteFinderSubflowHandler != null && errorAssistantLteFinderSubflowHandler.hasHandler()) {
					errorAssistantLteFinderSubflowHandler.invokeLTEFinderFinished(this);
				} else {
					IntentBuilder.buildAndStartForResult(this, LteFinderSuccessPlaceActivity_.class);
				}
				break;

			default:
				finish();
				break;

		}
	}

	@Bean(DSLHilfeWifiManager.class)
	protected IWifiManager wifiManager;

	@Bean
	@NonConfigurationInstance
	TSoeTask tMapsArcGISUtils;

	/**
	 * Provides the entry point to Google Play services.
	 */
	private GoogleApiClient mGoogleApiClient;

	/**
	 * Stores parameters for requests to the FusedLocationProviderApi.
	 */
	private LocationRequest mLocationRequest;

	private SensorManager sensorManager;

	/**
	 * Low-pass filtered sensor vectors, starting at zero; onSensorChanged blends each new sample
	 * into them.
	 */
	private float[] mLastMagFields = new float[]{0, 0, 0};
	private float[] mLastAccels = new float[]{0, 0, 0};
	/**
	 * getRotationMatrix accepts a 16-element array as a 4x4 matrix; getOrientation fills only the
	 * first three entries of mOrientation, azimuth first, in radians.
	 */
	private float[] mRotationMatrix = new float[16];
	private float[] mOrientation = new float[4];

	/**
	 * Heading in whole degrees 0..359 from the latest accepted sensor event; the two current
	 * fields hold where the last compass and arrow animations ended.
	 */
	private float mCompassAzimuth = 0;
	private float mCurrentCompassAzimuth = 0;
	private float mCurrentLteAzimuth = 0;

	/**
	 * Latest bearing from successCallbackFromDirectionSoe, normalised to 0..360; it is 0 until one
	 * arrives, so meanwhile the direction test compares the heading with north.
	 */
	private float mLteAzimuth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Build the GoogleApiClient and the LocationRequest.
		mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API)
		.build();

		// The request must exist before the client connects, because onConnected and onResume pass
		// it to the location API.
		createLocationRequest();

	}

	@Override
	protected void onStart() {

		super.onStart();

		// Connecting is asynchronous and ends in onConnected or onConnectionFailed.
		mGoogleApiClient.connect();

		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

		Sensor sensorAcc = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		Sensor sensorMag = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

		// A heading needs both sensors; if either is missing the screen shows a message and
		// leaves.
		if (sensorMag != null && sensorAcc != null) {
			sensorManager.registerListener(this, sensorAcc, SensorManager.SENSOR_DELAY_NORMAL);
			sensorManager.registerListener(this, sensorMag, SensorManager.SENSOR_DELAY_NORMAL);
		}
		else {
			Toast.makeText(this, R.string.lte_finder_function_lte_error_no_magnetic_sensor, Toast.LENGTH_LONG).show();
			this.onBackPressed();

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mWifiWasStopped = false;
		// Below API 21 Wi-Fi is switched off while the screen is in the foreground, and the flag
		// records it for onPause.
		if (Build.VERSION.SDK_INT < 21 && wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(false);
			mWifiWasStopped = true;
		}
		// Requests updates directly, without a new settings check, only if an earlier connection
		// already set the flag and the client is still connected.
		if (mRequestingLocationUpdates && mGoogleApiClient.isConnected()
				&& PermissionManager.INSTANCE.permissionSequenceFullfilled(this, PermissionManager.PermissionSequence.LTE_FINDER)) {
			LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// telephonyManager stays null until startup has run, so there may be no listener to
		// remove.
		if (telephonyManager != null)
			telephonyManager.listen(phoneState, PhoneStateListener.LISTEN_NONE);
		sensorManager.unregisterListener(this);
		mGoogleApiClient.disconnect();
		// Updates are requested again once the client reconnects.
		mRequestingLocationUpdates = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Updates are removed at every pause; onResume or a fresh onConnected requests them again.
		stopLocationUpdates();
		if (mWifiWasStopped) {
			wifiManager.setWifiEnabled(true);
		}
	}

	/**
	 * Creates the request parameters for location updates.
	 */
	protected void createLocationRequest() {
		mLocationRequest = LocationRequest.create();
		// Asks for a fix about every 10 s, never faster than every 5 s, at balanced power
		// accuracy.
		mLocationRequest.setInterval(10000);
		mLocationRequest.setFastestInterval(5000);
		mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
	}

	/**
	 * Requests location updates from the FusedLocationApi.
	 */
	protected void startLocationUpdates() {
		// Begin by checking if the device has the necessary location settings.
		LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
		builder.setAlwaysShow(true);

		// The check runs asynchronously; only RESOLUTION_REQUIRED and SUCCESS are handled, and any
		// other status leaves updates unrequested.
		LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build()).setResultCallback(new ResultCallback<LocationSettingsResult>() {

			@Override
			public void onResult(LocationSettingsResult locationSettingsResult) {
				final Status status = locationSettingsResult.getStatus();

				switch (status.getStatusCode()) {
					case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
						try {
							// Shows the system dialog; its answer arrives in onActivityResult
							// under LOCATION_SETTINGS_REQUEST_CODE.
							status.startResolutionForResult(LteFinderFunctionActivity.this, LOCATION_SETTINGS_REQUEST_CODE);
						}

						catch (IntentSender.SendIntentException e) {
							logger.debug("startResolutionForResult(): " + e);
							// If the dialog cannot be shown, the code follows the same path as a
							// declined dialog.
							onActivityResult(LOCATION_SETTINGS_REQUEST_CODE, Activity.RESULT_CANCELED, null);
						}
						break;
					case LocationSettingsStatusCodes.SUCCESS:
						// Updates are requested only once the LTE finder permission sequence is
						// complete.
						if (PermissionManager.INSTANCE.permissionSequenceFullfilled(LteFinderFunctionActivity.this, PermissionManager.PermissionSequence.LTE_FINDER))
							LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, LteFinderFunctionActivity.this);
						break;

				}

			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == LOCATION_SETTINGS_REQUEST_CODE)

		{
			// -1 is Activity.RESULT_OK, meaning the user accepted the settings change.
			if (resultCode == -1) {// Settings OK

				if (PermissionManager.INSTANCE.permissionSequenceFullfilled(LteFinderFunctionActivity.this, PermissionManager.PermissionSequence.LTE_FINDER))
					LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, LteFinderFunctionActivity.this);
			}
			else {

				// settings not changed: use the coordinates passed as extra, if any
				if (gpsValue.length() > 1) {
					// Without device location, a fixed source built from gpsValue feeds the map:
					// activate splits at the first space, so "50.1 7.2" gives latitude 50.1 and
					// longitude 7.2, recentres the camera and starts the coverage query; a string
					// without a space or with a non-numeric part throws while activating.
					LocationSource Shape = new LocationSource() {

						public void activate(OnLocationChangedListener listener) {
							Location location = new Location("myProvider");
							location.setLatitude(Double.parseDouble(gpsValue.substring(0, gpsValue.indexOf(" "))));
							location.setLongitude(Double.parseDouble(gpsValue.substring(gpsValue.indexOf(" ") + 1)));
							CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(location.getLatitude(), location.getLongitude()))
							.zoom(15).bearing(0).tilt(0).build();
							mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
							readTMapsLTECoverage(location);

							// Handing the point to the listener lets the map's my-location layer
							// show it.
							listener.onLocationChanged(location);
						}

						public void deactivate() {
						}
					};

					mMap.setLocationSource(Shape);

				}
				else {
					// With no coordinates to fall back on, the user is sent to address entry and
					// this screen closes.
					IntentBuilder.buildAndStartForResult(this, LteFinderAddressEntryActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
					finish();
				}
			}
		}

	}

	/**
	 * Removes location updates from the FusedLocationApi.
	 */
	protected void stopLocationUpdates() {
		// onPause runs before onStop disconnects, so the client is normally still connected here.
		if (mGoogleApiClient.isConnected()) {
			LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
		}
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		mMap = googleMap;
		// All gestures and controls are off so the camera stays where location updates put it.
		mMap.getUiSettings().setAllGesturesEnabled(false);
		mMap.getUiSettings().setMyLocationButtonEnabled(false);
		mMap.getUiSettings().setScrollGesturesEnabled(false);
		mMap.getUiSettings().setZoomControlsEnabled(false);
		mMap.getUiSettings().setZoomGesturesEnabled(false);

		// The my-location layer needs the location permission, so it is enabled only after the
		// permission sequence.
		if (PermissionManager.INSTANCE.permissionSequenceFullfilled(this, PermissionManager.PermissionSequence.LTE_FINDER))
			mMap.setMyLocationEnabled(true);

	}

	/**
	 * Recentres at zoom 15, north up, and starts a coverage query for the same point; a fix
	 * arriving before onMapReady is dropped, not queued.
	 */
	private void actualizeGoogleMap(Location mCurrentLocation) {
		if (mMap != null) {
			CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude()))
			.zoom(15).bearing(0).tilt(0).build();
			mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
			readTMapsLTECoverage(mCurrentLocation);
		}
	}

	/**
	 * Runs when a GoogleApiClient object successfully connects.
	 */
	@Override
	public void onConnected(Bundle connectionHint) {
		// Start Location Updates
		if (!mRequestingLocationUpdates) {
			// The flag prevents a second settings check while updates are already requested;
			// onStop clears it so the next connection checks again.
			mRequestingLocationUpdates = true;
			startLocationUpdates();
		}

		// The last known fix positions the map at once, before the first update arrives.
		if (PermissionManager.INSTANCE.permissionSequenceFullfilled(LteFinderFunctionActivity.this, PermissionManager.PermissionSequence.LTE_FINDER)) {
			// The last known location may be null if none is available.
			Location mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

			if (mCurrentLocation != null)
				actualizeGoogleMap(mCurrentLocation);
		}

	}

	/**
	 * Runs when the connection to Google Play services is suspended.
	 */
	@Override
	public void onConnectionSuspended(int cause) {
		logger.debug("onConnectionSuspended(): " + cause);
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		logger.debug("onConnectionFailed(): " + result);
	}

	/**
	 * Callback that fires when the location changes. Call TMaps SOE to detect lte signal strength
	 */
	@Override
	public void onLocationChanged(Location location) {

		logger.debug("onLocaitonChanged(): location changed to " + location);
		// Every fix leads to a new background coverage query through actualizeGoogleMap.
		actualizeGoogleMap(location);
	}

	@Background
	protected void readTMapsLTECoverage(Location location) {
		tMapsArcGISUtils.callCoverageSoe(location);
	}

	@UiThread
	public void errorCallbackFromRestSoe(String error) {
		// @UiThread posts the body to the main thread so worker code can call it; errors are only
		// logged.
		logger.info("Error in Callback from RestSoe: " + error);
	}

	@UiThread
	public void successCallbackFromDirectionSoe(String bearingFromClosestCell) {

		fadingCross.setVisibility(View.VISIBLE);

		int containerWidth = this.mapContainer.getWidth();

		int containerHeight = this.mapContainer.getHeight();

		RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(this.fadingCross.getLayoutParams());

		int fadingCrossHalfWidth = fadingCross.getWidth() / 2;

		// Float.parseFloat throws NumberFormatException on non-numeric text. Every branch uses the
		// corner angle θ = atan((h/2)/(w/2)) in degrees, with h/2 and w/2 halved as integers; a
		// 400x400 container gives θ = 45, a 600x300 one about 26.6.
		mLteAzimuth = Float.parseFloat(bearingFromClosestCell);

		// Closest LTE direction

		if ((mLteAzimuth >= 0) && (mLteAzimuth < (90 - Math.toDegrees(Math.atan((double) (containerHeight / 2) / (containerWidth / 2)))))) {

			// Fade logo in

			double mStartOffset = containerWidth / 2 + containerWidth
					/ Math.toDegrees(Math.atan((double) (containerHeight / 2) / (containerWidth / 2))) * mLteAzimuth / 2;
			// Top sector, 0 ≤ bearing < 90 − θ: the offset starts at half the width and grows with
			// the bearing; for 400x400 and bearing 20 it is 200 + 400/45·20/2 ≈ 288.9, and half
			// the cross width centres the cross there.
			mLayoutParams.setMargins((int) (mStartOffset - fadingCrossHalfWidth), -containerHeight,
					-(int) (mStartOffset + fadingCrossHalfWidth - containerWidth), 0);
		} else if ((mLteAzimuth >= 0)
				&& (mLteAzimuth >= 90 - Math.toDegrees(Math.atan((double) (containerHeight / 2) / (containerWidth / 2))))
				&& (mLteAzimuth < 90)) {

			// Next sector, up to 90: the offset falls from the full height as the bearing passes
			// 90 − θ; for 400x400 and bearing 60 it is 400 − 400/90·15·2 ≈ 266.7, used as a
			// negative top margin.
			double mStartOffset = containerHeight - containerHeight / (Math.toDegrees(Math.atan((double) (containerHeight / 2) / (containerWidth / 2))) * 2)
					* (mLteAzimuth - (90 - Math.toDegrees(Math.atan((double) (containerHeight / 2) / (containerWidth / 2))))) * 2;
			mLayoutParams.setMargins(0, -(int) mStartOffset, -containerWidth, 0);

		} else if ((mLteAzimuth >= 0)
				&& (mLteAzimuth >= 90)
				&& (mLteAzimuth < 90 + Math.toDegrees(Math.atan((double) (containerHeight / 2) / (containerWidth / 2))))) {

			// From 90 to 90 + θ the same slope continues, shifted by half the height; for 400x400
			// and bearing 100 the offset is 400 − (400/90·55 − 200)·2 ≈ 311.1, so the top margin
			// is −311 + 200.
			double mStartOffset = containerHeight - (containerHeight / (Math.toDegrees(Math.atan((double) (containerHeight / 2) / (containerWidth / 2))) * 2)
					* (mLteAzimuth - (90 - Math.toDegrees(Math.atan((double) (containerHeight / 2) / (containerWidth / 2))))) - containerHeight / 2) * 2;
			mLayoutParams.setMargins(0, -(int) mStartOffset + containerHeight / 2, -containerWidth, -containerHeight / 2);

		} else if ((mLteAzimuth >= 0)
				&& (mLteAzimuth >= 90 + Math.toDegrees(Math.atan((double) (containerHeight / 2) / (containerWidth / 2)))
						&& (mLteAzimuth <= 180))) {

			// Bottom sector, 90 + θ up to 180: the offset grows over (90 − θ)·2 degrees; for
			// 400x400 and bearing 160 it is 400/90·25 ≈ 111.1.
			double mStartOffset = containerWidth
					/ ((90 - Math.toDegrees(Math.atan((double) (containerHeight / 2) / (containerWidth / 2)))) * 2) * (mLteAzimuth
							- (90 + Math.toDegrees(Math.atan((double) (containerHeight / 2) / (containerWidth / 2)))));
			// pos mirrors the offset back toward the centre: 200 + (200 − 111.1) ≈ 288.9, and at
			// 180 the offset is 200, so pos is the centre 200.
			double pos = containerWidth / 2 + (containerWidth / 2 - mStartOffset);
			mLayoutParams.setMargins((int) (pos - fadingCrossHalfWidth), 0,
					(int) -(pos + fadingCrossHalfWidth - containerWidth), -containerHeight);

		} else if ((mLteAzimuth <= 0) && (mLteAzimuth > -(90 - Math.toDegrees(Math.atan((double) (containerHeight / 2) / (containerWidth / 2)))))) {

			// draw left

			double mStartOffset = containerWidth / 2 + containerWidth
					/ Math.toDegrees(Math.atan((double) (containerHeight / 2) / (containerWidth / 2))) * (-mLteAzimuth) / 2;

			// Negative bearings repeat the four sectors on the left, using −bearing and swapping
			// the left and right margins.
			mLayoutParams.setMargins((int) -(mStartOffset + fadingCrossHalfWidth - containerWidth), -containerHeight,
					(int) (mStartOffset - fadingCrossHalfWidth), 0);

		} else if ((mLteAzimuth <= 0)
				&& (mLteAzimuth <= -(90 - Math.toDegrees(Math.atan((double) (containerHeight / 2) / (containerWidth / 2)))))
				&& (mLteAzimuth > -90)) {

			double mStartOffset = containerHeight - containerHeight / (Math.toDegrees(Math.atan((double) (containerHeight / 2) / (containerWidth / 2))) * 2)
					* (-mLteAzimuth - (90 - Math.toDegrees(Math.atan((double) (containerHeight / 2) / (containerWidth / 2))))) * 2;
			mLayoutParams.setMargins(-containerWidth, -(int) mStartOffset, 0, 0);

		} else if ((mLteAzimuth <= 0)
				&& (mLteAzimuth <= -90)
				&& (mLteAzimuth > -(90 + Math.toDegrees(Math.atan((double) (containerHeight / 2) / (containerWidth / 2)))))) {

			double mStartOffset = containerHeight - (containerHeight / (Math.toDegrees(Math.atan((double) (containerHeight / 2) / (containerWidth / 2))) * 2)
					* (-mLteAzimuth - (90 - Math.toDegrees(Math.atan((double) (containerHeight / 2) / (containerWidth / 2))))) - containerHeight / 2) * 2;
			mLayoutParams.setMargins(-containerWidth, -(int) mStartOffset + containerHeight / 2, 0, -containerHeight / 2);

		} else if ((mLteAzimuth <= 0)
				&& (mLteAzimuth <= -(90 + Math.toDegrees(Math.atan((double) (containerHeight / 2) / (containerWidth / 2)))))
				&& (mLteAzimuth >= -180)) {

			double mStartOffset = containerWidth
					/ ((90 - Math.toDegrees(Math.atan((double) (containerHeight / 2) / (containerWidth / 2)))) * 2) * (-mLteAzimuth
							- (90 + Math.toDegrees(Math.atan((double) (containerHeight / 2) / (containerWidth / 2)))));
			double pos = containerWidth / 2 + (containerWidth / 2 - mStartOffset);
			mLayoutParams.setMargins((int) -(pos + fadingCrossHalfWidth - containerWidth), 0, (int) (pos - fadingCrossHalfWidth), -containerHeight);

		} else {
			// bearing outside of -180..180
			return;
		}

		// Reached only when a sector matched; a bearing outside −180..180, or NaN, returned above
		// with the layout unchanged.
		this.fadingCross.setLayoutParams(mLayoutParams);

		this.fadingCross.setVisibility(View.VISIBLE);

		// calculate rotating angle for compass
		mLteAzimuth = (mLteAzimuth + 360) % 360;

		// initialize LTE animation between the current and the new lte azimuth

		final RotateAnimation rotateLteAnimation = new RotateAnimation(mCurrentLteAzimuth, mLteAzimuth, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);

		// After normalising, −90 becomes 270 and 45 stays 45; the arrow turns about its centre
		// from the previous end angle over 2 s, and setFillAfter keeps it at the new angle.
		rotateLteAnimation.setDuration(2000);
		rotateLteAnimation.setFillAfter(true);

		lteDirectonArrow.startAnimation(rotateLteAnimation);
		// Stored so the next bearing animates from here instead of from 0.
		mCurrentLteAzimuth = mLteAzimuth;

		// Runs 3 s later on the main thread through the delayed @UiThread, after the 2 s arrow
		// animation has ended.
		showOverlay();
	}

	@UiThread(delay = 3000l)
	protected void showOverlay() {
		getOverlay().showOverlay();
		// Signal-strength listening starts only after the overlay is shown.
		startup();
	};

	protected void startup() {

		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Operator is a substring test on the network operator name, and the network type is
		// sampled once here and not updated afterwards.
		isOperatorTelekom = telephonyManager.getNetworkOperatorName().contains("Telekom.de");
		isNetworkTypeLTE = telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE;
		// Any earlier listener is removed first, so repeated bearings leave a single PhoneState
		// listening.
		if (phoneState != null)
			telephonyManager.listen(phoneState, PhoneStateListener.LISTEN_NONE);
		phoneState = new PhoneState();
		telephonyManager.listen(phoneState, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Each step keeps 97 percent of the old value: from 0, an accelerometer sample of 9.81
		// moves the filtered value to about 0.29, so the heading settles over many events.
		final float alpha = 0.97f;
		synchronized (this) {
			switch (event.sensor.getType()) {
				case Sensor.TYPE_ACCELEROMETER:
					mLastAccels[0] = alpha * mLastAccels[0] + (1 - alpha) * event.values[0];
					mLastAccels[1] = alpha * mLastAccels[1] + (1 - alpha) * event.values[1];
					mLastAccels[2] = alpha * mLastAccels[2] + (1 - alpha) * event.values[2];

					break;
				case Sensor.TYPE_MAGNETIC_FIELD:
					mLastMagFields[0] = alpha * mLastMagFields[0] + (1 - alpha) * event.values[0];
					mLastMagFields[1] = alpha * mLastMagFields[1] + (1 - alpha) * event.values[1];
					mLastMagFields[2] = alpha * mLastMagFields[2] + (1 - alpha) * event.values[2];
					break;

				default:
					// Other sensor types change nothing and skip the redraw.
					return;
			}

			// getRotationMatrix returns false when the readings give no matrix, as while the
			// filtered gravity is still near zero after start, and then nothing is drawn.
			if (SensorManager.getRotationMatrix(mRotationMatrix, null, mLastAccels, mLastMagFields)) {
				SensorManager.getOrientation(mRotationMatrix, mOrientation);
				// Radians to whole degrees: −0.5 rad is −28.6°, +360 gives 331.4, the cast gives
				// 331 and % 360 keeps 331.
				mCompassAzimuth = (int) (Math.toDegrees(mOrientation[0]) + 360) % 360;
				// Redraws after every accepted event from either sensor.
				drawCompassAndLTEFading();
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

		if (accuracy == SensorManager.SENSOR_STATUS_ACCURACY_HIGH)
			logger.info("HIGH");
		else if (accuracy == SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM)
			logger.info("MEDIUM");
		else if (accuracy == SensorManager.SENSOR_STATUS_ACCURACY_LOW || accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE) {
			// Each report of low or unreliable accuracy starts the unreliable-sensor screen again.
			logger.info("LOW");
			// show LteFinderSensorUnreliableActivity
			IntentBuilder.buildAndStartForResult(this, LteFinderSensorUnreliableActivity_.class);
		}
	}

	/**
	 * Animates the compass from its last end angle to the current heading, tests whether the
	 * device faces mLteAzimuth, and sets mOptimizationDone, the arrow colour and the texts from
	 * that.
	 */
	protected void drawCompassAndLTEFading() {

		// The compass image turns opposite to the device heading, so its north mark keeps pointing
		// north. successCallbackFromDirectionSoe animates lteDirectonArrow separately.
		final RotateAnimation rotateCompassAnimation = new RotateAnimation(-mCurrentCompassAzimuth, -mCompassAzimuth, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);

		// Record the compass position
		mCurrentCompassAzimuth = mCompassAzimuth;

		// Rotate compass to the opposite direction
		rotateCompassAnimation.setDuration(500);
		rotateCompassAnimation.setRepeatCount(0);
		rotateCompassAnimation.setFillAfter(true);
		lteCompassView.startAnimation(rotateCompassAnimation);

		// LTE found in direction (tolerance 25 degrees)
		if (Math.min(Math.abs(mLteAzimuth - mCompassAzimuth), 360 - Math.abs(mLteAzimuth - mCompassAzimuth)) < 25f) {

			// Angular distance wraps at 360: bearing 350 and heading 10 differ by 340 directly but
			// 20 the short way, below 25, so the device counts as facing the bearing.
			mOptimizationDone = LTEFINDER_WITH_LTE_DONE;
			lteSignalTitle.setVisibility(View.GONE);
			lteHint.setText(R.string.lte_finder_function_overlay_lte_available_title);

			lteDirectonArrow.setColorFilter(mMagentaColor, PorterDuff.Mode.SRC_ATOP);
			// no LTE in direction
		} else {
			lteSignalTitle.setVisibility(View.VISIBLE);

			lteHint.setVisibility(View.VISIBLE);
			lteHint.setText(R.string.lte_finder_function_overlay_direct_title);

			mOptimizationDone = LTEFINDER_INCORRECT_DIRECTION;

			lteDirectonArrow.setColorFilter(mGreyColor, PorterDuff.Mode.SRC_ATOP);
		}
		// Runs after the direction texts so a known signal level can replace the title and hide
		// the hint.
		setSignalDescriptionAndTitle();
	}

	private void setSignalDescriptionAndTitle() {

		if (isOperatorTelekom && isNetworkTypeLTE) {
			lteSignalTitle.setVisibility(View.VISIBLE);

			// Level 0, unknown, keeps the generic title; levels 4 and 5 also hide the hint, the
			// only place this method hides it.
			switch (phoneState.getActualMobileSignalStrengh()) {
				case 0:
					lteSignalTitle.setText(getText(R.string.lte_finder_function_lte_signal_title));
					break;
				case 1:
					lteSignalTitle.setText(getText(R.string.lte_finder_function_lte_signal_weak));
					break;
				case 2:
				case 3:
					lteSignalTitle.setText(getText(R.string.lte_finder_function_lte_signal_good));
					break;
				case 4:
				case 5:
					lteHint.setVisibility(View.GONE);
					lteSignalTitle.setText(getText(R.string.lte_finder_function_lte_signal_perfect));
					break;
			}
		}

	}

	/**
	 * Holds the latest signal as a level 0..5 for setSignalDescriptionAndTitle; startup registers
	 * and replaces it and onStop unregisters it.
	 */
	private class PhoneState extends PhoneStateListener {

		/**
		 * 0 means unknown and is also the value before the first callback.
		 */
		private int actualMobileSignalStrength = 0;

		@Override
		public void onSignalStrengthsChanged(SignalStrength signalStrength) {
			super.onSignalStrengthsChanged(signalStrength);

			// get the signal strength (a value between 0 and 31, 99 if unknown). On LTE the GSM reading
			// is unknown, so from Android 10 the LTE cell's RSSI (-113..-51 dBm) is taken on that scale.
			int dBm = signalStrength.getGsmSignalStrength();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				// If several LTE cells are reported, the last one in the list sets the value; an
				// RSSI of −83 dBm gives (−83 + 113) / 2 = 15.
				for (CellSignalStrengthLte lte : signalStrength.getCellSignalStrengths(CellSignalStrengthLte.class)) {
					dBm = lte.getRssi() == CellInfo.UNAVAILABLE ? 99 : (lte.getRssi() + 113) / 2;
				}
			}
			// Up to 3 gives 1, 4..7 gives 2, 8..11 gives 3, 12..13 gives 4, 14..31 gives 5 and 99
			// gives 0, so 15 becomes level 5; any other value, 32..98 or above 99, keeps the
			// previous level.
			if (dBm <= 3) {
				actualMobileSignalStrength = 1;
			} else if (dBm <= 7) {
				actualMobileSignalStrength = 2;
			} else if (dBm <= 11) {
				actualMobileSignalStrength = 3;
			} else if (dBm <= 13) {
				actualMobileSignalStrength = 4;
			} else if (dBm <= 31) {
				actualMobileSignalStrength = 5;
			} else if (dBm == 99) {
				actualMobileSignalStrength = 0;
			}

		}

		public int getActualMobileSignalStrengh() {
			return actualMobileSignalStrength;
		}
	}
}
