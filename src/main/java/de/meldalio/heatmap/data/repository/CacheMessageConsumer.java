/*
 * RxJava side-effect step that ignores the emitted item and tells the Messenger the data shown
 * came from the cache.
 */
package de.meldalio.heatmap.data.repository;

import de.meldalio.heatmap.domain.Messenger;

import io.reactivex.functions.Consumer;

final class CacheMessageConsumer implements Consumer {
    private final Messenger messenger;

    private CacheMessageConsumer(Messenger messenger) {
        this.messenger = messenger;
    }

    public static Consumer create(Messenger messenger) {
        return new CacheMessageConsumer(messenger);
    }

    @Override
    public void accept(Object o) throws Exception {
        // This runs once for each emission it is attached to.
        messenger.showFromCacheMessage();
    }
}
