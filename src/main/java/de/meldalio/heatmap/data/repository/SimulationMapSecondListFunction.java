/*
 * Rx mapping step that casts each emitted value to a raw List and converts it with the
 * repository's entityDtoMapper.map2; a value that is not a List throws ClassCastException.
 */
package de.meldalio.heatmap.data.repository;

import io.reactivex.functions.Function;

import java.util.List;

final class SimulationMapSecondListFunction implements Function {

    private final SimulationMapRepositoryImpl repository;

    private SimulationMapSecondListFunction(SimulationMapRepositoryImpl repository) {
        this.repository = repository;
    }

    public static Function create(SimulationMapRepositoryImpl repository) {
        return new SimulationMapSecondListFunction(repository);
    }

    @Override
    public Object apply(Object entity) throws Exception {
        return repository.entityDtoMapper.map2((List) entity);
    }

}
