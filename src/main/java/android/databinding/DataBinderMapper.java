package android.databinding;

import android.view.View;

/**
 * The mapper data binding 1.3.1 creates in DataBindingUtil ({@code new DataBinderMapper()}) and
 * whose TARGET_MIN_SDK ViewDataBinding reads. The module's layouts are known to
 * {@link DataBinderMapperImpl}, to which every lookup is handed.
 */
public class DataBinderMapper {
    final static int TARGET_MIN_SDK = 21;

    private DataBinderMapper mapper;

    public DataBinderMapper() {
    }

    private DataBinderMapper mapper() {
        if (mapper == null) {
            mapper = new DataBinderMapperImpl();
        }
        return mapper;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return mapper().getDataBinder(bindingComponent, view, layoutId);
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return mapper().getDataBinder(bindingComponent, views, layoutId);
    }

    public int getLayoutId(String tag) {
        return mapper().getLayoutId(tag);
    }

    public String convertBrIdToString(int id) {
        return mapper().convertBrIdToString(id);
    }
}
