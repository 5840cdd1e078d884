/*
 * Keeps a record row's title view and view button, plus the adapter that built it, so bindHolder
 * fills them without repeated view lookups.
 */
package com.selsatec.medicalbaby.archive;

import android.widget.Button;
import android.widget.TextView;

import com.selsatec.medicalbaby.adapter.BaseHolder;

public final class RecordViewHolder extends BaseHolder{
    final RecordListAdapter adapter;
    public TextView titleView = null;
    Button viewButton = null;

    public RecordViewHolder(RecordListAdapter adapter, TextView titleView, Button viewButton)
    {
        super();
        this.adapter = adapter;
        this.titleView = titleView;
        this.viewButton = viewButton;
    }
}
