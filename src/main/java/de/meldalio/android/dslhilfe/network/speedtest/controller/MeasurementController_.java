/*
 * Subclass of MeasurementController that supplies its context. getInstance_ creates a new object
 * on each call, and init_ copies the held context into the inherited context field, both on
 * construction and on rebind.
 */
package de.meldalio.android.dslhilfe.network.speedtest.controller;

import android.content.Context;

public final class MeasurementController_
    extends MeasurementController
{

    private Context context_;

    private MeasurementController_(Context context) {
        context_ = context;
        init_();
    }

    public static MeasurementController_ getInstance_(Context context) {
        return new MeasurementController_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
