package de.meldalio.android.dslhilfe.ui.util;

import android.content.Context;
import android.widget.Toast;

import de.meldalio.android.dslhilfe.network.manager.HeatmapManager_;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.mywlan.WlanChannelChangeActivity;
import de.meldalio.android.dslhilfe.ui.activity.mywlan.WlanTipsAndTricksMenuActivity;

/**
 * Helper class for recommendations activities
 * <p/>
 * When added a new item to a recommendation activity check this class for a title match.
 * The code works with the title instead of a unique id.
 */
public class TipsAndTricksHelper
{
    /**
     * Targets are matched against these titles exactly. Renaming an item's title without updating
     * them silently disables its button.
     */
    private static final String KANAL_AUTOMATISCH_WECHSELN = "Kanal automatisch wechseln";
    private static final String RECHWEITE_MESSEN = "Reichweite messen";
    private static final String NETZWERK_ANALYSE = "Netzwerk-Analyse";
    private static final String WLAN_RECHWEITE_MESSEN = "WLAN Reichweite messen";

    private Context context;

    /**
     * The context decides what each action can do: web links need a TelekomStyledActivity, and the
     * channel action needs one of the two WLAN activities.
     */
    public TipsAndTricksHelper(Context context)
    {
        this.context = context;
    }

    /**
     * Starts an activity action or redirects to browser depending on the param target
     * If the target starts with 'http' a call to the browser will be redirected otherwise
     * the target parameter is handled as an action.
     *
     * @param target The target can either be an 'http' link or an action
     * @param itemId The id of the tips and tricks item
     * @param subId  The sub id within the tips and tricks item
     */
    public void functionalButtonClicked(String target, int itemId, int subId)
    {
        /*
         * Check if we have a web link, if so redirect to webbrowser
         */
        if (target.startsWith("http"))
        {
            // Links from any other kind of context are ignored without feedback.
            if (context instanceof TelekomStyledActivity)
            {
                //web redirect
                ((TelekomStyledActivity) context).showWarningLeaving(HelpAndServicesActivity.DialogType.REDIR_TO_SHOP, target, TipsAndTricksTrackingHelper.getRedirectTrackingCode(itemId, subId), null);
            }
        }
        else
        {
            //is an action..
            switch (target)
            {
                //measure the range with the heatmap
                case RECHWEITE_MESSEN:
                // Both titles start the heatmap. Targets that match no case do nothing, and a null
                // target throws at startsWith.
                case WLAN_RECHWEITE_MESSEN:
                    // The tracking event fires before the action starts.
                    TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_POSITIONIEREN_5_REICHWEITE_MESSEN, TealiumHelper.getRouterParams());

                    HeatmapManager_.getInstance_(context).startHeatmapFromHeatmapContext(context, null);
                    break;

                //change the channel automatically
                case KANAL_AUTOMATISCH_WECHSELN:
                    TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_FUNKKANAL_2_KANAL_WECHSELN, TealiumHelper.getRouterParams());

                    // Any context that is not a WlanChannelChangeActivity is cast to
                    // WlanTipsAndTricksMenuActivity, so other contexts throw here.
                    if (context instanceof WlanChannelChangeActivity)
                    {
                        ((WlanChannelChangeActivity) context).automaticChannelChange();
                        ((WlanChannelChangeActivity) context).collapseBottomSheet();
                    }
                    else
                    {
                        ((WlanTipsAndTricksMenuActivity) context).changeChannelToAutomatic();
                        ((WlanTipsAndTricksMenuActivity) context).collapseBottomSheet();
                    }
                    break;

                case NETZWERK_ANALYSE:
                    Toast.makeText(context, "Coming soon...", Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    }
}
