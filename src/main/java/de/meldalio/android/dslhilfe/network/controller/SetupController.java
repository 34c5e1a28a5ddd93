/*
 * Abstract base that makes every setup controller both an ISetupController and Serializable.
 */
package de.meldalio.android.dslhilfe.network.controller;

import de.meldalio.android.dslhilfe.network.interfaces.ISetupController;

import java.io.Serializable;

public abstract class SetupController implements ISetupController, Serializable {
}
