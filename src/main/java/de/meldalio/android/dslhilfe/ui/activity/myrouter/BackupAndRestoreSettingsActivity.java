/*
 * Shows the router's automatic backup setting as a switch, together with the date of the last
 * backup. start() fills the screen from the router's status and info objects, then listens for
 * switch changes. A user toggle is tracked, disables the switch and runs setBackup in the
 * background. On success it reads the provisioning code, and only that read's callback re-enables
 * the switch and sets its state from the router info. The updatingSwitchState flag marks
 * programmatic changes so they do not restart this toggle flow.
 */
package de.meldalio.android.dslhilfe.ui.activity.myrouter;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.network.device.router.GenericV2Router;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.DrawerActivity;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

@EActivity
public class BackupAndRestoreSettingsActivity extends DrawerActivity {

    @ViewById(R.id.wlan_activate_network_layout)
    protected FrameLayout switchLayout;

    @ViewById(R.id.wlan_activate_network_text)
    protected TextView switchText;

    @ViewById(R.id.wlan_activate_network_button)
    protected Switch switchButton;

    @ViewById(R.id.lastBackupDateTV)
    protected TextView lastBackupDateTV;

    private boolean backupIsActivated;
    /**
     * True only while changeSwitchState sets the switch itself. The listener runs synchronously
     * inside setChecked, so it sees the flag and returns early.
     */
    private boolean updatingSwitchState;
    /**
     * Fixed German pattern: day.month.year, then the literal um, the time and Uhr. Used only from
     * start().
     */
    private SimpleDateFormat lastBackupDateFormat = new SimpleDateFormat("dd.MM.yyyy 'um' HH:mm 'Uhr'", Locale.GERMANY);

    @Bean
    protected InternetSetupModel internetSetupModel;

    private static final Logger logger = Logger.getLogger(BackupAndRestoreSettingsActivity.class);

    @Override
    @AfterViews
    protected void start() {
        super.start();
        switchLayout.setVisibility(View.VISIBLE);
        switchText.setText(R.string.my_speedport_backup_settings_automatic);
        setHeadlineAreaHead(R.string.router_menu_backup_and_restore);
        setHeadlineAreaBody(-1);
        setInfoTitleAndDescription(-1, R.string.my_speedport_backup_settings_description);
        removeCloseButton();

        // Stays empty when the router reports no backup date, which the check below turns into the
        // "unknown" text.
        String lastBackupDateString = "";
        if (routerProvider.getRouter().status.backupAndRestore.getLastBackupDate() != null) {
            // Formats in the device's default time zone.
            lastBackupDateFormat.setTimeZone(TimeZone.getDefault());
            lastBackupDateString = lastBackupDateFormat.format(routerProvider.getRouter().status.backupAndRestore.getLastBackupDate());
        }

        if (!TextUtils.isEmpty(lastBackupDateString)) {
            lastBackupDateTV.setText(lastBackupDateString);
        } else {
            lastBackupDateTV.setText(R.string.my_speedport_backup_settings_last_backup_unknown);
        }

        // Also records the initial value, which setBackup's failure path falls back to.
        backupIsActivated = routerProvider.getRouter().info.isBackupAndRestoreEnabled();
        // Set before the listener is attached, so showing the initial state does not fire a
        // toggle.
        switchButton.setChecked(backupIsActivated);
        switchButton.setOnCheckedChangeListener((view, isChecked) -> {
            if (updatingSwitchState) {
                return;
            }
            TealiumHelper.trackEvent(isChecked ?
                    TrackingCodeEvents.TAG_APP_MEIN_SPEEDPORT_SICHERUNG_AUTOMATISCH_EIN : TrackingCodeEvents.TAG_APP_MEIN_SPEEDPORT_SICHERUNG_AUTOMATISCH_AUS,
                    TealiumHelper.getRouterParams());
            // Blocks further toggles until the router request finishes; each callback path below
            // ends by re-enabling the switch.
            enableSwitch(false);
            setBackup(isChecked);
        });

        TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_SPEEDPORT_SICHERUNG_AUTOMATISCH);
        // The current state is tracked once on entering the screen, alongside the view event.
        TealiumHelper.trackEvent(backupIsActivated ?
                        TrackingCodeEvents.TAG_APP_MEIN_SPEEDPORT_SICHERUNG_AUTOMATISCH_EIN : TrackingCodeEvents.TAG_APP_MEIN_SPEEDPORT_SICHERUNG_AUTOMATISCH_AUS,
                TealiumHelper.getRouterParams());
    }

    @UiThread
    protected void enableSwitch(boolean enabled) {
        switchButton.setEnabled(enabled);
    }

    @UiThread
    protected void changeSwitchState(boolean enabled) {
        // Skips when the switch already shows the wanted state, so no change event fires.
        if (switchButton.isChecked() != enabled) {
            updatingSwitchState = true;
            switchButton.setChecked(enabled);
            updatingSwitchState = false;
        }
    }

    @Background
    protected void setBackup(boolean enable) {
        ((GenericV2Router) routerProvider.getRouter()).activateBackupAndRestore(response -> {
            // Success means a non-null response with no router error. It rereads the enabled flag
            // and chains the provisioning-code read, leaving the switch disabled until that read
            // finishes.
            if (response != null && response.getSpeedportError() == null) {
                backupIsActivated = routerProvider.getRouter().info.isBackupAndRestoreEnabled();
                logger.info("Automatic backup was set to: " + enable);
                getProvisioningCode(enable);
            } else {
                if (response != null) {
                    logger.error(response.getSpeedportError());
                } else {
                    logger.error("Response is null");
                }
                // On failure the switch is re-enabled and returned to the last known state; for
                // example, turning it on while it was off leaves it off.
                enableSwitch(true);
                changeSwitchState(backupIsActivated);
            }
        }, enable);
    }

    @Background
    protected void getProvisioningCode(boolean enable) {
        ((GenericV2Router) routerProvider.getRouter()).readProvisioningCode(response -> {
            if (response != null && response.getSpeedportError() == null) {
                backupIsActivated = routerProvider.getRouter().info.isBackupAndRestoreEnabled();
            } else {
                // Falls back to the opposite of the requested value: if enable was true and the
                // read fails, the switch returns to off.
                backupIsActivated = !enable;
            }
            enableSwitch(true);
            // Both methods are marked @UiThread, so the switch is updated on the main thread
            // whichever thread runs this callback.
            changeSwitchState(backupIsActivated);
        });
    }

    @Override
    protected String getIdentifier() {
        return "TBD";
    }

    @Override
    public int getLayout() {
        return R.layout.backup_and_restore_layout;
    }

    @Override
    public int getMenuIndex() {
        return -1;
    }

    @Override
    public void onClick(View view) {

    }
}
