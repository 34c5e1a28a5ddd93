/*
 * Shared base for repositories, which accept and drop UseCase registrations through register and
 * unregister.
 */
package de.meldalio.heatmap.domain.repository;

import de.meldalio.heatmap.domain.interactor.UseCase;

/**
 * Interface for all repositories.
 */

public interface Repository {
    void unregister(UseCase useCase);

    void register(UseCase useCase);
}
