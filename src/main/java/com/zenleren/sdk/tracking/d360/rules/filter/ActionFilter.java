/*
 * Runs filters in insertion order over a list of actions, and each filter receives only the
 * actions that the previous one matched.
 */
package com.zenleren.sdk.tracking.d360.rules.filter;

import android.support.annotation.NonNull;

import com.zenleren.sdk.tracking.d360.storage.ActionEntity;
import com.zenleren.sdk.utils.D360Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Action filter class which applies a chain of filters to a list of actions
 */
public class ActionFilter {
  private static final String LOG_PREFIX = "ActionFilter";
  private List<Filter> mFilters = new ArrayList<>();

  public ActionFilter() {
  }

  /**
   * Copies the given filters, so later changes to the caller's list do not affect this chain.
   */
  public ActionFilter(List<Filter> filters) {
    this();

    for (Filter f : filters) {
      mFilters.add(f);
    }
  }

  public ActionFilter addFilter(@NonNull Filter filter) {
    D360Logger.d("[ActionFilter#addFilter()] Adding the filter named: " + filter.getName());
    mFilters.add(filter);
    // Returns this so that calls can be chained.
    return this;
  }

  /**
   * Returns the last filter's result; with no filters, the input list is ignored and a newly
   * constructed result is returned.
   */
  public ActionFilterResult filterActions(@NonNull ArrayList<ActionEntity> actions) {
    ActionFilterResult matchingEvents = new ActionFilterResult();

    for (Filter filter : mFilters) {
      matchingEvents = filter.filterActions(actions);
      actions = matchingEvents.getMatchingActions();
    }

    return matchingEvents;
  }
}
