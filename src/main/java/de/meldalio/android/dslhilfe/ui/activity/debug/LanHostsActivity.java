/*
 * Shows a debug screen that lists the hosts the current router reports on its LAN. start() sets
 * the picture and title and adds a Query button. Pressing it runs readLanHosts in the background,
 * which asks the router for hosts. The result, either a count followed by one line per host or an
 * error code, goes to updateContent, which shows it as the description on the UI thread.
 */
package de.meldalio.android.dslhilfe.ui.activity.debug;

import android.view.View;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.network.misc.GenericHostEntry;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

@EActivity(R.layout.setup)
public class LanHostsActivity extends TelekomStyledActivity {

    private static final Logger logger = Logger.getLogger(LanHostsActivity.class);

    @ViewById(R.id.info_area_desc)
    TextView descriptionTextView;

    private boolean doCancelAction=false;

    @AfterViews
    protected void start() {
        super.start();
        setTopImage(R.drawable.illu_lanoderwlan);
        setInfoTitleAndDescription("LAN Hosts", "");

        View buttonView = createButton(R.drawable.i_button, "Query");
        addViewAfterDescription(buttonView, BU, 0, BU, BU);
        // Each press starts a new query; earlier queries are not cancelled.
        buttonView.setOnClickListener(v -> {
            logger.info("Query");
            readLanHosts();
        });

        setOptionsListItems();
    }


    /**
     * Runs in the background, so the click handler returns at once while the router is queried.
     */
    @Background
    protected void readLanHosts() {
        routerProvider.getRouter().presentationController.fetchLanHosts(baseResponse -> {
            // Only a null error counts as success. The hosts are then read from the router's
            // status model, not from the response itself.
            if (baseResponse != null && baseResponse.getSpeedportError() == null) {
                logger.info("success");
                List<GenericHostEntry> hostEntryList = routerProvider.getRouter().status.networkModel.getHosts();
                StringBuilder builder = new StringBuilder();
                // With two hosts, the text is "Hosts: 2" followed by two lines, each holding one
                // host's toString().
                builder.append("Hosts: " + hostEntryList.size());
                builder.append(System.getProperty("line.separator"));
                for (GenericHostEntry host: hostEntryList) {
                    logger.info("host: " + host);
                    builder.append(host.toString());
                    builder.append(System.getProperty("line.separator"));
                }
                updateContent(builder.toString());
            } else {
                // This branch only ever sees a non-null response with a non-null error, so code()
                // is reached only when an error is present. A null response shows "Unknown error".
                logger.info("error: " + ((baseResponse != null) ? (baseResponse.getSpeedportError().code()) : "Unknown error"));
                updateContent("Error: " + ((baseResponse != null) ? (baseResponse.getSpeedportError().code()) : "Unknown error"));
            }
        });
    }


    /**
     * Runs on the UI thread, so the background callback above can call it directly.
     */
    @UiThread
    protected void updateContent(String descText) {
        logger.info("updateContent: " + descText);
        setInfoTitleAndDescription("LAN Hosts", descText);
        // After setting the text, the description view is looked up again and made visible; a
        // missing view is skipped.
        TextView view = (TextView) findViewById(R.id.info_area_desc);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
