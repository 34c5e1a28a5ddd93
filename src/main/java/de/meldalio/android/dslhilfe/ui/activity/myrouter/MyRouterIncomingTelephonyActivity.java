/*
 * Shows the incoming numbers of one telephony socket as a list of checkable items and writes any
 * changes back to the router. start() collects the non-empty friendly names of the matching
 * socket's incoming entries, and tapping a row flips that item. On Continue, each checked state is
 * compared with the router entries by friendly name; differences are copied into the shared socket
 * data, which is then written in the background and re-read. Success leads to either a notice
 * dialog or navigating back. A failure sets writeFailed, so the next Continue writes again even
 * without new changes.
 */
package de.meldalio.android.dslhilfe.ui.activity.myrouter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.CheckNumber;
import de.meldalio.android.dslhilfe.model.router.base.FeatureProvider;
import de.meldalio.android.dslhilfe.model.router.base.TelephonyData;
import de.meldalio.android.dslhilfe.network.device.response.BooleanResponse;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.DrawerActivityOneButton;
import de.meldalio.android.dslhilfe.ui.adapter.PhoneNumberSingleSelectionAdapter;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

@EActivity
public class MyRouterIncomingTelephonyActivity extends DrawerActivityOneButton {

	private static final Logger logger = Logger.getLogger(MyRouterIncomingTelephonyActivity.class);
	/**
	 * Backs the adapter; its positions are the Integer tags read by the click listener.
	 */
	private ArrayList<CheckNumber> mainPhoneNumberList = new ArrayList<>();
	private PhoneNumberSingleSelectionAdapter phoneNumberSingleSelectionAdapter;
	/**
	 * The router's own socket list, mutated in place by onContinueButtonClick before being
	 * written.
	 */
	private List<TelephonyData.SocketData> telephonyData;
	private boolean dataChanged = false;
	/**
	 * Set in onWriteError and never cleared in this class.
	 */
	private boolean writeFailed = false;

	/**
	 * Must be supplied by the caller; start() dereferences it without a null check.
	 */
	@Extra("SOCKETSPEC")
	protected MyTelephonyActivity.SocketSpec socketSpec;

	@ViewById(R.id.option_list)
	protected RecyclerView recyclerView;

	@AfterViews
	@Override
	protected void start() {

		super.start();

		setHeadlineAreaTitle(socketSpec.socketName);
		setInfoTitleAndDescription(-1, R.string.my_telephony_incoming_calls_desc);

		recyclerView.setNestedScrollingEnabled(false);
		recyclerView.setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));

		// Prepare the data
		telephonyData = routerProvider.getRouter().telefonie.getSocketData();
		for (TelephonyData.SocketData data : telephonyData) {
			// The isEmpty check guards against a null identifier before equals; only sockets
			// matching socketSpec contribute entries.
			if (!TextUtils.isEmpty(data.identifier)
					&& data.identifier.equals(socketSpec.socketIdentifier)) {
				for (TelephonyData.NumberEntry entry : data.incomingEntries) {
					// Entries without a friendly name are skipped, so list positions need not
					// match incomingEntries positions; later matching is by name.
					if (!TextUtils.isEmpty(entry.telNumberFriendlyName)) {
						mainPhoneNumberList.add(new CheckNumber(entry.telNumberFriendlyName, entry.enabled));
					}
				}
			}
		}

		// Create single selection adapter and set it on the recycler view
		phoneNumberSingleSelectionAdapter = new PhoneNumberSingleSelectionAdapter(this, (viewToCheck) -> {
			// Rows whose tag is not an Integer are ignored; only the tapped item flips, and the
			// other items keep their state.
			if (viewToCheck.getTag() instanceof Integer) {
				CheckNumber item = mainPhoneNumberList.get((Integer) viewToCheck.getTag());
				item.setChecked(!item.isChecked());
				// Rebinds every row rather than just the tapped one.
				recyclerView.getAdapter().notifyDataSetChanged();
			}
		} , mainPhoneNumberList);
		recyclerView.setAdapter(phoneNumberSingleSelectionAdapter);

		continueButton.setText(getText(R.string.my_outgoing_telefonie_continue));
	}

	@Override
	protected String getIdentifier() {
		return "4.1.2";
	}

	@Override
	public int getLayout() {
		return R.layout.hybrid_setup_one_button_option_list;
	}

	@Override
	public int getMenuIndex() {
		return -1;
	}

	@Override
    protected void onContinueButtonClick() {

        // Reset on each click, so only differences found in this pass count.
        dataChanged = false;
        String friendlyName = "";

        // Detect data change
        for (TelephonyData.SocketData data : telephonyData) {
            if (!TextUtils.isEmpty(data.identifier)
                    && data.identifier.equals(socketSpec.socketIdentifier)) {
                friendlyName = data.friendlyName;
                for (TelephonyData.NumberEntry entry : data.incomingEntries) {
                    // Every adapter item is compared with every entry by name. For example, entry
                    // "Home" enabled=false with item "Home" checked sets dataChanged, marks the
                    // socket changed and sets enabled=true.
                    for (int i = 0; i < phoneNumberSingleSelectionAdapter.getItemCount(); i++) {
                        if (phoneNumberSingleSelectionAdapter.getItem(i).getSelectedNumber().equals(entry.telNumberFriendlyName)
                                && phoneNumberSingleSelectionAdapter.getItem(i).isChecked() != entry.enabled) {
                            dataChanged = true;
                            data.changed = true;
                            entry.enabled = phoneNumberSingleSelectionAdapter.getItem(i).isChecked();
                        }
                    }
                }
                // Stops at the first matching socket, so a later socket with the same identifier
                // is left untouched.
                break;
            }
        }

        if (dataChanged || writeFailed) {
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_SPEEDPORT_TELEFONIE_LISTE_EINGEHEND_SPEICHERN,
                    TealiumHelper.getTelParams(friendlyName));
            // The overlay stays up until onWriteSuccess or onWriteError hides it.
            getOverlay().showOverlay(R.string.writing_outbound_title, R.string.please_wait, false);
            saveData(friendlyName);
        } else {
            navigateBack();
        }
    }

    @Background
    public void saveData(String friendlyName) {
        // Runs off the main thread; the re-read starts only after the write returns a true
        // BooleanResponse.
        routerProvider.getRouter().presentationController.writeTelephonyData(response -> {
            if (response != null && response instanceof BooleanResponse &&
                    ((BooleanResponse) response).getBooleanValue()) {
                // A failed re-read is reported as a write error even though the write itself
                // succeeded.
                routerProvider.getRouter().presentationController.fetchTelephonyData(fetchResponse -> {
                    if (fetchResponse != null && fetchResponse instanceof BooleanResponse &&
                            ((BooleanResponse) fetchResponse).getBooleanValue()) {
                        onWriteSuccess(friendlyName);
                    } else {
                        onWriteError(friendlyName);
                    }
                });
            } else {
                onWriteError(friendlyName);
            }
        }, false, telephonyData);
    }

    @UiThread
    protected void onWriteSuccess(String friendlyName) {
        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_SPEEDPORT_TELEFONIE_LISTE_EINGEHEND_SPEICHERN_ERFOLG,
                TealiumHelper.getTelParams(friendlyName));
        getOverlay().hideOverlaySuccess(R.string.my_telefonie_could_write_outbound, () -> {
            // The notice appears only when all three router conditions hold; otherwise the screen
            // goes back.
            if (routerProvider.getRouter().featureProvider.isFeatureSupported(
                    FeatureProvider.FEATURES.SPECIAL_BACKUP_AND_RESTORE) &&
                    routerProvider.getRouter().info.isConfiguredByBNG() &&
                    routerProvider.getRouter().info.isBackupAndRestoreEnabled()) {
                showBNGDialog();
            } else {
                navigateBack();
            }
        });
    }

    @UiThread
    protected void onWriteError(String friendlyName) {
        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_SPEEDPORT_TELEFONIE_LISTE_EINGEHEND_SPEICHERN_FEHLER,
                TealiumHelper.getTelParams(friendlyName));
        writeFailed = true;
        // The empty callback keeps the user on this screen, where Continue retries because
        // writeFailed is now true.
        getOverlay().hideOverlayError(R.string.my_telefonie_could_not_write_outbound, () -> {});
    }

    @UiThread
    protected void showBNGDialog() {

        TelekomStyledAlertDialogBuilder builder = new TelekomStyledAlertDialogBuilder(this);
        builder.setTitle(getString(R.string.my_telefonie_bng_notice_dialog_title));
        builder.setMessage(getString(R.string.my_telefonie_bng_notice_dialog_message));
        builder.setPositiveButton(R.string.okay, (dialog, which) -> {
            dialog.dismiss();
            // Closes the activity with finish() instead of navigateBack().
            finish();
        });
        builder.show();
    }
}
