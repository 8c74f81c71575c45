/*
 * Drives a fixed 16-row drawer menu in which rows 0, 4 and 13 are section headers and the rest are
 * selectable entries. getView picks the section or entry layout by position and sets the label
 * from a string resource matched to that position. For entries, it shows the indicator view only
 * when the position equals the current_selected_menu value read through ConfigurationManager.
 * isEnabled returns true for exactly the non-header positions, so headers cannot be clicked. The
 * row count and header positions are hard-coded, so count, sectionPositions, both switch
 * statements in getView and isEnabled must change together.
 */
package com.calmetra.companionapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmetra.companionapp.R;
import com.calmetra.companionapplib.manager.ConfigurationManager;

import java.util.Arrays;
import java.util.List;

public final class MenuAdapter extends BaseAdapter {

    /**
     * Positions that render as section headers. isSectionPosition, getView and isEnabled must all
     * agree on this set.
     */
    private final List<Integer> sectionPositions;

    private final LayoutInflater inflater;
    private final Context context;

    /**
     * These view fields hold subviews found in getView and are shared by all rows rather than kept
     * per row.
     */
    private TextView sectionLabel;
    private TextView itemLabel;
    private RelativeLayout rowLayout;
    private View indicator;

    private int count;

    public MenuAdapter(final Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        sectionPositions = Arrays.asList(0, 4, 13);

        // Sixteen rows cover positions 0 through 15: three headers and thirteen entries.
        count = 16;
    }

    public final boolean isSectionPosition(final int position) {
        return sectionPositions.contains(position);
    }

    @Override
    public final int getCount() {
        return count;
    }

    @Override
    public final Object getItem(final int arg0) {
        // Rows carry no data object; callers identify a row by its position, which getItemId
        // returns unchanged.
        return null;
    }

    @Override
    public final long getItemId(final int arg0) {
        return arg0;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {

        View row = convertView;
        final boolean isSection;
        if (sectionPositions.contains(position)) {
            isSection = true;
            if (row == null || row.getId() != R.layout.row_menu_section_layout) {
                row = inflater.inflate(R.layout.row_menu_section_layout, parent, false);
                sectionLabel = (TextView) row.findViewById(R.id.sectionLabel);
            }
        } else {
            isSection = false;
            if (row == null || row.getId() != R.layout.drawer_menu_row_layout) {
                row = inflater.inflate(R.layout.drawer_menu_row_layout, parent, false);
            }
            // Entry-row lookups run on every call, for both a fresh inflation and a recycled view,
            // and the row layout is made visible each time.
            rowLayout = (RelativeLayout) row.findViewById(R.id.drawerRowLayout);
            rowLayout.setVisibility(View.VISIBLE);

            itemLabel = (TextView) row.findViewById(R.id.rowLabel);
            indicator = row.findViewById(R.id.rowIndicator);
        }

        if (isSection) {
            sectionLabel.setVisibility(View.VISIBLE);
            // Each header position maps to one label. The default case cannot be hit, because the
            // cases cover every value in sectionPositions.
            switch (position) {
                case 0:
                    sectionLabel.setText(context.getString(R.string.drawer_menu_remote));
                    break;
                case 4:
                    sectionLabel.setText(context.getString(R.string.drawer_menu_channelTV));
                    break;
                case 13:
                    sectionLabel.setText(context.getString(R.string.drawer_menu_mediaPlayer));
                    break;
                default:
                    break;
            }
        } else {
            // Entry labels follow the position number; for example, position 7 shows
            // drawer_menu_item_7. Header positions 0, 4 and 13 have no case here.
            switch (position) {
                case 1:
                    itemLabel.setText(context.getString(R.string.drawer_menu_item_1));
                    break;
                case 2:
                    itemLabel.setText(context.getString(R.string.drawer_menu_item_2));
                    break;
                case 3:
                    itemLabel.setText(context.getString(R.string.drawer_menu_item_3));
                    break;
                case 5:
                    itemLabel.setText(context.getString(R.string.drawer_menu_item_5));
                    break;
                case 6:
                    itemLabel.setText(context.getString(R.string.drawer_menu_item_6));
                    break;
                case 7:
                    itemLabel.setText(context.getString(R.string.drawer_menu_item_7));
                    break;
                case 8:
                    itemLabel.setText(context.getString(R.string.drawer_menu_item_8));
                    break;
                case 9:
                    itemLabel.setText(context.getString(R.string.drawer_menu_item_9));
                    break;
                case 10:
                    itemLabel.setText(context.getString(R.string.drawer_menu_item_10));
                    break;
                case 11:
                    itemLabel.setText(context.getString(R.string.drawer_menu_item_11));
                    break;
                case 12:
                    itemLabel.setText(context.getString(R.string.drawer_menu_item_12));
                    break;
                case 14:
                    itemLabel.setText(context.getString(R.string.drawer_menu_item_14));
                    break;
                case 15:
                    itemLabel.setText(context.getString(R.string.drawer_menu_item_15));
                    break;
                default:
                    break;
            }
        }

        // Mark the menu entry that is currently selected
        if (!isSection) {
            // The stored value is compared against the raw list position, header rows included, so
            // it must be saved in that form. For example, the drawer_menu_item_5 entry matches a
            // stored 5.
            if (ConfigurationManager.getInt("current_selected_menu") == position) {
                indicator.setVisibility(View.VISIBLE);
            } else {
                indicator.setVisibility(View.GONE);
            }
        }

        return row;
    }

    @Override
    public final boolean isEnabled(final int position) {
        // Returns true for every position from 0 to 15 except the headers 0, 4 and 13, and false
        // for any position outside that range.
        switch (position) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 14:
            case 15:
                return true;

            default:
                return false;
        }
    }
}
