/*
 * Shows channels in thumbnail rows with the logo, name and type text. When showCheckmarks is true,
 * it adds a favourite icon chosen from each channel's isFavorite flag. The list can be swapped
 * with setItems or emptied with clear, and each is followed by a refresh. Item ids are plain
 * positions, unlike in ListingAdapter, which uses the same row layout.
 */
package com.calmetra.companionapp.adapter.thumbnail;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmetra.companionapp.R;
import com.calmetra.companionapplib.channellogo.ChannelLogoLookup;
import com.calmetra.companionapplib.model.Channel;
import com.calmetra.companionapplib.requests.RequestFactory;

import java.util.ArrayList;
import java.util.List;

public final class ThumbnailAdapter extends BaseAdapter {
    private Context context;

    private LayoutInflater inflater;

    // Data for adapter
    private List<Channel> items;
    private boolean showCheckmarks;

    public ThumbnailAdapter(final Context context, final List<Channel> data, final boolean showCheckmarks) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        // setItems runs before showCheckmarks is assigned, but no rows can have been drawn inside
        // the constructor, so this order does not affect output.
        setItems(data);
        this.showCheckmarks = showCheckmarks;
    }

    public final void setItems(final List<Channel> data) {
        // Null becomes an empty list. A non-null list is used by reference, so changes the caller
        // makes to it show after the next refresh.
        items = (data == null) ? new ArrayList<Channel>() : data;
        notifyDataSetChanged();
    }

    public final void clear() {
        if (items != null) {
            // This empties the caller's own list, since setItems stored the reference rather than
            // a copy.
            items.clear();
        }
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
        View thumbNailsRow = convertView;
        if (thumbNailsRow == null) {
            thumbNailsRow = inflater.inflate(R.layout.row_thumbnails_layout, parent, false);
        }
        final Channel thumbNailRowData = items.get(position);
        if (thumbNailRowData != null) {
            final ImageView imgThumnail = (ImageView)thumbNailsRow.findViewById(R.id.rowThumbnail);
            final int resourceId = ChannelLogoLookup.getLogoResource(thumbNailRowData.locator);
            if (resourceId == -1) {
                imgThumnail.setImageResource(R.color.no_channel_banner_list);
            } else {
                final Resources resources = context.getResources();
                final int size_x = resources.getDimensionPixelSize(R.dimen.thumbnail_width);
                final int size_y = resources.getDimensionPixelSize(R.dimen.thumbnail_height);
                RequestFactory.showFlaggedImage(resourceId, size_x, size_y,
                        false, true, false, imgThumnail);
            }

            final TextView txtProductTitle = (TextView)thumbNailsRow.findViewById(R.id.rowTitle);
            txtProductTitle.setText(thumbNailRowData.name);

            final TextView txtRowCount = (TextView)thumbNailsRow.findViewById(R.id.rowCount);
            txtRowCount.setText(thumbNailRowData.type);

            final ImageView imgFavouriteRow = (ImageView)thumbNailsRow.findViewById(R.id.imgFavouriteRow);
            // showCheckmarks is fixed at construction, so every row of one adapter takes the same
            // branch. With it off, the favourite icon is hidden with GONE.
            if (showCheckmarks) {
                if (thumbNailRowData.isFavorite) {
                    imgFavouriteRow.setImageResource(R.drawable.fav_selected);
                } else {
                    imgFavouriteRow.setImageResource(R.drawable.fav_unselected);
                }
            } else {
                imgFavouriteRow.setVisibility(View.GONE);
            }
        }
        return thumbNailsRow;
    }
}
