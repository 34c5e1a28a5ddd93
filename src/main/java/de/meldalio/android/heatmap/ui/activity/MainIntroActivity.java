/*
 * Supplies a base intro screen with a four-page walkthrough: its layout, sequence key, analytics
 * IDs, close icon, skip-button label and page content. Closing it and pressing back both run the
 * base handling first and then set a slide-out-to-bottom transition.
 */
package de.meldalio.android.heatmap.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.base.BaseIntroActivity;
import de.meldalio.android.heatmap.model.IntroSequenceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity for showing intro sequences
 */

public class MainIntroActivity extends BaseIntroActivity  {

    public static final int REQUEST_MAIN_INTRO = 1001;

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, MainIntroActivity.class);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_intro_sequence;
    }

    @Override
    public String getSpecificIntroScreenKey() {
        // Key the base class receives to tell this intro sequence apart from other intro
        // sequences.
        return "main_intro";
    }

    @Override
    public String getAnalyticsContentID() {
        return "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessenIntro";
    }

    @Override
    public String getIntroAnalyticsID() {
        // Kept separate from the content ID above; the base class decides where each of the two is
        // reported.
        return "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessenIntro.los";
    }

    @Override
    public int getNavigationResId() {
        return R.drawable.ic_close_white;
    }

    @Override
    public String getSkipBtnText() {
        // Label of the button that leaves the intro before the last page.
        return "Los gehts";
    }

    @Override
    public List<IntroSequenceModel> getContent() {
        IntroSequenceModel intro1= new IntroSequenceModel();
        intro1.setIntroTitle("Grundriss zeichnen");
        intro1.setIntroDescription("Zeichnen Sie den Grundriss der Etage in der WLAN Probleme auftreten. ");
        intro1.setIntroAnimPath("lottieAnim/main_Grundriss_zeichnen.json");

        IntroSequenceModel intro2= new IntroSequenceModel();
        intro2.setIntroTitle("Router platzieren");
        intro2.setIntroDescription("Markieren Sie Ihre Netzwerk Geräte auf dem Grundriss.");
        intro2.setIntroAnimPath("lottieAnim/main_Router_platzieren.json");

        IntroSequenceModel intro3= new IntroSequenceModel();
        intro3.setIntroTitle("Reichweite messen");
        intro3.setIntroDescription("Messen Sie mit Ihrem Smartphone die WLAN Reichweite auf Ihrer Etage.");
        intro3.setIntroAnimPath("lottieAnim/main_Reichweite_messen.json");


        IntroSequenceModel intro4= new IntroSequenceModel();
        intro4.setIntroTitle("Netzwerk optimieren");
        intro4.setIntroDescription("Optimieren Sie Ihre WLAN Abdeckung mit Hilfe unserer Tipps und Tricks. ");
        intro4.setIntroAnimPath("lottieAnim/main_Netzwerk_optimieren.json");

        // The order of these adds is the order of the pages.
        List<IntroSequenceModel> pages = new ArrayList<>();
        pages.add(intro1);
        pages.add(intro2);
        pages.add(intro3);
        pages.add(intro4);
        return pages;
    }

    @Override
    public void onClickClose(View view) {
        super.onClickClose(view);
        // Set after the base handling. The 0 enter animation leaves the screen beneath without
        // animation while this one slides out at the bottom.
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the same transition as onClickClose, so both ways out of the intro look alike.
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }
}
