/*
 * Debug screen that shows stored router credentials, the three update URLs, live router and setup
 * status, and the version rows from the database as one text block. It also offers three list
 * options for editing those URLs. start sets the picture, builds the text and lists the options.
 * Tapping option 0, 1 or 2 opens a dialog prefilled with the matching URL, and its Reset or Okay
 * button writes through the model and rebuilds the text by calling fillContent again.
 */
package de.meldalio.android.dslhilfe.ui.activity.debug;

import android.content.DialogInterface;
import android.text.InputType;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.model.router.base.PersistenceRouterData;
import de.meldalio.android.dslhilfe.persistence.IVersionsDAO;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO;
import de.meldalio.android.dslhilfe.persistence.Version;
import de.meldalio.android.dslhilfe.persistence.VersionsDAO;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledAlertDialogBuilder;

import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.apache.log4j.Logger;

/**
 * The layout is set from the setup resource; the injected beans below are ready before start runs.
 */
@EActivity(R.layout.setup)
public class AppDebugActivity extends TelekomStyledActivity {

	private static final Logger logger = Logger.getLogger(AppDebugActivity.class);

	@Bean
	InternetSetupModel model;

	@Bean
	protected UserPreferencesDAO userPrefs;

	/**
	 * The interface field is filled with a VersionsDAO instance.
	 */
	@Bean(VersionsDAO.class)
	IVersionsDAO versionsDAO;

	/**
	 * Runs once the views are bound; super.start goes first so the base screen is ready before the
	 * picture, text and options are set.
	 */
	@Override
	@AfterViews
	protected void start() {
		super.start();
		setTopImage(R.drawable.illu_4_3_speedport_nicht_erreichbar);
		fillContent();
		// The order of these three strings fixes the click positions 0, 1 and 2 that
		// navigateToNext handles.
		setOptionsListItems(R.string.change_content_update,
				R.string.change_manuals_update,
				R.string.change_firmware_update);
	}

	/**
	 * Rebuilds the entire text on each call, so after a URL is saved or reset the screen shows the
	 * model's current values.
	 */
	private void fillContent() {
		final StringBuilder builder = new StringBuilder();
		builder.append("--- persistent ----------------------\n");
		HashMap<String, PersistenceRouterData> storedRouterDataHM = userPrefs.getStoredRouterDataHM();
		// Adds three lines per stored router entry, in the map's unspecified order; an empty map
		// adds nothing to this section.
		for (String s: storedRouterDataHM.keySet()) {
			builder.append("Stored Router: " + storedRouterDataHM.get(s).getStoredRouter().getModelName() + "\n");
			builder.append("Stored Password (already decrypted): " + storedRouterDataHM.get(s).getRouterPassword() + "\n");
			builder.append("Stored router username: " + storedRouterDataHM.get(s).getRouterUsername() + "\n");
		}
		builder.append("Content Update URL: " + model.getContentUpdateURL() + "\n");
		builder.append("Manuals Update URL: " + model.getManualsUpdateURL()+ "\n");
		builder.append("Firmware Update URL: " + model.getFirmwareUpdateURL()+ "\n");
		builder.append("\n");
		builder.append("--- transient ----------------------\n");
		// The router is fetched again for each line, so these values reflect its state at the
		// moment the text is built.
		builder.append("Access: " + routerProvider.getRouter().status.getAccess() + "\n");
		builder.append("ConnectionStatus: " + routerProvider.getRouter().status.networkModel.getConnectionStatus() + "\n");
		builder.append("ContractType: " + model.getContractType() + "\n");
		builder.append("UDN: " + routerProvider.getRouter().getUDN() + "\n");
		builder.append("UserName: " + routerProvider.getRouter().status.getTonlineUsername() + "\n");
		builder.append("ManufactuereOUI: " + routerProvider.getRouter().info.getManufacturerOUI() + "\n");
		builder.append("\n");
		builder.append("QrCode: " + model.getAccessCredentialsQrCode() + "\n");
		builder.append("\n");
		builder.append("ConnectionSetup: " + model.getRouterSetup() + "\n");
		builder.append("UsableNumbers: " + routerProvider.getRouter().telefonie.usableNumbers + "\n");
		builder.append("EasySupport: " + routerProvider.getRouter().status.isEasysupportEnabled() + "\n");
		builder.append("SkipCabling: " + model.isSkipCabling() + "\n");
		builder.append("\n");
		builder.append("--- verions from db ----------------------\n");
		// One line per stored version row, written as key => value.
		for (Version version : versionsDAO.getVersions()) {
			builder.append("* " + version.getKey() +  " => " +  version.getValue() + "\n");
		}
		// Replaces the info title and description with the text just built.
		setInfoTitleAndDescription("Params", builder.toString());
	}

	@Override
	protected String getIdentifier() {
		return "###";
	}

	/**
	 * Only positions 0 to 2 set up the dialog, matching the three options listed in start; every
	 * case follows the same title, prefilled input, Reset and Okay pattern.
	 */
	@ItemClick(R.id.option_list)
	protected void navigateToNext(final int position) {
		// A new builder is made on each click and declared final so the button listeners can read
		// its input text.
		final TelekomStyledAlertDialogBuilder alertDialog = new TelekomStyledAlertDialogBuilder(this);
		switch (position) {
		case 0:
			alertDialog.setTitle("Change");
			alertDialog.setMessage("ContentUpdateURL:");
			alertDialog.showInputField("Content Update URL", model.getContentUpdateURL(), InputType.TYPE_CLASS_TEXT);
			alertDialog.setPreselection(DialogInterface.BUTTON_NEGATIVE);
			alertDialog.setNegativeButton("Reset", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					logger.info("Reset Content Update URL");
					// Resets only the content URL and then redraws the text so the new value
					// appears.
					model.resetContentUpdateURL();
					fillContent();
				}
			});
			alertDialog.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					logger.info("Save new Content Update URL: " + alertDialog.getInputText());
					// Passes the typed text to the model unchanged, including when it is empty.
					model.setContentUpdateURL(alertDialog.getInputText());
					fillContent();
				}
			});
			break;
		case 1:
			alertDialog.setTitle("Change");
			alertDialog.setMessage("ManualsUpdateURL:");
			alertDialog.showInputField("Manuals Update URL", model.getManualsUpdateURL(), InputType.TYPE_CLASS_TEXT);
			alertDialog.setPreselection(DialogInterface.BUTTON_NEGATIVE);
			alertDialog.setNegativeButton("Reset", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					logger.info("Reset Manuals Update URL");
					model.resetManualsUpdateURL();
					fillContent();
				}
			});
			alertDialog.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					logger.info("Save new Manuals Update URL: " + alertDialog.getInputText());
					model.setManualsUpdateURL(alertDialog.getInputText());
					fillContent();
				}
			});
			break;
		case 2:
			alertDialog.setTitle("Change");
			alertDialog.setMessage("FirmwareUpdateURL:");
			alertDialog.showInputField("Firmware Update URL", model.getFirmwareUpdateURL(), InputType.TYPE_CLASS_TEXT);
			alertDialog.setPreselection(DialogInterface.BUTTON_NEGATIVE);
			alertDialog.setNegativeButton("Reset", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					logger.info("Reset Firmware Update URL");
					model.resetFirmwareUpdateURL();
					fillContent();
				}
			});
			alertDialog.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					logger.info("Save new Firmware Update URL: " + alertDialog.getInputText());
					model.setFirmwareUpdateURL(alertDialog.getInputText());
					fillContent();
				}
			});
			break;
		}
		// Shown after the switch, so every case reaches the same single show call.
		alertDialog.show();
	}
}
