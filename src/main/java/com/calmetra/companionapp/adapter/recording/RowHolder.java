package com.calmetra.companionapp.adapter.recording;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Used to cache the views of each row, so they don't need lookups when re-used
 */
final class RowHolder {

	/**
	 * Plain field bag with package access; nothing here checks for null, so every view must be
	 * assigned before use.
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
