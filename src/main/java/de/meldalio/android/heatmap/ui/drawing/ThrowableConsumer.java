/*
 * A single shared RxJava Consumer that hands every value it receives to the static
 * IntroController.onError. Values are cast to Throwable, so any other value throws
 * ClassCastException.
 */
package de.meldalio.android.heatmap.ui.drawing;

import io.reactivex.functions.Consumer;

final class ThrowableConsumer implements Consumer {
    
    private static final ThrowableConsumer INSTANCE = new ThrowableConsumer();
    
    private ThrowableConsumer() {
    }
    
    public static Consumer get() {
        return INSTANCE;
    }
    
    @Override
    public void accept(Object o) throws Exception {
        IntroController.onError((Throwable) o);
    }
}
