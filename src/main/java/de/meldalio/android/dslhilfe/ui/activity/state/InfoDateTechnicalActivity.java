/*
 * Shows an info screen whose choices are two list entries built at runtime instead of the bottom
 * button bar. A tap on the first entry starts InfoProvisionActivity_ for a result, and a tap on
 * the second starts DateDisorderActivity_.
 */
package de.meldalio.android.dslhilfe.ui.activity.state;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.util.HybridBaseActivity;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.ListViewUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_one_button)
public class InfoDateTechnicalActivity extends HybridBaseActivity implements View.OnClickListener {

    /**
     * super.start() runs first. Then the list layout is inflated into the scroll content and two
     * entries are added to its button list.
     */
    @AfterViews
    @Override
    protected void start() {
        super.start();

        removeCloseButton();
        setTopImage(R.drawable.icon_status);

        setHeadlineAreaTitle(R.string.state_date_info_technical_headline);

        setInfoTitleAndDescription(R.string.state_date_info_technical_title, -1);
        LinearLayout cLayout = (LinearLayout) findViewById(R.id.scrollview_content);
        // Inflating with cLayout as the root attaches the list layout to it, which is why
        // optional_button_list can be found through cLayout on the next line.
        View.inflate(this, R.layout.include_optional_list, cLayout);
        LinearLayout optionalButtonList = cLayout.findViewById(R.id.optional_button_list);
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with attachToRoot set to false, so the layout params come from the list but the
        // view is added explicitly. The first entry added appears above the second.
        View view = inflater.inflate(R.layout.main_activity_list_entry, optionalButtonList,
                false);
        optionalButtonList.addView(view);
        // onClick switches on these ids. This activity is passed to each entry as its click
        // listener.
        view.setId(R.id.button_negative);
        ListViewUtil.initLayoutItem(view, R.string.state_date_info_technical_button_1, -1, -1, this);
        view = inflater.inflate(R.layout.main_activity_list_entry, optionalButtonList,
                false);
        view.setId(R.id.button_positive);
        ListViewUtil.initLayoutItem(view, R.string.state_date_info_technical_button_2, -1, -1, this);
        optionalButtonList.addView(view);
        optionalButtonList.setVisibility(View.VISIBLE);

        // Hides the bottom bar, leaving the two list entries as the screen's choices.
        showBottomBar(false);
        TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MENUE_STOERUNGSSTATUS_TECHNIKERTERMIN_STATUS_INFO_TECHNIKER);
    }

    @Override
    protected String getIdentifier() {
        return "0.0.0";
    }

    @Override
    public void onClick(View v) {
        // Routes by view id. Clicks from views with any other id match no case and do nothing.
        switch (v.getId()){
            case R.id.button_negative:
                IntentBuilder.buildAndStartForResult(this, InfoProvisionActivity_.class);
                break;
            case R.id.button_positive:
                IntentBuilder.buildAndStartForResult(this, DateDisorderActivity_.class);
                break;
        }
    }
}
