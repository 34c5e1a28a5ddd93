package de.meldalio.heatmap.data.repository;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Rx mapping step that converts the emitted raw List with entityDtoMapper.map2. A non-List value
 * throws ClassCastException.
 */
final class HeatMapListFunction implements Function {

    private final HeatMapRepositoryImpl repository;

    private HeatMapListFunction(HeatMapRepositoryImpl repository) {
        this.repository = repository;
    }

    public static Function create(HeatMapRepositoryImpl repository) {
        return new HeatMapListFunction(repository);
    }

    @Override
    public Object apply(Object entity) throws Exception {
        return repository.entityDtoMapper.map2((List) entity);
    }

}
