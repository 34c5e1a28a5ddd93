/*
 * Base for two-way converters: subclasses map single objects, and the list overloads apply that
 * mapping to each element in order, giving null for a null list and an empty list for an empty
 * one.
 */
package de.meldalio.heatmap.data.mapper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMapper<T1, T2> {

    public abstract T1 map1(T2 t2);
    public abstract T2 map2(T1 t1);

    public List<T1> map1(List<T2> t2) {
        List<T1> result = null;
        if(t2 != null) {
            result = new ArrayList<>();
            for (T2 object : t2) {
                result.add(map1(object));
            }
        }
        return result;
    }

    public List<T2> map2(List<T1> t1) {
        List<T2> result = null;
        if(t1 != null) {
            result = new ArrayList<>();
            for (T1 object : t1) {
                result.add(map2(object));
            }
        }
        return result;
    }
}
