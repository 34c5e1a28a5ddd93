/*
 * Estimates a squared distance per tier of signal loss and uses it to assign tiers and RSSI values
 * to points. determineAverageSignalLossDistanceForLevel builds one feasible interval per point
 * from its neighbours' tier gaps, then sweeps the intervals for the range most of them share and
 * returns its midpoint. updateHeatmapWithWeightedPoints divides by the value given to
 * setSignalLossAverageDistance, so that setter has to be called first; it walks points outward
 * from the router, derives each tier from already settled points and mutates the WeightedPoint
 * objects in place.
 */
package de.meldalio.android.heatmap.util;

import android.util.Log;

import de.meldalio.android.common.enums.PointType;
import de.meldalio.android.heatmap.common.utils.NetworkUtils;
import de.meldalio.heatmap.heatmapview.model.WeightedPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SimulationUtil {


    /**
     * Squared distance per tier step; while it is 0 the division in computeSignalTier gives
     * Infinity, the int cast gives Integer.MAX_VALUE, and any tier derived from a source clamps to
     * 0.
     */
    private float signalLossAverageDistance = 0;
    private List<WeightedPoint> weightedPoints;

    public SimulationUtil (List<WeightedPoint> weightedPoints){
        this.weightedPoints = weightedPoints;
    }

    public float determineAverageSignalLossDistanceForLevel(){

        List<Float> possibleAverageDistances = new ArrayList<>();
        List<Float> equivalentPossibleAverageDistances = new ArrayList<>();

        for(int i = 0; i < weightedPoints.size(); ++ i){
            WeightedPoint point = weightedPoints.get(i);

            // Each point's interval starts at [0, 0]; with no usable neighbour it stays so and 0
            // goes into both lists.
            float minimum = 0;
            float maximum = 0;

            Log.i("simulation_info_log", "First point index: " + i + ", type: " + point.getPointType() + ", intensity: " + point.getRssiValue() + ", x: " + point.getX() + ", y: " + point.getY());

            List<WeightedPoint> closeToFurthestPoints = sortByDistanceFrom(point);

            // Neighbours come nearest first; starting at 1 skips index 0, which holds the point
            // itself or another one at distance 0.
            for(int j = 1; j < closeToFurthestPoints.size(); ++ j) {
                WeightedPoint secondPoint = closeToFurthestPoints.get(j);

                if(secondPoint.getPointType() == PointType.LOCATION) continue;

                Log.i("simulation_info_log", "Second point type: " + secondPoint.getPointType() + ", intensity: " + secondPoint.getRssiValue() + ", x: " + secondPoint.getX() + ", y: " + secondPoint.getY());

                float distance = distanceSquared(point, secondPoint);
                Log.i("simulation_info_log", "Point type " + point.getPointType() + " at distance from previous point " + distance);

                // Distances are squared, so this drops neighbours closer than about 3.16 units,
                // including duplicates of the point.
                if(distance < 10) continue;
                float secondaryMinimum;
                float secondaryMaximum;

                // An equal tier means no step was lost over this distance, so a step is at least
                // this long; the upper bound 1e11 marks the interval as open-ended and is checked
                // again after the sweep.
                if(point.getSigTier() == secondPoint.getSigTier()) {
                    secondaryMinimum = distance;
                    secondaryMaximum = (long) 1e11;

                } else {
                    // A tier gap d means between d and d+1 steps fit into the distance, so a step
                    // lies in [distance/(d+1), distance/d]; squared distance 120 with tiers 5 and
                    // 3 gives d = 2 and [40, 60].
                    float distanceBetween = Math.abs(point.getSigTier() - secondPoint.getSigTier());
                    float incorrectPointSignalLossDistance = (distance / distanceBetween);
                    float correctPointSignalLossDistance = (distance / (1f + distanceBetween));

                    secondaryMaximum = incorrectPointSignalLossDistance;
                    secondaryMinimum = correctPointSignalLossDistance;

                }
                Log.i("simulation_info_log", "Secondary interval min: " + secondaryMinimum + ", max: " + secondaryMaximum);

                // While both bounds are below 1, which holds for the initial zeros, the new
                // interval is taken whole; after that an overlapping one narrows the current
                // interval to their intersection and a disjoint one is ignored.
                if(minimum < 1 && maximum < 1){
                    minimum = secondaryMinimum;
                    maximum = secondaryMaximum;
                } else if (overlaps(minimum, maximum, secondaryMinimum, secondaryMaximum)){
                    minimum = minimum > secondaryMinimum ? minimum : secondaryMinimum;
                    maximum = maximum < secondaryMaximum ? maximum : secondaryMaximum;
                } else {
                    continue;
                }
            }
            possibleAverageDistances.add(minimum);
            equivalentPossibleAverageDistances.add(maximum);

            Log.i("simulation_info_log", "Final base after iteration: min: " + minimum + ", max: " + maximum);

        }

        List<Float> minValues = new ArrayList<>(possibleAverageDistances);
        // Starts and ends are each sorted ascending on their own, as the sweep needs; both
        // comparators order the same way.
        Collections.sort(minValues, MinValueComparator.getInstance());

        List<Float> maxValues = new ArrayList<>(equivalentPossibleAverageDistances);
        Collections.sort(maxValues, MaxValueComparator.getInstance());

        for(int i = 0; i < possibleAverageDistances.size(); ++ i){
            Log.i("simulation_info_log", "Minimum value is: " + possibleAverageDistances.get(i) + ", maximum: " + equivalentPossibleAverageDistances.get(i));
        }

        // Sweep over the sorted interval bounds to find the range covered by the most intervals.
        int i = 0;
        int j = 0;
        int max = 0;
        int counter = 0;
        float left = 0;
        float right = 0;
        while (i < minValues.size() && j < maxValues.size()) {
            // A start below the current end opens one more interval, and right becomes the nearer
            // of the next start and that end. Example: intervals [2,6], [4,8], [5,7] give starts
            // 2,4,5 and ends 6,7,8; the count reaches 3 at start 5 with right 6, so the result is
            // 5.5.
            if (minValues.get(i) < maxValues.get(j)) {
                counter++;
                if (counter > max) {
                    left = minValues.get(i);
                    if(i < minValues.size() - 1) {
                        right = minValues.get(i + 1) < maxValues.get(j) ? minValues.get(i + 1) : maxValues.get(j);
                    } else {
                        right = maxValues.get(j);
                    }
                    max = counter;
                }
                ++i;
            } else {
                // An end at or below the next start closes one interval; the loop stops once the
                // starts run out, since the count can then only fall.
                counter--;
                ++j;
            }
        }

        // If the best range ends at the same-tier bound its upper side is open, so the lower bound
        // alone is used; (long) 1e11 widened to float equals 1e11f.
        if(Float.valueOf(right).equals(1e11f)) right = left;

        Log.i("simulation_info_log", "Left is: " + left);
        Log.i("simulation_info_log", "Right is: " + right);
        Log.i("simulation_info_log", "Max is: " + max);

        return (left + right)/2;
    }

    /**
     * Returns a sorted copy; the source list keeps its order, and the copy holds the same point
     * objects.
     */
    private List<WeightedPoint> sortByDistanceFrom(WeightedPoint firstPoint){
        List<WeightedPoint> closeToFurthestPoints = new ArrayList<>();

        closeToFurthestPoints.addAll(weightedPoints);

        Collections.sort(closeToFurthestPoints, new Comparator<WeightedPoint>() {
            @Override
            public int compare(WeightedPoint o1, WeightedPoint o2) {

                float distance1 = distanceSquared(o1, firstPoint);
                float distance2 = distanceSquared(o2, firstPoint);

                return distance1 < distance2 ? -1 : distance1 == distance2 ? 0 : 1;
            }
        });

        return closeToFurthestPoints;
    }

    /**
     * Squared Euclidean distance; every distance, threshold and step length in this class uses
     * this unit.
     */
    private float distanceSquared(WeightedPoint firstPoint, WeightedPoint secondPoint){
        return (firstPoint.getX() - secondPoint.getX()) * (firstPoint.getX() - secondPoint.getX()) + (firstPoint.getY() - secondPoint.getY()) * (firstPoint.getY() - secondPoint.getY());
    }

    private float computeSignalTier(List<WeightedPoint> weightedPoints, int index){
        WeightedPoint weightedPoint = weightedPoints.get(index);

        if(!weightedPoint.needsSignalUpdate() || weightedPoint.getPointType() == PointType.ROUTER){
            return weightedPoint.getSigTier();
        }

        WeightedPoint bestPoint = null;
        float bestAveragingFactor = 0;

        for(int j = 0; j < weightedPoints.size(); ++ j){
            WeightedPoint candidate = weightedPoints.get(j);
            // Only settled, non-LOCATION points with at least this point's tier may serve as a
            // source; among them the highest tier per squared distance wins.
            if(candidate.getSigTier() < weightedPoint.getSigTier() || candidate.getPointType() == PointType.LOCATION || candidate.needsSignalUpdate()) continue;
            float dstBetweenPoints = distanceSquared(weightedPoint, candidate);
            if (dstBetweenPoints < 10) continue;
            float averagingFactor = candidate.getSigTier()/dstBetweenPoints;
            if(averagingFactor > bestAveragingFactor) {
                bestAveragingFactor = averagingFactor;
                bestPoint = candidate;
            }
        }

        if(bestPoint != null){
            // Each full step length between source and point costs one tier: squared distance 250
            // with step 100 gives 2 steps, so source tier 5 yields 3; results below 0 become 0.
            int steps = (int)(distanceSquared(weightedPoint, bestPoint)/this.signalLossAverageDistance);
            float computedSignalTier = bestPoint.getSigTier() - steps;

            return computedSignalTier >= 0 ? computedSignalTier : 0;
        } else {
            return weightedPoint.getSigTier();
        }
    }

    public void updateHeatmapWithWeightedPoints(List<WeightedPoint> weightedPoints){

        this.weightedPoints = weightedPoints;

        WeightedPoint routerPoint = null;
        for(WeightedPoint weightedPoint : weightedPoints){
            if(weightedPoint.getPointType() == PointType.ROUTER){
                weightedPoint.setNeedsSignalUpdate(false);
                routerPoint = weightedPoint;
            } else {
                weightedPoint.setNeedsSignalUpdate(true);
            }
        }

        // Sorting outward from the router means every point is computed after all points closer to
        // the router, which are then already settled; without a router the caller's list and its
        // order are kept.
        if(routerPoint != null) this.weightedPoints = sortByDistanceFrom(routerPoint);

        for(int i = 0; i < this.weightedPoints.size(); ++ i){
            WeightedPoint weightedPoint = this.weightedPoints.get(i);
            // Forcing the flag on makes computeSignalTier recompute this point rather than return
            // its old tier, though a router still keeps its own; clearing it afterwards lets later
            // points use this one as a source.
            weightedPoint.setNeedsSignalUpdate(true);
            int computingTier = (int) computeSignalTier(this.weightedPoints, i);
            weightedPoint.setSigTier(computingTier);
            weightedPoint.setRssiValue(NetworkUtils.getDenormalizedRSSIValues(computingTier));
            weightedPoint.setNeedsSignalUpdate(false);
        }
    }

    public List<WeightedPoint> getWeightedPoints() {
        return weightedPoints;
    }

    public void setSignalLossAverageDistance(float signalLossAverageDistance){
        this.signalLossAverageDistance = signalLossAverageDistance;
    }

    /**
     * Comparisons are strict, so intervals that meet only at an endpoint count as disjoint.
     */
    private boolean overlaps(float minimum1, float maximum1, float minimum2, float maximum2){
        if(minimum1 > minimum2 && minimum1 < maximum2)
            return true;
        if(maximum1 > minimum2 && maximum1 < maximum2)
            return true;
        if(minimum2 > minimum1 && minimum2 < maximum1)
            return true;
        if(maximum2 > minimum1 && maximum2 < maximum1)
            return true;

        return false;
    }
}
