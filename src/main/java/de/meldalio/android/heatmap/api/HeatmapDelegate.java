/*
 * Declares the contract between the heat-map feature and its host. An IHeatmap supplied by the
 * host runs scans, speed tests, uploads, analytics and screen lookups, while subclasses choose the
 * Activity to start for a given HeatmapContext. Scan and speed-test results come back through
 * callback interfaces rather than return values.
 */
package de.meldalio.android.heatmap.api;

import android.app.Activity;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class HeatmapDelegate {
    public interface INetworkScanFinished {
        void onScanFinished(ArrayList<HeatmapConstants.HeatmapNetwork> networks, HeatmapConstants.ERROR_CODE errorCode);
    }

    public interface ISpeedtestFinished {
        void onSpeedtestFinished(double downloadValue, double uploadValue, int pingValue, HeatmapConstants.ERROR_CODE errorCode);
    }

    public interface IHeatmap {
        void scanForNetworks(INetworkScanFinished scanFinished);

        /**
         * The result arrives through the callback, and cancelSpeedtest is the separate call that
         * stops a running test.
         */
        void performSpeedtest(int connections, boolean useSSL, ISpeedtestFinished speedtestFinishedLambda);

        /**
         * Raw HashMap values carry no type arguments, so the compiler does not check what the
         * inner maps contain.
         */
        void uploadHeatmapResults(HashMap<String, List<HashMap>> uploadData);

        void cancelSpeedtest();

        String getCurrentConnectedNetworkBSSID();

        void didCloseDueToReason(HeatmapConstants.CLOSE_REASON reason);

        void logAnalyticsWithTitle(HeatmapConstants.ANALYTICS_TYPE analyticsType, String title, HashMap<String, String> extraData);

        Fragment getGuidebookScreen(HeatmapConstants.GUIDEBOOK_SCREEN requestedGuidebookScreen);

        Fragment getAnalysisScreen(HeatmapConstants.ANALYSIS_SCREEN requestedAnalysisScreen);

        HeatmapConstants.GuidebookItem getGuidebookItem(HeatmapConstants.GUIDEBOOK_SCREEN requestedGuidebookItem);
    }

    /**
     * Stays null under the no-argument constructor until setHeatmapInterface runs, so
     * getHeatmapInterface can return null.
     */
    private IHeatmap heatmapInterface;

    public HeatmapDelegate() {
    }

    public HeatmapDelegate(IHeatmap heatmapInterface) {
        this.heatmapInterface = heatmapInterface;
    }

    public IHeatmap getHeatmapInterface() {
        return heatmapInterface;
    }

    public void setHeatmapInterface(IHeatmap heatmapInterface) {
        this.heatmapInterface = heatmapInterface;
    }

    public abstract Class<? extends Activity> getEntryPointFromHeatmapContext(HeatmapConstants.HeatmapContext context);
}
