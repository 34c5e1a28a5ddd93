/*
 * Collects the heat maps of several floor plans into one flat list. getHeatMapObservables first
 * builds one repository source per plan id. buildObservable merges those sources with flatMap,
 * gathers every emitted list with toList once all of them complete, and then concatenates the
 * gathered lists. The result is an Observable that emits a single combined List<HeatMapDto>.
 */
package de.meldalio.heatmap.domain.interactor.heatmap;

import de.meldalio.heatmap.domain.Messenger;
import de.meldalio.heatmap.domain.dto.FloorPlanDto;
import de.meldalio.heatmap.domain.dto.HeatMapDto;
import de.meldalio.heatmap.domain.interactor.UseCase;
import de.meldalio.heatmap.domain.repository.HeatMapRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class GetHeatMapsMany extends UseCase<List<FloorPlanDto>, List<HeatMapDto>, HeatMapRepository> {

    @Override
    protected Observable<List<HeatMapDto>> buildObservable(List<FloorPlanDto> plans) {
        // Because flatMap merges the sources, the combined list follows arrival order, not the
        // order of the plans. If any source fails, the whole result fails and no partial list is
        // emitted. For plans returning [a1, a2] and [b1], toList sees [[a1, a2], [b1]] or [[b1],
        // [a1, a2]].
        return Observable.fromIterable(getHeatMapObservables(plans))
                .flatMap(new Function<Observable<List<HeatMapDto>>, ObservableSource<List<HeatMapDto>>>() {
                    @Override
                    public ObservableSource<List<HeatMapDto>> apply(@NonNull Observable<List<HeatMapDto>> maps) throws Exception {
                        // Each source's lists are delivered on RxJava's computation scheduler
                        // before they are merged.
                        return maps.observeOn(Schedulers.computation());
                    }
                })
                .toList()
                .map(new Function<List<List<HeatMapDto>>, List<HeatMapDto>>() {
                    @Override
                    public List<HeatMapDto> apply(@NonNull List<List<HeatMapDto>> listOfHeatMaps) throws Exception {
                        // Flattens the gathered lists. The example above yields three heat maps.
                        // An empty plan list produces no sources, so toList emits an empty outer
                        // list and the result is an empty list rather than an error.
                        List <HeatMapDto> reducedHeatMaps = new ArrayList<>();
                        for(final List<HeatMapDto> heatMaps:listOfHeatMaps) {
                            reducedHeatMaps.addAll(heatMaps);
                        }
                        return reducedHeatMaps;
                    }
                })
                .toObservable();
    }

    /**
     * Runs eagerly when buildObservable is called. getId is read and repository.getHeatMaps is
     * called for every plan at that moment, even though the sources are subscribed only later. A
     * null plan list throws here at size().
     */
    private List<Observable<List<HeatMapDto>>> getHeatMapObservables( List<FloorPlanDto> floorPlans) {
        List<Observable<List<HeatMapDto>>> observables = new ArrayList<>(floorPlans.size());
        for (final FloorPlanDto floorPlan:floorPlans) {
            Observable<List<HeatMapDto>> observable = repository.getHeatMaps(floorPlan.getId()).toObservable();
            observables.add(observable);
        }
        return observables;
    }

    /**
     * Protected but annotated for injection, so it is still the constructor used to create the use
     * case.
     */
    @Inject
    protected GetHeatMapsMany(HeatMapRepository repository, Messenger messenger,
                             @Named("Thread") Scheduler threadScheduler,
                             @Named("PostExecution") Scheduler postExecutionScheduler) {
        super(repository, messenger, threadScheduler, postExecutionScheduler);
    }
}
