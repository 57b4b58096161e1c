package com.privivio.beast.ui.components;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A BaseAdapter over a list of items; subclasses supply getItemId and getView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected List<T> data = new ArrayList<>();

    /**
     * Copies the given list, so later changes to the caller's list do not reach the adapter.
     */
    public void setData(List<T> data) {
        // Throws on null. Sends no change notification; callers call notifyDataSetChanged.
        this.data = new ArrayList<>(data);
    }

    public List<T> getData() {
        // Returns the live list; edits to it bypass the copy made in setData.
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }
}
