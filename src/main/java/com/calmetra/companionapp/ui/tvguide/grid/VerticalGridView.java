/*
 * Draws a TV guide grid in which channels run down a left column, programs run sideways by time,
 * and a time line sits along the top. updateLayout sizes every area and paint, restores or
 * computes the scroll offsets, then calls setLoading(true) and initLayout. drawTimeline,
 * drawChannels, drawProgramGrid and drawOverlay then place everything from scrollX, scrollY,
 * channelStride and hourWidthPx. scrollX grows more negative as time moves forward: one day is
 * dayWidth = 24 * hourWidthPx pixels, and the selected day is -scrollX / dayWidth. Scroll offsets,
 * first visible row, selected day and selected program key are kept in ConfigurationManager, so
 * that setLoading, refresh, handleTouch and drawOverlay can restore or highlight them.
 */
package com.calmetra.companionapp.ui.tvguide.grid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.calmetra.companionapp.cache.CachedBitmap;
import com.calmetra.companionapp.util.TimeFormats;
import com.calmetra.companionapp.util.TypefaceCache;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.model.Channel;
import com.calmetra.companionapplib.model.Program;
import com.calmetra.companionapplib.model.RecordingType;
import com.calmetra.companionapplib.channellogo.ChannelLogoLookup;
import com.calmetra.companionapplib.channellogo.DataParser;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * View that draws the channels and events of the Program Grid, on a vertical orientation.
 */
public class VerticalGridView extends MainAbstractGridView {

    // layout values and paints set in updateLayout
    GridBounds channelColumn, centerArea;
    /**
     * Reusable rectangles that are filled with set() on each draw or layout pass, plus the shadow
     * bitmaps decoded in updateLayout.
     */
    Rect centerIconRect, channelShadowRect, headerShadowRect, eventRect, nowMarkerRect, selectedRect;
    Bitmap channelShadowBitmap, headerShadowBitmap;
    Paint blackPaint, channelColumnPaint, channelPaint, currentTimePaint, horizontalLinePaint, verticalLinePaint, nowMarkerPaint, selectedPaint, timelinePaint;
    TextPaint channelNamePaint, genrePaint, timePaint, titlePaint;
    /**
     * hourWidthPx is the width of one hour (360dp) and startOffset is the x of the first hour
     * label. currentTimeX is the now-line x before scrolling; drawProgramGrid and drawTimeline set
     * it, and drawOverlay reads it.
     */
    float startOffset, hourWidthPx, labelPadding, tickLeftOffset, tickTopOffset, tickWidth, currentTimeX, currentTimeLineWidth, nowMarkerHalfWidth;
    /**
     * channelStride is the full height of one channel row (logo height plus two separator widths).
     * Every row-to-pixel conversion in this class divides or multiplies by it.
     */
    float logoPaddingX, logoPaddingY, selectedPaddingY, selectedBarWidth, channelNameTextSize, channelStride, shadowSize;
    /**
     * End points of the two horizontal separators drawn under each channel row, plus the vertical
     * span of the now line.
     */
    float lineStartX, lineEndX, firstLineY, lineStartX2, lineEndX2, secondLineY, lineWidth2, lineTopY, lineBottomY;
    /**
     * eventStartX/eventStartY are the top-left of the program area, just right of the channel
     * column and below the time line. eventWidth is rewritten for each program drawn.
     */
    float contentWidth, contentHeight, eventStartX, eventStartY, eventEndY, eventHeight, eventWidth;
    float eventPaddingTop, eventPaddingBottom, eventPaddingX, eventGapStart, eventGapEnd, textPaddingRight;
    float titleTextSizeEvent, titleBaselineOffset, timeTextSizeEvent, timeBaselineOffset;
    float genreIndent, genreTextSize, genreBaseX, genreBaselineOffset, iconOffset;
    float iconHeight, iconBottomMargin, iconLeftMargin, centerIconWidth, centerIconHeight, centerIconBottomMargin, centerIconLeftMargin;

    /**
     * Set to scroll to the current time on the next layout.
     */
    boolean enterInCurrentTime;

    /**
     * The constructors only delegate to the base class; all sizes and paints are set later in
     * updateLayout.
     */
    public VerticalGridView(Context context) {
        super(context);
    }

    public VerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Restores the saved grid position when starting, otherwise derives the selected day from the horizontal
     * offset, and stores the selected day.
     */
    @Override
    protected final void setLoading(final boolean load) {
        // With load true, a saved current_x other than -999999 counts as a saved position.
        // Otherwise day 0 is chosen through setSelectedDay, which calls back here with load false.
        if (load) {
            // Check if there is a saved position in ConfigurationManager
            if (ConfigurationManager.getFloat("current_x") != -999999.0F) {
                selectedDay = ConfigurationManager.getInt("current_egp_grid_selected_day");
                // Vertical distance back to the saved first row. For example, first_channel 3 with
                // channelStride 100px gives -300, animated by the scroller from y 0 over rowHeight
                // milliseconds.
                int mViewportChange = (int) -(ConfigurationManager.getInt("first_channel") * channelStride);
                if (mViewportChange != 0) {
                    scroller.startScroll((int) scrollX, 0, 0, mViewportChange, rowHeight);
                }
                // The horizontal offset is applied at once, while the vertical one arrives through
                // the scroller.
                scrollX = ConfigurationManager.getFloat("current_x");
                preloadDay(selectedDay);
                refreshState(true);
            } else {
                setSelectedDay(0);
            }
        } else {
            // Get the current day from the time offset
            selectedDay = (int) (-scrollX / dayWidth);
        }

        // Stored in both branches, so the saved day always matches the one just chosen or
        // restored.
        ConfigurationManager.putInt("current_egp_grid_selected_day", selectedDay);

        // Offsets are saved and the day is reported only when a listener is attached.
        if (gridListener != null) {
            ConfigurationManager.putFloat("current_x", scrollX);
            ConfigurationManager.putFloat("current_y", scrollY);
            gridListener.onDaySelected(selectedDay);
        }
        Object[] objArr = {selectedDay};
    }

    @Override
    protected final void refresh() {
        // channelStride is zero until updateLayout has run; the check avoids dividing by it.
        if (channelStride != 0) {
            // scrollY is zero or negative as rows scroll up. For example, scrollY -250 with stride
            // 100 gives first row 2.
            firstVisibleColumn = (int) -((scrollY / channelStride));
            ConfigurationManager.putInt("first_channel", firstVisibleColumn);

            // Fraction of the first row that is scrolled out of view
            float remainder = -scrollY / channelStride + (int) (scrollY / channelStride);
            // remainder is the hidden fraction of the first row: 2.5 - 2 = 0.5 in the example, so
            // this local labelOffsetX is the 50px still visible.
            int labelOffsetX = (int) (channelStride * (1 - remainder));

            // Counts the rows that fit below the partial first row, plus one. For example, a
            // height of 600 gives ceil(550 / 100) + 1 = 7, which is then capped by maxVisibleDays.
            visibleColumns = (int) (Math.ceil((channelColumn.height - labelOffsetX) / channelStride) + 1);

            // Limit the number of visible columns
            visibleColumns = Math.min(visibleColumns, maxVisibleDays);

            Object[] objArr = {firstVisibleColumn, visibleColumns};
        }

    }

    @Override
    protected final float getMinScrollY() {
        // Most negative scrollY, which puts the last of maxVisibleDays rows at the bottom. For
        // example, stride 100, 20 rows, viewHeight 800 and a time line bottom of 60 give -2000 +
        // 740 + 1 = -1259. The result is held at 0 when all rows fit.
        return Math.min(-(channelStride * maxVisibleDays) + (viewHeight - channelRect.bottom) + 1f, 0f);
    }

    /**
     * Allows scrolling across epgContentDays days, stopping one hour before the end of the last
     * day.
     */
    @Override
    protected final float getMinScrollX() {
        // We have to calculate the num of days that the EPG holds
        return -(hourWidthPx * 24.0F * epgContentDays) + hourWidthPx;
    }

    /**
     * Java's % keeps the sign of the dividend, so this tests whether (scrollX - contentWidth) mod
     * dayWidth lies in (-contentWidth, 0]. With contentWidth 1000, a scrollX of 500 gives -500
     * (true), while 0 gives -1000 (false).
     */
    @Override
    protected final boolean hasData() {
        // Whether the offset, relative to the content width, falls within the first content width of a day
        return (scrollX - contentWidth) % dayWidth <= 0 && (scrollX - contentWidth) % dayWidth > -contentWidth;
    }

    /**
     * Returns the horizontal offset of the current time
     *
     * @return the horizontal offset of the current time
     */
    private float computeCurrentTimeOffset(boolean origin) {
        // With origin true, returns the scrollX that puts now in the middle of the program area.
        // At 10.5 hours with dayWidth 8640 that is -3780 + contentWidth / 2. With origin false,
        // returns just the 3780px from the start of the day.
        if (origin) {
            // This is used to know where the current time is in the view with origin in 0
            return -(dayWidth * TimeFormats.getHoursSinceStart() / 24.0F) + contentWidth / 2.0F;
        } else {
            // Current time in pixels from the start of the day
            return (dayWidth * TimeFormats.getHoursSinceStart() / 24.0F);
        }
    }

    /**
     * Translates the event start time to horizontal offset from the start of the day
     *
     * @param time the event start time
     * @return the horizontal offset from hour 0 to the hour of the start date (aprox.)
     */
    private float getTimeOffset(final int time) {
        // The start time is first turned into seconds by TimeFormats.toSecondsSinceStart and then
        // into pixels. Callers subtract the result from eventStartX.
        return getDayOffset(TimeFormats.toSecondsSinceStart(time));
    }

    /**
     * Returns the channel row at the given vertical position
     *
     * @param y vertical position, relative to the top of the channel column
     * @return the row at the given position
     */
    @Override
    protected final int getColumnAt(float y) {
        // remainder is the number of pixels of the first visible row hidden above the top. For
        // example, scrollY -250 and stride 100 give 50; a tap at y 120 then maps to (50 + 120) /
        // 100 + 2 = 3.7, which becomes row 3.
        float remainder = (-scrollY / channelStride + (int) (scrollY / channelStride)) * channelStride;
        float firstColumn = firstVisibleColumn;
        return (int) ((remainder + y) / channelStride + firstColumn);
    }

    /**
     * Converts a duration in seconds to pixels
     */
    @Override
    protected final float getDayOffset(int duration) {
        // For example, 1800 seconds at 360px per hour gives 180px.
        return duration * hourWidthPx / 3600.0F;
    }

    @Override
    public final void setSelectedDay(int day) {
        // Moves by whole days and keeps the time of day. Going from day 0 to day 2 subtracts 2 *
        // dayWidth. A day at or beyond epgContentDays leaves scrollX unchanged, but the rest still
        // runs.
        if (day < epgContentDays) {
            scrollX = (day - selectedDay) * -dayWidth + scrollX;
        }
        ConfigurationManager.putFloat("current_x_selected_day", scrollX);
        ConfigurationManager.putFloat("current_y_selected_day", scrollY);
        // setLoading(false) recomputes selectedDay from the new scrollX; this must happen before
        // preloadDay uses it.
        setLoading(false);
        preloadDay(selectedDay);
        refreshState(true);
    }

    @Override
    public final void resetToNow() {
        // Centers the current time, then follows the same recompute, preload and refresh order as
        // setSelectedDay.
        scrollX = computeCurrentTimeOffset(true);
        setLoading(false);
        preloadDay(selectedDay);
        refreshState(true);
    }

    @Override
    protected final void onScrollTo(int hour, int minute) {
        // For example, day 1 at 14:30 gives -dayWidth - 14 hours - 30 minutes of width. Adding
        // hourWidth / 4 places the target a quarter hour to the right of the content's left edge.
        scrollX = -selectedDay * dayWidth - hourWidth * hour - minuteWidth * minute + hourWidth / 4;
    }

    @Override
    public final boolean handleTouch(MotionEvent event) {
        try {
            float x = event.getX();
            float y = event.getY();
            // A tap inside the channel column asks for details of the row under the finger.
            if (x > channelColumn.left && x < channelColumn.right) {
                int column = getColumnAt(y - channelColumn.top);
                requestEventDetails(column);
            } else if (x >= channelColumn.right && y >= channelRect.bottom) {
                Object[] objArr = {x, y};

                int column = getColumnAt(y - channelColumn.top);

                if (channels != null && !channels.isEmpty()) {
                    List<Program> programs = getEventsForChannel(column);
                    if (programs != null && !programs.isEmpty()) {
                        int idx;
                        // Start and end are computed exactly as in drawOverlay, so the hit areas
                        // match the drawn rectangles; the first program containing x wins.
                        for (idx = 0; idx < programs.size(); idx++) {
                            Program program = programs.get(idx);
                            float duration = getDayOffset(program.duration) - eventGapStart - eventGapEnd;
                            float startX;
                            float endX;
                            // The first program of a row has no start gap subtracted, as in
                            // drawOverlay.
                            if (idx == 0) {
                                startX = eventStartX - getTimeOffset(program.startDate);
                                endX = ((duration + startX) - eventGapEnd);
                            } else {
                                startX = (eventStartX - (getTimeOffset(program.startDate) + eventGapEnd + eventGapStart));
                                endX = (duration + startX);
                            }
                            if (x >= scrollX + startX && x <= scrollX + endX) {
                                Object[] objArr2 = new Object[4];
                                objArr2[0] = Float.valueOf(x);
                                objArr2[1] = Float.valueOf(startX + scrollX);
                                objArr2[2] = Float.valueOf(endX + scrollX);
                                objArr2[3] = program.name;
                                if (programClickListener != null) {
                                    // Stores the key in the same channelLocator_eventId form that
                                    // drawOverlay compares against to highlight the selection.
                                    ConfigurationManager.putString("selected_item", program.channelLocator + "_" + program.eventId);
                                    programClickListener.onProgramSelected(program);
                                    refreshState(true);
                                }
                                // Returns false whether or not a program was hit, so the touch is
                                // never reported as consumed.
                                return false;
                            }
                        }
                    }
                }
            }
            return false;
        } catch (Exception e) {
            ContextCompat.e("VerticalGridView", e, "MotionEvent");
            return false;
        }
    }

    @Override
    protected final void updateLayout() {
        // Runs first because viewWidth and viewHeight are read by every size below.
        updateDimensions();

        /*
        Header View
         */
        // Create header bar
        headerRect = new GridBounds(0, 0, viewWidth, dpToPx(40), viewWidth, dpToPx(40));

        headerPaint = new Paint();
        headerPaint.setStyle(Paint.Style.FILL);
        headerPaint.setColor(resources.getColor(2131230731));

        headerTextSize = dpToPx(18);

        dpToPx(25);
        // visibleDayWidth divides the view width evenly among visibleDays.
        visibleDayWidth = viewWidth / visibleDays;

        headerTextPaint = new TextPaint();
        headerTextPaint.setTypeface(TypefaceCache.getTypeface(context, getResources().getString(2131034210)));
        headerTextPaint.setColor(Color.WHITE);
        headerTextPaint.setTextSize(headerTextSize);
        headerTextPaint.setAntiAlias(true);

        timelinePaint = new Paint();
        timelinePaint.setStyle(Paint.Style.FILL);
        timelinePaint.setColor(resources.getColor(2131230723));

        /*
        Time Line
         */
        // Create time line bar
        channelRect = new GridBounds(0, 0, viewWidth, dpToPx(30), viewWidth, dpToPx(30));

        channelPaint = new Paint();
        channelPaint.setStyle(Paint.Style.FILL);
        channelPaint.setColor(resources.getColor(2131230729));

        timeTextSize = dpToPx(12);
        // startOffset places the first hour label; hourWidthPx makes half an hour 180dp wide.
        startOffset = dpToPx(90);
        dayLabelY = dpToPx(20);
        hourWidthPx = dpToPx(360);
        labelOffsetX = dpToPx(13);

        hourLabelPaint = new TextPaint();
        hourLabelPaint.setTypeface(TypefaceCache.getTypeface(context, getResources().getString(2131034208)));
        hourLabelPaint.setColor(Color.WHITE);
        hourLabelPaint.setTextSize(timeTextSize);
        hourLabelPaint.setAntiAlias(true);
        hourLabelPaint.setFakeBoldText(false);

        halfHourLabelPaint = new TextPaint();
        halfHourLabelPaint.setTypeface(TypefaceCache.getTypeface(context, getResources().getString(2131034210)));
        halfHourLabelPaint.setColor(getResources().getColor(2131230720));
        halfHourLabelPaint.setTextSize(timeTextSize);
        halfHourLabelPaint.setAntiAlias(true);
        halfHourLabelPaint.setFakeBoldText(false);

        // Tick geometry shared by drawTimeline: each tick is 1dp wide, 5dp tall and 6dp below the
        // label baseline.
        tickLeftOffset = dpToPx(7);
        labelPadding = dpToPx(3);
        tickWidth = dpToPx(1);
        tickHeight = dpToPx(5);
        tickTopOffset = dpToPx(6);

        whitePaint = new Paint();
        whitePaint.setStyle(Paint.Style.FILL);
        whitePaint.setColor(Color.WHITE);

        tickPaint = new Paint();
        tickPaint.setStyle(Paint.Style.FILL);
        tickPaint.setColor(getResources().getColor(2131230720));

        /*
        Channel Column
         */
        logoHeight = dpToPx(85);

        // A 100dp-wide column running from under the time line to the bottom of the view.
        channelColumn = new GridBounds(0, channelRect.bottom, dpToPx(100), viewHeight, dpToPx(100), viewHeight - channelRect.height);

        channelColumnPaint = new Paint();
        channelColumnPaint.setStyle(Paint.Style.FILL);
        channelColumnPaint.setColor(resources.getColor(2131230729));

        logoRect = new Rect();

        // Calculate the center area of the channel column
        try {
            // centerArea is computed from the logo resource decoded to column width by logoHeight.
            // Its top and bottom bound row 0's logo area, and drawChannels offsets them by whole
            // strides for the other rows.
            Bitmap logo = ContextCompat
                    .decodeSampledBitmapFromResource(resources, 2130837848, (int) channelColumn.width,
                            (int) logoHeight);
            centerArea = scaleBitmapArea(logo, (int) channelColumn.left,
                    (int) channelColumn.top, (int) channelColumn.width, (int)
                            logoHeight);
        } catch (OutOfMemoryError e) {
            ContextCompat.e("VerticalGridView", "OutOfMemoryError", e.getCause());
            // An OutOfMemoryError ends updateLayout here, so the fields below keep their previous
            // values. Other exceptions are logged and layout continues.
            return;
        } catch (Exception e2) {
            ContextCompat.e("VerticalGridView", "centerImageToArea", e2.getCause());
        }

        logoPaddingY = dpToPx(20);
        logoPaddingX = dpToPx(0);

        selectedPaddingY = dpToPx(2);

        channelNameTextSize = dpToPx(12);

        channelNamePaint = new TextPaint();
        channelNamePaint.setTypeface(TypefaceCache.getTypeface(context, getResources().getString(2131034210)));
        channelNamePaint.setColor(Color.WHITE);
        channelNamePaint.setTextSize(channelNameTextSize);
        channelNamePaint.setAntiAlias(true);
        channelNamePaint.setFakeBoldText(true);

        selectedPaint = new Paint();
        selectedPaint.setColor(resources.getColor(2131230882));
        selectedPaint.setStyle(Paint.Style.FILL);

        selectedRect = new Rect();
        selectedBarWidth = dpToPx(5);

        /*
        Separator Line
         */
        lineStartX = 0;
        // The first separator sits just below row 0's logo area, centered on its line width.
        firstLineY = (float) logoHeight + channelRect.bottom + (lineWidth / 2.0F);
        lineEndX = channelColumn.right;

        /* Initialize line width for logo divider */
        lineWidth = dpToPx(1);

        horizontalLinePaint = new Paint();
        horizontalLinePaint.setStyle(Paint.Style.STROKE);
        horizontalLinePaint.setStrokeWidth(lineWidth);
        horizontalLinePaint.setColor(resources.getColor(2131230722));

        lineStartX2 = 0;
        // The second separator lies one line width under the first, with a different color.
        secondLineY = lineWidth + firstLineY;
        lineEndX2 = channelColumn.right;

        /* Second separator line */
        lineWidth2 = lineWidth;

        verticalLinePaint = new Paint();
        verticalLinePaint.setStyle(Paint.Style.STROKE);
        verticalLinePaint.setStrokeWidth(lineWidth2);
        verticalLinePaint.setColor(resources.getColor(2131230737));

        /* Current time line */
        currentTimeX = 0f;
        // The now line spans from the bottom of the time line to the bottom of the view.
        lineTopY = channelRect.bottom;
        lineBottomY = viewHeight;

        currentTimeLineWidth = dpToPx(2);
        // The NOW marker in the time line is 2 * 25dp wide, centered on the now line.
        nowMarkerHalfWidth = dpToPx(25);

        currentTimePaint = new Paint();
        currentTimePaint.setStyle(Paint.Style.STROKE);
        currentTimePaint.setStrokeWidth(currentTimeLineWidth);
        currentTimePaint.setColor(resources.getColor(2131230725));

        nowMarkerPaint = new Paint();
        nowMarkerPaint.setColor(resources.getColor(2131230725));
        nowMarkerRect = new Rect();

        nowTextPaint = new TextPaint();
        nowTextPaint.setTypeface(TypefaceCache.getTypeface(context, getResources().getString(2131034210)));
        nowTextPaint.setColor(resources.getColor(2131230906));
        nowTextPaint.setTextSize(resources.getDimension(2131296401));

        // The program area is the view minus the channel column on the left and the time line on
        // top.
        contentWidth = viewWidth - channelColumn.width;
        contentHeight = viewHeight - channelRect.height;

        blackPaint = new Paint();
        blackPaint.setStyle(Paint.Style.FILL);
        blackPaint.setColor(Color.BLACK);

        eventPaddingTop = dpToPx(0);
        eventPaddingBottom = dpToPx(0);
        eventGapStart = dpToPx(1);
        eventGapEnd = dpToPx(1);


        // Event rows start where logo rows start and are logoHeight tall, so each event row lines
        // up with its logo. The separators fill the rest of the stride.
        eventStartX = channelColumn.right;
        eventStartY = channelRect.bottom + eventPaddingTop;
        eventHeight = logoHeight - eventPaddingTop - eventPaddingBottom;
        eventEndY = eventStartY + eventHeight;

        eventPaint = new Paint();
        eventPaint.setStyle(Paint.Style.FILL);
        eventPaint.setColor(resources.getColor(2131230728));

        new Rect();

        titleTextSizeEvent = dpToPx(15);
        eventPaddingX = dpToPx(15);
        textPaddingRight = dpToPx(5);
        // Baselines are measured upward from the event's bottom edge: the title at 45dp and the
        // time at 20dp.
        titleBaselineOffset = dpToPx(45);

        titlePaint = new TextPaint();
        titlePaint.setTypeface(TypefaceCache.getTypeface(context, getResources().getString(2131034210)));
        titlePaint.setColor(Color.WHITE);
        titlePaint.setTextSize(titleTextSizeEvent);
        titlePaint.setAntiAlias(true);
        titlePaint.setFakeBoldText(true);

        timeTextSizeEvent = dpToPx(13);
        timeBaselineOffset = dpToPx(20);

        timePaint = new TextPaint();
        timePaint.setTypeface(TypefaceCache.getTypeface(context, getResources().getString(2131034210)));
        timePaint.setColor(Color.WHITE);
        timePaint.setTextSize(timeTextSizeEvent);
        timePaint.setAntiAlias(true);
        timePaint.setFakeBoldText(true);

        genreIndent = dpToPx(25);
        iconOffset = dpToPx(0);
        genreTextSize = dpToPx(12);

        // Genre text shares the time's baseline and starts genreIndent further right than the
        // time.
        genreBaseX = eventPaddingX;
        genreBaselineOffset = timeBaselineOffset;

        genrePaint = new TextPaint();
        genrePaint.setTypeface(TypefaceCache.getTypeface(context, getResources().getString(2131034210)));
        genrePaint.setColor(getResources().getColor(2131230796));
        genrePaint.setTextSize(genreTextSize);
        genrePaint.setAntiAlias(true);
        genrePaint.setFakeBoldText(true);

        headerShadowRect = new Rect();
        channelShadowRect = new Rect();

        try {
            // Shadow images drawn by drawOverlay along the left and top edges of the program area.
            // An OutOfMemoryError here also ends layout early.
            headerShadowBitmap = BitmapFactory.decodeResource(resources, 2130837857);
            channelShadowBitmap = BitmapFactory.decodeResource(resources, 2130837856);
        } catch (OutOfMemoryError e) {
            ContextCompat.e("VerticalGridView", "OutOfMemoryError", e.getCause());
            return;
        } catch (Exception e2) {
            ContextCompat.e("VerticalGridView", "centerImageToArea", e2.getCause());
        }

        shadowSize = dpToPx(20);
        eventRect = new Rect();
        iconRect = new Rect();

        iconWidth = dpToPx(37);
        iconHeight = dpToPx(37);
        iconBottomMargin = dpToPx(5);
        iconLeftMargin = dpToPx(5);

        centerIconRect = new Rect();

        centerIconWidth = dpToPx(27);
        centerIconHeight = dpToPx(27);
        centerIconBottomMargin = dpToPx(13);
        centerIconLeftMargin = dpToPx(5);

        // For example, 85dp + 1dp + 1dp gives an 87dp row.
        channelStride = logoHeight + lineWidth + lineWidth2;

        // hourWidth comes back to hourWidthPx. minuteWidth is one sixtieth of it, for example 6dp
        // per minute.
        dayWidth = hourWidthPx * 24.0F;

        hourWidth = dayWidth / 24.0F;
        minuteWidth = hourWidth / 60.0F;
        // A one-shot flag: it is cleared in configuration, so only the next layout opens at the
        // current time. Otherwise the saved day and offsets are restored.
        if (ConfigurationManager.isEnabled("current_egp_grid_enter_in_current_time_vertical")) {
            enterInCurrentTime = true;
            ConfigurationManager.putBoolean("current_egp_grid_enter_in_current_time_vertical", false);
        } else {
            // Restore the saved grid position
            selectedDay = ConfigurationManager.getInt("current_egp_grid_selected_day", 0);
            scrollX = ConfigurationManager.getFloat("current_egp_grid_current_x");
            scrollY = ConfigurationManager.getFloat("current_egp_grid_current_y");
        }
        // Centers the current time and resets the field so later layouts do not recenter.
        if (enterInCurrentTime) {
            scrollX = computeCurrentTimeOffset(true);
            enterInCurrentTime = false;
        }

        clampScroll();

        // Runs after scrollX is set here, and may still replace it with a saved current_x and
        // start a vertical scroll to the saved row.
        setLoading(true);

        initLayout();
    }

    @Override
    protected final void drawOverlay(Canvas canvas) {
        // Blanks the program area, then clips to it so events and shadows cannot spill over the
        // column or time line.
        canvas.drawRect(eventStartX, eventStartY, contentWidth + eventStartX, contentHeight + eventStartY,
                blackPaint);
        canvas.clipRect(eventStartX, eventStartY, viewWidth, viewHeight);

        if (!eventCache.isEmpty()) {
            // Selection state is read once per frame and is used only while the right drawer is
            // open.
            String selectedItem = ConfigurationManager.getString("selected_item");
            boolean rightDrawerOpen = ConfigurationManager.getBoolean("is_right_drawer_open");

            // Draw all channels
            int firstColumn = firstVisibleColumn;
            int lastColumn = visibleColumns + firstVisibleColumn;

            int reminderBgCurrentColor = resources.getColor(2131230721);
            int reminderBgPastColor = resources.getColor(2131230736);
            int eventBgPastTextColor = getResources().getColor(2131230730);
            int eventTextColor = getResources().getColor(2131230906);
            int eventBgFutureColor = resources.getColor(2131230728);
            int eventBgSelectedColor = resources.getColor(2131230732);
            int eventBgCurrentTextColor = resources.getColor(2131230733);
            int eventBgGenreColor = resources.getColor(2131230796);

            // Walks only the rows that refresh marked visible.
            for (int row = firstColumn; row < lastColumn; row++) {
                List<Program> eventList = getEventsForChannel(row);
                if (eventList != null) {
                    boolean startsBeforeWindow = true;
                    for (Program event : eventList) {
                        // Event width in pixels, without the gaps between events
                        eventWidth = getDayOffset(event.duration) - eventGapStart - eventGapEnd;

                        float startX;
                        float endX;
                        // Only the first program in each row has no start gap; later ones are
                        // shifted left by both gaps.
                        if (startsBeforeWindow) {
                            // The first event in the row should not have the left start gap
                            startX = eventStartX - getTimeOffset(event.startDate);
                            endX = ((eventWidth + startX) - eventGapEnd);
                            startsBeforeWindow = false;
                        } else {
                            startX = (eventStartX - (getTimeOffset(event.startDate) + eventGapEnd + eventGapStart));
                            endX = (eventWidth + startX);
                        }

                        float top = eventStartY + row * channelStride;
                        float bottom = eventEndY + row * channelStride;

                        // We only draw the visible events
                        if (endX < -scrollX) {
                            continue;
                        }
                        if (scrollX + startX > viewWidth) {
                            break;
                        }

                        // Here we modify the event position using the vertical scroll and the horizontal scroll
                        eventRect.set((int) (scrollX + startX), (int) (top + scrollY), (int) (scrollX + endX), (int) (scrollY + bottom));


                        // The key is built as channelLocator_eventId, the same form handleTouch
                        // stores.
                        boolean selected = rightDrawerOpen && (selectedItem != null && selectedItem.equals(new StringBuilder().append(event.channelLocator).append("_")
                                .append(event.eventId).toString()));

                        if (selected) {
                            eventPaint.setColor(eventBgSelectedColor);
                            titlePaint.setColor(eventTextColor);
                            timePaint.setColor(eventTextColor);
                            genrePaint.setColor(eventBgCurrentTextColor);
                        } else {
                            // scrollX cancels on both sides, so this compares startX and endX with
                            // currentTimeX as last set by drawProgramGrid or drawTimeline. A
                            // program spanning now is current, one ending before now is past, and
                            // anything else is future.
                            if ((scrollX + startX < scrollX + currentTimeX) && (scrollX + currentTimeX < scrollX + endX)) {
                                eventPaint.setColor(reminderBgCurrentColor);
                                titlePaint.setColor(eventTextColor);
                                timePaint.setColor(eventTextColor);
                            } else if (scrollX + startX < scrollX + currentTimeX && endX + scrollX < scrollX + currentTimeX) {
                                eventPaint.setColor(reminderBgPastColor);
                                titlePaint.setColor(eventBgPastTextColor);
                                timePaint.setColor(eventBgPastTextColor);
                            } else {
                                eventPaint.setColor(eventBgFutureColor);
                                titlePaint.setColor(eventTextColor);
                                timePaint.setColor(eventTextColor);
                            }
                            // Genre color is reset for every unselected program, because the
                            // paints are shared between programs.
                            genrePaint.setColor(eventBgGenreColor);
                        }

                        canvas.drawRect(eventRect, eventPaint);


                        // iconOffset is where the time text starts. It begins at eventPaddingX and
                        // grows by each icon drawn: with 15dp padding and a 37dp icon, the time
                        // moves to 52dp, and to 79dp if the 27dp reminder icon also fits.
                        iconOffset = eventPaddingX;
                        if (eventPaddingX + iconWidth < eventWidth) {
                            // The recording icon is drawn only when the program is wider than the
                            // padding plus the icon and has a recording type other than NONE.
                            if (event.recordingType != null && !RecordingType.NONE.equals(event.recordingType)) {
                                iconRect.set((int) (scrollX + startX - iconLeftMargin + iconOffset),
                                        (int) (scrollY + bottom - iconBottomMargin - iconHeight),
                                        (int) (scrollX + startX + iconWidth - iconLeftMargin + iconOffset),
                                        (int) (scrollY + bottom - iconBottomMargin));
                                canvas.drawBitmap(overflowImage, null, iconRect, null);
                                iconOffset = eventPaddingX + iconWidth;
                            }
                        } else {
                            iconOffset = eventPaddingX;
                        }

                        // The reminder icon goes after any recording icon, and only if it still
                        // fits in the program's width.
                        if (iconOffset + centerIconWidth < eventWidth && event.hasReminder) {
                            int iconLeft = (int) (scrollX + startX + iconOffset - centerIconLeftMargin);
                            int iconTop = (int) (scrollY + bottom - centerIconBottomMargin - centerIconHeight);
                            int iconRight = (int) (scrollX + startX + iconOffset - centerIconLeftMargin + centerIconWidth);
                            int iconBottom = (int) (scrollY + bottom - centerIconBottomMargin);

                            centerIconRect.set(iconLeft, iconTop, iconRight, iconBottom);
                            canvas.drawBitmap(centerImage, null, centerIconRect, null);
                            iconOffset += centerIconWidth;
                        }

                        // startDate is in epoch seconds, so it is converted to milliseconds for
                        // formatting.
                        String hours = TimeFormats.timeFormat.get().format(new Date(TimeUnit.SECONDS
                                .toMillis(event.startDate)));
                        String text = ellipsizeText(event.name, eventWidth - eventPaddingX - textPaddingRight,
                                this.titlePaint);
                        String infoText = ellipsizeText(hours, eventWidth - eventPaddingX - textPaddingRight - iconOffset, this.titlePaint);
                        canvas.drawText(text,
                                scrollX + startX + eventPaddingX,
                                scrollY + bottom - titleBaselineOffset,
                                this.titlePaint);
                        canvas.drawText(infoText, scrollX + startX + iconOffset,
                                scrollY + bottom - timeBaselineOffset,
                                this.timePaint);
                        // Builds the detail line, for example "|  Drama, Spain 1999". With no
                        // country the year follows ", ", so a program with only a year shows ",
                        // 1999".
                        String remainderText = "";
                        String genreText = DataParser.getSubgenre(event.genre, event.subgenre);
                        if (!TextUtils.isEmpty(genreText)) {
                            remainderText = remainderText + "|  " + genreText;
                        }
                        if (!TextUtils.isEmpty(event.country)) {
                            if (remainderText.equals("")) {
                                remainderText = "|  " + event.country;
                            } else {
                                remainderText = remainderText + ", " + event.country;
                            }
                        }

                        // An exhibitionDate of -1 means no year is shown.
                        if (event.exhibitionDate != -1) {
                            // Get year
                            if (TextUtils.isEmpty(event.country)) {
                                remainderText = remainderText + ", ";
                            } else {
                                remainderText = remainderText + " ";
                            }
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(TimeUnit.SECONDS.toMillis(event.exhibitionDate));
                            int year = calendar.get(Calendar.YEAR);
                            remainderText = remainderText + year;
                        }
                        canvas.drawText(ellipsizeText(remainderText, eventWidth - eventPaddingX - genreIndent -
                                textPaddingRight - iconOffset, this.titlePaint), scrollX + startX + genreBaseX +
                                genreIndent + iconOffset, scrollY + bottom - genreBaselineOffset, genrePaint);
                    }
                }
            }
        }

        // The shadows are drawn last, over the events, along the left and top edges of the program
        // area.
        channelShadowRect.set((int) eventStartX, (int) eventStartY, (int) (eventStartX + shadowSize), (int) (eventStartY + contentHeight));
        headerShadowRect.set((int) eventStartX, (int) eventStartY, (int) (eventStartX + contentWidth), (int) (eventStartY + shadowSize));

        canvas.drawBitmap(channelShadowBitmap, null, channelShadowRect, null);
        canvas.drawBitmap(headerShadowBitmap, null, headerShadowRect, null);
    }

    @Override
    protected final void drawProgramGrid(Canvas canvas) {
        // The now line sits at the right edge of the column plus the pixels elapsed since the
        // start of the day. It is drawn only when scrolling keeps it right of the column.
        currentTimeX = computeCurrentTimeOffset(false) + channelColumn.right;

        if (scrollX + currentTimeX >= channelColumn.right) {
            canvas.drawLine(currentTimeX + scrollX, lineTopY, currentTimeX + scrollX, lineBottomY, currentTimePaint);
        }
    }

    @Override
    protected final void drawChannels(Canvas canvas) {
        // Default color
        canvas.drawRect(channelColumn.left, channelColumn.top, channelColumn.right, channelColumn.bottom, channelColumnPaint);

        if (channels == null || channels.isEmpty()) {
            return;
        }

        int fcv = firstVisibleColumn;
        int lcv = visibleColumns + firstVisibleColumn;

        // Create arrays for the lines
        float[] linePoints = new float[(lcv - fcv) * 4]; // Four points for each line
        float[] linePoints2 = new float[(lcv - fcv) * 4]; // Four points for each line
        int point = 0;

        for (int i = fcv; i < lcv; i++) {
            Channel channel = channels.get(i);

            // Get the vertical top and bottom of the logo area of this row
            float top = centerArea.top + i * channelStride;
            float bottom = centerArea.bottom + i * channelStride;

            // Logo area moved by the vertical scroll and reduced by the paddings
            int left = (int) (centerArea.left + logoPaddingX);
            int logoTop = (int) (scrollY + top + logoPaddingY);

            int right = (int) (centerArea.right - logoPaddingX);
            int logoBottom = (int) (scrollY + bottom - logoPaddingY);

            int width = right - left;
            int height = logoBottom - logoTop;

            // Shrink the area to a 2:1 ratio, keeping it centered
            if (width / 2 > height) {
                int inset = (width - (2 * height)) / 2;
                left += inset;
                right -= inset;
            } else {
                int inset = (height - width / 2) / 2;
                logoTop += inset;
                logoBottom -= inset;
            }

            logoRect.set(left, logoTop, right, logoBottom);

            // Draw the channels
            if (channel != null) {
                String locator = channel.locator;
                int resourceId = ChannelLogoLookup.getLogoResource(channel.locator);
                // A logo is used when the lookup gives a resource and the cache has not marked
                // this locator as failed; otherwise the name is drawn.
                if (resourceId != -1 && !bitmapCache.isFailed(channel.locator)) {
                    CachedBitmap bitmap = bitmapCache.getEntry(locator);

                    if (bitmap != null && bitmap.bitmap != null) {
                        canvas.drawBitmap(bitmap.bitmap, null, logoRect, null);
                    } else if (bitmap == null && imageCache.get(locator) == null) {
                        bitmapCache.putEntry(locator, new CachedBitmap());
                        VerticalLogoTarget target = new VerticalLogoTarget(this, channel);
                        imageCache.put(channel.locator, target);

                        int width2 = getResources().getDimensionPixelSize(2131296400);
                        int height2 = getResources().getDimensionPixelSize(2131296399);
                        imageLoader.load(resourceId)
                                .skipMemoryCache()
                                .config(Bitmap.Config.ARGB_8888)
                                .resize(width2, height2)
                                .centerCrop()
                                .into(target);
                    }
                } else {
                    // Channel name
                    RectF labelRect = new RectF(logoRect);
                    // right and bottom temporarily hold the text width and height; left and top
                    // are then moved to center the text in the logo box.
                    labelRect.right = (int) channelNamePaint.measureText(channel.name, 0, channel.name.length());
                    labelRect.bottom = (int) (channelNamePaint.descent() - channelNamePaint.ascent());
                    labelRect.left += ((logoRect.width() - labelRect.right) / 2.0f);
                    labelRect.top += ((logoRect.height() - labelRect.bottom) / 2.0f);

                    // Names judged too wide are split at half their character count into two
                    // separately centered pieces.
                    if (labelRect.right - labelRect.left > channelColumn.width) {
                        String firstHalf = channel.name.substring(0, channel.name.length() / 2);
                        String secondHalf = channel.name.substring(channel.name.length() / 2, channel.name.length());

                        // First text
                        RectF mTextBounds = new RectF(logoRect);
                        mTextBounds.right = (int) channelNamePaint.measureText(firstHalf, 0, firstHalf.length());
                        mTextBounds.bottom = (int) (channelNamePaint.descent() - channelNamePaint.ascent());
                        mTextBounds.left += ((logoRect.width() - mTextBounds.right) / 2.0f);
                        mTextBounds.top += ((logoRect.height() - mTextBounds.bottom) / 2.0f);

                        canvas.drawText(firstHalf, mTextBounds.left, mTextBounds.top - channelNamePaint.ascent() + channelNamePaint.ascent(), channelNamePaint);

                        // Second text
                        RectF mTextBounds2 = new RectF(logoRect);
                        mTextBounds2.right = (int) channelNamePaint.measureText(secondHalf, 0, secondHalf.length());
                        mTextBounds2.bottom = (int) (channelNamePaint.descent() - channelNamePaint.ascent());
                        mTextBounds2.left += ((logoRect.width() - mTextBounds2.right) / 2.0f);
                        mTextBounds2.top += ((logoRect.height() - mTextBounds2.bottom) / 2.0f);
                        canvas.drawText(secondHalf, mTextBounds2.left, mTextBounds2.top - channelNamePaint.ascent() - channelNamePaint.ascent(), channelNamePaint);
                    } else {
                        // Subtracting ascent turns the box top into the text baseline.
                        canvas.drawText(channel.name, labelRect.left, labelRect.top - channelNamePaint.ascent(), channelNamePaint);
                    }
                }

                // The selected channel is marked by a 5dp bar on the column's right edge, matched
                // by both locator and number.
                if (channel.locator.equals(selectedChannelLocator) && channel.number.intValue() == selectedChannelNumber) {
                    selectedRect.set((int) (channelColumn.right - selectedBarWidth), (int) (scrollY + top), (int) channelColumn.right, (int) (scrollY + bottom - selectedPaddingY));
                    canvas.drawRect(selectedRect, selectedPaint);
                }
            }
            // Now, draw the line separator
            int stopsIndx = point * 4; // Multiply by four because we need to jump four floats in each step

            // Each row's separators are offset by whole strides and then by the vertical scroll.
            float firstLine = firstLineY + i * channelStride;
            float secondLine = secondLineY + i * channelStride;

            // First line
            linePoints[stopsIndx] = lineStartX;
            linePoints[stopsIndx + 1] = scrollY + firstLine;
            linePoints[stopsIndx + 2] = lineEndX;
            linePoints[stopsIndx + 3] = firstLine + scrollY;

            // Second line
            linePoints2[stopsIndx] = lineStartX2;
            linePoints2[stopsIndx + 1] = scrollY + secondLine;
            linePoints2[stopsIndx + 2] = lineEndX2;
            linePoints2[stopsIndx + 3] = scrollY + secondLine;
            point++;
        }
        // drawLines is called only when at least one row was processed.
        if (point > 0) {
            canvas.drawLines(linePoints, horizontalLinePaint);
            canvas.drawLines(linePoints2, verticalLinePaint);
        }
    }

    @Override
    protected final void drawTimeline(Canvas canvas) {
        // Time line background, drawn before any labels.
        canvas.drawRect(channelRect.left, channelRect.top, channelRect.right, channelRect.bottom, channelPaint);

        // Draw hour labels and ticks
        float startX = startOffset; // Offset of the first hour label
        // dayLabels is indexed by hour, so it must hold at least 24 entries.
        if (dayLabels != null) {
            if (!dayLabels.isEmpty()) {

                for (int day = 0; day < epgContentDays; day++) {

                    for (int hour = 0; hour < 24; hour++) {
                        // Don't draw an hour that is not visible
                        if (hourWidthPx + startX + scrollX < 0) {
                            startX = hourWidthPx + startX;
                            continue;
                        }

                        // This break leaves only the hour loop; each later day breaks at once
                        // because startX no longer grows.
                        if (scrollX + startX > viewWidth) {
                            break;
                        }

                        // Each hour draws its label and tick, a quarter tick, a half-hour label
                        // and tick, and a three-quarter tick. At 360px per hour the ticks sit at
                        // 90, 180 and 270px plus tickLeftOffset.
                        canvas.drawText(dayLabels.get(hour), scrollX + startX - labelOffsetX + labelPadding, dayLabelY, hourLabelPaint);
                        // 00:00 Tick
                        canvas.drawRect(scrollX + startX + timeTextSize / 2.0F, dayLabelY + tickTopOffset,
                                scrollX + startX + timeTextSize / 2.0F + tickWidth, dayLabelY + tickTopOffset + tickHeight, tickPaint);

                        canvas.drawRect(scrollX + startX + hourWidthPx / 4.0F + tickLeftOffset, dayLabelY + tickTopOffset,
                                scrollX + startX + hourWidthPx / 4.0F + tickLeftOffset + tickWidth, dayLabelY + tickTopOffset + tickHeight, tickPaint);
                        // "00:30" Label
                        canvas.drawText(dayLabels.get(hour).substring(0, 3) + "30", scrollX + startX + hourWidthPx / 2.0F - labelOffsetX + labelPadding, dayLabelY, halfHourLabelPaint);
                        // "00:30" Tick
                        canvas.drawRect(scrollX + startX + hourWidthPx / 2.0F + tickLeftOffset, dayLabelY + tickTopOffset,
                                scrollX + startX + hourWidthPx / 2.0F + tickLeftOffset + tickWidth, dayLabelY + tickTopOffset + tickHeight, tickPaint);

                        canvas.drawRect(scrollX + startX + hourWidthPx / 4.0F * 3.0F + tickLeftOffset, dayLabelY + tickTopOffset,
                                scrollX + startX + hourWidthPx / 4.0F * 3.0F + tickLeftOffset + tickWidth, dayLabelY + tickTopOffset + tickHeight, tickPaint);

                        startX = hourWidthPx + startX;
                    }
                }
            }
        }

        // draw current time
        if (scrollX + currentTimeX >= channelColumn.right) {
            // currentTimeX is recomputed here, so the marker matches the line drawn by
            // drawProgramGrid.
            currentTimeX = computeCurrentTimeOffset(false) + channelColumn.right;
            // Create "NOW" marker in time line
            nowMarkerRect.set((int) (scrollX + currentTimeX - nowMarkerHalfWidth), (int) channelRect.top,
                    (int) (scrollX + currentTimeX + nowMarkerHalfWidth), (int) channelRect.bottom);
            canvas.drawRect(nowMarkerRect, nowMarkerPaint);
            // Draw "Now" text
            RectF labelRect = new RectF(nowMarkerRect);
            labelRect.right = (int) nowTextPaint.measureText(getResources().getString(2131034248), 0,
                    getResources().getString(2131034248).length());
            labelRect.bottom = (int) (nowTextPaint.descent() - nowTextPaint.ascent());
            labelRect.left += ((nowMarkerRect.width() - labelRect.right) / 2.0f);
            labelRect.top += ((nowMarkerRect.height() - labelRect.bottom) / 2.0f);
            canvas.drawText(getResources().getString(2131034248), labelRect.left, labelRect.top - nowTextPaint.ascent(), nowTextPaint);
        }
    }
}
