/*
 * Shows the current Wi-Fi RSSI and the mobile signal strength in dBm on a debug screen. start()
 * fills placeholder text and adds a Query button, and each tap calls readStrength. That method is
 * marked @Background and reads WifiManager and TelephonyManager, then hands both numbers to
 * updateContent, which is marked @UiThread and rewrites the description. Two negative sentinel
 * codes take the place of a mobile reading when a permission is missing or no usable cell
 * information exists.
 */
package de.meldalio.android.dslhilfe.ui.activity.debug;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;
import android.view.View;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.apache.log4j.Logger;

@EActivity(R.layout.setup)
public class StrengthInfoActivity extends TelekomStyledActivity {
    private static final Logger logger = Logger.getLogger(StrengthInfoActivity.class);

    /**
     * Sentinel codes stored in mobileStrength instead of a dBm reading; updateContent compares
     * against them to choose the text it shows.
     */
    private static final int NO_PERMISSION = -1;
    private static final int NO_MOBILE = -2;

    /**
     * Runs once the views are bound; the base start() is called first, then the top image and info
     * text are replaced, leaving "wifi:" and "mobile:" lines empty until the first query.
     */
    @Override
    @AfterViews
    protected void start() {
        super.start();
        this.setTopImage(R.drawable.illu_wlan);
        this.setInfoTitleAndDescription("wifi/mobile strength",
                "wifi:" + System.getProperty("line.separator") +
                "mobile:" + System.getProperty("line.separator")
        );

        View btnQuery = createButton(R.drawable.i_button, "Query");
        addViewAfterDescription(btnQuery, BU, 0, BU, BU);
        // Each tap starts a separate read, so several quick taps give several reads, each ending
        // in its own updateContent call.
        btnQuery.setOnClickListener((view)-> {
            logger.info("Query strength");
            readStrength();
        });

        this.setOptionsListItems();
    }

    @TargetApi(17)
    @Background
    protected void readStrength() {
        WifiManager wifiMgr = (WifiManager)getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        // The Wi-Fi value is read without any permission check; only the mobile value depends on
        // granted permissions.
        int wifiRssi = wifiInfo.getRssi();

        // This initial -1 equals NO_PERMISSION, but every branch below overwrites it.
        int mobileStrength = -1;
        // ACCESS_COARSE_LOCATION and READ_PHONE_STATE must both be granted; if either is missing
        // the result is NO_PERMISSION, and the location check comes first.
        if (checkCallingOrSelfPermission( "android.permission.ACCESS_COARSE_LOCATION") ==
                PackageManager.PERMISSION_GRANTED) {
            logger.info("has persmission ACCESS_COARSE_LOCATION");
            if (checkCallingOrSelfPermission( "android.permission.READ_PHONE_STATE") ==
                    PackageManager.PERMISSION_GRANTED) {
                logger.info("has persmission READ_PHONE_STATE");
                TelephonyManager teleMgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);

                if (Build.VERSION.SDK_INT >= 17) {
                    List<CellInfo> cellList = teleMgr.getAllCellInfo();
                    // A null or empty cell list is treated the same as no mobile network and
                    // yields NO_MOBILE.
                    if (cellList != null && cellList.size() > 0) {
                        logger.info("has mobile: " + cellList.size());

                        // Only the first cell is used: for a list of [LTE at -95, GSM at -80] the
                        // reported value is -95.
                        CellInfo cellInfo = cellList.get(0);
                        if (cellInfo instanceof CellInfoGsm) {
                            mobileStrength = ((CellInfoGsm)cellInfo).getCellSignalStrength().getDbm();
                        } else if (cellInfo instanceof CellInfoLte) {
                            mobileStrength = ((CellInfoLte)cellInfo).getCellSignalStrength().getDbm();
                        } else if (cellInfo instanceof CellInfoCdma) {
                            mobileStrength = ((CellInfoCdma)cellInfo).getCellSignalStrength().getDbm();
                        } else if (Build.VERSION.SDK_INT >= 18 && cellInfo instanceof CellInfoWcdma) {
                            mobileStrength = ((CellInfoWcdma)cellInfo).getCellSignalStrength().getDbm();
                        } else {
                            logger.info("unknown cell type");
                            mobileStrength = NO_MOBILE;
                        }
                    } else {
                        logger.info("no mobile");
                        mobileStrength = NO_MOBILE;
                    }
                } else {
                    logger.info("api not available");
                    mobileStrength = NO_MOBILE;
                }
            } else {
                logger.info("no persmission READ_PHONE_STATE");
                mobileStrength = NO_PERMISSION;
            }
        } else {
            logger.info("no persmission ACCESS_COARSE_LOCATION");
            mobileStrength = NO_PERMISSION;
        }
        // Called on the background thread; because updateContent is marked @UiThread, the text is
        // updated on the UI thread.
        updateContent(wifiRssi, mobileStrength);
    }

    /**
     * Picks one of three texts: for (-55, NO_MOBILE) it shows "wifi: -55" and "mobile: kein
     * mobile", and for (-55, -90) it shows "wifi: -55" and "mobile: -90".
     */
    @UiThread
    protected void updateContent(int wifiRssi, int mobileStrength) {
        logger.info("updateContent: " + wifiRssi + ", " + mobileStrength);

        if (mobileStrength == NO_MOBILE) {
            this.setInfoTitleAndDescription("wifi/mobile strength",
                    "wifi: " + wifiRssi + System.getProperty("line.separator") +
                            "mobile: kein mobile" + System.getProperty("line.separator")
            );
        } else if (mobileStrength == NO_PERMISSION) {
            this.setInfoTitleAndDescription("wifi/mobile strength",
                    "wifi: " + wifiRssi + System.getProperty("line.separator") +
                            "mobile: no permission" + System.getProperty("line.separator")
            );
        } else {
            this.setInfoTitleAndDescription("wifi/mobile strength",
                    "wifi: " + wifiRssi + System.getProperty("line.separator") +
                            "mobile: " + mobileStrength + System.getProperty("line.separator")
            );
        }
    }
}
