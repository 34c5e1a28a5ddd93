package de.meldalio.android.dslhilfe.ui.activity.debug;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.util.FocusListview;
import de.meldalio.android.dslhilfe.ui.util.HybridBaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.hybrid_setup)
public class MagentaServiceDepplinkListActivity extends HybridBaseActivity {

    /**
     * Bound by AndroidAnnotations once the layout is set, so it is usable in start() but null
     * before that.
     */
    @ViewById(R.id.option_list)
    FocusListview optionList;

    @Override
    @AfterViews
    protected void start() {
        super.start();
        setHeadlineAreaTitle(R.string.magenta_service_depplink_nav_bar);
        setInfoTitleAndDescription(-1, -1);
        setOptionsListItems(R.string.magenta_service_depplink_1_title, R.string.magenta_service_depplink_2_title,
            R.string.magenta_service_depplink_3_title, R.string.magenta_service_depplink_4_title, R.string.magenta_service_depplink_5_title);
        // No choice mode, so a tapped entry is not left marked as selected.
        optionList.setChoiceMode(ListView.CHOICE_MODE_NONE);
        showBottomBar(false);
    }

    @ItemClick(R.id.option_list)
    protected void navigateToNext(int position) {
        // Positions follow the order of the five titles set in start(); for example, tapping the
        // third title (position 2) opens the dslhilfe_zugangsdaten link. Other positions do
        // nothing.
        switch (position) {
            case 0:
                openIntentWithDeeplink("tsa://v1/contact/dslhilfe_stoerung");
                break;
            case 1:
                openIntentWithDeeplink("tsa://v1/contact/dslhilfe_einrichtung");
                break;
            case 2:
                openIntentWithDeeplink("tsa://v1/contact/dslhilfe_zugangsdaten");
                break;
            case 3:
                openIntentWithDeeplink("tsa://v1/contact/dslhilfe_computerhilfe");
                break;
            case 4:
                openIntentWithDeeplink("tsa://v1/contact/dslhilfe_kundenservice");
                break;
        }
    }

    /**
     * Whatever app handles the tsa scheme receives the link; if none is installed, startActivity
     * throws ActivityNotFoundException, which is not caught here.
     */
    private void openIntentWithDeeplink(String deeplink) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(deeplink));
        startActivity(intent);
    }

    @Override
    protected String getIdentifier() {
        return "Magenta Depplinks";
    }

}
