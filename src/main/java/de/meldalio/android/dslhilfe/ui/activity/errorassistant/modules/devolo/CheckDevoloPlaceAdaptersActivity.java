package de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.devolo;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.ChecklistOverviewModel;
import de.meldalio.android.dslhilfe.ui.activity.problem.ChecklistOverviewActivityWithHelp_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

@EActivity(R.layout.hybrid_setup_one_button)
public class CheckDevoloPlaceAdaptersActivity extends HybridActivity1Button {

    private static final Logger logger = Logger.getLogger(CheckDevoloPlaceAdaptersActivity.class);

    /**
     * Held per instance, so each screen keeps the value its own start() read; -1 means the extra
     * was absent.
     */
    int areLEDsOn = -1;


    @Bean
    ChecklistSubflowHandler checklistSubflowHandler;

    @Bean
    ChecklistOverviewModel model;


    @Override
    @AfterViews
    protected void start() {
        super.start();

        // check if LEDs are turned on
        Intent intent = getIntent();
        // A missing extra gives -1; only values above 0 make back navigation move the model back
        // an extra step.
        areLEDsOn = intent.hasExtra("LEDsOn") ? intent.getIntExtra("LEDsOn", -1) : -1;

        setTopImage(model.getIlluRessourceId());
        setHeadlineAreaTitle(model.getHeadline());
        setInfoTitleAndDescription(model.getInfoTitle(), model.getDescription());
        setContinueButtonText(model.getButtonText());
    }

    @Override
    protected void onContinueButtonClick(){
        // "weiter" wurde durch den User gedrueckt. Wenn weitere Schritte kommen, dann entsprechende Activity starten.
        if( model.getCurrentStepNumberInHumanCountSystem() < model.getOverallStepNumber() ){
            // Es kommt noch ein Schritt.
            model.nextStep();

            // Start the next activity
            // There is a special case that no activity is defined in the model - that means:
            // This is a checklist screen (show checklist folder)
            if( TextUtils.isEmpty(model.getActivityName())) {
                IntentBuilder.buildAndStartForResult(this, ChecklistOverviewActivityWithHelp_.class);
            } else {
                // Stays null if the lookup fails; then nothing is started and this screen remains.
                Class<?> customActivityClass = null;

                try {
                    // The model's activity name is a path below the activity package, e.g. "a.B"
                    // resolves to de.meldalio.android.dslhilfe.ui.activity.a.BActivity_, the
                    // generated subclass.
                    customActivityClass = Class
                            .forName("de.meldalio.android.dslhilfe.ui.activity."
                                    + model.getActivityName()
                                    + "Activity_");
                } catch (ClassNotFoundException e) {
                    logger.error("Custom activity could not be found. No activity started.");
                    e.printStackTrace();
                }

                if( customActivityClass != null)
                {
                    IntentBuilder.buildAndStartForResult(this, (Class<? extends Activity>) customActivityClass, Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
            }

        }else{
            // Es kommt kein Schritt mehr. nun soll in eine uebergeordnete Activity gesprungen werden.
            // history aktualisieren, bevor ihn die uebergeordnete Instanz beendet
            model.saveHistoryState();
            checklistSubflowHandler.invokeChecklistFinished(this);
        }

    }

    @Override
    public void onBackPressed() {
        // With a positive LEDsOn extra the model moves back once here, in addition to the step
        // below.
        if (areLEDsOn>0) {
            model.prevStep();
        }
        // do not go back to seip activity when having more steps
        if( model.getCurrentStepNumberInHumanCountSystem() - 1 > 0 )
        {
            model.prevStep();
            super.onBackPressed();
        }   // no more steps? user left module.
        else {
            // Without a registered cancel handler, back on the first step does nothing.
            if( checklistSubflowHandler.getCancelHandler() != null ){
                checklistSubflowHandler.invokeChecklistCanceled(this);
            }
        }
    }

}
