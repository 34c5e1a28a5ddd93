/*
 * Base RecyclerView adapter for category lists that leaves view creation and binding to subclasses
 * through createView and bindView. Its ViewHolder caches child views by resource id, looking each
 * one up under the row root on first request, so bindView can fetch views without repeated
 * findViewById calls. Items live in a public list that addAll, addItem and reset change before
 * refreshing the whole list. setList only swaps the list reference and does no refresh, so the
 * caller must notify the adapter afterwards.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract  class GenericCategoryAdapter<T> extends RecyclerView.Adapter<GenericCategoryAdapter.ViewHolder> {

    private Context context;
    public List<T> items;

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public GenericCategoryAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<T>();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Key 0 holds the row root stored by the constructor, and the other keys are view ids
         * found under it. Ids that are not found are never stored, so each request for them
         * searches again.
         */
        private Map<Integer, View> views = new HashMap<>();

        public ViewHolder(View view) {
            super(view);
            views.put(0, view);
        }

        public void initViewList(int[] ids) {
            for (int i : ids) {
                initViewById(i);
            }
        }

        public void initViewById(int id) {
            View view;
            if (getView() != null) {
                view = getView().findViewById(id);
            } else {
                view = null;
            }
            if (view != null) {
                views.put(id, view);
            }
        }

        public View getView() {
            return getView(0);
        }

        /**
         * The cast is unchecked: asking for the wrong view type compiles, but fails with
         * ClassCastException where the result is assigned.
         */
        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            if (views.containsKey(id)) {
                return (V) views.get(id);
            }
            initViewById(id);
            return (V) views.get(id);
        }

    }

    @Override
    public GenericCategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(createView(context, viewGroup, i));
    }

    @Override
    public void onBindViewHolder(GenericCategoryAdapter.ViewHolder viewholder, int position) {
        bindView(getItem(position), viewholder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items != null && position < items.size() ? items.get(position) : null;
    }

    public Context getContext() {
        return this.context;
    }

    public void setList(List<T> items) {
        this.items = items;
    }

    public List<T> getList() {
        return this.items;
    }

    protected abstract View createView(Context context, ViewGroup viewGroup, int viewType);

    protected abstract void bindView(T item, ViewHolder viewholder);

    public void addAll(List<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        this.items.add(item);
        // Keeps FilterItem lists ordered by id, so adding id b to [a, c] gives [a, b, c]. The raw
        // List cast lets the comparator run whatever T is.
        if (item instanceof FilterItem) Collections.sort((List) items, new FilterOptionComparator());
        notifyDataSetChanged();
    }

    public void reset() {
        items.clear();
        notifyDataSetChanged();
    }
}
