package com.teltelin.swagiq;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseIntArray emptyLayoutIds;

    @Override
    public List collectDependencies() {
        // Adds the base-adapters mapper so its data-binding bindings are found as well.
        ArrayList result = new ArrayList(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    static {
        // Capacity 0, and never filled in this class.
        emptyLayoutIds = new SparseIntArray(0);
    }
}
