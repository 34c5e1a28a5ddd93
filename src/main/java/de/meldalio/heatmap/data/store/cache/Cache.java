package de.meldalio.heatmap.data.store.cache;

import de.meldalio.heatmap.data.store.EntityStore;

/**
 * Interface for the abstraction of a Cache. Handling in cache is the same as handling with a
 * entityStore, but it could be commonly be used for save in memory cached values. This cache should
 * work with it's own entityStore implementations.
 *
 */
public interface Cache extends EntityStore {
}
