/*
 * Dagger members injector for DrawEditorView that fills its two @Inject fields with
 * DoubleCheck.lazy wrappers around the providers. Each wrapper calls its provider on the first
 * get() and returns that same instance afterwards. injectMembers sets both fields, the two static
 * methods set one field each, and create builds the injector from the providers.
 */
package de.meldalio.android.heatmap.ui.drawing;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DrawEditorView_MembersInjector implements MembersInjector<DrawEditorView> {
    private final Provider<RectangleEditor> rectangleControllerProvider;

    private final Provider<IntroController> introControllerProvider;
    
    public DrawEditorView_MembersInjector(Provider<RectangleEditor> rectangleControllerProvider, Provider<IntroController> introControllerProvider) {  
        // Checked only when Java assertions are enabled.
        assert rectangleControllerProvider != null;
        this.rectangleControllerProvider = rectangleControllerProvider;
        assert introControllerProvider != null;
        this.introControllerProvider = introControllerProvider;
    }

    @Override
    public void injectMembers(DrawEditorView instance) {
        // injectMembers rejects a null view explicitly; the static single-field methods do not
        // check.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // A new lazy wrapper per injected view, so repeated get() calls inside one view reach the
        // same editor, whatever scope the provider has.
        instance.rectangleController = DoubleCheck.lazy(rectangleControllerProvider);
        instance.introController = DoubleCheck.lazy(introControllerProvider);
    }

    public static MembersInjector<DrawEditorView> create(Provider<RectangleEditor> rectangleControllerProvider, Provider<IntroController> introControllerProvider) {    
        return new DrawEditorView_MembersInjector(rectangleControllerProvider, introControllerProvider); 
    }

    public static void injectRectangleController(DrawEditorView instance, Provider<RectangleEditor> rectangleControllerProvider) {
        instance.rectangleController = DoubleCheck.lazy(rectangleControllerProvider);
    }

    public static void injectIntroController(DrawEditorView instance, Provider<IntroController> introControllerProvider) {
        instance.introController = DoubleCheck.lazy(introControllerProvider);
    }
}
