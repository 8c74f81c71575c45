/*
 * Starts a drag on long press. It finds the row under the last touch-down point, highlights it and
 * stores its id. It then puts a hover drawable in place of the row and has DynamicListView work
 * out the row's neighbours.
 */
package com.calmetra.companionapp.ui.components;

import android.view.View;
import android.widget.AdapterView;

import com.calmetra.companionapp.R;

/**
 * Item drag start.
 */
final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

    private DynamicListView listView;

    /**
     * Constructor.
     *
     * @param dynamicListView  DynamicListView instance
     */
    ItemLongClickListener(final DynamicListView dynamicListView) {
        listView = dynamicListView;
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, final View view,
                                   final int position, final long id) {
        listView.updateScrollStartedEvent();

        boolean handledLongPress = false;
        // The position comes from the stored touch-down point, not from the position argument.
        final int position2 =
                listView.pointToPosition(listView.downX, listView.downY);
        // Converts the adapter position to a child index: position 12 with first visible 10 gives
        // child 2. An invalid position (-1) gives a negative index, getChildAt returns null and
        // the press is not consumed.
        final int childIndex = position2 - listView.getFirstVisiblePosition();
        final View selectedView = listView.getChildAt(childIndex);

        if (selectedView == null) {
            return handledLongPress;
        }

        selectedView.setBackgroundColor(
                listView.getResources().getColor(R.color.selected_channel_bg));

        listView.mobileItemId =
                listView.getAdapter().getItemId(position2);
        // The hover image is built while the row is still visible, and only afterwards is the row
        // hidden.
        listView.hoverDrawable = listView.createHoverDrawable(selectedView);
        selectedView.setVisibility(View.INVISIBLE);
        listView.startDragging();

        // Uses the mobileItemId that was set above, so this must come after that assignment.
        listView.updateNeighborIds(listView.mobileItemId);
        handledLongPress = true;

        return handledLongPress;
    }
}
