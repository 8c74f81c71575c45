package com.calmetra.companionapp.adapter.reminders;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Used to cache the views of each row, so they don't need lookups when re-used
 */
final class ReminderRowHolder {

	/**
	 * RemindersAdapter fills every field when a row is inflated and stores the holder as that
	 * row's view tag.
	 */
	LinearLayout contentLayout;
	
    ImageView imageView;
    TextView placeholderText;
    
    TextView airDate;
    TextView airTime;
    TextView titleText;
    TextView detailsText;
    
    RelativeLayout clickArea;
    LinearLayout extraLayout;
}
