/*
 * Draws a TV guide grid and maps taps back to programs: channels are columns laid side by side
 * across the view, and time runs downward, with one day spanning 24 hour-heights. updateLayout
 * builds every paint, rectangle and dimension, restores scroll state and a cache of wrapped text,
 * then calls setLoading(true) and initLayout. The draw methods and handleTouch read those fields
 * together with the inherited scrollX and scrollY. drawOverlay, drawChannels and drawTimeline
 * share the column arithmetic that refresh keeps current in firstVisibleColumn and visibleColumns,
 * and handleTouch repeats drawOverlay's card geometry for hit testing. Selection, scroll position
 * and selected day are persisted through ConfigurationManager string keys, so the keys written and
 * read in different methods must stay in step.
 */
package com.calmetra.companionapp.ui.tvguide.grid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.calmetra.companionapp.R;
import com.calmetra.companionapp.cache.CachedBitmap;
import com.calmetra.companionapp.util.FileStore;
import com.calmetra.companionapp.util.TextWrapper;
import com.calmetra.companionapp.util.TimeFormats;
import com.calmetra.companionapp.util.TypefaceCache;
import com.calmetra.companionapplib.channellogo.ChannelLogoLookup;
import com.calmetra.companionapplib.channellogo.DataParser;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.model.Channel;
import com.calmetra.companionapplib.model.Program;
import com.calmetra.companionapplib.model.RecordingType;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HorizontalGridView extends MainAbstractGridView {

	/**
	 * Word-wrapped lines per program, so each text is wrapped only once. Keys join the channel
	 * locator and event id with underscores, plus a "_name" suffix for titles or "_program" for
	 * synopses. updateLayout creates this cache and seeds it from the stored file, so it is null
	 * before the first layout; that is why selectChannel checks it.
	 */
	android.support.v4.util.LruCache<String, List<String>> wrappedLinesCache;

	/**
	 * Capacity of wrappedLinesCache in entries. It is read only when updateLayout creates the
	 * cache, so changing it later has no effect until the next layout.
	 */
	private int cacheSize = 20;

	// layout values and paints set in updateLayout
	GridBounds headerBounds, centerBounds;
	/**
	 * Rectangles allocated once in updateLayout and reset with set() for each card, logo and icon,
	 * so the per-item drawing loops reuse them.
	 */
	Rect cardRect, centerImageRect, leftStripRect, topStripRect, logoDrawRect, nowBoxRect, overflowRect, selectedChannelRect;
	Bitmap leftStripBitmap, topStripBitmap, placeholderBitmap;
	Paint cardPaint, channelBackgroundPaint, contentBackgroundPaint, gridLinePaint, gridLinePaint2, headerBackgroundPaint, nowBoxPaint, selectedChannelPaint;
	TextPaint descTextPaint, synopsisTextPaint;
	float headerSize, headerOffset, headerStripHeight, labelTextSize, labelPaddingX, labelSpacing, timelineLabelSize, hourSpacing;
	float tickOffsetX, tickOffsetY, logoInsetX, logoInsetY, selectionInsetY, dayColumnWidth, gridLineWidth2;
	/**
	 * firstLineX and secondLineX are the x positions of column 0's two separator lines. Every
	 * other column's lines are these values shifted by column * columnWidth, and the Y fields give
	 * their vertical extents in the header and in the program area.
	 */
	float firstLineX, secondLineX, channelLineEndY, channelLineEndY2, lineStartY, lineEndY, lineStartY2, lineEndY2;
	/**
	 * nowLineY is the current time's y in unscrolled grid coordinates. drawProgramGrid and
	 * drawTimeline refresh it, and drawOverlay compares card edges with it to pick the past, now
	 * or future colours.
	 */
	float nowLineStartX, nowLineEndX, nowLineY, nowLineWidth, nowBoxInset, nowBoxHalfHeight, programAreaWidth, programAreaHeight;
	/**
	 * drawOverlay rewrites itemHeight and itemTopOffset for every card, so between draws they hold
	 * the last drawn card's values rather than fixed layout values.
	 */
	float itemGap, itemPadding, itemLeftInset, itemRightInset, itemTopOffset, itemVerticalInset, itemHeight;
	/**
	 * columnStartX/columnStartY is the top-left of the program area, right of the timeline column
	 * and below the header. columnEndX is the right edge of column 0's card; cardSpan equals
	 * cardWidth.
	 */
	float columnStartX, columnStartY, columnEndX, cardWidth, cardSpan, cardPadding, textInsetX, textInsetRight, titleTopOffset, titleLeft;
	float titleLineHeight, titleTimeGap, timeLineHeight, infoWidth, descTextSize, descGap, reservedTextSpace, leftInset, nameGap;
	float synopsisTextSize, synopsisPadding, synopsisBottomInset, synopsisLineHeight;
	/**
	 * Icon sizes and offsets used to place the overflow and reminder icons at the top right of a
	 * card, below any program image.
	 */
	float iconOffsetY, iconMarginTop, iconMarginBottom, overflowGap, centerImageHeight;

	/**
	 * Set to scroll to the current time on the next layout.
	 */
	boolean enterCurrentTime;

	/**
	 * All three constructors only delegate to the superclass; every layout field here stays unset
	 * until updateLayout runs.
	 */
	public HorizontalGridView(Context context) {
		super(context);

	}

	public HorizontalGridView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public HorizontalGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	@Override
	protected void onDetachedFromWindow() {
		// The superclass runs first, then a SynopsisSaveTask is started on this view each time it
		// is detached from the window.
		super.onDetachedFromWindow();

		new SynopsisSaveTask(this).execute();

	}

	/**
	 * The next methods implement the EPG items placement rule. The date positions are calculated always in the position relative to the main grid.
	 */

	/**
	 * Gets the scroll y position to show the current time on the horizontal grid
	 * @return Scroll y position in relation to now
	 */
	private float getScrollForNow(boolean forNow) {
		// With forNow true, returns the scrollY that puts the current time halfway down the
		// program area; with false, returns the current time's unscrolled y offset. Example:
		// dayWidth 8640 and 2.5 hours since start give 900, so forNow yields -900 +
		// programAreaHeight / 2, which is -400 when the area is 1000 px high.
		return forNow ? -(dayWidth * TimeFormats.getHoursSinceStart() / 24f) + programAreaHeight / 2f : dayWidth * TimeFormats.getHoursSinceStart() / 24f;
	}

	/**
	 * Gets the pixel position to show time (in seconds)
	 * @return Scroll y position in relation to the time
	 */
	private float getOffsetForTime(int time) {
		// Converts an absolute start time to seconds since the grid start, then to pixels through
		// getDayOffset.
		return getDayOffset(TimeFormats.toSecondsSinceStart(time));
	}

	/*
	 * Below are the real methods to the grid drawing
	 */

	@Override
	protected final void refresh() {
		// columnWidth is zero until updateLayout sets it, and dividing by it would give infinite
		// column counts, so this work is skipped before layout.
		if (columnWidth != 0) {
			// scrollX is zero or negative, so negating it and truncating gives the index of the
			// leftmost column, even when that column is only partly visible. For example, scrollX
			// -350 with columnWidth 238 gives column 1.
			firstVisibleColumn = (int) (-scrollX / columnWidth);
			ConfigurationManager.putInt("first_channel", firstVisibleColumn);

			float init = -scrollX / columnWidth + (int) (scrollX / columnWidth);
			// init is the fraction of the first column scrolled out of view, and diff is the pixel
			// width of that column still showing. With scrollX -350 and columnWidth 238, init is
			// 0.47 and diff is 126. The visible count adds one column for the partial column at
			// the right edge and is capped at maxVisibleDays.
			int diff = (int) ((1 - init) * columnWidth);

			// Check the number of channels in the screen
			visibleColumns = (int) (Math.ceil((headerBounds.width - diff) / columnWidth) + 1);
			// Make sure we never show more than the max number of visible days
			visibleColumns = Math.min(visibleColumns, maxVisibleDays);

			// Debug
			Object[] objArray = { firstVisibleColumn, visibleColumns };
		}
	}

	@Override
	protected final void onScrollTo(int hours, int minutes) {
		// Each day is one dayWidth down, and hourSpacing equals hourWidth. A quarter hour is added
		// back so the target time sits below the top edge. Example with hourWidth 360: day 1 at
		// 14:30 gives -8640 - 5040 - 180 + 90 = -13770.
		scrollY = -selectedDay * dayWidth - hourSpacing * hours - minuteWidth * minutes + (hourSpacing / 4);
	}

	@Override
	public final void selectChannel(String channelLocator, int channelNumber) {
		if (wrappedLinesCache != null) {
			// Clears the cached wrapped text stored under this channel's locator and number before
			// the superclass updates the selection.
			wrappedLinesCache.remove(channelLocator + "_" + channelNumber + "_name");
		}
		super.selectChannel(channelLocator, channelNumber);
	}

	@Override
	protected final int getColumnAt(float x) {
		// init is the fractional scroll of the first column, as in refresh, so x is measured from
		// that column's true left edge before it is converted to an index.
		float init = -scrollX / columnWidth + (int) (scrollX / columnWidth);
		float offset = init * columnWidth;
		// Example: columnWidth 238 and scrollX -350 give firstVisibleColumn 1 and offset about
		// 112; a tap 200 px into the area yields 1 + 312 / 238, which truncates to column 2.
		return (int) (((float) firstVisibleColumn) + (offset + x) / columnWidth);
	}

	@Override
	protected final float getMinScrollY() {
		// Lets the last of epgContentDays days scroll fully into view and no further. With
		// hourWidth 360 and 7 days, the content height is 60480, so the minimum is -60480 plus the
		// visible height below the header, plus 1.
		return -(hourWidth * epgContentDays * 24) + (viewHeight - headerBounds.bottom) + 1;
	}

	@Override
	protected final float getMinScrollX() {
		// The Math.min keeps the limit at 0 or below, so a row of channels narrower than the view
		// can never scroll right.
		return Math.min(-(columnWidth * maxVisibleDays) + (viewWidth - channelRect.width) + 1, 0);
	}

	@Override
	protected final float getDayOffset(int seconds) {
		// Converts seconds to pixels at hourWidth per hour. Example: 1800 s with hourWidth 360 is
		// 180 px.
		return seconds * hourWidth / 3600.0F;
	}

	@Override
	protected final boolean hasData() {
		// Java's % keeps the dividend's sign, so for a negative scrollY the remainder lies in
		// (-dayWidth, 0]. The method returns true only when that remainder lies within the last
		// programAreaHeight pixels above zero, that is, when the viewport's position within the
		// day falls in that band.
		return ((scrollY - programAreaHeight) % dayWidth <= 0 && (scrollY - programAreaHeight) % dayWidth > -programAreaHeight) ? true : false;
	}

	@Override
	protected final void setLoading(boolean onCreate) {
		// On creation the saved state is either restored or reset to day 0. Otherwise the selected
		// day is only derived from the current scrollY.
		if (onCreate) {
			// Check if it's the first entrance (don't have a previous position)
			if (ConfigurationManager.getFloat("current_y") == -999999) {
				// setSelectedDay calls back into this method with onCreate false, so the recursion
				// stops after one level.
				setSelectedDay(0);
			} else {
				selectedDay = ConfigurationManager.getInt("current_egp_grid_selected_day");
				int channelCase = ConfigurationManager.getInt("first_channel");
				// Scrolls horizontally back to the saved first channel: the scroller moves by
				// -channel * columnWidth over rowHeight milliseconds, and no scroll starts when
				// the saved channel is 0.
				int diff = (int) -(channelCase * columnWidth);
				if (diff != 0) {
					scroller.startScroll(0, (int) scrollY, diff, 0, rowHeight);
				}
				// The saved vertical position is applied after the scroller is started with the
				// old scrollY, then that day's events are preloaded and the view refreshed.
				scrollY = ConfigurationManager.getFloat("current_y");
				preloadDay(selectedDay);
				refreshState(true);
			}
		} else {
			// scrollY is negative going down the days, so truncating -scrollY / dayWidth gives the
			// day at the top of the view. For example, -10000 with dayWidth 8640 gives day 1.
			selectedDay = (int) (-scrollY / dayWidth);
		}

		// Written on every call, so the persisted day always matches the last computed
		// selectedDay.
		ConfigurationManager.putInt("current_egp_grid_selected_day", selectedDay);

		// Scroll position is saved only when a listener is attached, and the listener is told
		// which day is now selected.
		if (gridListener != null) {
			ConfigurationManager.putFloat("current_x", scrollX);
			ConfigurationManager.putFloat("current_y", scrollY);
			gridListener.onDaySelected(selectedDay);
		}

		Object[] objArray = { selectedDay };
	}

	@Override
	public final void setSelectedDay(int currentDay) {
		// Shifts scrollY by whole days relative to the currently selected day, so the time of day
		// on screen is kept. A day at or past epgContentDays leaves scrollY unchanged, but the
		// method still persists, reloads and refreshes.
		if (currentDay < epgContentDays) {
			scrollY = -dayWidth * (currentDay - selectedDay) + scrollY;
		}
		ConfigurationManager.putFloat("current_x_selected_day", scrollX);
		ConfigurationManager.putFloat("current_y_selected_day", scrollY);
		// setLoading(false) recomputes selectedDay from the new scrollY, so it must run before
		// preloadDay. Otherwise the old day would be loaded.
		setLoading(false);
		preloadDay(selectedDay);
		refreshState(true);
	}

	@Override
	public final void resetToNow() {
		// Centres the current time vertically, then reuses setLoading(false) to derive the day,
		// which must happen before preloadDay loads that day's events.
		scrollY = getScrollForNow(true);
		setLoading(false);
		preloadDay(selectedDay);
		refreshState(true);
	}

	/**
	 * Draws the program cells and the column separators
	 */
	@Override
	protected final void drawOverlay(Canvas canvas) {
		// Draw overlay background
		canvas.drawRect(columnStartX, columnStartY, columnStartX + programAreaWidth, columnStartY + programAreaHeight, backgroundPaint);

		// Clip the canvas to the grid area
		canvas.clipRect(columnStartX, columnStartY, columnStartX + programAreaWidth, columnStartY + programAreaHeight);

		// Get the visible channel range
		int left = firstVisibleColumn;
		// right is exclusive and can run past maxVisibleDays, which is why each use below checks
		// column < maxVisibleDays.
		int right = firstVisibleColumn + visibleColumns;

		// Colours are looked up on every draw and applied to the shared paints per card, so each
		// card must set all of its paints before drawing.
		int colorNowProgram = resources.getColor(R.color.gridview_itembg_now_program_stroke);
		int colorPastProgram = resources.getColor(R.color.gridview_itembg_past_program_stroke);
		int colorPastProgramTitle = getResources().getColor(R.color.gridview_past_programtitle_text);
		int colorNowProgramText = getResources().getColor(R.color.programtitle_text);
		int colorShadowProgram = resources.getColor(R.color.gridview_itembg_program_stroke);
		int colorPressedProgram = resources.getColor(R.color.gridview_pressed_shadow_program_color);
		int colorPressedProgramText = resources.getColor(R.color.gridview_programdesc_pressed_text);
		int colorNormalProgramText = resources.getColor(R.color.gridview_programdesc_text);

		// Four floats per column (x0, y0, x1, y1) for one vertical separator each; index counts
		// the columns actually written.
		float[] lines = new float[(right - left) << 2];
		float[] lines2 = new float[(right - left) << 2];
		int index = 0;

		// While the events are still loading only the strips are drawn
		if (!eventCache.isEmpty()) {
			// The selected item is stored as channelLocator + "_" + eventId, the same format
			// handleTouch writes when a card is tapped.
			String selectedItemId = ConfigurationManager.getString("selected_item");
			boolean isRightDrawerOpen = ConfigurationManager.getBoolean("is_right_drawer_open");

			// First draw program cells
			for (int column = left; column < right; column++) {

				/* Handle program data for this column */
				if (column < maxVisibleDays) {
					// Columns double as channel indices, so this fetches the cached events for the
					// channel in this column.
					List<Program> epgProgramDataForChannel = getEventsForChannel(column);
					if (epgProgramDataForChannel != null) {
						boolean first = true;
						for (Program epgProgramData : epgProgramDataForChannel) {
							// The card height is the duration in pixels minus the gap and padding.
							// Example: 1800 s at hourWidth 360 gives 180 - 1 - 2 = 177 at a
							// density of 1.
							itemHeight = getDayOffset(epgProgramData.duration) - itemGap - itemPadding;
							float y1;
							float y2;
							// The first card of a column starts at its exact time but loses extra
							// padding at the bottom. Later cards are moved by gap plus padding
							// instead, so adjacent cards do not touch; handleTouch uses the same
							// rule.
							if (first) {
								first = false;
								y1 = columnStartY + -getOffsetForTime(epgProgramData.startDate);
								y2 = y1 + itemHeight - itemPadding;
								itemTopOffset = dpToPx(0);
							} else {
								y1 = columnStartY + -(getOffsetForTime(epgProgramData.startDate) + itemGap + itemPadding);
								y2 = y1 + itemHeight;
								itemTopOffset = dpToPx(0);
							}
							// The card's horizontal extent is column 0's card edges shifted by
							// whole columns and inset on both sides.
							float xPadding = columnStartX + (column * columnWidth) + itemLeftInset;
							float xPadding2 = columnEndX + (column * columnWidth) - itemRightInset;

							// The whole card lies above the visible top, so it is skipped.
							if (y2 < -scrollY) {
								continue;
							}

							// The loop stops at the first card starting below the view, which
							// relies on each channel's list being ordered so that later entries
							// lie further down.
							if (scrollY + y1 > viewHeight) {
								break;
							}

							// Vertical insets keep a visible gap inside the card's time slot. All
							// coordinates add scrollX and scrollY, because the card positions are
							// computed unscrolled.
							cardRect.set((int) (scrollX + xPadding), (int) (scrollY + y1 + itemVerticalInset + itemTopOffset), (int) (scrollX + xPadding2), (int) (scrollY + y2
									- itemVerticalInset));

							// The pressed colours apply only while the right drawer is open and
							// this card matches the stored selection.
							if (isRightDrawerOpen && selectedItemId != null && selectedItemId.equals(epgProgramData.channelLocator + "_" + epgProgramData.eventId)) {
								cardPaint.setColor(colorPressedProgram);
								titleTextPaint.setColor(colorNowProgramText);
								timeTextPaint.setColor(colorNowProgramText);
								descTextPaint.setColor(colorPressedProgramText);
								synopsisTextPaint.setColor(colorPressedProgramText);
							} else {
								// scrollY appears on both sides and cancels out. A card that spans
								// nowLineY is airing now; a card ending before it is past;
								// everything else, including a card touching the line exactly,
								// gets the default colour.
								if (scrollY + y1 < scrollY + nowLineY && scrollY + nowLineY < scrollY + y2) {
									cardPaint.setColor(colorNowProgram);
									titleTextPaint.setColor(colorNowProgramText);
									timeTextPaint.setColor(colorNowProgramText);
								} else if (scrollY + y1 < scrollY + nowLineY && scrollY + y2 < scrollY + nowLineY) {
									cardPaint.setColor(colorPastProgram);
									titleTextPaint.setColor(colorPastProgramTitle);
									timeTextPaint.setColor(colorPastProgramTitle);
								} else {
									cardPaint.setColor(colorShadowProgram);
									titleTextPaint.setColor(colorNowProgramText);
									timeTextPaint.setColor(colorNowProgramText);
								}
								descTextPaint.setColor(colorNormalProgramText);
								synopsisTextPaint.setColor(colorNormalProgramText);
							}

							// The card background is drawn before any image, icon or text, so
							// those draw over it.
							canvas.drawRect(cardRect, cardPaint);

							// Draw the program image above the title when there is room for it
							float offset = titleTopOffset;
							// With a media URI, a title wrap reserves image space; without one,
							// only the title is wrapped.
							String programImage = epgProgramData.firstMediaUri();
							List<String> wrappedText;
							if (!TextUtils.isEmpty(programImage)) {
								// Reserve space for the overflow and reminder icons
								float iconSpace = 0.0F;
								// A recording type other than NONE reserves room for the overflow
								// icon plus one icon width, and a reminder adds another icon
								// width.
								if (epgProgramData.recordingType != null && !RecordingType.NONE.equals(epgProgramData.recordingType)) {
									iconSpace = 0.0F + (overflowWidth + iconWidth);
								}
								float offsetSpace = epgProgramData.hasReminder ? iconSpace + iconWidth : iconSpace;

								String key = epgProgramData.channelLocator + "_" + epgProgramData.eventId + "_name";
								wrappedText = wrappedLinesCache.get(key);
								if (wrappedText == null) {
									// Wrap width example at a density of 1 with a recording and a
									// reminder: offsetSpace is 37 + 26 + 26 = 89, so 236 - 5 * 8 -
									// 8 - 8 - 89 = 91 px. The key ignores width, so a cached wrap
									// stays in use after its card's icons change until the entry
									// is evicted.
									wrappedText = TextWrapper.wrapText(epgProgramData.name,
											(int) (cardWidth - synopsisPadding - synopsisPadding - itemLeftInset - itemRightInset - synopsisPadding - synopsisPadding - synopsisPadding - offsetSpace),
											titleTextPaint);
									wrappedLinesCache.put(key, wrappedText);
								}

								// Height needed below the image for the wrapped title, the time
								// line and the gaps; it decides whether the image fits.
								float offsetHeight = wrappedText.size() * titleLineHeight + timeLineHeight + titleTimeGap + nameGap;

								// The image is drawn only if the card still has room for the text
								// under it, and offset then moves all text below the image.
								if (logoHeight < (itemHeight - offsetHeight)) {
									offset = logoHeight + titleTopOffset;
									float logoY2 = scrollY + y1 + logoHeight;
									logoDrawRect.set((int) (scrollX + xPadding), (int) (scrollY + y1 + itemVerticalInset), (int) (scrollX + xPadding2), (int) (logoY2));

									String title = epgProgramData.name;
									// While the scroller is still running, nothing is drawn or
									// loaded for the image.
									if (!scroller.isFinished()) {
										// don't do anything while scrolling
									} else if (bitmapCache.isFailed(programImage)) {
										// use error placeholder
										canvas.drawBitmap(placeholderBitmap, null, logoDrawRect, null);
									} else {
										// A cached bitmap is drawn at once. An entry without a
										// bitmap means a load is already pending, so nothing is
										// drawn yet.
										CachedBitmap cached = bitmapCache.getEntry(programImage);
										if (cached != null && cached.bitmap != null) {
											// stored cache - draw immediately
											canvas.drawBitmap(cached.bitmap, null, logoDrawRect, null);
										} else {
											// An empty CachedBitmap is stored first so later
											// frames see the pending entry and do not start a
											// second load for the same URI. The target is kept in
											// imageCache under the URI.
											if (cached == null && imageCache.get(programImage) == null) {
												// store in memory cache
												bitmapCache.putEntry(programImage, new CachedBitmap());

												CanvasImageTarget target = new CanvasImageTarget(this, canvas, programImage, title);
												imageCache.put(programImage, target);

												// load image - will draw on bitmap loaded
												imageLoader.load(programImage).skipMemoryCache().config(Bitmap.Config.ARGB_8888).resize(logoDrawRect.width(), logoDrawRect.height()).centerCrop().into(target);
											}
										}
									}
								}
							} else {
								// Reserve space for the overflow and reminder icons
								int iconSpace = 0;
								// Same icon reservation as the image branch, truncated to int.
								if (epgProgramData.recordingType != null && !RecordingType.NONE.equals(epgProgramData.recordingType)) {
									iconSpace = (int) (0.0F + (overflowWidth + iconWidth));
								}
								int offsetSpace = epgProgramData.hasReminder ? (int) (iconSpace + iconWidth) : iconSpace;

								String key = epgProgramData.channelLocator + "_" + epgProgramData.eventId + "_name";
								wrappedText = wrappedLinesCache.get(key);
								if (wrappedText == null) {
									// The width subtracts one fewer synopsisPadding than the image
									// branch. The example above becomes 99 px, and the cache entry
									// is shared under the same "_name" key.
									wrappedText = TextWrapper
											.wrapText(
													epgProgramData.name,
													(int) (cardWidth - synopsisPadding - synopsisPadding - itemLeftInset - itemRightInset - synopsisPadding - synopsisPadding - offsetSpace),
													titleTextPaint);
									wrappedLinesCache.put(key, wrappedText);
								}
							}

							/* Draw reminder or overflow icon */
							if (scrollY + y1 + offset + iconMarginTop - iconOffsetY + centerImageHeight < scrollY + y2) {

								// First draw the overflow icon
								if (epgProgramData.recordingType != null && !RecordingType.NONE.equals(epgProgramData.recordingType)) {
									// The overflow icon sits left of the reminder slot at the
									// card's right edge, raised by overflowGap above the icon
									// baseline.
									overflowRect.set((int) (scrollX + xPadding2 - overflowWidth - iconWidth - leftInset), (int) (scrollY + y1 + offset - iconOffsetY
											- overflowGap), (int) (scrollX + xPadding2 - iconWidth - leftInset), (int) (scrollY + y1 + offset - iconOffsetY - overflowGap + overflowHeight));

									canvas.drawBitmap(overflowImage, null, overflowRect, null);
								}

								// Then draw the reminder icon if needed
								if (epgProgramData.hasReminder) {
									// The reminder icon occupies the rightmost iconWidth, inset by
									// leftInset from the card's right edge.
									centerImageRect.set((int) (scrollX + xPadding2 - iconWidth - leftInset), (int) (scrollY + y1 + offset + iconMarginTop - iconOffsetY),
											(int) (scrollX + xPadding2 - leftInset), (int) (scrollY + y1 + offset + iconMarginTop - iconOffsetY + centerImageHeight));

									canvas.drawBitmap(centerImage, null, centerImageRect, null);
								}

								// Draw the title text
								float contentOffsetX = scrollX + xPadding + leftInset;
								float contentOffsetY = scrollY + y1 + offset;
								float nameMaxHeight = scrollY + y2 - nameGap - (scrollY + y1 + offset);

								for (int j = 0; j < wrappedText.size(); j++) {
									String text = wrappedText.get(j);
									// When line j + 1 would not fit, the string resource is
									// appended to this line, it is drawn as the last line, and the
									// loop stops.
									if (nameMaxHeight < (j + 1) * titleLineHeight) {
										String lastLine = text + resources.getString(2131034202);
										canvas.drawText(lastLine, 0, lastLine.length(), contentOffsetX, contentOffsetY, titleTextPaint);
										break;
									} else {
										canvas.drawText(text, contentOffsetX, contentOffsetY, titleTextPaint);
										contentOffsetY += titleLineHeight;

										// This also stops once the next baseline would pass the
										// card bottom less padding.
										if (contentOffsetY > y2 - itemPadding) {
											break;
										}
									}
								}

								// Offset from the card top to the last title line's baseline; the
								// time, info and synopsis rows are positioned from it.
								float productStartAndDuration = offset + ((wrappedText.size() - 1) * titleLineHeight);

								// The time and info row, and the synopsis under it, are drawn only
								// if the row fits above the card's bottom inset.
								if (scrollY + y1 + productStartAndDuration + titleTimeGap < scrollY + y2 - itemVerticalInset) {
									// Draw the program start time
									canvas.drawText(
											ellipsizeText(
													TimeFormats.timeFormat.get().format(
															new Date(TimeUnit.SECONDS.toMillis(epgProgramData.startDate))),
													cardSpan - textInsetX - textInsetRight - reservedTextSpace, titleTextPaint), scrollX + xPadding + textInsetX, scrollY + y1
													+ productStartAndDuration + titleTimeGap, timeTextPaint);

									// Draw the genre and country
									StringBuilder info = new StringBuilder();
									// Example: sub-genre "Drama", country "FR" and a year of 1999
									// give " |  Drama, FR 1999". With no sub-genre the country
									// gets the " |  " prefix instead. With no country the year
									// follows ", " regardless of what came before.
									String subGenre = DataParser.getSubgenre(epgProgramData.genre, epgProgramData.subgenre);
									if (!TextUtils.isEmpty(subGenre)) {
										info.append(" |  ").append(subGenre);
									}
									if (!TextUtils.isEmpty(epgProgramData.country)) {
										if (TextUtils.isEmpty(info.toString())) {
											info.append(" |  ");
										} else {
											info.append(", ");
										}
										info.append(epgProgramData.country);
									}
									// -1 marks a missing exhibition date; otherwise only the year
									// of the seconds-based date is shown, in the device's default
									// calendar.
									if (epgProgramData.exhibitionDate != -1) {
										if (TextUtils.isEmpty(epgProgramData.country)) {
											info.append(", ");
										} else {
											info.append(" ");
										}
										Calendar calendar = Calendar.getInstance();
										calendar.setTimeInMillis(TimeUnit.SECONDS.toMillis(epgProgramData.exhibitionDate));
										info.append(calendar.get(Calendar.YEAR));
									}

									// The info text starts infoWidth to the right of the time text
									// and is ellipsized to the remaining card width.
									canvas.drawText(
											ellipsizeText(info.toString(), cardSpan - textInsetX - infoWidth - textInsetRight - reservedTextSpace, titleTextPaint),
											scrollX + xPadding + textInsetX + infoWidth, scrollY + productStartAndDuration + y1 + titleTimeGap, descTextPaint);

									// Draw the synopsis text
									contentOffsetX = scrollX + xPadding + leftInset;
									contentOffsetY = scrollY + y1 + productStartAndDuration + descGap;
									// Height left for the synopsis between its first baseline and
									// the card bottom inset; at least one full line must fit
									// before anything is drawn.
									float availableHeight = scrollY + y2 - synopsisBottomInset - (productStartAndDuration + (scrollY + y1) + descGap);

									if (availableHeight > synopsisLineHeight) {
										String programDetails = epgProgramData.synopsis;
										if (!TextUtils.isEmpty(programDetails)) {

											// Synopses are cached separately from titles by the
											// "_program" suffix and wrapped to a width without
											// icon space.
											String key = epgProgramData.channelLocator + "_" + epgProgramData.eventId + "_program";
											List<String> synopsisLines = wrappedLinesCache.get(key);
											if (synopsisLines == null) {
												synopsisLines = TextWrapper.wrapText(
														programDetails, (int) (cardWidth - synopsisPadding - synopsisPadding - itemLeftInset - itemRightInset - synopsisPadding),
														synopsisTextPaint);
												wrappedLinesCache.put(key, synopsisLines);
											}

											for (int j = 0; j < synopsisLines.size(); j++) {
												String text = synopsisLines.get(j);
												// Same truncation rule as the title: the first line
												// that would overflow gets the string resource
												// appended and ends the loop.
												if (availableHeight < (j + 1) * synopsisLineHeight) {
													String lastLine = text + resources.getString(2131034202);
													canvas.drawText(lastLine, 0, lastLine.length(), contentOffsetX, contentOffsetY, synopsisTextPaint);
													break;
												} else {
													canvas.drawText(text, contentOffsetX, contentOffsetY, synopsisTextPaint);
													contentOffsetY += synopsisLineHeight;

													if (contentOffsetY > y2 - synopsisBottomInset) {
														break;
													}
												}
											}
										}
									}

								}
							}
						}
					}
				}

				// Second, draw grid lines
				if (column < maxVisibleDays) {
					// Two vertical separators per column, line widths apart. Filling them here
					// keeps the separators in step with the columns actually drawn.
					int dayFactorForLine = index << 2;

					float firstColumnStartPos = firstLineX + column * columnWidth;
					float firstColumnEndPos = secondLineX + column * columnWidth;

					// x is the same at both ends, so each entry is a vertical segment spanning the
					// program area.
					lines[dayFactorForLine] = scrollX + firstColumnStartPos;
					lines[dayFactorForLine + 1] = lineStartY;
					lines[dayFactorForLine + 2] = firstColumnStartPos + scrollX;
					lines[dayFactorForLine + 3] = lineEndY;

					lines2[dayFactorForLine] = scrollX + firstColumnEndPos;
					lines2[dayFactorForLine + 1] = lineStartY2;
					lines2[dayFactorForLine + 2] = firstColumnEndPos + scrollX;
					lines2[dayFactorForLine + 3] = lineEndY2;

					index++;
				}
			}
		}

		// The shading strips are drawn after the cards along the left and top edges of the program
		// area, so they overlay any card passing under them.
		leftStripRect.set((int) channelRect.right, (int) columnStartY, (int) (channelRect.right + headerStripHeight), (int) (columnStartY + programAreaHeight));
		topStripRect.set((int) channelRect.right, (int) columnStartY, (int) (channelRect.right + programAreaWidth), (int) (columnStartY + headerStripHeight));

		canvas.drawBitmap(leftStripBitmap, null, leftStripRect, null);
		canvas.drawBitmap(topStripBitmap, null, topStripRect, null);

		// Draw the column separators
		if (index > 0) {
			// drawLines takes the whole arrays, four floats per segment.
			canvas.drawLines(lines, gridLinePaint);
			canvas.drawLines(lines2, gridLinePaint2);
		}
	}

	/**
	 * Draws the current time line on the programs events to show the user the current date/time
	 */
	@Override
	protected final void drawProgramGrid(Canvas canvas) {
		// Recomputed on every draw so the line follows the clock. The value is the current time's
		// unscrolled offset shifted below the header.
		nowLineY = getScrollForNow(false) + headerBounds.bottom;

		// Draw the now line
		if (scrollY + nowLineY >= headerBounds.bottom) {
			// The line is drawn only when the current time is scrolled at or below the header, and
			// is raised one pixel.
			canvas.drawLine(nowLineStartX, scrollY + nowLineY - 1, nowLineEndX, scrollY + nowLineY - 1, nowLinePaint);
		}
	}

	@Override
	protected final void drawChannels(Canvas canvas) {
		// Draw channels background
		canvas.drawRect(headerBounds.left, headerBounds.top, headerBounds.right, headerBounds.bottom, contentBackgroundPaint);

		// Without channels only the header background is drawn, including no separators.
		if (channels != null && !channels.isEmpty()) {
			// Draw the vertical lines
			int left = firstVisibleColumn;
			int right = firstVisibleColumn + visibleColumns;

			float[] lines = new float[(right - left) << 2];
			float[] lines2 = new float[(right - left) << 2];

			int index = 0;

			for (int column = left; column < right; column++) {
				// First, draw Channel images
				if (column < maxVisibleDays) {
					// Columns index channels directly, so column must be below channels.size();
					// the maxVisibleDays check is the only bound applied here.
					Channel channel = channels.get(column);

					// Find the center of the width, and center the image
					float xCenter1 = centerBounds.left + column * columnWidth;
					float xCenter2 = centerBounds.right + column * columnWidth;

					int left2 = (int) (scrollX + xCenter1 + logoInsetX);
					int top = (int) (headerBounds.top + logoInsetY);
					int right2 = (int) (scrollX + xCenter2 - logoInsetX);
					int bottom = (int) (headerBounds.bottom - logoInsetY);

					int widthDifference = right2 - left2;
					int heightDifference = bottom - top;

					// Fits the logo box to a 2:1 width-to-height ratio centred in the column.
					// Example: a box 126 wide and 46 high has 63 > 46, so 17 is trimmed from each
					// side, leaving 92 by 46. A taller box loses height from top and bottom
					// instead.
					if (widthDifference / 2 > heightDifference) {
						int diff = (widthDifference - (heightDifference << 1)) / 2;
						left2 += diff;
						right2 -= diff;
					} else {
						int diff = (int) ((heightDifference - (widthDifference / 2)) / 2);
						top += diff;
						bottom -= diff;
					}

					logoRect.set(left2, top, right2, bottom);

					if (channel != null) {

						String url = channel.locator;
						// A channel with a logo resource that has not failed to load shows its
						// logo; any other channel has its name drawn as text.
						int logoResId = ChannelLogoLookup.getLogoResource(channel.locator);
						if (logoResId != -1 && !bitmapCache.isFailed(channel.locator)) {

							CachedBitmap cache = bitmapCache.getEntry(url);
							if (cache != null && cache.bitmap != null) {
								// stored cache - draw immediately
								canvas.drawBitmap(cache.bitmap, null, logoRect, null);

							} else {
								// As in drawOverlay, an empty cache entry marks the load as
								// pending, so it starts only once per locator.
								if (cache == null && imageCache.get(url) == null) {
									// store in memory cache
									bitmapCache.putEntry(url, new CachedBitmap());

									HorizontalLogoTarget target = new HorizontalLogoTarget(this, channel);

									// The decode size comes from two dimension resources, not from
									// logoRect, so centerCrop fits the logo to that fixed size.
									int logoWidth = getResources().getDimensionPixelSize(R.dimen.iptv_artist_large_padding);
									int logoHeight = getResources().getDimensionPixelSize(R.dimen.iptv_artist_small_padding);

									imageCache.put(channel.locator, target);

									// load image - will draw on bitmap loaded
									imageLoader.load(logoResId).skipMemoryCache().config(Bitmap.Config.ARGB_8888).resize(logoWidth, logoHeight).centerCrop().into(target);
								}
							}
						} else {
							// right and bottom are first set to the text's width and height, then
							// left and top are moved to centre that size inside logoRect.
							RectF channelNamePosition = new RectF(logoRect);
							channelNamePosition.right = (int) channelTextPaint.measureText(channel.name, 0, channel.name.length());
							channelNamePosition.bottom = (int) (channelTextPaint.descent() - channelTextPaint.ascent());

							channelNamePosition.left += (logoRect.width() - channelNamePosition.right) / 2.0f;
							channelNamePosition.top += (logoRect.height() - channelNamePosition.bottom) / 2.0f;

							// Check if text fits inside the available area or break it (only considers two lines at most)
							if ((channelNamePosition.right - channelNamePosition.left) > headerBounds.width) {
								// The name is split at its middle character, not at a word
								// boundary, and never into more than two lines.
								String text1 = channel.name.substring(0, channel.name.length() / 2);
								String text2 = channel.name.substring(channel.name.length() / 2, channel.name.length());

								RectF stringPos1 = new RectF(logoRect);
								stringPos1.right = (int) channelTextPaint.measureText(text1, 0, text1.length());
								stringPos1.bottom = (int) (channelTextPaint.descent() - channelTextPaint.ascent());

								stringPos1.left += (logoRect.width() - stringPos1.right) / 2.0f;
								stringPos1.top += (logoRect.height() - stringPos1.bottom) / 2.0f;

								// The first half's baseline is top itself, because the two ascent
								// terms cancel.
								canvas.drawText(text1, stringPos1.left, stringPos1.top - channelTextPaint.ascent() + channelTextPaint.ascent(), channelTextPaint);

								RectF stringPos2 = new RectF(logoRect);
								stringPos2.right = (int) channelTextPaint.measureText(text2, 0, text2.length());
								stringPos2.bottom = (int) (channelTextPaint.descent() - channelTextPaint.ascent());

								stringPos2.left += (logoRect.width() - stringPos2.right) / 2.0f;
								stringPos2.top += (logoRect.height() - stringPos2.bottom) / 2.0f;

								// ascent is negative, so subtracting it twice puts the second
								// half's baseline one text height below the first.
								canvas.drawText(text2, stringPos2.left, stringPos2.top - channelTextPaint.ascent() - channelTextPaint.ascent(), channelTextPaint);

							} else {
								canvas.drawText(channel.name, channelNamePosition.left, channelNamePosition.top - channelTextPaint.ascent(), channelTextPaint);
							}
						}

						// The selection is matched on both locator and number, and drawn as a bar
						// selectionInsetY tall along the header's bottom edge.
						if (channel.locator.equals(selectedChannelLocator) && channel.number == selectedChannelNumber) {

							selectedChannelRect.set(
									(int) (scrollX + xCenter1 - itemLeftInset + synopsisPadding / 2.0f),
									(int) (headerBounds.bottom - selectionInsetY),
									(int) (scrollX + xCenter2 + itemRightInset - synopsisPadding / 2.0f),
									(int) (headerBounds.bottom));

							canvas.drawRect(selectedChannelRect, selectedChannelPaint);
						}

					}
				}

				// Draw the line separators
				if (column < maxVisibleDays) {
					// Header separators use the same x positions as in drawOverlay but run from
					// the top of the view to channelLineEndY.
					int bidx = index << 2;

					float firstLineXStart = firstLineX + column * columnWidth;
					float secondLineXStart = secondLineX + column * columnWidth;

					lines[bidx] = scrollX + firstLineXStart;
					lines[bidx + 1] = 0;
					lines[bidx + 2] = firstLineXStart + scrollX;
					lines[bidx + 3] = channelLineEndY;

					lines2[bidx] = scrollX + secondLineXStart;
					lines2[bidx + 1] = 0;
					lines2[bidx + 2] = secondLineXStart + scrollX;
					lines2[bidx + 3] = channelLineEndY2;

					index++;
				}
			}

			// index stays 0 when no column is below maxVisibleDays, and then no lines are drawn.
			if (index > 0) {
				canvas.drawLines(lines, gridLinePaint);
				canvas.drawLines(lines2, gridLinePaint2);
			}
		}
	}

	@Override
	protected final void drawTimeline(Canvas canvas) {
		// Draw timeline background
		canvas.drawRect(channelRect.left, channelRect.top, channelRect.right, channelRect.bottom, channelBackgroundPaint);

		// Hour labels are drawn only once dayLabels has entries; dayLabels is indexed by hour, so
		// it needs 24 entries.
		if (dayLabels != null && !dayLabels.isEmpty()) {

			float yOffset = headerBounds.bottom;
			// yOffset walks down one hourWidth per hour across all days, starting at the bottom of
			// the header.
			for (int dayRepeat = 0; dayRepeat < epgContentDays; dayRepeat++) {
				for (int row = 0; row < 24; row++) {
					// Hours that end above the view only advance yOffset and draw nothing.
					if (hourWidth + yOffset + scrollY < 0) {
						yOffset = hourWidth + yOffset;
					} else {
						// The break exits only the hour loop for the current day; the next day's
						// loop continues from the same yOffset.
						if (scrollY + yOffset - hourWidth - hourWidth > viewWidth) {
							break;
						} else {
							// Draw the hour label and its tick
							canvas.drawText(dayLabels.get(row), labelPaddingX + labelOffsetX, scrollY + yOffset, hourLabelPaint);
							// Tick marks are tickOffsetX wide against the timeline column's right
							// edge and tickHeight tall, at the top of each hour.
							canvas.drawRect(channelRect.right - tickOffsetX, scrollY + yOffset - tickOffsetY, channelRect.right, tickHeight + (scrollY + yOffset - tickOffsetY), tickPaint);

							// Draw the tick at a quarter past the hour
							canvas.drawRect(channelRect.right - tickOffsetX, hourWidth / 4 + (scrollY + yOffset - tickOffsetY), channelRect.right, tickHeight
									+ (scrollY + yOffset - tickOffsetY + hourWidth / 4), tickPaint);

							// Draw the half hour label and its tick
							canvas.drawText(dayLabels.get(row).substring(0, 3) + "30", labelPaddingX + labelOffsetX, scrollY + yOffset + hourWidth / 2, halfHourLabelPaint);
							// The half-hour label keeps the first three characters of the hour
							// label and appends "30", so a label such as "14:00" becomes "14:30".
							canvas.drawRect(channelRect.right - tickOffsetX, hourWidth / 2 + (scrollY + yOffset - tickOffsetY), channelRect.right, tickHeight
									+ (scrollY + yOffset - tickOffsetY + hourWidth / 2), tickPaint);

							// Draw the tick at a quarter to the next hour
							canvas.drawRect(channelRect.right - tickOffsetX, hourWidth / 4 * 3 + (scrollY + yOffset - tickOffsetY), channelRect.right, tickHeight
									+ (scrollY + yOffset - tickOffsetY + hourWidth / 4 * 3), tickPaint);

							// Moves to the next hour's top; only drawn hours reach this step.
							yOffset = hourWidth + yOffset;
						}
					}
				}
			}
		}

		// Draw the now line indicator
		if (scrollY + nowLineY >= headerBounds.bottom) {
			// The visibility test above uses the previous value; this refresh then sets nowLineY
			// to the current time for the box and line.
			nowLineY = getScrollForNow(false) + headerBounds.bottom;

			// Draw the now rect
			nowBoxRect.set((int) (nowBoxInset + 0), (int) (scrollY + nowLineY - nowBoxHalfHeight), (int) (headerBounds.left - nowBoxInset), (int) (scrollY + nowLineY + nowBoxHalfHeight));
			canvas.drawRect(nowBoxRect, nowBoxPaint);

			// Draw the now text - centered on the grid rect
			RectF nowBoxPos = new RectF(nowBoxRect);
			// Only the text's width and height are set here; they are then used to centre the text
			// inside nowBoxRect.
			nowBoxPos.right = (int) nowTextPaint.measureText(getResources().getString(R.string.grid_now), 0, getResources().getString(R.string.grid_now).length());
			nowBoxPos.bottom = (int) (nowTextPaint.descent() - nowTextPaint.ascent());

			nowBoxPos.left += (nowBoxRect.width() - nowBoxPos.right) / 2.0f;
			nowBoxPos.top += (nowBoxRect.height() - nowBoxPos.bottom) / 2.0f;
			canvas.drawText(getResources().getString(R.string.grid_now), nowBoxPos.left, nowBoxPos.top - nowTextPaint.ascent(), nowTextPaint);

			// A short stub joins the box to the timeline column edge at the height of the now
			// line.
			canvas.drawLine(headerBounds.left - nowBoxInset, scrollY + nowLineY - 1, headerBounds.left, scrollY + nowLineY - 1, nowLinePaint);
		}
	}

	/**
	 * Setup layout elements
	 */
	@Override
	protected final void updateLayout() {
		// Calculate dimension data
		updateDimensions();

		/* Create elements layout */

		/* First, the whole header (left corner and top corner) */
		headerRect = new GridBounds(0, 0, viewWidth, dpToPx(40), viewWidth, dpToPx(40));
		// The paints below are recreated on every layout pass, so colours set on them during
		// drawing are reset here.
		headerBackgroundPaint = new Paint();
		headerBackgroundPaint.setStyle(Paint.Style.FILL);
		headerBackgroundPaint.setColor(resources.getColor(R.color.gridview_header_bkg));

		headerTextSize = dpToPx(18);
		dpToPx(25);

		// Width per visible day, which is an integer division when viewWidth and visibleDays are
		// both integers.
		visibleDayWidth = viewWidth / visibleDays;
		headerTextPaint = new TextPaint();
		headerTextPaint.setTypeface(TypefaceCache.getTypeface(context, getResources().getString(R.string.app_bold_font)));
		headerTextPaint.setColor(-1);
		headerTextPaint.setTextSize(headerTextSize);
		headerTextPaint.setAntiAlias(true);

		headerPaint = new Paint();
		headerPaint.setStyle(Paint.Style.FILL);
		headerPaint.setColor(resources.getColor(R.color.gridview_header_dividers));

		/* Second, channel logos and Horizontal Timeline */
		channelRect = new GridBounds(0, 0, dpToPx(70), viewHeight, dpToPx(70), viewHeight);
		channelBackgroundPaint = new Paint();
		channelBackgroundPaint.setStyle(Paint.Style.FILL);
		channelBackgroundPaint.setColor(resources.getColor(R.color.gridview_header_bkg));

		labelTextSize = dpToPx(12);
		labelPaddingX = dpToPx(10);
		labelOffsetX = dpToPx(17);

		labelSpacing = dpToPx(20);

		timelineWidth = dpToPx(70);
		// Every time-to-pixel conversion scales from this value, which is 360 dp per hour and
		// therefore 8640 dp per day.
		hourWidth = dpToPx(360);

		timelineLabelSize = dpToPx(13);
		hourLabelPaint = new TextPaint();
		hourLabelPaint.setTypeface(TypefaceCache.getTypeface(context, getResources().getString(R.string.app_semibold_font)));
		hourLabelPaint.setColor(-1);
		hourLabelPaint.setTextSize(labelTextSize);
		hourLabelPaint.setAntiAlias(true);
		hourLabelPaint.setFakeBoldText(false);

		halfHourLabelPaint = new TextPaint();
		halfHourLabelPaint.setTypeface(TypefaceCache.getTypeface(context, getResources().getString(R.string.app_bold_font)));
		halfHourLabelPaint.setColor(getResources().getColor(R.color.gridview_lineinbetween_separator));
		halfHourLabelPaint.setTextSize(labelTextSize);
		halfHourLabelPaint.setAntiAlias(true);
		halfHourLabelPaint.setFakeBoldText(false);

		tickOffsetX = dpToPx(6);
		tickHeight = dpToPx(1);
		tickOffsetY = dpToPx(4);

		dpToPx(11);

		whitePaint = new Paint();
		whitePaint.setStyle(Paint.Style.FILL);
		whitePaint.setColor(-1);

		tickPaint = new Paint();
		tickPaint.setStyle(Paint.Style.FILL);
		tickPaint.setColor(getResources().getColor(R.color.gridview_lineinbetween_separator));

		/* Third, the images and lines for days and time */
		/* Header */
		headerBounds = new GridBounds(channelRect.right, 0, viewWidth, dpToPx(56), viewWidth, dpToPx(56));
		cardWidth = dpToPx(236);

		contentBackgroundPaint = new Paint();
		contentBackgroundPaint.setStyle(Paint.Style.FILL);
		contentBackgroundPaint.setColor(resources.getColor(R.color.gridview_programbg));

		// Center the header bitmap in the area
		logoRect = new Rect();
		try {
			// The header image only serves to compute centerBounds, the area of the first column's
			// header that logos and names are centred in.
			Bitmap centerImageSrc = ContextCompat.decodeSampledBitmapFromResource(resources, R.drawable.btn_bg_circle, (int) cardWidth, (int) headerBounds.height);
			centerBounds = scaleBitmapArea(centerImageSrc, (int) headerBounds.left, (int) headerBounds.top, (int) cardWidth, (int) headerBounds.height);
		} catch (OutOfMemoryError e) {
			ContextCompat.e("HorizontalGridView", "OutOfMemoryError", e.getCause());
			// An OutOfMemoryError ends the layout here, so the fields set later in this method
			// keep their earlier values and the scroll restore does not run.
			return;
		} catch (Exception e) {
			ContextCompat.e("HorizontalGridView", "centerImageToArea", e.getCause());
		}

		logoInsetY = dpToPx(5);
		logoInsetX = dpToPx(55);

		channelTextSize = dpToPx(18);
		channelTextPaint = new TextPaint();
		channelTextPaint.setTypeface(TypefaceCache.getTypeface(context, getResources().getString(R.string.app_bold_font)));
		channelTextPaint.setColor(-1);
		channelTextPaint.setTextSize(channelTextSize);
		channelTextPaint.setAntiAlias(true);
		channelTextPaint.setFakeBoldText(true);

		selectedChannelPaint = new Paint();
		selectedChannelPaint.setColor(resources.getColor(R.color.ic_selection));
		selectedChannelPaint.setStyle(Paint.Style.FILL);
		selectedChannelRect = new Rect();
		selectionInsetY = dpToPx(5);

		/* Lines */
		headerSize = dpToPx(56);
		dayColumnWidth = dpToPx(236);
		// column 0's first separator sits right of the timeline column, one card width in.
		firstLineX = dayColumnWidth + channelRect.width + lineWidth / 2f;
		float lineInset = dpToPx(1);
		lineWidth = lineInset;
		channelLineEndY = headerBounds.bottom;
		lineStartY = headerBounds.bottom;
		lineEndY = viewWidth;

		// Vertical lines paint and drawing
		gridLinePaint = new Paint();
		gridLinePaint.setStyle(Paint.Style.STROKE);
		gridLinePaint.setStrokeWidth(lineWidth);
		gridLinePaint.setColor(resources.getColor(R.color.gridview_lineinbetween_divisors));

		// The second separator is one line width right of the first.
		secondLineX = lineWidth + firstLineX;
		float lineInset2 = dpToPx(1);
		gridLineWidth2 = lineInset2;
		channelLineEndY2 = headerBounds.bottom;
		lineStartY2 = headerBounds.bottom;
		lineEndY2 = viewWidth;

		gridLinePaint2 = new Paint();
		gridLinePaint2.setStyle(Paint.Style.STROKE);
		gridLinePaint2.setStrokeWidth(gridLineWidth2);
		gridLinePaint2.setColor(resources.getColor(R.color.gridview_lineinbetween_divisors));

		// The now line spans the program area from the timeline column's right edge to the view's
		// right edge.
		nowLineStartX = channelRect.right;
		nowLineY = channelRect.bottom;
		nowLineEndX = viewWidth;

		nowLineWidth = dpToPx(2);
		nowBoxInset = dpToPx(8);
		nowBoxHalfHeight = dpToPx(12);

		nowLinePaint = new Paint();
		nowLinePaint.setStyle(Paint.Style.STROKE);
		nowLinePaint.setStrokeWidth(nowLineWidth);
		nowLinePaint.setColor(resources.getColor(R.color.gridview_nowline));

		nowBoxPaint = new Paint();
		nowBoxPaint.setColor(resources.getColor(R.color.gridview_nowline));
		nowBoxRect = new Rect();

		nowTextPaint = new TextPaint();
		nowTextPaint.setTypeface(TypefaceCache.getTypeface(context, getResources().getString(R.string.app_bold_font)));
		nowTextPaint.setColor(resources.getColor(R.color.programtitle_text));
		nowTextPaint.setTextSize(resources.getDimension(R.dimen.left_button_text_size));

		// Create measurements
		programAreaWidth = viewWidth - channelRect.width;
		programAreaHeight = viewHeight - headerBounds.height;

		backgroundPaint = new Paint();
		backgroundPaint.setStyle(Paint.Style.FILL);
		backgroundPaint.setColor(getResources().getColor(R.color.gridview_stripe_bg_color));

		itemGap = dpToPx(1);
		itemPadding = dpToPx(2);
		itemLeftInset = dpToPx(8);
		itemRightInset = dpToPx(8);
		itemTopOffset = dpToPx(0);
		itemVerticalInset = dpToPx(8);

		// Setup the program grid layout
		columnStartX = channelRect.right;
		columnStartY = headerBounds.bottom;

		cardSpan = cardWidth;
		columnEndX = columnStartX + cardSpan;

		cardPaint = new Paint();
		cardPaint.setStyle(Paint.Style.FILL);
		cardPaint.setColor(resources.getColor(R.color.gridview_itembg_program_stroke));

		dpToPx(55);
		new Rect();

		titleTextSize = dpToPx(15);
		textInsetX = dpToPx(16);
		textInsetRight = dpToPx(16);
		titleTopOffset = dpToPx(30);

		titleTextPaint = new TextPaint();
		titleTextPaint.setTypeface(TypefaceCache.getTypeface(context, getResources().getString(R.string.app_bold_font)));
		titleTextPaint.setColor(-1);
		titleTextPaint.setTextSize(titleTextSize);
		titleTextPaint.setAntiAlias(true);
		titleTextPaint.setFakeBoldText(true);

		// Line heights are truncated to whole pixels, so rows of wrapped text step by an integer
		// amount.
		titleLineHeight = (int) (dpToPx(14) + titleTextPaint.descent());

		// Program time and duration
		timeTextSize = dpToPx(13);
		titleTimeGap = dpToPx(20);

		timeTextPaint = new TextPaint();
		timeTextPaint.setTypeface(TypefaceCache.getTypeface(context, getResources().getString(R.string.app_bold_font)));
		timeTextPaint.setColor(-1);
		timeTextPaint.setTextSize(timeTextSize);
		timeTextPaint.setAntiAlias(true);
		timeTextPaint.setFakeBoldText(true);

		timeLineHeight = (int) (dpToPx(11) + timeTextPaint.descent());

		infoWidth = dpToPx(37);
		descTextSize = dpToPx(12);
		titleLeft = textInsetX;
		dpToPx(45);

		// Program genre and country
		descTextPaint = new TextPaint();
		descTextPaint.setTypeface(TypefaceCache.getTypeface(context, getResources().getString(R.string.app_bold_font)));
		descTextPaint.setColor(getResources().getColor(R.color.gridview_programdesc_text));
		descTextPaint.setTextSize(descTextSize);
		descTextPaint.setAntiAlias(true);
		descTextPaint.setFakeBoldText(true);

		// Program Strips
		topStripRect = new Rect();
		leftStripRect = new Rect();

		try {
			topStripBitmap = BitmapFactory.decodeResource(resources, R.drawable.top_header);
			leftStripBitmap = BitmapFactory.decodeResource(resources, R.drawable.left_header);
		} catch (OutOfMemoryError e) {
			ContextCompat.e("HorizontalGridView", "OutOfMemoryError", e.getCause());
			return;
		} catch (Exception e) {
			ContextCompat.e("HorizontalGridView", "decodeResource", e.getCause());
		}

		// in dp
		headerStripHeight = dpToPx(20);

		synopsisTextSize = dpToPx(13);
		leftInset = textInsetX;
		descGap = dpToPx(55);
		synopsisPadding = dpToPx(8);
		synopsisBottomInset = dpToPx(25);

		synopsisTextPaint = new TextPaint();
		synopsisTextPaint.setTypeface(TypefaceCache.getTypeface(context, getResources().getString(R.string.app_bold_font)));
		synopsisTextPaint.setColor(getResources().getColor(R.color.gridview_programdesc_text));
		synopsisTextPaint.setTextSize(synopsisTextSize);
		synopsisTextPaint.setAntiAlias(true);
		synopsisTextPaint.setFakeBoldText(true);
		new Rect();
		synopsisLineHeight = (int) (dpToPx(16) + synopsisTextPaint.descent());

		logoDrawRect = new Rect();
		nameGap = dpToPx(8);
		// Height of a program image. drawOverlay draws an image only when the card is taller than
		// this plus its text block.
		logoHeight = dpToPx(135);

		placeholderBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_program_placeholder_horizontal);

		// Program center and overflow icons
		cardRect = new Rect();
		iconOffsetY = dpToPx(20);
		dpToPx(40);

		overflowRect = new Rect();
		overflowWidth = dpToPx(37);
		overflowHeight = dpToPx(37);
		overflowGap = dpToPx(3);
		cardPadding = dpToPx(5);

		centerImageRect = new Rect();
		iconWidth = dpToPx(26);
		centerImageHeight = dpToPx(25);
		iconMarginTop = dpToPx(5);
		iconMarginBottom = dpToPx(5);

		// Wrapped lines loaded from the lines_synopsis.dat file are copied into a new cache of
		// cacheSize entries, replacing any earlier cache. When the file holds more entries than
		// fit, the LRU keeps only the most recently inserted ones.
		Map<String, List<String>> restored = (Map<String, List<String>>) FileStore.load("lines_synopsis.dat");
		wrappedLinesCache = new android.support.v4.util.LruCache<String, List<String>>(cacheSize);
		if (restored != null) {
			for (Map.Entry<String, List<String>> entry : restored.entrySet()) {
				wrappedLinesCache.put(entry.getKey(), entry.getValue());
			}
		}

		/* Update grid values */
		headerOffset = headerSize + lineWidth + gridLineWidth2;
		// One column is a card plus two separator lines: 236 + 1 + 1 = 238 dp.
		columnWidth = dayColumnWidth + lineWidth + gridLineWidth2;
		// hourSpacing equals hourWidth again, and minuteWidth is one sixtieth of it: 6 dp per
		// minute at 360 dp per hour.
		dayWidth = hourWidth * 24;
		hourSpacing = dayWidth / 24;
		minuteWidth = hourSpacing / 60;

		// The enabled flag is one-shot. It is cleared as soon as it is read, so only the next
		// layout starts at the current time.
		if (ConfigurationManager.isEnabled("current_egp_grid_enter_in_current_time_horizontal")) {
			enterCurrentTime = true;
			ConfigurationManager.putBoolean("current_egp_grid_enter_in_current_time_horizontal", false);
		} else {
			// This restore reads the "current_egp_grid_current_x"/"_y" keys, which are different
			// from the "current_x"/"current_y" keys that setLoading writes.
			selectedDay = ConfigurationManager.getInt("current_egp_grid_selected_day", 0);
			scrollX = ConfigurationManager.getFloat("current_egp_grid_current_x");
			scrollY = ConfigurationManager.getFloat("current_egp_grid_current_y");
		}

		// Set the scrolling values depending on if it's first entrance
		if (enterCurrentTime) {
			// Centres the current time, and resets the flag so later layouts do not jump back to
			// now.
			scrollY = getScrollForNow(true);
			enterCurrentTime = false;
		}

		// Scroll values are clamped before setLoading(true) derives or restores the selected day
		// from them, and initLayout runs last on the finished layout.
		clampScroll();
		setLoading(true);
		initLayout();
	}

	/**
	 * Handle touch events
	 */
	@Override
	public final boolean handleTouch(MotionEvent event) {
		try {
			float x = event.getX();
			float y = event.getY();

			// Handle header behaviour
			if (y > headerBounds.top && y < headerBounds.bottom && x > channelRect.right) {
				// A tap in the header, right of the timeline column, requests details for the
				// column under the tap.
				requestEventDetails(getColumnAt(x - headerBounds.left));
			}
			// Handle content cells behaviour
			else if (x >= channelRect.right && y >= headerBounds.bottom) {
				Object[] objArray = { x, y };

				// x is measured from the program area's left edge before getColumnAt adds the
				// fractional column scroll.
				int column = getColumnAt(x - channelRect.right);

				if (channels != null && !channels.isEmpty()) {

					// Now compare touch scroll coordinates with displayed content
					List<Program> channelEvents = getEventsForChannel(column);
					if (channelEvents != null && !channelEvents.isEmpty()) {
						for (int pos = 0; pos < channelEvents.size(); pos++) {
							Program program = channelEvents.get(pos);
							// Repeats drawOverlay's card geometry, with the first card and later
							// cards offset differently, so taps match what is drawn.
							float height = getDayOffset(program.duration) - itemGap - itemPadding;
							float y1, y2;

							if (pos == 0) {
								y1 = columnStartY - (getOffsetForTime(program.startDate));
								y2 = height + y1 - itemPadding;
							} else {
								y1 = columnStartY - (getOffsetForTime(program.startDate) + itemGap + itemPadding);
								y2 = height + y1;
							}

							// Taps within the vertical insets, between cards, hit nothing and move
							// on to the next program.
							if (y < (scrollY + y1 + itemVerticalInset) || y > (scrollY + y2 - itemVerticalInset)) {
								continue;
							} else {
								Object[] objArray2 = { y, y1 + scrollY + itemVerticalInset, y2 + scrollY - itemVerticalInset, program.name };

								if (programClickListener != null) {
									// Stores the selection in the same locator_eventId format that
									// drawOverlay compares against, then notifies the listener and
									// redraws. Without a listener the tap changes nothing.
									ConfigurationManager.putString("selected_item", program.channelLocator + "_" + program.eventId);
									programClickListener.onProgramSelected(program);
									refreshState(true);
								}
								// Only the first program whose card contains the tap is selected.
								break;
							}
						}
					}
				}
			}
		} catch (Exception err) {
			// Any exception during hit testing is logged and the touch is treated as unhandled.
			ContextCompat.e("HorizontalGridView", err, "MotionEvent");
		}
		// Always returns false, whether or not a program was hit.
		return false;
	}
}
