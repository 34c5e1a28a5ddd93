package de.meldalio.heatmap.data.repository;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.meldalio.heatmap.data.manager.NetworkManager;
import de.meldalio.heatmap.data.mapper.BaseMapper;
import de.meldalio.heatmap.data.store.EntityStore;
import de.meldalio.heatmap.data.store.cache.Cache;
import de.meldalio.heatmap.domain.interactor.UseCase;
import de.meldalio.heatmap.domain.repository.Repository;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

/**
 * Base of the repositories: the network state, an optional remote store, the local cache and the
 * mapper between entities and DTOs, plus the use cases currently running on the repository.
 *
 * @param <S> the remote store, used only while set and the network is available
 * @param <C> the local cache
 * @param <M> the entity/DTO mapper
 */
public abstract class RepositoryImpl<S extends EntityStore, C extends Cache, M extends BaseMapper>
        implements Repository {

    @NonNull
    protected final NetworkManager networkManager;
    @Nullable
    protected final S cloudStore;
    @NonNull
    protected final C cache;
    @NonNull
    protected final M entityDtoMapper;

    private final Set<UseCase> useCases = new LinkedHashSet<>();

    protected RepositoryImpl(@NonNull NetworkManager networkManager, @Nullable S cloudStore,
                             @NonNull C cache, @NonNull M entityDtoMapper) {
        this.networkManager = networkManager;
        this.cloudStore = cloudStore;
        this.cache = cache;
        this.entityDtoMapper = entityDtoMapper;
    }

    @Override
    public void register(UseCase useCase) {
        synchronized (useCases) {
            useCases.add(useCase);
        }
    }

    @Override
    public void unregister(UseCase useCase) {
        synchronized (useCases) {
            useCases.remove(useCase);
        }
    }

    /**
     * Called once the remote store has applied a change to the given items; the local cache is
     * only brought in line by the next read from the remote store, which saves what it reads.
     */
    void shareFloorPlans(List items) {
        Timber.d("shareFloorPlans(): remote store changed " + (items == null ? 0 : items.size())
                + " items, " + useCases.size() + " use cases running");
    }
}
