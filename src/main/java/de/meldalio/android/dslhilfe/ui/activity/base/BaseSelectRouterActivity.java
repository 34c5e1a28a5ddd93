/*
 * Base screen that lists several found routers so the user can pick one. The routers arrive as an
 * ArrayList extra under EXTRA_ROUTERLIST, and start fills the option list from it. A tapped row's
 * value, if it is a GenericRouter, is passed together with this activity and the overlay to the
 * handler that the subclass supplies. The bottom bar is hidden, so the continue callback does
 * nothing and the back key leads to the main-menu prompt.
 */
package de.meldalio.android.dslhilfe.ui.activity.base;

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
public abstract class BaseSelectRouterActivity extends HybridActivity1Button {

    public static final String EXTRA_ROUTERLIST = "ROUTER_LIST";

    @ViewById(R.id.navigation_bar_back_button_image)
    protected ImageView backImage;
    @ViewById(R.id.option_list)
    protected FocusListview optionList;

    @Extra(EXTRA_ROUTERLIST)
    protected ArrayList<GenericRouter> routerList;

    /**
     * Subclasses supply the handler that takes over as soon as a router is chosen.
     */
    public abstract BaseRouterHandler getSpeedportHandler();

    @Override
    @AfterViews
    protected void start() {
        super.start();

        backImage.setVisibility(View.GONE);
        setHeadlineAreaTitle(R.string.multiple_routers_headline);
        setInfoTitleAndDescription(R.string.multiple_routers_description, -1);

        // A null or empty list leaves the option list unset, so there is nothing to tap.
        if( routerList != null && routerList.size() > 0 ) {
            setOptionsListItems(routerList);
        }

        // The bottom bar is hidden because choosing works only by tapping a row.
        showBottomBar(false);
    }

    @Override
    public void onBackPressed() {
        askGotoMainMenu();
    }

    @ItemClick(R.id.option_list)
    protected void navigateToNext(int position) {

        FocusableItem item =
                (FocusableItem) optionList.getItemAtPosition(position);

        Object value = item.getValue();
        // Rows whose value is not a GenericRouter are skipped. instanceof is false for null, so
        // only non-null routers reach routerSelected.
        if (value instanceof GenericRouter) {
            GenericRouter router = (GenericRouter) value;

            if ( router != null) {
                getSpeedportHandler().routerSelected(this, getOverlay(), router);
            }

        }
    }

    @Override
    protected void onContinueButtonClick() {}
}
