/*
 * Payload of an error assistant message. It pairs a context string with the list of labelled
 * measurements taken for it, written under "errorcontext" and "measurements_errorassist".
 */
package de.meldalio.android.dslhilfe.network.speedtest.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DataCollectionErrorAssistant {

    @SerializedName("errorcontext")
    private String errorContext;

    @SerializedName("measurements_errorassist")
    private ArrayList<DataCollectionErrorAssistantMeasurement> measurementsErrorassist;

    /**
     * Keeps the given list reference, so later changes the caller makes to that list show up in
     * this record. A null list is kept as null.
     */
    public DataCollectionErrorAssistant(String errorContext, ArrayList<DataCollectionErrorAssistantMeasurement> measurementsErrorassist) {
        this.errorContext = errorContext;
        this.measurementsErrorassist = measurementsErrorassist;
    }

    public String getErrorContext() {
        return errorContext;
    }

    public void setErrorContext(String errorContext) {
        this.errorContext = errorContext;
    }

    public ArrayList<DataCollectionErrorAssistantMeasurement> getMeasurementsErrorassist() {
        return measurementsErrorassist;
    }

    public void setMeasurementsErrorassist(ArrayList<DataCollectionErrorAssistantMeasurement> measurementsErrorassist) {
        this.measurementsErrorassist = measurementsErrorassist;
    }
}
