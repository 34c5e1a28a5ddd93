/*
 * Shows the routers passed in by the caller as a list, lets the user pick one, and returns the
 * pick to the caller with RESULT_OK under EXTRA_ROUTER_SELECTED. The back arrow and the bottom bar
 * are hidden, and the system back key asks whether to go to the main menu, so tapping a list entry
 * is how a router gets returned.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter3;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.ui.adapter.FocusableItem;
import de.meldalio.android.dslhilfe.ui.util.FocusListview;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.hybrid_setup)
public class ConnectionIntroductionSelectRouterActivity extends HybridActivity1Button {

    /**
     * Key of the incoming router list; the subclass reads the same key, so both must keep the
     * value "ROUTER_LIST".
     */
    public static final String EXTRA_ROUTERLIST = "ROUTER_LIST";
    public static final String EXTRA_ROUTER_SELECTED = "ROUTER_SELECTED";

    @ViewById(R.id.option_list)
    protected FocusListview optionList;

    @Extra(EXTRA_ROUTERLIST)
    protected ArrayList<GenericRouter> routerList;

    @ViewById(R.id.navigation_bar_back_button_image)
    protected ImageView backImage;

    @AfterViews
    @Override
    protected void start() {
        super.start();
        backImage.setVisibility(View.GONE);
        setHeadlineAreaTitle(R.string.multiple_routers_headline);
        setInfoTitleAndDescription(R.string.multiple_routers_description, -1);
        // A null or empty list leaves the option list unfilled; the screen then shows only
        // headline and description.
        if (routerList != null && routerList.size() > 0) {
            setOptionsListItems(routerList);
        }
        showBottomBar(false);
    }

    @Override
    public void onBackPressed() {
        askGotoMainMenu();
    }

    /**
     * Left empty because the bottom bar holding the continue button is hidden in start().
     */
    @Override
    protected void onContinueButtonClick() {

    }

    @ItemClick(R.id.option_list)
    protected void navigateToNext(int position) {
        FocusableItem item = (FocusableItem) optionList.getItemAtPosition(position);
        // Entries whose value is not a GenericRouter are ignored: no result is set and the screen
        // stays open.
        if (item.getValue() instanceof GenericRouter) {
            GenericRouter router = (GenericRouter) item.getValue();

            if (router != null) {
                Intent data = new Intent();
                data.putExtra(EXTRA_ROUTER_SELECTED, router);
                // finish() delivers the Intent to the caller's onActivityResult together with
                // RESULT_OK.
                setResult(RESULT_OK, data);
                finish();
            }

        }
    }
}
