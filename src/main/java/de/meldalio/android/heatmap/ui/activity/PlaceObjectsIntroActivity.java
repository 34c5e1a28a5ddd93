/*
 * Supplies the two-page intro shown before marking a router and repeaters on a floor plan. It
 * fills in the hooks BaseIntroActivity asks for: layout, back icon, skip label, screen key,
 * analytics IDs and page content.
 */
package de.meldalio.android.heatmap.ui.activity;

import android.content.Context;
import android.content.Intent;

import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.base.BaseIntroActivity;
import de.meldalio.android.heatmap.model.IntroSequenceModel;

import java.util.ArrayList;
import java.util.List;

public class PlaceObjectsIntroActivity extends BaseIntroActivity {

    /**
     * Request code for starting this intro for a result; it is one below
     * MeasurementIntroActivity's 1003, and the two are kept distinct so a result handler can tell
     * which intro returned.
     */
    public static final int REQUEST_PLACEMENT_INTRO = 1002;

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, PlaceObjectsIntroActivity.class);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_intro_sequence;
    }

    @Override
    public int getNavigationResId() {
        return R.drawable.ic_back_arrow_white;
    }

    @Override
    public String getSpecificIntroScreenKey() {
        return "place_obj_intro";
    }

    @Override
    public String getSkipBtnText() {
        return "Objekte platzieren";
    }


    @Override
    public List<IntroSequenceModel> getContent() {
        // Pages show in list order, router first and then repeaters. Because the list is rebuilt
        // on each call, adding a page only needs another model and one more add here.
        List<IntroSequenceModel> list = new ArrayList<>();
        IntroSequenceModel model1 = new IntroSequenceModel();
        model1.setIntroTitle("Router platzieren");
        model1.setIntroDescription("Markieren Sie den Router entsprechend dem Standort in Ihrer Wohnung.");
        model1.setIntroAnimPath("lottieAnim/placement_Router_platzieren.json");
        IntroSequenceModel model2 = new IntroSequenceModel();
        model2.setIntroTitle("Repeater platzieren");
        model2.setIntroDescription("Markieren Sie WLAN Verstärker sofern Sie diese im Einsatz haben.");
        model2.setIntroAnimPath("lottieAnim/placement_Repeater.json");

        list.add(model1);
        list.add(model2);
        return list;
    }

    @Override
    public String getAnalyticsContentID() {
        // Analytics ID for this content; getIntroAnalyticsID below returns the same string with
        // one extra segment.
        return "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Grundriss.Routerplatzieren.Intro";
    }

    @Override
    public String getIntroAnalyticsID() {
        return "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Grundriss.Routerplatzieren.Intro.los";
    }

}
