/*
 * Lists channels as thumbnail rows showing the channel logo (or a plain colour when none is
 * found), the name, the type text and a fixed play icon. Item ids are channel numbers and
 * hasStableIds reports true, so a list view can track rows by channel number rather than by
 * position. The channel list is set once in the constructor and never replaced.
 */
package com.calmetra.companionapp.adapter.thumbnail;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmetra.companionapp.R;
import com.calmetra.companionapplib.channellogo.ChannelLogoLookup;
import com.calmetra.companionapplib.model.Channel;
import com.calmetra.companionapplib.requests.RequestFactory;

import java.util.ArrayList;
import java.util.List;

public final class ListingAdapter extends BaseAdapter {
    private List<Channel> items;
    private Context context;
    private LayoutInflater inflater;

    public ListingAdapter(final Context context, final List<Channel> data) {
        inflater = LayoutInflater.from(context);
        this.context = context;

        // A null list becomes an empty one, so getCount returns 0; otherwise the given list is
        // used by reference.
        if (data == null) {
            items = new ArrayList<Channel>();
        } else {
            items = data;
        }
    }

    @Override
    public final long getItemId(final int position) {
        // Positions outside 0 to size minus 1 return -1 instead of throwing. For example, in a
        // 5-item list, position 5 gives -1 and position 4 gives the fifth channel's number.
        if (position < 0 || position >= items.size()) {
            return -1;
        } else {
            final Channel item = getEntry(position);
            return item.number;
        }
    }

    @Override
    public final boolean hasStableIds() {
        // Stable ids depend on each channel number being unique and unchanging; two channels with
        // the same number would share an id.
        return true;
    }

    private Channel getEntry(final int position) {
        return this.items.get(position);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(final int position) {
        return getEntry(position);
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        View thumbNailsRow = convertView;
        if (thumbNailsRow == null) {
            thumbNailsRow = inflater.inflate(R.layout.row_thumbnails_layout, parent, false);
        }
        final Channel thumbNailRowData = items.get(position);
        if (thumbNailRowData != null) {
            final LinearLayout row = (LinearLayout)thumbNailsRow.findViewById(R.id.thumbnail_row);
            row.setBackgroundResource(R.drawable.list_background);

            final ImageView imgThumnail = (ImageView)thumbNailsRow.findViewById(R.id.rowThumbnail);
            final int resourceId = ChannelLogoLookup.getLogoResource(thumbNailRowData.locator);
            // A value of -1 from ChannelLogoLookup means no logo resource, so the image shows the
            // no_channel_banner_list colour instead of a loaded logo.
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
            // The rowCount view receives the channel's type field.
            txtRowCount.setText(thumbNailRowData.type);

            final ImageView imgFavouriteRow = (ImageView)thumbNailsRow.findViewById(R.id.imgFavouriteRow);
            imgFavouriteRow.setImageResource(R.drawable.play);
        }
        return thumbNailsRow;
    }
}
