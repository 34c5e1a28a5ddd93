/*
 * Holds two facts gathered during an error-assistant run, the physical link status and whether the
 * device was rebooted, in one instance that AndroidAnnotations' singleton scope shares with every
 * class injecting it.
 */
package de.meldalio.android.dslhilfe.model;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class ErrorAssistantErrorInfo {


    private NetworkModel.PhysicalLinkStatus physicalLinkStatus;
    /**
     * Starts false and physicalLinkStatus starts null; both keep whatever was last set for the
     * life of the shared instance.
     */
    private boolean deviceWasRebooted = false;

    public NetworkModel.PhysicalLinkStatus getPhysicalLinkStatus() {
        return physicalLinkStatus;
    }

    public void setPhysicalLinkStatus(final NetworkModel.PhysicalLinkStatus physicalLinkStatus) {
        this.physicalLinkStatus = physicalLinkStatus;
    }

    public boolean isDeviceWasRebooted() {
        return deviceWasRebooted;
    }

    public void setDeviceWasRebooted(final boolean deviceWasRebooted) {
        this.deviceWasRebooted = deviceWasRebooted;
    }

}
