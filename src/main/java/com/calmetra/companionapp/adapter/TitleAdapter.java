/*
 * Lists set-top box devices by showing each StbDevice's friendlyName in a title row. The list
 * passed to the constructor is used directly for the count, the items and row binding.
 */
package com.calmetra.companionapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calmetra.companionapp.R;
import com.calmetra.companionapplib.model.StbDevice;

import java.util.List;

public final class TitleAdapter extends BaseAdapter {
    private List<StbDevice> items;
    private LayoutInflater inflater;

    public TitleAdapter(final Context context, final List<StbDevice> data) {
        inflater = LayoutInflater.from(context);
        // The list is stored by reference without a null check, so getCount and getView need a
        // non-null list.
        items = data;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(final int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = inflater.inflate(R.layout.row_title_layout, parent, false);
        }
        final StbDevice row_data = items.get(position);
        // A null device is skipped, and a recycled row keeps its previous title.
        if (row_data != null) {
            final TextView txt_title = (TextView)row.findViewById(R.id.txtTitle);
            txt_title.setText(row_data.friendlyName);
        }
        return row;
    }
}
