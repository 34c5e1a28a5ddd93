/*
 * Lets the user pick a WLAN channel for one band of the router's main network, based on a scan of
 * the networks around it. After the views are bound, start() reads the main 2.4 GHz and 5 GHz
 * WLANs from the router data. Two seconds later scanWifiEntries counts other networks per channel
 * in the background, picks a recommended channel with getOptimalChannel, and hands the bars to
 * initBarGraph on the UI thread. Tapping a bar stores selectedChannel and enables continue.
 * Continue then either opens a second instance of this screen for 5 GHz, carrying the chosen
 * channel, or sends one or both channels to the router in setWlanChannel, which waits for the
 * Wi-Fi reconnect before opening the final status screen.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.service.wifi.DSLHilfeWifiManager;
import de.meldalio.android.dslhilfe.service.wifi.WifiConnectionMonitor;
import de.meldalio.android.dslhilfe.service.wifi.WlanReconnectMonitor;
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
import de.meldalio.android.dslhilfe.ui.adapter.WlanChannelAdapter;
import de.meldalio.android.dslhilfe.ui.adapter.WlanChannelItem;
import de.meldalio.android.dslhilfe.ui.util.Delayed;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;
import org.apache.log4j.Logger;

@EActivity(R.layout.my_wlan_channel_bars)
public class WlanChannelSelectActivity
        extends HybridActivity1Button
        implements View.OnClickListener {

    /**
     * Extra keys shared by the caller and by the follow-up instance this screen starts;
     * SELECTED_CHANNEL carries, as a string, the channel picked on the screen that started this
     * one.
     */
    public static final String FREQUENCY_BAND = "FREQUENCY_BAND";
    public static final String IS_FOLLOW_UP = "IS_FOLLOW_UP";
    public static final String SELECTED_CHANNEL = "SELECTED_CHANNEL";
    private static final Logger logger = Logger.getLogger(WlanChannelSelectActivity.class);

    /**
     * When true, continue opens the 5 GHz screen instead of saving; the field keeps false when the
     * extra is absent.
     */
    @Extra(IS_FOLLOW_UP)
    protected boolean isFollowUp = false;
    @Extra(FREQUENCY_BAND)
    protected RouterWlan.Frequency frequencyBand;
    @Extra(SELECTED_CHANNEL)
    protected String previouslySelectedChannel;
    @ViewById(R.id.channel_bar_recyclerview)
    protected RecyclerView recyclerView;
    @ViewById(R.id.overlay_progressbar_initial)
    protected View progressView;
    @ViewById(R.id.tableSubtitleTV)
    protected TelekomTextView tableSubtitleTV;

    @AnimationRes(R.anim.spinning)
    protected Animation spinningAnim;

    @Bean
    protected WifiConnectionMonitor wifiConnectionMonitor;
    @Bean
    protected WlanReconnectMonitor wlanReconnectMonitor;

    private WlanChannelAdapter adapter;
    private RouterWlan selectedWlan;
    /**
     * The only 2.4 GHz channels getOptimalChannel may recommend, checked in this order, so on
     * equal counts the lower channel wins.
     */
    private ArrayList<Integer> channelsToCheck = new ArrayList<Integer>() {
        {
            add(1);
            add(6);
            add(11);
        }
    };
    /**
     * Stays -1 until a bar is tapped, and continue stays disabled until then.
     */
    private int selectedChannel = -1;
    /**
     * These stay null if the router has no WLAN data or no main access point on that band, and
     * onContinueButtonClick then skips that band.
     */
    private RouterWlan mainWlan2_4 = null;
    private RouterWlan mainWlan5 = null;

    /**
     * Keeps the first onResume after start() from scanning again, since the first scan comes from
     * the delayed call in start().
     */
    private boolean wasPaused = false;

    @Override
    protected void onPause() {
        super.onPause();

        wasPaused = true;
        // The reconnect monitor is paused and resumed together with the activity.
        wlanReconnectMonitor.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rescans after the screen comes back so the bars show the current state; selectedWlan
        // must be set because the scan reads its possible channels.
        if (wasPaused && selectedWlan != null) {
            scanWifiEntries();
        }
        wlanReconnectMonitor.onResume();
    }

    @AfterViews
    @Override
    protected void start() {
        super.menuButtonVisible = false;
        super.start();

        progressView.startAnimation(spinningAnim);
        setInfoTitleAndDescription(R.string.wlan_channel_change_wait, -1);

        if (frequencyBand == RouterWlan.Frequency.FREQ_2_4) {
            setHeadlineAreaTitle(R.string.wlan_channel_24);
        } else {
            setHeadlineAreaTitle(R.string.wlan_channel_5);
        }

        if (continueButton != null) {
            continueButton.setText(R.string.wlan_channel_change_text);
            continueButton.setOnClickListener((View v) -> onContinueButtonClick());
            // Continue stays disabled until onClick records a tapped channel.
            continueButton.setEnabled(false);
        }

        if (routerProvider.getRouter().routerWlanData != null) {
            mainWlan2_4 = routerProvider.getRouter().routerWlanData.getRouterWlanByTypeAndFrequency(RouterWlan.ApType.MAIN, RouterWlan.Frequency.FREQ_2_4);
            mainWlan5 = routerProvider.getRouter().routerWlanData.getRouterWlanByTypeAndFrequency(RouterWlan.ApType.MAIN, RouterWlan.Frequency.FREQ_5);
            selectedWlan = routerProvider.getRouter().routerWlanData.getRouterWlanByTypeAndFrequency(RouterWlan.ApType.MAIN, frequencyBand);

            // The scan starts 2 s after setup and posts its result back through initBarGraph.
            Delayed.perform(this::scanWifiEntries, 2000);
        } else {
            // Without WLAN data there is nothing to scan for, so no graph is built.
            wifiConnectionMonitor.showConnectionLostAlertDialog();
        }
    }

    /**
     * Counts other networks per channel, then builds one bar per channel the selected WLAN allows.
     * Example: counts {1:2, 6:3} give maxValueInMap 3, so each bar is (100/3)*count = 33*count
     * percent. Channel 1 gets 66 and channel 6 gets 99, not 100, because of the integer division.
     */
    @Background
    protected void scanWifiEntries() {
        telekomWifiManager.startScan();
        List<ScanResult> scanResults = telekomWifiManager.getScanResults();
        String connectedSSID = telekomWifiManager.fetchSSID();

        HashMap<Integer, Integer> channelMap = new HashMap<>();

        for (ScanResult scanResult : scanResults) {
            // Results whose SSID occurs within the connected SSID are skipped, so the network this
            // device is on adds to no channel's count.
            if (!connectedSSID.contains(scanResult.SSID)) {
                Integer channel = telekomWifiManager.convertFrequency2Channel(scanResult.frequency);
                int count = 0;
                if (channelMap.get(channel) != null) {
                    count = channelMap.get(channel);
                }
                count++;

                channelMap.put(channel, count);
            }
        }

        ArrayList keyList = new ArrayList(channelMap.keySet());
        Collections.sort(keyList);

        int maxValueInMap = 0;
        for (Integer i : channelMap.values()) {
            if (i > maxValueInMap) {
                maxValueInMap = i;
            }
        }

        // The recommendation uses the raw maximum, which is 0 when no other network was seen; the
        // clamp below only guards the division.
        int optimalChannel = getOptimalChannel(frequencyBand, channelMap, maxValueInMap);

        // Avoids dividing by zero in the percentage; with no other networks every bar is 0%.
        if (maxValueInMap == 0) {
            maxValueInMap = 1;
        }

        ArrayList<WlanChannelItem> channelList = new ArrayList<>();

        if (frequencyBand == RouterWlan.Frequency.FREQ_2_4) {
            // Channels 1 to 12 are offered, but only those in the selected WLAN's possible-channel
            // list get a bar. Each item is flagged as recommended and as the router's current
            // channel.
            for (int i = 1; i <= 12; i++) {
                if (selectedWlan.getPossibleChannelsList().contains(i)) {
                    int networkCount = (channelMap.get(i) == null) ? 0 : channelMap.get(i);
                    int percentage = (100 / maxValueInMap) * networkCount;

                    channelList.add(new WlanChannelItem(i, percentage, (i == optimalChannel), (i == selectedWlan.getChannel())));
                }
            }
        } else {
            // On 5 GHz the bars follow the order of channelList5Ghz, limited to the channels this
            // WLAN allows.
            for (int index = 0; index < DSLHilfeWifiManager.channelList5Ghz.length; index++) {
                int i = DSLHilfeWifiManager.channelList5Ghz[index];

                if (selectedWlan.getPossibleChannelsList().contains(i)) {
                    int networkCount = (channelMap.get(i) == null) ? 0 : channelMap.get(i);
                    int percentage = (100 / maxValueInMap) * networkCount;

                    channelList.add(new WlanChannelItem(i, percentage, (i == optimalChannel), (i == selectedWlan.getChannel())));
                }
            }
        }
        // initBarGraph is a @UiThread method, so the views are touched on the UI thread even
        // though this method runs in the background.
        initBarGraph(channelList, optimalChannel);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // back action from the final status screen: reset the WLAN data and close
        if (requestCode == 0 && resultCode == 3) {
            // Passes code 3 on to whoever started this screen, so a caller that checks for it as
            // this method does closes as well.
            setResult(3);
            routerProvider.getRouter().routerWlanData = null;
            finish();
        }
    }

    @UiThread
    protected void initBarGraph(ArrayList<WlanChannelItem> channelList, int optimalChannel) {
        // The recommended channel fills the title; when getOptimalChannel found none, it is -1.
        setInfoTitleAndDescription(getString(R.string.wlan_channel_with_minimal_errors, optimalChannel), null);

        adapter = new WlanChannelAdapter(this, channelList);

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Swaps the spinner for the graph and its subtitle.
        progressView.clearAnimation();
        progressView.setVisibility(View.GONE);

        recyclerView.setVisibility(View.VISIBLE);
        tableSubtitleTV.setVisibility(View.VISIBLE);
    }

    /**
     * Continue is enabled only after a bar tap. On a follow-up screen it chains to the 5 GHz
     * screen; otherwise it shows a blocking overlay and saves the channels.
     */
    @Override
    protected void onContinueButtonClick() {
        if (isFollowUp) {
            Bundle bundle = new Bundle();
            // The bundle sets no IS_FOLLOW_UP, so the 5 GHz screen saves instead of chaining
            // again, and its previouslySelectedChannel becomes this screen's pick.
            bundle.putSerializable(FREQUENCY_BAND, RouterWlan.Frequency.FREQ_5);
            bundle.putString(SELECTED_CHANNEL, String.valueOf(selectedChannel));
            IntentBuilder.buildAndStartForResult(this, WlanChannelSelectActivity_.class, bundle);
        } else {
            runOnUiThread(() -> getOverlay().showOverlay(R.string.wlan_channel_change_switch_wait, R.string.please_wait, false));

            // Both bands are saved in one request when a channel came from the previous screen.
            // Example: 6 picked there and 36 here gives setWlanChannel(mainWlan2_4, mainWlan5,
            // "6", "36").
            if(mainWlan5 != null && mainWlan2_4 != null && previouslySelectedChannel != null && selectedChannel != -1) {
                setWlanChannel(mainWlan2_4, mainWlan5, previouslySelectedChannel, String.valueOf(selectedChannel));

            } else if (frequencyBand == RouterWlan.Frequency.FREQ_2_4) {
                // Otherwise only this screen's band is sent, with null for the other band's WLAN
                // and channel.
                if (mainWlan2_4 != null && selectedChannel != -1) {
                    setWlanChannel(mainWlan2_4, null, String.valueOf(selectedChannel), null);
                }
            } else {
                if (mainWlan5 != null && selectedChannel != -1) {
                    setWlanChannel(null, mainWlan5, null, String.valueOf(selectedChannel));
                }
            }
        }
    }

    /**
     * Builds one subtitle line per changed band, joined by the system line separator. The title
     * uses plural quantity 2 only when both bands changed. The band name is the enum's string form
     * without its first character.
     */
    private void showSuccessScreen(String channels24Ghz, String channels5Ghz) {
        StringBuilder builder = new StringBuilder();

        String title = "";

        if (channels24Ghz != null) {
            builder.append(getString(R.string.wlan_channel_change_success_subtitle, RouterWlan.Frequency.FREQ_2_4.toString().substring(1), channels24Ghz));
            title = getResources().getQuantityString(R.plurals.wlan_channel_change_success_title, 1, 1);
        }
        if (channels5Ghz != null) {
            if (builder.length() == 0) {
                builder.append(getString(R.string.wlan_channel_change_success_subtitle, RouterWlan.Frequency.FREQ_5.toString().substring(1), channels5Ghz));
                title = getResources().getQuantityString(R.plurals.wlan_channel_change_success_title, 1, 1);
            } else {
                builder.append(System.getProperty("line.separator"));
                builder.append(getString(R.string.wlan_channel_change_success_subtitle, RouterWlan.Frequency.FREQ_5.toString().substring(1), channels5Ghz));
                title = getResources().getQuantityString(R.plurals.wlan_channel_change_success_title, 2, 2);
            }
        }

        // Removes the overlay shown by onContinueButtonClick before the status screen opens.
        if (getOverlay().isVisible()) {
            hideOverlay();
        }

        showFinalStatus(1, title, builder.toString(), null);
    }

    /**
     * Registers the reconnect listener before sending the request, so the reconnect that follows a
     * successful change is not missed. On success it waits 2 s and reconnects to the current
     * Wi-Fi, and the listener then shows the success screen 3 s after the connection is back. A
     * null response or any router error hides the overlay and shows failure status 0 instead.
     */
    @Background
    protected void setWlanChannel(RouterWlan mainWlan2_4, RouterWlan mainWlan5, String channels24Ghz, String channels5Ghz) {
        wlanReconnectMonitor.setWifiConnectionListener(new WlanReconnectMonitor.WifiConnectListener() {
            @Override
            public void onWifiConnected() {
                Delayed.perform(() -> showSuccessScreen(channels24Ghz, channels5Ghz), 3000);
            }

            @Override
            public void onWifiDisconnected() {
            }
        });

        routerProvider.getRouter().presentationController.setWifiChannel((BaseResponse response) -> {
            if (response != null && response.getSpeedportError() == null) {
                logger.trace("Set Wlan Channel succeeded");

                Delayed.perform(() -> telekomWifiManager.reconnectToCurrentWifi(), 2000);
            } else {
                logger.error("Set Wlan Channel failed: " + (response != null ? response.getSpeedportError() : null));

                if (getOverlay().isVisible()) {
                    hideOverlay();
                }

                showFinalStatus(0, getString(R.string.wlan_channel_change_fail_title), null, null);
            }
        }, mainWlan2_4, mainWlan5, channels24Ghz, channels5Ghz);
    }

    /**
     * Callers run on background and callback threads, so the overlay is hidden on the UI thread.
     */
    private void hideOverlay() {
        runOnUiThread(() -> getOverlay().hideOverlay());
    }

    /**
     * Opens the final status screen for a result; here 1 is used for success and 0 for failure.
     * CONTINUE_TEXT is set only when given, and result code 3 from that screen is handled in
     * onActivityResult.
     */
    private void showFinalStatus(int finalStatus, String fianlStatusMessage, String finalStatusSubtitleMessage, String continueButtonText) {
        Bundle statusBundle = new Bundle();
        statusBundle.putInt("FINAL_STATUS", finalStatus);
        statusBundle.putString("FINAL_TITLE", fianlStatusMessage);
        statusBundle.putString("FINAL_SUBTITLE", finalStatusSubtitleMessage);
        if (continueButtonText != null) {
            statusBundle.putString("CONTINUE_TEXT", continueButtonText);
        }

        statusBundle.putString("RETURN_CLASS_NAME_IN_ERROR_CASE", WlanOptimizeMenuActivity_.class.getName());
        IntentBuilder.buildAndStartForResult(this, FinalStatusActivity_.class, statusBundle);
    }

    @Override
    public void onClick(View v) {
        // Maps the tapped bar view to its adapter position, marks it through enableChannel and
        // keeps its channel number for continue.
        int currentPosition = recyclerView.getChildLayoutPosition(v);
        WlanChannelItem channelItem = adapter.getItem(currentPosition);
        adapter.enableChannel(currentPosition);

        selectedChannel = channelItem.getNumber();

        continueButton.setEnabled(true);
    }

    /**
     * Recommends a channel from the channelMap counts. It returns -1 only when no candidate has
     * fewer networks than maxValueInMap, for example when channels 1, 6 and 11 each have the
     * maximum.
     */
    private int getOptimalChannel(RouterWlan.Frequency frequency, HashMap<Integer, Integer> channelMap, int maxValueInMap) {

        int optimalChannel = -1;
        // Starts at the maximum, so a candidate is taken only when it is strictly less busy than
        // the busiest channel.
        int optimalLevel = maxValueInMap;

        if (frequency.equals(RouterWlan.Frequency.FREQ_2_4)) {
            ArrayList<Integer> optimalChannelList = new ArrayList<>();

            // Free candidates are collected, and the least busy one is tracked for the case where
            // none is free. Example: counts {1:3, 6:1, 11:2} with maximum 3 give 6.
            for (Integer channel : channelsToCheck) {
                int networkCount = (channelMap.get(channel) == null) ? 0 : channelMap.get(channel);

                if (networkCount == 0) {
                    optimalChannelList.add(channel);
                }

                if (networkCount < optimalLevel) {
                    optimalLevel = networkCount;
                    optimalChannel = channel;
                }
            }

            // A single free candidate wins outright.
            if (optimalChannelList.size() == 1) {
                return optimalChannelList.get(0);

            } else if (optimalChannelList.size() > 1) {
                // With several free candidates, the first whose neighbours channel-1 and channel+1
                // are also empty wins; otherwise it is the first free one. Example: with 1, 6 and
                // 11 free and {2:1}, channel 1 is skipped because channel 2 is busy, and 6 is
                // returned when 5 and 7 are empty.
                int currentOptimalChannel = optimalChannelList.get(0);

                for (Integer channel : optimalChannelList) {
                    Integer previousChannelEvaluated = channelMap.get(channel - 1);
                    // A channel missing from the map counts as zero networks.
                    if (previousChannelEvaluated == null) {
                        previousChannelEvaluated = 0;
                    }

                    Integer nextChannelEvaluated = channelMap.get(channel + 1);
                    if (nextChannelEvaluated == null) {
                        nextChannelEvaluated = 0;
                    }

                    if (previousChannelEvaluated != null && previousChannelEvaluated == 0
                            && nextChannelEvaluated != null && nextChannelEvaluated == 0) {
                        return channel;
                    }

                    if (previousChannelEvaluated == null || nextChannelEvaluated == null) {
                        currentOptimalChannel = channel;
                    }
                }

                return currentOptimalChannel;
            }
        } else {
            // On 5 GHz, the first free channel in channelList5Ghz wins at once. Otherwise the
            // least busy one wins, and on equal counts the one earlier in the list.
            for (int index = 0; index < DSLHilfeWifiManager.channelList5Ghz.length; index++) {
                int i = DSLHilfeWifiManager.channelList5Ghz[index];

                int networkCount = (channelMap.get(i) == null) ? 0 : channelMap.get(i);

                if (networkCount == 0) {
                    optimalChannel = i;
                    break;
                }

                if (networkCount < optimalLevel) {
                    optimalLevel = networkCount;
                    optimalChannel = i;
                }
            }
        }

        return optimalChannel;
    }

    @Override
    protected String getIdentifier() {
        return "6.0";
    }
}
