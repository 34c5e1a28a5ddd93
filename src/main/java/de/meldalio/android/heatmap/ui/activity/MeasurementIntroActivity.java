/*
 * Supplies a three-page intro shown before measuring signal reach. BaseIntroActivity calls these
 * overrides for the layout, the back icon, the skip button label, a screen key, two analytics IDs
 * and the page content.
 */
package de.meldalio.android.heatmap.ui.activity;

import android.content.Context;
import android.content.Intent;

import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.base.BaseIntroActivity;
import de.meldalio.android.heatmap.model.IntroSequenceModel;

import java.util.ArrayList;
import java.util.List;

public class MeasurementIntroActivity extends BaseIntroActivity {

    /**
     * Request code callers can pass when starting this activity for a result; it differs from
     * PlaceObjectsIntroActivity's 1002, so a result handler can tell the two intros apart.
     */
    public static final int REQUEST_MEASUREMENT_INTRO = 1003;


    public static Intent getCallingIntent(Context context) {
        return new Intent(context, MeasurementIntroActivity.class);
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
        // Screen key handed to the base class; it is distinct from the key
        // PlaceObjectsIntroActivity returns.
        return "measurement_intro";
    }

    @Override
    public String getSkipBtnText() {
        return "Reichweite messen";
    }

    @Override
    public List<IntroSequenceModel> getContent() {
        // Each page pairs a title and a description with the path of an animation JSON asset under
        // lottieAnim/; pages appear in the order they are added to the list below.
        IntroSequenceModel model1 = new IntroSequenceModel();
        model1.setIntroTitle("Laufen");
        model1.setIntroDescription("Gehen Sie zuerst dorthin wo WLAN Probleme auftreten.");
        model1.setIntroAnimPath("lottieAnim/measurement_Laufen.json");

        IntroSequenceModel model2 = new IntroSequenceModel();
        model2.setIntroTitle("Messen");
        model2.setIntroDescription("Markieren Sie Ihre Position um eine Messung durchzuführen.");
        model2.setIntroAnimPath("lottieAnim/measurement_Messen.json");

        IntroSequenceModel model3 = new IntroSequenceModel();
        model3.setIntroTitle("Wiederholen");
        model3.setIntroDescription("Je mehr Bereiche Sie messen, umso genauer wird das Ergebnis.");
        model3.setIntroAnimPath("lottieAnim/measurement_Wiederholen.json");

        // A new list is built on every call, so each caller gets its own mutable list.
        List<IntroSequenceModel> list = new ArrayList<>();
        list.add(model1);
        list.add(model2);
        list.add(model3);
        return list;
    }

    @Override
    public String getAnalyticsContentID() {
        return "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessenIntro";
    }

    /**
     * Same ID as getAnalyticsContentID extended by one more segment.
     */
    @Override
    public String getIntroAnalyticsID() {
        return "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessenIntro.los";
    }
}
