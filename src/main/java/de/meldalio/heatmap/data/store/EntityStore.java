package de.meldalio.heatmap.data.store;

/**
 * Interface for the abstraction of a entity store. This interface marks the main api
 * of the store.
 */
public interface EntityStore {
}
