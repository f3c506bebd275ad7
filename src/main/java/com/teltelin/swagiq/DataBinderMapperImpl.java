/*
 * Supplies the data binding mapper for this package. It resolves no layouts and no binding
 * resource ids itself, and passes lookups on to the base adapters mapper that it lists as its one
 * dependency.
 */
package com.teltelin.swagiq;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseIntArray emptyLayoutIds;

    // No layout of this module uses data binding, so no layout id maps to a binder.
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Zero tells the caller that no layout here matches the tag.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    @Override
    public List collectDependencies() {
        // The list holds a single mapper, so any lookup this class cannot answer is tried against
        // the library's base adapters mapper.
        ArrayList result = new ArrayList(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    static {
        emptyLayoutIds = new SparseIntArray(0);
    }
}
