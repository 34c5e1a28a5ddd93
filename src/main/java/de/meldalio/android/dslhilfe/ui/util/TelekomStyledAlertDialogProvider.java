/*
 * Builds and shows the app's standard confirmation and info dialogs through static methods. Each
 * method creates a fresh builder for the given activity, fills the title, message and buttons from
 * string resources, and calls show() last, because the builder wires button handling only at show
 * time. Callers pass listeners for the actions they need, and several cancel buttons record a
 * tracking event instead. Most methods set setCancelable(false); showWarningDialog, askClearCache
 * and showFWUpgradeAvailable leave cancelling at the base builder's default.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.content.DialogInterface;
import android.content.Intent;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.sharewlan.ShareWlanChooseTransferReceiveActivity_;

import org.androidannotations.annotations.EBean;

/**
 * Singleton scope makes getInstance_ in the subclass return one shared instance. The methods here
 * are static and use no instance state.
 */
@EBean(scope = EBean.Scope.Singleton)
public class TelekomStyledAlertDialogProvider {

    /**
     * On confirm, the start of ShareWlanChooseTransferReceiveActivity_ with
     * FLAG_ACTIVITY_CLEAR_TOP is handed to Delayed.perform with 100 rather than run inside the
     * click. The abort button has no listener, so it only fades the dialog out and closes it.
     */
    public static void askGotoShareWlanMenu(final TelekomStyledActivity activity) {
        final TelekomStyledAlertDialogBuilder alertDialog = new TelekomStyledAlertDialogBuilder(activity);
        alertDialog.setCancelable(false);

        alertDialog.setTitle(R.string.back_to_main_menu_info_title);
        alertDialog.setMessage(R.string.back_to_main_menu_info_message);

        // BUTTON_POSITIVE leaves the button order unchanged; only BUTTON_NEGATIVE moves a button.
        alertDialog.setPreselection(DialogInterface.BUTTON_POSITIVE);

        alertDialog.setPositiveButton(R.string.back_to_main_menu_button_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Delayed.perform(new Delayed.DelayHandler() {
                    public void execute() {
                        IntentBuilder.buildAndStartForResult(activity, ShareWlanChooseTransferReceiveActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                }, 100);
            }

        });

        alertDialog.setNegativeButton(R.string.back_to_main_menu_button_abort, null);

        alertDialog.show();
    }

    public static void askToChangeWifiName(final TelekomStyledActivity activity, DialogInterface.OnClickListener listener, final boolean isGuestNetWork) {
        final TelekomStyledAlertDialogBuilder alertDialog = new TelekomStyledAlertDialogBuilder(activity);
        alertDialog.setCancelable(false);

        alertDialog.setTitle(R.string.wlan_change_name_title);
        // The home or guest network label, chosen by isGuestNetWork, is inserted into
        // wlan_name_hint.
        alertDialog.setMessage(activity.getString(R.string.wlan_name_hint, (isGuestNetWork ? activity
                .getString(R.string.wlan_menu_guest_network) : activity.getString(R.string.wlan_menu_home_network))));
        alertDialog.setPreselection(DialogInterface.BUTTON_POSITIVE);
        // The caller's listener performs the edit. Cancelling only records a tracking event chosen
        // by network type, after which the builder fades the dialog out and closes it.
        alertDialog.setPositiveButton(R.string.wlan_change_edit_action, listener);
        alertDialog.setNegativeButton(R.string.wlan_change_edit_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (isGuestNetWork) {
                    TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_GASTNETZWERK_NAMESSID_BEARBEITEN_ABBRECHEN, TealiumHelper.getRouterParams());
                } else {
                    TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_HEIMNETZWERK_NAMESSID_BEARBEITEN_ABBRECHEN, TealiumHelper.getRouterParams());
                }
            }
        });

        alertDialog.show();
    }

    /**
     * Same shape as askToChangeWifiName, with the password title and password tracking tags; the
     * message reuses wlan_name_hint.
     */
    public static void askToChangeWifiPassword(final TelekomStyledActivity activity, DialogInterface.OnClickListener listener, final boolean isGuestNetWork) {
        final TelekomStyledAlertDialogBuilder alertDialog = new TelekomStyledAlertDialogBuilder(activity);
        alertDialog.setCancelable(false);

        alertDialog.setTitle(R.string.wlan_change_password_title);
        alertDialog.setMessage(activity.getString(R.string.wlan_name_hint, (isGuestNetWork ? activity
                .getString(R.string.wlan_menu_guest_network) : activity.getString(R.string.wlan_menu_home_network))));
        alertDialog.setPreselection(DialogInterface.BUTTON_POSITIVE);
        alertDialog.setPositiveButton(R.string.wlan_change_edit_action, listener);
        alertDialog.setNegativeButton(R.string.wlan_change_edit_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (isGuestNetWork) {
                    TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_GASTNETZWERK_PASSWORT_BEARBEITEN_ABBRECHEN, TealiumHelper.getRouterParams());
                } else {
                    TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_HEIMNETZWERK_PASSWORT_BEARBEITEN_ABBRECHEN, TealiumHelper.getRouterParams());
                }
            }
        });
        alertDialog.show();
    }


    public static void askNotSupportedFunction(TelekomStyledActivity activity, int stringResId) {

        final TelekomStyledAlertDialogBuilder alertDialog = new TelekomStyledAlertDialogBuilder(activity);
        alertDialog.setCancelable(false);

        alertDialog.setTitle(R.string.wlan_menu_guest_network_not_supported_title);
        // A value of -1 means no message, so the message view keeps whatever text the layout gives
        // it.
        if (stringResId != -1) {
            alertDialog.setMessage(stringResId);
        }
        // Single-button styling; only the positive button is made visible below.
        alertDialog.setOneButtonDialog();
        alertDialog.setPositiveButton(R.string.wlan_menu_guest_network_not_supported_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * The positive button runs the caller's block action. The negative button has no listener and
     * only closes the dialog.
     */
    public static void askToBlockDevice(TelekomStyledActivity activity, DialogInterface.OnClickListener listener) {
        final TelekomStyledAlertDialogBuilder alertDialog = new TelekomStyledAlertDialogBuilder(activity);
        alertDialog.setCancelable(false);

        alertDialog.setTitle(R.string.wlan_info_block_dialog_title);
        alertDialog.setMessage(R.string.wlan_info_block_dialog_message);
        alertDialog.setPreselection(DialogInterface.BUTTON_POSITIVE);
        alertDialog.setPositiveButton(R.string.wlan_info_block_dialog_positive_button, listener);
        alertDialog.setNegativeButton(R.string.wlan_info_block_dialog_negative_button, null);
        alertDialog.show();
    }

    /**
     * Mirror of askToBlockDevice with the unblock texts.
     */
    public static void askToUnblockDevice(TelekomStyledActivity activity, DialogInterface.OnClickListener listener) {
        final TelekomStyledAlertDialogBuilder alertDialog = new TelekomStyledAlertDialogBuilder(activity);
        alertDialog.setCancelable(false);

        alertDialog.setTitle(R.string.my_wlan_dialog_unblock_device_title);
        alertDialog.setMessage(R.string.my_wlan_dialog_unblock_device_text);
        alertDialog.setPreselection(DialogInterface.BUTTON_POSITIVE);
        alertDialog.setPositiveButton(R.string.my_wlan_dialog_unblock_device_unblock, listener);
        alertDialog.setNegativeButton(R.string.my_wlan_dialog_unblock_device_cancel, null);
        alertDialog.show();
    }

    /**
     * Informational single-button dialog with no caller callback; its button only closes it.
     */
    public static void showSelfBlockDialog(TelekomStyledActivity activity) {
        final TelekomStyledAlertDialogBuilder alertDialog = new TelekomStyledAlertDialogBuilder(activity);
        alertDialog.setCancelable(false);

        alertDialog.setTitle(R.string.wlan_info_self_block_dialog_title);
        alertDialog.setMessage(R.string.wlan_info_self_block_dialog_message);
        alertDialog.setPreselection(DialogInterface.BUTTON_POSITIVE);
        alertDialog.setOneButtonDialog();
        alertDialog.setPositiveButton(R.string.wlan_info_self_block_dialog_negative_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Shows a dialog to confirm deleting the given router.
     *
     * @param activity The current activity.
     * @param routerName The name of the router to be deleted.
     * @param listener The OnClickListener for the positive button.
     */
    public static void askToDeleteRouter(TelekomStyledActivity activity, String routerName, DialogInterface.OnClickListener listener) {
        final TelekomStyledAlertDialogBuilder alertDialog = new TelekomStyledAlertDialogBuilder(activity);
        alertDialog.setCancelable(false);

        alertDialog.setTitle(R.string.router_delete_title);
        // The router name fills the placeholder of router_delete_hint. Cancelling records a
        // tracking event with the router parameters.
        alertDialog.setMessage(activity.getString(R.string.router_delete_hint, routerName));
        alertDialog.setPreselection(DialogInterface.BUTTON_POSITIVE);
        alertDialog.setPositiveButton(R.string.router_delete_action, listener);
        alertDialog.setNegativeButton(R.string.router_delete_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_SPEEDPORT_ROUTER_LOESCHEN_POPUP_ABBRECHEN, TealiumHelper.getRouterParams());

            }
        });
        alertDialog.show();
    }

    /**
     * This method does not call setCancelable(false), so cancelling follows the base builder's
     * default.
     */
    public static void showWarningDialog(TelekomStyledActivity activity, DialogInterface.OnClickListener listener) {
        final TelekomStyledAlertDialogBuilder alertDialog = new TelekomStyledAlertDialogBuilder(activity);

        alertDialog.setTitle(R.string.main_menu_leave_dialog_title);
        alertDialog.setMessage(R.string.magenta_service_tip_info_gplay);
        alertDialog.setPreselection(DialogInterface.BUTTON_POSITIVE);
        alertDialog.setPositiveButton(R.string.main_menu_leave_dialog_continue, listener);
        alertDialog.setNegativeButton(R.string.main_menu_leave_dialog_cancel, null);
        alertDialog.show();
    }

    /**
     * Both choices go to the caller. A null listener makes that button only close the dialog.
     */
    public static void showUpdateInfo(TelekomStyledActivity activity, DialogInterface.OnClickListener updateListener, DialogInterface.OnClickListener skipListener) {
        final TelekomStyledAlertDialogBuilder alertDialog = new TelekomStyledAlertDialogBuilder(activity);

        alertDialog.setCancelable(false);
        alertDialog.setTitle(R.string.update_info_title);
        alertDialog.setMessage(R.string.update_info_message);
        alertDialog.setPreselection(DialogInterface.BUTTON_POSITIVE);
        alertDialog.setPositiveButton(R.string.update_info_button_update_now, updateListener);
        alertDialog.setNegativeButton(R.string.update_info_button_skip, skipListener);
        alertDialog.show();
    }

    /**
     * Resolves the strings itself and passes them to the CharSequence setters, which gives the
     * same result as the resource-id overloads. Cancelling stays at the default.
     */
    public static void askClearCache(TelekomStyledActivity activity, DialogInterface.OnClickListener yesButtonOnClickListener) {
        TelekomStyledAlertDialogBuilder alertDialog = new TelekomStyledAlertDialogBuilder(activity);

        alertDialog.setTitle(activity.getString(R.string.clear_cache_title));
        alertDialog.setMessage(activity.getString(R.string.clear_cache_message));
        alertDialog.setPreselection(DialogInterface.BUTTON_POSITIVE);
        alertDialog.setPositiveButton(R.string.clear_cache_yes, yesButtonOnClickListener);
        alertDialog.setNegativeButton(R.string.clear_cache_no, null);
        alertDialog.show();
    }

    /**
     * Both firmware choices are reported to the caller's listeners, and cancelling stays at the
     * default.
     */
    public static void showFWUpgradeAvailable(TelekomStyledActivity activity, DialogInterface.OnClickListener buttonPositiveOnClickListener, DialogInterface.OnClickListener buttonNegativeOnClickListener) {
        TelekomStyledAlertDialogBuilder alertDialog = new TelekomStyledAlertDialogBuilder(activity);

        alertDialog.setTitle(activity.getString(R.string.router_menu_dialog_firmware_update_title));
        alertDialog.setMessage(activity.getString(R.string.router_menu_dialog_firmware_update_message));
        alertDialog.setPreselection(DialogInterface.BUTTON_POSITIVE);
        alertDialog.setPositiveButton(R.string.router_menu_dialog_firmware_update_now, buttonPositiveOnClickListener);
        alertDialog.setNegativeButton(R.string.router_menu_dialog_firmware_update_never, buttonNegativeOnClickListener);
        alertDialog.show();
    }

    /**
     * Only the positive button is shown and cancelling is off, so closing the dialog needs that
     * button. setOneButtonDialog is not called, so the button keeps its two-button background.
     */
    public static void showFWUpgradeInProgress(TelekomStyledActivity activity, DialogInterface.OnClickListener buttonPositiveOnClickListener) {
        TelekomStyledAlertDialogBuilder alertDialog = new TelekomStyledAlertDialogBuilder(activity);

        alertDialog.setCancelable(false);
        alertDialog.setTitle(activity.getString(R.string.router_menu_dialog_firmware_update_title));
        alertDialog.setMessage(activity.getString(R.string.router_menu_dialog_firmware_update_in_progress_description));
        alertDialog.setPreselection(DialogInterface.BUTTON_POSITIVE);
        alertDialog.setPositiveButton(R.string.router_menu_dialog_firmware_update_back_to_main_page, buttonPositiveOnClickListener);
        alertDialog.show();
    }

}
