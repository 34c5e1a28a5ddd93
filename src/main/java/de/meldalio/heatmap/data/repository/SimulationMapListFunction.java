package de.meldalio.heatmap.data.repository;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Rx mapping step that casts the emitted value to a raw List and converts it with
 * entityDtoMapper.map2. Other types throw ClassCastException.
 */
final class SimulationMapListFunction implements Function {

    private final SimulationMapRepositoryImpl repository;

    private SimulationMapListFunction(SimulationMapRepositoryImpl repository) {
        this.repository = repository;
    }

    public static Function create(SimulationMapRepositoryImpl repository) {
        return new SimulationMapListFunction(repository);
    }

    @Override
    public Object apply(Object entity) throws Exception {
        return repository.entityDtoMapper.map2((List) entity);
    }

}
