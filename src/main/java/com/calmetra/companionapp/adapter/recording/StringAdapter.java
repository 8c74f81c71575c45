/*
 * Drop-down adapter over a fixed String array. getView shows the string in a plain row, and
 * getDropDownView shows it in a selection row coloured as highlighted when its position equals
 * selectedIndex and as not highlighted otherwise. setSelectedIndex only stores the index without
 * calling notifyDataSetChanged, so the change appears on the next drop-down redraw.
 */
package com.calmetra.companionapp.adapter.recording;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calmetra.companionapp.R;

public final class StringAdapter extends BaseAdapter {
    private Context context;

    private LayoutInflater inflater;
    private String[] values;
    private int selectedIndex;

    public StringAdapter(final Context context, final String[] values) {
        inflater = LayoutInflater.from(context);
        this.context = context;

        // The array is stored by reference without a null check, so getCount and row binding need
        // a non-null array.
        this.values = values;

        // The first entry is highlighted until setSelectedIndex is called; an index outside the
        // array highlights no row.
        selectedIndex = 0;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = inflater.inflate(R.layout.row_string_layout, parent, false);
        }
        final String row_string = values[position];
        // A null entry is skipped, leaving a recycled row's text and colour unchanged.
        if (row_string != null) {
            final TextView txt_view = (TextView)row.findViewById(R.id.selection_row_text);
            txt_view.setText(row_string);
        }
        return row;
    }

    @Override
    public final View getDropDownView(final int position, final View convertView, final ViewGroup parent) {

        View row = convertView;
        if (row == null) {
            row = inflater.inflate(R.layout.selection_row_string_layout, parent, false);
        }
        final String row_string = values[position];
        if (row_string != null) {
            final TextView txt_view = (TextView)row.findViewById(R.id.selection_row_text);
            txt_view.setText(row_string);
            if (position == selectedIndex) {
                txt_view.setBackgroundColor(context.getResources().getColor(R.color.selection_row_highlighted));
            } else {
                txt_view.setBackgroundColor(context.getResources().getColor(R.color.selection_row_not_highlighted));
            }
        }
        return row;
    }

    @Override
    public final int getCount() {
        return values.length;
    }

    @Override
    public final Object getItem(final int position) {
        return values[position];
    }

    @Override
    public final long getItemId(final int position) {
        return 0;
    }

    public final void setSelectedIndex(final int index) {
        selectedIndex = index;
    }
}
