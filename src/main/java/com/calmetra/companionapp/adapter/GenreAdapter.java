/*
 * Backs a drop-down list of EPG genres. getView fills a plain row with the genre's name.
 * getDropDownView uses a selection row layout and colours the entry at selectedIndex as
 * highlighted and all other entries as not highlighted. selectGenre saves the chosen genre id
 * under genre_filter_id through ConfigurationManager, moves selectedIndex to the first genre with
 * that id and calls notifyDataSetChanged so the list redraws. setGenres replaces the list and also
 * triggers a refresh.
 */
package com.calmetra.companionapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calmetra.companionapp.R;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.model.EpgGenre;

import java.util.ArrayList;
import java.util.List;

public final class GenreAdapter extends BaseAdapter {
    private Context context;

    private LayoutInflater inflater;
    private List<EpgGenre> genres;
    /**
     * Position in genres of the highlighted drop-down row. It starts at 0 and changes only through
     * selectGenre.
     */
    private int selectedIndex;

    public GenreAdapter(final Context context, final List<EpgGenre> genres) {
        inflater = LayoutInflater.from(context);
        this.context = context;

        setGenres(genres);

        selectedIndex = 0;
    }

    public final void setGenres(final List<EpgGenre> values) {
        // A null argument becomes an empty list, so getCount and the genres.get calls never see
        // null. A non-null list is stored by reference rather than copied.
        genres = (values == null) ? new ArrayList<EpgGenre>() : values;
        notifyDataSetChanged();
    }

    public final List<EpgGenre> getGenres() {
        return genres;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = inflater.inflate(R.layout.row_layout, parent, false);
        }
        final EpgGenre row_data = genres.get(position);
        // A null entry is skipped, so the row keeps whatever text it last showed.
        if (row_data != null) {
            final TextView txt_view = (TextView)row.findViewById(R.id.selection_row_text);
            txt_view.setText(row_data.name);
        }
        return row;
    }

    public final EpgGenre getGenre(final int position) {
        return genres.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final int getCount() {
        return genres.size();
    }

    @Override
    public final Object getItem(final int position) {
        return getGenre(position);
    }

    @Override
    public final View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = inflater.inflate(R.layout.selection_row_layout, parent, false);
        }
        final EpgGenre row_data = genres.get(position);
        if (row_data != null) {
            final TextView txt_view = (TextView)row.findViewById(R.id.selection_row_text);
            txt_view.setText(row_data.name);
            if (position == selectedIndex) {
                txt_view.setBackgroundColor(context.getResources().getColor(R.color.selection_row_highlighted));
            } else {
                txt_view.setBackgroundColor(context.getResources().getColor(R.color.selection_row_not_highlighted));
            }
        }
        return row;
    }

    public final void selectGenre(final int genreId) {
        // The id is stored even when no genre in the list carries it; in that case selectedIndex
        // keeps its previous value.
        ConfigurationManager.putInt("genre_filter_id", genreId);
        // The linear scan stops at the first match, so with duplicate ids the earliest position
        // wins. For example, ids [5, 9, 9] with genreId 9 select index 1.
        for (int i = 0; i < genres.size(); i++) {
            if (genres.get(i).id == genreId) {
                selectedIndex = i;
                break;
            }
        }
        notifyDataSetChanged();
    }
}
