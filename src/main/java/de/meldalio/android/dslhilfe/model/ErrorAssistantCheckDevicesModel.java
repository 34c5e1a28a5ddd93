/*
 * Steps through a fixed sequence of checks for the device or connection type chosen in the error
 * assistant. setCurrentFlowStepList picks one of the predefined sets of ErrorContextFlowStep
 * values and resets the position to UNKNOWN. getNextStepForCurrentFlow then advances through that
 * set, resetFlowStep moves back one step, and isActive and isLastStep report where the flow
 * stands. Each set is a TreeSet, so steps come in the enum's declaration order, not in the order
 * they are added.
 */
package de.meldalio.android.dslhilfe.model;

import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;

import java.util.NavigableSet;
import java.util.TreeSet;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class ErrorAssistantCheckDevicesModel {

    /**
     * Empty until a module is chosen; UNKNOWN as the current step means the flow has not started.
     */
    private NavigableSet<ErrorContextFlowStep> currentFlowStepList = new TreeSet<ErrorContextFlowStep>() {};
    private ErrorContextFlowStep currentErrorContextFlowStep = ErrorContextFlowStep.UNKNOWN;
    
    /**
     * Possible workflows are defined here.
     */
    private NavigableSet<ErrorContextFlowStep> checkLANFlowList = new TreeSet<ErrorContextFlowStep>() {

        {
            // Iterates by ordinal (AFTER_SR, AFTER_CHECK_CABLING_LAN, AFTER_HR,
            // AFTER_CHANGE_LAN_CABLE), which here matches the add order; reordering the enum
            // constants would reorder this flow.
            add(ErrorContextFlowStep.AFTER_SR);
            add(ErrorContextFlowStep.AFTER_CHECK_CABLING_LAN);
            add(ErrorContextFlowStep.AFTER_HR);
            add(ErrorContextFlowStep.AFTER_CHANGE_LAN_CABLE);
                
        }
    };
    
    private NavigableSet<ErrorContextFlowStep> checkWLANFlowList = new TreeSet<ErrorContextFlowStep>() {

        {
            add(ErrorContextFlowStep.AFTER_SR);
            add(ErrorContextFlowStep.AFTER_CHECK_WLAN_ON_PC);
            add(ErrorContextFlowStep.AFTER_CHECK_WLAN_ON_ROUTER);          
        }
    };
    
    private NavigableSet<ErrorContextFlowStep> checkPowerlineFlowList = new TreeSet<ErrorContextFlowStep>() {

        {
            add(ErrorContextFlowStep.AFTER_SR);
            add(ErrorContextFlowStep.AFTER_CHECK_CABLING_POWERLINE);
            add(ErrorContextFlowStep.AFTER_POWERLINE_MODULE);           
        }
    };
    
    private NavigableSet<ErrorContextFlowStep> checkDevoloFlowList = new TreeSet<ErrorContextFlowStep>() {

        {
            add(ErrorContextFlowStep.AFTER_SR);
            add(ErrorContextFlowStep.AFTER_CHECK_CABLING_DEVOLO);
            add(ErrorContextFlowStep.AFTER_DEVOLO_MODULE);           
        }
    };
    
    private NavigableSet<ErrorContextFlowStep> checkWlanOnDeviceFlowList  = new TreeSet<ErrorContextFlowStep>() {

        {
            add(ErrorContextFlowStep.AFTER_SR);
            add(ErrorContextFlowStep.AFTER_CHECK_WLAN_ON_DEVICE);
            add(ErrorContextFlowStep.AFTER_CHECK_WLAN_ON_ROUTER);          
        }
    };
    
    private NavigableSet<ErrorContextFlowStep> checkPhone = new TreeSet<ErrorContextFlowStep>() {

        {
            add(ErrorContextFlowStep.AFTER_SR);
            add(ErrorContextFlowStep.AFTER_CHECK_CABLING_PHONE);      
        }
    };
    
    private NavigableSet<ErrorContextFlowStep> checkEntertainLAN  = new TreeSet<ErrorContextFlowStep>() {

        {
            add(ErrorContextFlowStep.AFTER_SR);
            add(ErrorContextFlowStep.AFTER_CHECK_ENTERTAIN_LAN);    
            add(ErrorContextFlowStep.AFTER_CHANGE_LAN_CABLE); 
        }
    };
    
    private NavigableSet<ErrorContextFlowStep> checkEntertainPowerline  = new TreeSet<ErrorContextFlowStep>() {
        
        
        {
            add(ErrorContextFlowStep.AFTER_SR);
            add(ErrorContextFlowStep.AFTER_CHECK_ENTERTAIN_POWERLINE);    
            add(ErrorContextFlowStep.AFTER_CHECK_ENTERTAIN_POWERLINE2); 
            add(ErrorContextFlowStep.AFTER_HR);   
        }
    };
    

    
    public void reset() {
        currentErrorContextFlowStep = ErrorContextFlowStep.UNKNOWN;
        currentFlowStepList = new TreeSet<ErrorContextFlowStep>() {};
    }
    
    /**
     * Starts at the set's first step while the flow is UNKNOWN, otherwise moves to the next higher
     * one; after the last step it returns null and keeps null as the current step. On a set still
     * empty after reset, first() throws NoSuchElementException.
     */
    public ErrorContextFlowStep getNextStepForCurrentFlow(){
        if(currentFlowStepList == null)
            throw new IllegalArgumentException("FlowStepList must be set!");
        
        if(currentErrorContextFlowStep == ErrorContextFlowStep.UNKNOWN){
            currentErrorContextFlowStep = currentFlowStepList.first();
        } else {
            currentErrorContextFlowStep = currentFlowStepList.higher(currentErrorContextFlowStep);
        }
        
        return currentErrorContextFlowStep;
    }
    
    public boolean isActive(){
        // Needs both a non-empty flow and a started step, so it is false right after reset.
        return currentFlowStepList.size() > 0 && currentErrorContextFlowStep != ErrorContextFlowStep.UNKNOWN; 
    }
    
    public boolean isLastStep(){
        // Compares against the set's last step; last() throws NoSuchElementException on an empty
        // set, so call this only after a module is chosen.
        return currentFlowStepList.last().equals(currentErrorContextFlowStep);
    }

    public void setCurrentFlowStepList(ErrorAssistHelper.ErrorContextModule errorContextModule) {
        // getFlowStepListForErrorContext calls reset first, so choosing a module restarts the flow
        // at UNKNOWN.
        currentFlowStepList = getFlowStepListForErrorContext(errorContextModule);
    }
    
    public void resetFlowStep(){
        // Example in the LAN flow: at AFTER_HR this goes back to AFTER_CHECK_CABLING_LAN, so the
        // next getNextStepForCurrentFlow returns AFTER_HR again. At the first step lower gives
        // null, and the flow returns to UNKNOWN. Because UNKNOWN has the highest ordinal, calling
        // this while UNKNOWN selects the set's last step.
        ErrorContextFlowStep step = currentFlowStepList.lower(currentErrorContextFlowStep);
        currentErrorContextFlowStep = step == null ? ErrorContextFlowStep.UNKNOWN : step;
    }

    public NavigableSet<ErrorContextFlowStep> getFlowStepListForErrorContext(ErrorAssistHelper.ErrorContextModule errorContextModule) {
        // Resets the current step and list as a side effect, even though the method only looks up
        // a set.
        reset();
        
        switch (errorContextModule){
            
            case CHECK_PC_LAN:
                // Returns the field itself, so changes made to the returned set also change this
                // flow for later runs.
                return checkLANFlowList;
            case CHECK_PC_WLAN:
                return checkWLANFlowList;
            case CHECK_PC_POWERLINE:
                return checkPowerlineFlowList;
            case CHECK_PC_DEVOLO:
                return checkDevoloFlowList;
            case CHECK_WLAN_ON_DEVICE:
                return checkWlanOnDeviceFlowList;
            case CHECK_DEVICE_PHONE:
                return checkPhone;
            case CHECK_DEVICE_ENTERTAIN_LAN:
                return checkEntertainLAN;
            case CHECK_DEVICE_ENTERTAIN_POWERLINE:
                return checkEntertainPowerline;
            // Modules without a flow here give null, which makes getNextStepForCurrentFlow throw
            // IllegalArgumentException.
            default:
                return null;
                
        }
    }
    //TODO add language dependency for this values
    public enum ErrorContextFlowStep {
        AFTER_SR("Softreboot"), 
        AFTER_CHECK_CABLING_LAN("LAN-Verkabelung"), 
        AFTER_CHECK_CABLING_PHONE("Telefon-Verkabelung"),
        AFTER_CHECK_ENTERTAIN_LAN("Entertain LAN"),
        AFTER_CHECK_ENTERTAIN_POWERLINE("Entertain Powerline Modul 1"), 
        AFTER_CHECK_ENTERTAIN_POWERLINE2("Entertain Powerline Modul 2"),
        AFTER_HR("Hardreboot"), 
        AFTER_CHANGE_LAN_CABLE("LAN-Kabel wechseln"), 
        AFTER_CHECK_WLAN_ON_PC("WLAN am PC"),
        AFTER_CHECK_WIFI_RANGE_ON_PC("WLAN-Reichweite am PC"),
        AFTER_CHECK_WLAN_ON_DEVICE("WLAN am mobilen Ger\u00e4t"), 
        AFTER_CHECK_WIFI_RANGE_ON_DEVICE("WLAN-Reichweite am mobilen Ger\u00e4t"),
        AFTER_CHECK_WLAN_ON_ROUTER("WLAN am Router"),      
        AFTER_CHECK_CABLING_POWERLINE("Verkabelung Powerline"),
        AFTER_CHECK_CABLING_DEVOLO("Verkabelung Devolo"),
        AFTER_POWERLINE_MODULE("Powerline"),
        AFTER_DEVOLO_MODULE("Devolo"),
        /**
         * Declared last, so it sorts after every real step.
         */
        UNKNOWN("Unknown");

        private final String name;
        
        ErrorContextFlowStep(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            // Returns the label given to the constant rather than its name; AFTER_HR prints as
            // Hardreboot.
            return name;
        }
    }
}
