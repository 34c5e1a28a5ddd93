package de.meldalio.heatmap.data.repository;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Behaves exactly like HeatMapListFunction: it casts the emitted value to List and maps it with
 * entityDtoMapper.map2.
 */
final class HeatMapSecondListFunction implements Function {

    private final HeatMapRepositoryImpl repository;

    private HeatMapSecondListFunction(HeatMapRepositoryImpl repository) {
        this.repository = repository;
    }

    public static Function create(HeatMapRepositoryImpl repository) {
        return new HeatMapSecondListFunction(repository);
    }

    @Override
    public Object apply(Object entity) throws Exception {
        return repository.entityDtoMapper.map2((List) entity);
    }

}
