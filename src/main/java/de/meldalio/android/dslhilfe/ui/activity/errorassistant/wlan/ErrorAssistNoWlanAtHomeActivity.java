/*
 * Screen that offers two choices and branches the error assistant on the tapped row. start sets
 * the headline, the description and a two-row option list, and records tracking for the view. A
 * tap records the matching event and opens ErrorAssistNoWlanActivity_ or
 * ErrorAssistNoWlanOnRoadRedirActivity_ for a result. Going back also clears the flow context.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.wlan;

import android.widget.ListView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.util.FocusListview;
import de.meldalio.android.dslhilfe.ui.util.HybridBaseActivity;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.hybrid_setup)
public class ErrorAssistNoWlanAtHomeActivity extends HybridBaseActivity {

    @ViewById(R.id.option_list)
    FocusListview optionList;

    @Override
    @AfterViews
    protected void start(){
        super.start();

        TealiumHelper.trackView(TrackingCodeViews.TAG_APP_FA);

        setHeadlineAreaTitle(R.string.error_assistant_no_wlan_zuhause_or_unterwegs_title);
        setInfoTitleAndDescription(-1,
                R.string.error_assistant_no_wlan_zuhause_or_unterwegs_assistant_description);

        // The row order fixes the mapping used in navigateToNext: the first string is position 0
        // and the second is position 1.
        setOptionsListItems(new int[]{
            R.string.error_assistant_no_wlan_zuhause_or_unterwegs_first_option,
            R.string.error_assistant_no_wlan_zuhause_or_unterwegs_second_option
            });
        // With no choice mode, rows act as plain tap targets and no selection stays highlighted.
        optionList.setChoiceMode(ListView.CHOICE_MODE_NONE);

        // The tracking code comes from the current error context, so the same view can report
        // differently per flow.
        TealiumHelper.track(errorAssistHelper.getErrorContext().getTrackingCode(TrackingCodeViews.TAG_APP_FA_INTERNET_PROBLEMEINGRENZUNG));

        // Hide the bottom bar
        showBottomBar(false);

    }

    @ItemClick(R.id.option_list)
    protected void navigateToNext(int position) {
        // A tap on the second row gives position 1, which records its event and opens
        // ErrorAssistNoWlanOnRoadRedirActivity_. Any position other than 0 or 1 does nothing.
        switch (position) {
            case 0:
                TealiumHelper.track(errorAssistHelper.getErrorContext().
                        getTrackingCode(TrackingCodeEvents.TAG_APP_FA_INTERNET_PROBLEMEINGRENZUNG_ZUHAUSE));
                IntentBuilder.buildAndStartForResult(this, ErrorAssistNoWlanActivity_.class);
                break;
            case 1:
                TealiumHelper.track(errorAssistHelper.getErrorContext().
                        getTrackingCode(TrackingCodeEvents.TAG_APP_FA_INTERNET_PROBLEMEINGRENZUNG_UNTERWEGS));
                IntentBuilder.buildAndStartForResult(this, ErrorAssistNoWlanOnRoadRedirActivity_.class);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The parent's back handling runs first, and only then is the flow context reset.
        super.onBackPressed();
        // Abort the FlowContext
        flowNavigationHelper.resetFlowContext();
    }

    @Override
    protected String getIdentifier() {
        return "2.1.0";
    }
}
