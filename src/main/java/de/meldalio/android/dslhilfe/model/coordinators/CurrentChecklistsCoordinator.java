/*
 * Fans each ChecklistMessage from the main event bus out to two checklist-aware models, so both
 * hold the same current checklists. afterInject must run after both model fields are set, because
 * it copies them into the list that onMessage walks and then subscribes the coordinator.
 */
package de.meldalio.android.dslhilfe.model.coordinators;

import de.meldalio.android.dslhilfe.eventbus.MainEventBus;
import de.meldalio.android.dslhilfe.eventbus.messages.ChecklistMessage;
import de.meldalio.android.dslhilfe.model.ChecklistIntroductionModel;
import de.meldalio.android.dslhilfe.model.ChecklistOverviewModel;
import de.meldalio.android.dslhilfe.model.interfaces.IChecklistAware;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EBean(scope = EBean.Scope.Singleton)
public class CurrentChecklistsCoordinator {

    private static final Logger logger = Logger.getLogger(CurrentChecklistsCoordinator.class);

    // this class is needed to share checklist message across models
    
    @Bean
    ChecklistIntroductionModel checklistIntroductionModel;
    
    @Bean
    ChecklistOverviewModel checklistOverviewModel;
    
    /**
     * Filled once in afterInject in a fixed order, introduction model first and then overview
     * model, and onMessage updates them in that order.
     */
    List<IChecklistAware> models;
    
    @AfterInject
    void afterInject() {
        models = new ArrayList<>(2);
        models.add(checklistIntroductionModel);
        models.add(checklistOverviewModel);
        
        // The guard keeps this singleton from being registered more than once if afterInject runs
        // again.
        if (!MainEventBus.INSTANCE.isRegistered(this)) {
            MainEventBus.INSTANCE.register(this);
        }
    }
    
    /**
     * BACKGROUND mode delivers the message off the main thread, so the models'
     * setCurrentChecklists calls run on a worker thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessage(ChecklistMessage message) {
        // A message with a null payload is dropped: no model is updated and nothing is logged.
        if (message.getPayload() != null) {
            for (IChecklistAware aware : models) {
                aware.setCurrentChecklists(message.getPayload());
            }
            
            logger.info("current checklists" + StringUtils.join(message.getPayload(), ", "));
        }
    }
    
}
