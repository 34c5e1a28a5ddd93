/*
 * Base for IP renew controllers that gives subclasses a blocking sleep measured in seconds; an
 * interrupt ends the wait early and is caught without being reported.
 */
package de.meldalio.android.dslhilfe.network.controller;

import de.meldalio.android.dslhilfe.network.interfaces.IIPRenewController;

import java.io.Serializable;

public abstract class RenewController implements IIPRenewController, Serializable {

    public void sleep(long timeInSeconds) {
        try {
            Thread.sleep(timeInSeconds * 1000);
        } catch (InterruptedException e) {
        }
    }
}
