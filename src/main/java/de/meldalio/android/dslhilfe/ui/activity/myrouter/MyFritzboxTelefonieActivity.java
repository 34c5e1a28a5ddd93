/*
 * Shows the telephone numbers a detected FRITZ!Box can use and offers a link to the router's own
 * page. start() runs once the views are bound. It sets up the header from the router's stored
 * image name and fills a RecyclerView with one item per usable number. The continue button opens a
 * leaving warning that points to the internal web view.
 */
package de.meldalio.android.dslhilfe.ui.activity.myrouter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.TOnlineOutboundVOIPNumber;
import de.meldalio.android.dslhilfe.ui.activity.DrawerActivityOneButton;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.adapter.FritzboxTelephonyAdapter;
import de.meldalio.android.dslhilfe.ui.adapter.FritzboxTelephonyItem;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class MyFritzboxTelefonieActivity extends DrawerActivityOneButton {

    /**
     * Stays null if the layout has no view with this id, which is why start() checks it before
     * use.
     */
    @ViewById(R.id.tips_and_tricks_list)
    protected RecyclerView recyclerView;
    @ViewById(R.id.scrollview_content)
    protected LinearLayout scrollViewContent;

    @Override
    public int getLayout() {
        // The one-button hybrid layout supplies the ids bound here and in the superclass.
        return R.layout.hybrid_setup_one_button;
    }

    @Override
    public int getMenuIndex() {
        return -1;
    }

    @AfterViews
    @Override
    protected void start() {
        super.start();
        setCloseImageToLeft();
        removeCloseButton();
        setHeadlineAreaTitle(R.string.my_telefonie_headline);

        try {
            // Looks up the router's stored header image name as a static field of R.drawable and
            // reads its resource id. For example, a name that matches a drawable field yields that
            // drawable's id.
            setTopImage(R.drawable.class.getField(routerProvider.getRouter().dbRouter.getHeaderImage()).getInt(null));
        } catch (IllegalAccessException | NoSuchFieldException e) {
            e.printStackTrace();
            // A name with no matching drawable field ends up here and falls back to a fixed
            // illustration.
            setTopImage(R.drawable.ic_vector_illu_fritzbox_7490);
        }
        // -1 is passed as the second argument in place of a resource id.
        setInfoTitleAndDescription(R.string.my_router_phone_fritzbox_desc, -1);

        if (scrollViewContent != null) {
            // Blocks focus for all children, so a focusable child such as the list cannot scroll
            // the container toward itself when the screen opens.
            scrollViewContent.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }

        // Builds one item per usable number, in the router's order, from its TR-064 form. With no
        // numbers the list is empty and the RecyclerView shows no rows.
        List<FritzboxTelephonyItem> items = new ArrayList<>();
        for (TOnlineOutboundVOIPNumber number : routerProvider.getRouter().telefonie.usableNumbers) {
            items.add(new FritzboxTelephonyItem(number.getTR064Representation()));
        }

        if (recyclerView != null) {
            // Nested scrolling lets the list scroll together with its enclosing scroll container;
            // LinearLayoutManager lays out the rows vertically by default.
            recyclerView.setNestedScrollingEnabled(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            recyclerView.setAdapter(new FritzboxTelephonyAdapter(items));
            recyclerView.setVisibility(View.VISIBLE);
        }
        // Unlike the two views above, continueButton is used without a null check.
        continueButton.setText(R.string.my_router_phone_fritzbox_continue_btn);
    }

    @Override
    protected void onContinueButtonClick() {
        // The tracking action and its context data are both null, so no tracking event is passed
        // along with this warning.
        showWarningLeaving(HelpAndServicesActivity.DialogType.INTERNAL_WEBVIEW, getString(R.string.avm_fritzbox_detected_url), true, null, null);
    }

    @Override
    protected String getIdentifier() {
        return "TBD";
    }
}
