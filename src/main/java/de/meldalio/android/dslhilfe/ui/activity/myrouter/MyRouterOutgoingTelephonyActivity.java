/*
 * Lets the user pick which single number a telephony socket uses for outgoing calls. start() finds
 * the socket whose identifier matches the SOCKETSPEC extra and lists its named outgoing entries as
 * single-selection switches. On continue, the checked states are copied back into the router's
 * socket entries. If anything differs, or an earlier write failed, the data is written on a
 * background thread and re-fetched, and success or failure is reported and tracked on the UI
 * thread. After a successful write the screen closes, sometimes after a notice dialog.
 */
package de.meldalio.android.dslhilfe.ui.activity.myrouter;

import android.os.Bundle;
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
public class MyRouterOutgoingTelephonyActivity extends DrawerActivityOneButton {
    private static final Logger logger = Logger.getLogger(MyRouterOutgoingTelephonyActivity.class);
    @ViewById(R.id.option_list)
    protected RecyclerView recyclerView;

    /**
     * Provides socketName for the headline and socketIdentifier for finding the socket. It is
     * saved under the same key in onSaveInstanceState.
     */
    @Extra("SOCKETSPEC")
    protected MyTelephonyActivity.SocketSpec socketSpec;

    private PhoneNumberSingleSelectionAdapter phoneNumberSingleSelectionAdapter;

    /**
     * Refers to the router model's socket list, so the edits made in onContinueButtonClick change
     * the data that writeTelephonyData later sends.
     */
    private List<TelephonyData.SocketData> telephonyData;

    /**
     * Reset at each continue click, so it only reflects the current comparison.
     */
    private boolean dataChanged = false;
    /**
     * Once set by a failed write, nothing shown resets it, so every later continue click writes
     * again even with no new changes.
     */
    private boolean writeFailed = false;
    /**
     * The same list is handed to the adapter, so switch clicks change these CheckNumber objects
     * directly.
     */
    private ArrayList<CheckNumber> mainPhoneNumberList = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
    }

    @AfterViews
    @Override
    protected void start() {
        super.start();
        setHeadlineAreaTitle(socketSpec.socketName);
        setInfoTitleAndDescription(-1, R.string.my_telephony_outgoing_calls_desc);

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The socket list comes from the router's telephony data as it was when this screen
        // started.
        telephonyData = routerProvider.getRouter().telefonie.getSocketData();
        for (TelephonyData.SocketData data : telephonyData) {
            // Unlike onContinueButtonClick there is no break, so if several sockets share the
            // identifier, the outgoing entries of all of them are listed.
            if (!TextUtils.isEmpty(data.identifier) && data.identifier.equals(socketSpec.socketIdentifier)) {
                for (TelephonyData.NumberEntry entry : data.outgoingEntries) {
                    // Entries without a friendly name are never shown, so their enabled flag is
                    // never changed on continue.
                    if (!TextUtils.isEmpty(entry.telNumberFriendlyName)) {
                        mainPhoneNumberList.add(new CheckNumber(entry.telNumberFriendlyName, entry.enabled));
                    }
                }
            }
        }
        // The clicked position comes from the view tag, and clicks on views without an Integer tag
        // are ignored. For example, with three numbers and a click at position 2, all three are
        // unchecked and then index 2 is checked, leaving exactly one selected. The initial states
        // come from the router and may have several entries enabled.
        phoneNumberSingleSelectionAdapter = new PhoneNumberSingleSelectionAdapter(this, view -> {
            if (view.getTag() instanceof Integer) {
                int position = (int) view.getTag();

                //only one switch can be enabled
                for (int i = 0; i < mainPhoneNumberList.size(); i++) {
                    mainPhoneNumberList.get(i).setChecked(false);
                }
                mainPhoneNumberList.get(position).setChecked(true);
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }, mainPhoneNumberList);

        recyclerView.setAdapter(phoneNumberSingleSelectionAdapter);
        continueButton.setText(getText(R.string.my_outgoing_telefonie_continue));
    }

    @Override
    protected void onContinueButtonClick() {
        dataChanged = false;
        // Stays empty if no socket matches, and the empty name is then passed to the tracking
        // calls.
        String telefonieListName = "";
        for (TelephonyData.SocketData data : telephonyData) {
            if (!TextUtils.isEmpty(data.identifier) && data.identifier.equals(socketSpec.socketIdentifier)) {
                telefonieListName = data.friendlyName;
                for (TelephonyData.NumberEntry entry : data.outgoingEntries) {
                    // Entries and list items are matched by friendly name. For example, entry "A"
                    // has enabled=false and item "A" is checked, so the socket is marked changed
                    // and the entry becomes enabled. If the states are equal, continue skips the
                    // assignment.
                    for (int i = 0; i < phoneNumberSingleSelectionAdapter.getItemCount(); i++) {
                        if (phoneNumberSingleSelectionAdapter.getItem(i).getSelectedNumber().equals(entry.telNumberFriendlyName)) {
                            if (phoneNumberSingleSelectionAdapter.getItem(i).isChecked() != entry.enabled) {
                                dataChanged = true;
                                data.changed = true;
                            } else {
                                continue;
                            }
                            entry.enabled = phoneNumberSingleSelectionAdapter.getItem(i).isChecked();
                        }
                    }
                }
                // Only the first socket with a matching identifier is updated.
                break;
            }
        }
        if (dataChanged || writeFailed) {
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_SPEEDPORT_TELEFONIE_LISTE_AUSGEHEND_SPEICHERN, TealiumHelper.getTelParams(telefonieListName));
            // The overlay is shown before the background save and is closed by onWriteSuccess or
            // onWriteError.
            getOverlay().showOverlay(R.string.writing_outbound_title, R.string.please_wait, false);
            saveData(telefonieListName);
        } else {
            // When nothing changed and no earlier write failed, no write or tracking happens and the screen simply closes.
            navigateBack();
        }
    }

    @Background
    public void saveData(final String telefonieListName) {
        // Success needs two steps: the write must return a BooleanResponse of true, and the
        // follow-up fetch must too. A null response, another response type, or false at either
        // step leads to onWriteError.
        routerProvider.getRouter().presentationController.writeTelephonyData(response -> {
            if (response != null && response instanceof BooleanResponse && (((BooleanResponse) response).getBooleanValue())) {
                routerProvider.getRouter().presentationController.fetchTelephonyData(fetchResponse -> {
                    if (fetchResponse != null && fetchResponse instanceof BooleanResponse && (((BooleanResponse) fetchResponse).getBooleanValue())) {
                        onWriteSuccess(telefonieListName);
                    } else {
                        onWriteError(telefonieListName);
                    }
                });
            } else {
                onWriteError(telefonieListName);
            }
        }, true, telephonyData);
    }

    @UiThread
    protected void onWriteSuccess(String telefonieListName) {
        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_SPEEDPORT_TELEFONIE_LISTE_AUSGEHEND_SPEICHERN_ERFOLG, TealiumHelper.getTelParams(telefonieListName));
        getOverlay().hideOverlaySuccess(R.string.my_telefonie_could_write_outbound, () -> {
            // The notice dialog appears only when the router supports special backup and restore,
            // is configured by BNG, and has backup and restore enabled. Otherwise the screen goes
            // back at once.
            if (routerProvider.getRouter().featureProvider.isFeatureSupported(FeatureProvider.FEATURES.SPECIAL_BACKUP_AND_RESTORE) && routerProvider.getRouter().info.isConfiguredByBNG() && routerProvider.getRouter().info.isBackupAndRestoreEnabled()) {
                showBNGDialog();
            } else {
                navigateBack();
            }
        });
    }

    @UiThread
    protected void onWriteError(String telefonieListName) {
        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_SPEEDPORT_TELEFONIE_LISTE_AUSGEHEND_SPEICHERN_FEHLER, TealiumHelper.getTelParams(telefonieListName));
        // Set so that a retry writes even if the selection is left unchanged. The empty callback
        // keeps the user on this screen.
        writeFailed = true;
        getOverlay().hideOverlayError(R.string.my_telefonie_could_not_write_outbound, () -> {
        });
    }

    @UiThread
    protected void showBNGDialog() {
        final TelekomStyledAlertDialogBuilder bngDialog = new TelekomStyledAlertDialogBuilder(this);
        bngDialog.setTitle(getString(R.string.my_telefonie_bng_notice_dialog_title));
        bngDialog.setMessage(getString(R.string.my_telefonie_bng_notice_dialog_message));
        bngDialog.setPositiveButton(R.string.okay, (dialog, which) -> {
            dialog.dismiss();
            // Confirming the dialog calls finish() directly, not navigateBack().
            finish();
        });
        bngDialog.show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps socketSpec available when the activity is recreated from saved state.
        outState.putSerializable("SOCKETSPEC", socketSpec);
        super.onSaveInstanceState(outState);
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

}
