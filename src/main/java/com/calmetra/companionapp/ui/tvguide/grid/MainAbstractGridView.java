package com.calmetra.companionapp.ui.tvguide.grid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.LruCache;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.calmetra.companionapp.R;
import com.calmetra.companionapp.cache.ImageCache;
import com.calmetra.companionapp.ui.tvguide.GridCallbacks;
import com.calmetra.companionapp.util.TimeFormats;
import com.calmetra.companionapplib.channellogo.EpgTimeUtils;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.manager.ConnectivityManager;
import com.calmetra.companionapplib.manager.LocalBroadcaster;
import com.calmetra.companionapplib.manager.NetworkType;
import com.calmetra.companionapplib.manager.data.action.ActionFilters;
import com.calmetra.companionapplib.model.Channel;
import com.calmetra.companionapplib.model.Program;
import com.calmetra.companionapplib.requests.RequestFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Abstract class represents the electronic program guide.
 */
public abstract class MainAbstractGridView extends View {

    /**
     * Number of days of guide content.
     */
    public static final int epgContentDays = Integer.valueOf(com.calmetra.companionapplib.manager.ConfigurationManager
            .getProperty("epg.grid.content", "7"));

    /**
     * TAG value is a value identifier of type String. It represent this class.
     */
    protected static final String TAG = "MainAbstractGridView";

    /**
     * Amount of days displayed in portrait mode
     */
    private static final int portraitDaysVisible = Integer.valueOf(com.calmetra.companionapplib.manager.ConfigurationManager
            .getProperty("epg.grid.portrait.days.visible", "3"));

    static {
        // the landscape setting is read, its value is not kept
        Integer.valueOf(com.calmetra.companionapplib.manager.ConfigurationManager
                .getProperty("epg.grid.landscape.days.visible", "5")).intValue();
    }

    protected float columnWidth;
    protected float columnHeight;
    protected float rowStart;
    protected float rowEnd;
    protected float overflowWidth;
    protected float overflowHeight;
    protected float dayHeight;
    protected float cellWidth;
    protected float eventPadding;
    protected float dayOffsetX;
    protected float dayOffsetY;
    protected float dayTextSize;
    protected float cellSpace;
    protected float timeTextSize;
    protected float dayLabelTextSize;
    protected float rowGap;
    protected float rowPadding;
    protected float iconScale;
    protected float cellHeight;
    protected float timeLabelWidth;
    protected float timeLabelHeight;
    protected float progressHeight;
    protected float overlayOffset;
    protected float channelColumnWidth;
    protected float minTextWidth;
    protected float channelPadding;
    protected float channelLogoSize;
    protected float scrollBarWidth;
    protected float maxTextWidth;
    protected float lineSpacement;
    protected float logoOffset;
    protected float minEventWidth;
    protected float maxEventWidth;
    protected float timeOffset;
    protected float flingDistance;
    protected float flingDuration;
    protected float channelTextY;
    protected float dayLabelY;
    protected float dayLabelX;
    protected float todayLabelX;
    protected float todayLabelY;
    protected float bottomPadding;
    protected float nowMarkerWidth;
    protected float nowMarkerX;
    protected float centerOffsetY;
    protected float todayOffsetY;
    protected float todayOffsetX;
    protected float selectedDayX;
    protected float visibleDayStart;
    protected float visibleDayEnd;
    protected float iconSize;
    protected float iconPadding;
    protected float minColumnWidth;
    protected float actionBarHeight;
    protected float timelineHeight;
    protected float dayHeaderHeight;
    protected float timelineTop;
    protected float timelineWidth;
    protected float todayLabelHeight;
    protected float dayHeaderWidth;
    protected float bitmapOffsetY;
    protected float bitmapOffsetX;
    protected float dayStart;
    protected float dayEnd;
    protected float alphaDay;
    protected float borderDay;
    protected float stroke;
    protected float smallText;
    protected float bigText;
    protected float cutText;
    protected float imageWidth;
    protected float imageHeight;
    protected float centerOffsetX;
    protected float xPadding;
    protected float alphaEvent;
    protected float offsetY;
    protected float textOffsetY;
    protected float cornerRadius;
    protected float cornerOffset;
    protected float borderWidth;
    protected float titleTextSize;
    protected float channelTextSize;
    protected float logoScale;
    protected float overlayAlpha;
    protected float offsetX;
    protected float borderOffset;
    protected float textMarginX;
    protected float textMarginY;
    protected float radiusX;
    protected float radiusY;
    protected float stripHeight;
    protected float stripWidth;
    protected float channelLogoX;
    protected float logoWidth;
    protected float logoHeight;

    // sizes and paints both grids set in updateLayout
    protected float headerTextSize, hourWidth, minuteWidth, iconWidth, labelOffsetX, lineWidth, tickHeight, visibleDayWidth;
    protected TextPaint headerTextPaint, hourLabelPaint, halfHourLabelPaint, nowTextPaint;
    protected Paint tickPaint, whitePaint;

    /**
     * The channel selected on the box, from the CHANNEL_SELECTION_CHANGED broadcast.
     */
    String selectedChannelLocator;
    int selectedChannelNumber;

    protected volatile float flingVelocityX;
    protected volatile float flingVelocityY;

    protected Paint eventPaint;
    protected Paint gridPaint;
    protected Paint linePaint;
    protected Paint backgroundPaint;
    protected Paint headerPaint;
    protected Paint dayPaint;
    protected Paint nowPaint;
    protected Paint nowLinePaint;
    protected Paint selectionPaint;
    protected Paint progressPaint;
    protected Paint scrollBarPaint;
    protected Paint borderPaint;
    protected Paint dividerPaint;
    protected Paint eventOverlayPaint;
    protected Paint overlayPaint;

    protected TextPaint channelTextPaint;
    protected TextPaint titleTextPaint;
    protected TextPaint timeTextPaint;
    protected TextPaint durationPaint;
    protected TextPaint labelPaint;
    protected TextPaint overlayTextPaint;
    protected TextPaint textPaint;

    protected Rect overlayRect;
    protected Rect overlayBounds;
    protected Rect alfaRect;
    protected Rect selectionRect;
    protected Rect selectionBounds;
    protected Rect logoRect;
    protected Rect timeRect;
    protected Rect textRect;
    protected Rect iconRect;

    protected Bitmap defaultLogoBitmap;
    protected Bitmap selection9Patch;
    protected Bitmap keySelection9Patch;

    /**
     * Image cache sized to the visible columns.
     */
    protected ImageCache bitmapCache;

    /**
     * List of the channels.
     */
    protected List<Channel> channels;

    /**
     * Cache of the programs of each channel and day.
     */
    protected ProgramCache eventCache;

    /**
     * Pending program requests by channel and day key.
     */
    Map<String, UUID> pendingRequests;

    /**
     * The last request returned id.
     */
    UUID activeRequestId;

    /**
     * Gesture listener object.
     */
    private GridGestureListener gestureListener;

    /**
     * Gesture detector object.
     */
    private GestureDetector gestureDetector;

    /**
     * Bitmap decoded from the first drawable resource.
     */
    protected Bitmap centerImage;

    /**
     * Bitmap decoded from the second drawable resource.
     */
    protected Bitmap overflowImage;

    /**
     * List of the day labels.
     */
    protected List<String> dayLabels;

    /**
     * Resources values.
     */
    protected Resources resources;

    /**
     * Multilayered context containing application resources and classes.
     */
    protected Context context;

    /**
     * Listener for program clicks.
     */
    protected ProgramClickListener programClickListener;

    /**
     * Listener instance for grid actions
     */
    protected GridCallbacks gridListener;

    /**
     * Day content width.
     */
    protected float dayWidth;

    /**
     * Width of one day step when snapping between days.
     */
    protected float columnStep;

    /**
     * Width value is the width of this view.
     */
    protected float viewWidth;

    /**
     * Height value is the height of this view.
     */
    protected float viewHeight;

    /**
     * Scroller VALUES.
     */
    protected Scroller scroller;

    /**
     * Amount of days willing to view.
     */
    protected int visibleDays = portraitDaysVisible;

    /**
     * Set while snapping between days.
     */
    boolean isSnapping = false;

    /**
     * Set while snapping to the end of a fling.
     */
    boolean isSnappingToEnd = false;

    /**
     * Row height of the EPG grid.
     */
    protected int rowHeight = 4500;

    /**
     * The real scroll value X.
     */
    protected float scrollX = 0;

    /**
     * The real scroll value Y.
     */
    protected float scrollY = 0;

    /**
     * Offset of the day snapping.
     */
    private float snapOffset = 0;

    /**
     * Last scroller x position.
     */
    private float lastScrollX = 0;

    /**
     * Last scroller y position.
     */
    private float lastScrollY = 0;

    /**
     * Start of the next day; when reached the cached events are dropped.
     */
    private int lastSyncTick = EpgTimeUtils.getDayStartTimestamp(1);

    /**
     * Day selected by user.
     */
    protected int selectedDay = 0;

    /**
     * If true indicates that the scroll function is running, otherwise it is not.
     */
    private boolean isScrolling = false;

    protected GridBounds headerRect = new GridBounds();

    protected GridBounds channelRect = new GridBounds();

    protected final Picasso imageLoader = Picasso.with(this.getContext());

    protected final LruCache<String, Target> imageCache = new LruCache<String, Target>(30);

    protected GridBounds visibleBounds = new GridBounds();

    protected GridBounds cellBounds = new GridBounds();

    /**
     * First column that is visible.
     */
    protected int firstVisibleColumn = 0;

    /**
     * Number of visible columns in grid.
     */
    protected int visibleColumns = 0;

    protected String headerText = "";

    protected int firstVisibleRow = -1;

    /**
     * Index passed to the last channel request.
     */
    private int pendingCenterIndex = -1;

    {
        // the image cache size setting is read, the cache built from it is not kept
        new LruCache<String, Target>(Integer.parseInt(ConfigurationManager
                .getProperty("epgcontent.cache.image.maxentries", "30")));
    }

    protected int maxVisibleDays = 5;

    protected boolean isLoading = false;

    protected boolean isRefreshing = false;

    private BroadcastReceiver changeReceiver = new GridBroadcastReceiver(this);

    protected Handler handler = new Handler();

    protected Runnable scrollRunnable = new InvalidateRunnable(this);

    /**
     * Constructor works as a setter and is called whenever a class is instantiated.
     *
     * @param paramContext Multilayered context containing application resources and classes.
     */
    public MainAbstractGridView(Context paramContext) {
        super(paramContext);
        this.init(paramContext);
    }

    /**
     * Constructor works as a setter and is called whenever a class is instantiated.
     *
     * @param paramContext Multilayered context containing application resources and classes.
     * @param paramAttributeSet Attributes set.
     */
    public MainAbstractGridView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.init(paramContext);
    }

    /**
     * Constructor works as a setter and is called whenever a class is instantiated.
     *
     * @param paramContext Multilayered context containing application resources and classes.
     * @param paramAttributeSet Attributes set.
     * @param paramInt Default style attribute.
     */
    public MainAbstractGridView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        this.init(paramContext);
    }

    /**
     * Sets the grid listener.
     */
    public final void setGridListener(GridCallbacks paramGridCallback) {
        this.gridListener = paramGridCallback;
    }

    /**
     * Initialize cache bitmap
     */
    protected final void initLayout() {
        // Sized from visibleColumns, which is 0 until a subclass sets it, so this must run
        // afterwards.
        bitmapCache = new ImageCache(visibleColumns);
    }

    /**
     * Initialize initial variables.
     * @param paramContext Multilayered context containing application resources and classes.
     */
    private void init(Context paramContext) {
        this.context = paramContext;
        // Views can skip onDraw by default. Clearing this flag makes the grid draw itself.
        this.setWillNotDraw(false);

        LocalBroadcaster.registerReceiver(changeReceiver, ActionFilters.epgFilter);
        LocalBroadcaster.registerReceiver(changeReceiver, ActionFilters.playbackFilter);

        this.channels = new ArrayList<Channel>();
        this.eventCache = new ProgramCache();
        this.pendingRequests = new ConcurrentHashMap<String, UUID>();

        this.scroller = new Scroller(this.context);
        this.gestureListener = new GridGestureListener(this);
        this.gestureDetector = new GestureDetector(this.context, this.gestureListener);
        // With long press off, a held finger is handled as scroll or tap gestures.
        this.gestureDetector.setIsLongpressEnabled(false);

        try {
            this.centerImage = BitmapFactory.decodeResource(getResources(), R.drawable.light_fade_top_gradient);
            this.overflowImage = BitmapFactory.decodeResource(getResources(), R.drawable.light_bitmap_shadow_left);
        } catch (OutOfMemoryError e) {
            // On failure the bitmaps stay null. The recycle calls on detach check for that.
            ContextCompat.e(TAG, "OutOfMemoryError", e.getCause());
        } catch (Exception e) {
            ContextCompat.e(TAG, "centerImageToArea", e.getCause());
        }
    }

    /**
     * Reads the resources, the view size and the day labels.
     */
    protected final void updateDimensions() {
        if (this.context != null) {
            this.resources = this.context.getResources();
            // view size
            this.viewWidth = this.getWidth();
            this.viewHeight = this.getHeight();
            // labels of the days
            this.dayLabels = TimeFormats.getDayLabels();
        }
    }

    /**
     * Sets the listener for program clicks.
     */
    public final void setGridCallback(ProgramClickListener paramEPGFragment) {
        this.programClickListener = paramEPGFragment;
    }

    /**
     * Drops the cached events and reloads the selected day.
     */
    void resetEvents() {
        this.eventCache = new ProgramCache();
        this.setLoading(false);
        this.refresh();
        this.preloadDay(this.selectedDay);
    }

    /**
     * Updates the snapping flags for a position.
     *
     * @param y position compared with the bottom of the header
     * @param toEnd true to snap to the end
     */
    void updateSnapState(int y, boolean toEnd) {
        // Positions at or above the header bottom start a snap. The to-end variant clears the
        // plain snap flag so only one mode is active. Lower positions clear both.
        if (y <= this.headerRect.bottom) {
            if (toEnd) {
                this.isSnapping = false;
                this.isSnappingToEnd = true;
            } else {
                this.isSnapping = true;
            }
        } else {
            this.isSnapping = false;
            this.isSnappingToEnd = false;
        }
    }

    /**
     * Reloads the events of the channel and day named in the intent when they are cached.
     *
     * @param intent the received broadcast
     */
    void onEventUpdated(Intent intent) {
        String channelLocator = intent.getExtras().getString("channelLocator");
        int startDay = intent.getExtras().getInt("startDay");

        // The intent must carry extras. Only a channel and day already cached are reloaded.
        if (this.eventCache.containsKey(channelLocator, startDay)) {
            this.loadChannelDay(startDay, channelLocator);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        LocalBroadcaster.registerReceiver(this.changeReceiver, ActionFilters.epgFilter);
        LocalBroadcaster.registerReceiver(this.changeReceiver, ActionFilters.playbackFilter);

        RequestFactory.fetchSelectedChannel(ConfigurationManager.getString("registered_upnp_device_udn"));
    }

    @Override
    protected void onDetachedFromWindow() {
        // The selected day and scroll position are stored so they can be restored on the next
        // attach.
        ConfigurationManager.putInt("current_egp_grid_selected_day", this.selectedDay);
        ConfigurationManager.putFloat("current_egp_grid_current_x", this.scrollX);
        ConfigurationManager.putFloat("current_egp_grid_current_y", this.scrollY);

        LocalBroadcaster.unregisterReceiver(this.changeReceiver);

        super.onDetachedFromWindow();

        if (this.overflowImage != null) {
            this.overflowImage.recycle();
        }

        if (this.centerImage != null) {
            this.centerImage.recycle();
        }

        // Drops every pending callback on this handler, including scrollRunnable, so none runs after
        // detach.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Layout values are recomputed only when the size or position changed.
        if (changed) {
            this.updateLayout();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // a new day has started: drop the cached events and reload
        if (EpgTimeUtils.getDayStartTimestamp(0) >= this.lastSyncTick) {
            this.lastSyncTick = EpgTimeUtils.getDayStartTimestamp(1);

            if (this.eventCache != null) {
                this.eventCache.clear();
            }

            this.preloadDay(this.selectedDay);
            this.gridListener.refreshDays();
        }

        // save the canvas default state
        canvas.save();

        // Later draws paint over earlier ones, so the program grid ends up on top of channels,
        // timeline and overlay.
        this.drawChannels(canvas);

        this.drawTimeline(canvas);

        this.drawOverlay(canvas);

        this.drawProgramGrid(canvas);

        // reset to the default state
        canvas.restore();
    }

    /**
     * Clamps the scroll in between the allowed ranges
     */
    protected final void clampScroll() {
        // clamp the horizontal scrolls
        if (this.scrollX < this.getMinScrollX()) {
            this.scrollX = this.getMinScrollX();
        } else if (this.scrollX > 0) {
            this.scrollX = 0;
        }

        // clamp the vertical scrolls
        if (this.scrollY < this.getMinScrollY()) {
            this.scrollY = this.getMinScrollY();
        } else if (this.scrollY > 0) {
            this.scrollY = 0;
        }

        // change the snap offsets
        if (this.dayWidth != 0) {
            // This maps the horizontal scroll to a snap offset. With scrollX -1200, dayWidth 2400
            // and columnStep 300, the offset is -150, half a day step. The dayWidth check avoids
            // dividing by zero before layout.
            this.snapOffset = 0 - this.columnStep * -(this.scrollX / this.dayWidth);
        }
    }

    /**
     * Based on an internal area in the canvas we calculate a centered position
     * for image center inside the area
     *
     * @return cell size and position
     */
    protected static GridBounds scaleBitmapArea(Bitmap image, int left, int top, int width, int height) {
        GridBounds bounds;

        // leave 10 pixels on each side
        int padding = 10;

        if (image != null) {
            // create a centered bitmap
            int imgHeight = image.getHeight();
            int imgWidth = image.getWidth();
            int scaledWidth = width - padding * 2;

            // keep the aspect ratio of the image for the scaled width
            int scaledHeight = (int) ((float) imgHeight / imgWidth * scaledWidth);
            int scaledLeft = left + width / 2 - scaledWidth / 2;
            int scaledTop = top + height / 2 - scaledHeight / 2;
            int scaledRight = scaledLeft + scaledWidth;
            int scaledBottom = scaledTop + scaledHeight;

            bounds = new GridBounds(scaledLeft, scaledTop, scaledRight, scaledBottom, scaledWidth, scaledHeight);
        } else {
            // Without an image, an all-zero bounds object is returned rather than null.
            bounds = new GridBounds(0, 0, 0, 0, 0, 0);
        }

        return bounds;
    }

    /**
     * Get the part of the string that respect the requested size of pixels.
     * @param text The part of the string that respect the requested size of pixels.
     * @param maxWidth Maximum width text.
     * @param textPaint Text paint instance.
     */
    protected static String ellipsizeText(String text, float maxWidth, TextPaint textPaint) {
        return TextUtils.ellipsize(text, textPaint, maxWidth, TextUtils.TruncateAt.END).toString();
    }

    /**
     * Scrolls to a "hour:minute" time, or resets to now when no time is given.
     */
    public final void scrollToTime(String paramString) {
        // Text without ":" resets to day 0 and now. Text with it must be "hour:minute" integers;
        // anything else throws NumberFormatException.
        if (paramString.contains(":")) {
            final String[] arrayOfString = paramString.split(":");
            final int hour = Integer.parseInt(arrayOfString[0]);
            final int minute = Integer.parseInt(arrayOfString[1]);

            // Scrolling happens only inside the guide range, but the selected day is loaded either
            // way.
            if (this.selectedDay < epgContentDays) {
                this.onScrollTo(hour, minute);
            }

            this.setLoading(false);
            this.preloadDay(this.selectedDay);

            this.refreshState(true);

        } else {
            this.selectedDay = 0;
            this.resetToNow();
        }
    }

    /**
     * Convert a dp pixel value into this device screen pixel size
     */
    protected final float dpToPx(int paramInt) {
        // retrieve the density pixel for this device
        final float px = (float) this.resources.getDisplayMetrics().densityDpi;

        // the baseline density is 160 dpi, so divide by 160 and
        // multiply by the value
        final float result = (px / 160) * paramInt;
        return result;
    }

    /**
     * Clears the scroll state, so the next scroller run starts from its own start point.
     */
    void clearScrollState() {
        this.isScrolling = false;
    }

    /**
     * Clears the fling velocities.
     */
    void clearFlingState() {
        this.flingVelocityX = 0;
        this.flingVelocityY = 0;
    }

    /**
     * Tells the grid listener whether requests are pending and optionally redraws.
     * @param refreshScroll If true the view is invalidated.
     */
    public final void refreshState(boolean refreshScroll) {
        if (this.gridListener != null) {
            if (this.pendingRequests.isEmpty()) {
                this.gridListener.onDrawerToggled(false);
            } else {
                this.gridListener.onDrawerToggled(true);
            }
        }

        if (refreshScroll) {
            this.invalidate();
        }
    }

    /**
     * Refresh the current day.
     * @param channelLocator The channel Locator.
     */
    public void selectChannel(String channelLocator, int paramInt) {
        this.setLoading(false);
        this.refresh();

        if (this.eventCache.containsKey(channelLocator, this.selectedDay)) {
            this.loadChannelDay(this.selectedDay, channelLocator);
        }
    }

    /**
     * Requests the channels, cancelling the previous request.
     */
    public final void requestGuide() {
        // Only one channel request id is kept. The previous request is cancelled before a new id
        // is stored.
        if (this.activeRequestId != null) {
            RequestFactory.cancel(this.activeRequestId);
        }

        this.activeRequestId = RequestFactory.fetchAllChannels(new DownloadChannelsCallback(this, true));
    }

    /**
     * Loads the programs of the visible columns for a day.
     *
     * @param day the day that is being preloaded
     */
    protected final void preloadDay(int day) {
        int startColumn, endColumn, column;

        if (this.channels.isEmpty()) {
            return;
        }

        startColumn = this.firstVisibleColumn;
        // endColumn can run past the channel list. loadEventsForColumn skips those columns.
        endColumn = this.firstVisibleColumn + this.visibleColumns;

        for (column = startColumn; column < endColumn; ++column) {
            this.loadEventsForColumn(day, column, false);
        }
    }

    /**
     * Finds the column of a channel and forces the load of its events for a day.
     *
     * @param day the day to load
     * @param channelLocator the channel locator
     */
    private void loadChannelDay(int day, String channelLocator) {

        if (this.channels.isEmpty()) {
            return;
        }

        // The column is the index of the first channel whose locator matches.
        int column = 0;
        boolean found = false;
        for (Channel channel : this.channels) {
            if (channel.locator.equals(channelLocator)) {
                found = true;
                break;
            }
            column++;
        }

        if (found) {
            this.loadEventsForColumn(day, column, true);
        }
    }

    /**
     * Helper method for the load events for the EPG
     * Decides if it should download a new event or fetch it from the cache
     *
     * @param day - The current day
     * @param column - The current column
     * @param forceRefresh - The force refresh flag
     */
    private void loadEventsForColumn(int day, int column, boolean forceRefresh) {
        // No loads start while the scroller is still animating. Columns past the end of the
        // channel list are ignored, which lets callers pass ranges that overrun it.
        if (!this.scroller.isFinished() || this.channels.isEmpty() || column >= this.channels.size()) {
            return;
        }
        Channel channel = this.channels.get(column);
        if (channel != null) {
            String keyChannel = ProgramCache.buildKey(channel.locator, day);

            // While a request for a key is recorded in pendingRequests, no second request for it
            // is sent, even when forced.
            if (this.pendingRequests != null && !this.pendingRequests.containsKey(keyChannel)) {
                boolean hasChannel = this.eventCache.containsKey(keyChannel);

                // A fetch is sent when forced, when the key is not cached, when its entry has
                // expired, or when it holds only a PENDING placeholder.
                if (forceRefresh || !hasChannel || (hasChannel && this.eventCache.isExpired(keyChannel))
                        || this.eventCache.isPending(keyChannel)) {
                    int startDate = EpgTimeUtils.getDayStartTimestamp(day);
                    DownloadProgramsCallback operationResult = new DownloadProgramsCallback(this, channel, keyChannel);
                    UUID requestId = RequestFactory.fetchPrograms(channel.locator, startDate, operationResult);

                    // A non-empty pendingRequests map is what refreshState reports to the grid
                    // listener as loading.
                    this.pendingRequests.put(keyChannel, requestId);
                }
            }
        }
    }

    /**
     * Get all onGoing events for a channel by the channel column index.
     *
     * @param column The channel column index.
     * @return list of programs.
     */
    protected final List<Program> getEventsForChannel(int column) {

        if (this.channels.isEmpty() || column >= this.channels.size()) {
            return null;
        }

        Channel channel = this.channels.get(column);

        if (channel == null) {
            return null;
        }

        List<Program> currentEvents, dayEvents;

        // Days before the last one are merged with the following day so programs crossing midnight
        // show. The last day has no following day and uses its previous day instead. Larger days,
        // and any day while hasData() is false, fall through to the plain lookup at the end.
        if (this.selectedDay < epgContentDays - 1) {

            if (this.hasData()) {

                currentEvents = this.eventCache.getPrograms(channel.locator, this.selectedDay);
                dayEvents = this.eventCache.getPrograms(channel.locator, this.selectedDay + 1);

                String channelLocator = channel.locator;

                if (currentEvents != null && dayEvents != null && currentEvents.size() > 0 && dayEvents.size() > 0) {

                    List<Program> programList = new ArrayList<Program>();
                    programList.addAll(currentEvents);
                    programList.addAll(dayEvents);

                    final int currentDayMostRecentItem = currentEvents.size() - 1;
                    int currentEventStartDate = currentEvents.get(currentDayMostRecentItem).startDate;
                    long currentEventEndDate = currentEvents.get(currentDayMostRecentItem).duration + currentEventStartDate;
                    long dayEventStartDate = dayEvents.get(0).startDate;

                    boolean isDayEventWildcard = dayEvents.size() == 1;
                    boolean isSameDate = currentEvents.get(currentDayMostRecentItem).startDate == dayEvents.get(0).startDate;
                    boolean myTimeIsAfterDayEventTime = dayEventStartDate < currentEventEndDate;

                    // A next day holding a single program with the same start as this day's last
                    // one is the PENDING placeholder written in the branch below. Its real
                    // schedule is then force-loaded.
                    if (isDayEventWildcard && isSameDate) {
                        this.loadEventsForColumn((this.selectedDay + 1), column, true);
                    }

                    // Index currentDayMostRecentItem + 1 is the first next-day program in the
                    // merged list. With 10 current-day programs at 0–9, index 10 is removed. A
                    // program running past midnight can be cached under both days, so only its
                    // current-day copy is kept.
                    if (myTimeIsAfterDayEventTime) {
                        // the first event of the next day overlaps the last one of this day
                        programList.remove(currentDayMostRecentItem + 1);
                    }

                    return programList;
                } else if (currentEvents != null && !currentEvents.isEmpty()
                        && (dayEvents == null || dayEvents.isEmpty())) {
                    // if no data between days return current

                    Program lastEvent = currentEvents.get(currentEvents.size() - 1);
                    int startDate = lastEvent.startDate;
                    long endDate = startDate + lastEvent.duration;
                    long nextDayDate = EpgTimeUtils.getDayStartTimestamp(this.selectedDay + 1);

                    // A last program ending after the next day's start is copied into the next day
                    // as a one-item PENDING list. The next day is then force-loaded. The PENDING
                    // status makes loadEventsForColumn fetch again even though the key is cached.
                    if (endDate > nextDayDate) {
                        this.eventCache.putPrograms(channelLocator, this.selectedDay + 1,
                                Collections.singletonList(lastEvent), CacheStatus.PENDING);
                        this.loadEventsForColumn(this.selectedDay + 1, column, true);
                    }

                    return currentEvents;
                } else if (dayEvents != null && !dayEvents.isEmpty()
                        && (currentEvents == null || currentEvents.isEmpty())) {
                    // if no data between days return next days
                    return dayEvents;
                } else {
                    // simply do not have data return empty
                    return new ArrayList<Program>();
                }
            }
        } else if (this.selectedDay == epgContentDays - 1) {

            currentEvents = this.eventCache.getPrograms(channel.locator, this.selectedDay);
            dayEvents = this.eventCache.getPrograms(channel.locator, this.selectedDay - 1);

            String channelLocator = channel.locator;

            List<Program> programList = new ArrayList<Program>();

            if (currentEvents != null && !currentEvents.isEmpty()) {
                return currentEvents;
            }

            if (dayEvents != null && !dayEvents.isEmpty()) {
                Program lastEvent = dayEvents.get(dayEvents.size() - 1);
                int startDate = lastEvent.startDate;
                long endDate = startDate + lastEvent.duration;
                // Here nextDayDate is the start of the last guide day. A program from the day
                // before that runs past it is carried into the last day as PENDING.
                long nextDayDate = EpgTimeUtils.getDayStartTimestamp(epgContentDays - 1);

                if (endDate > nextDayDate) {
                    programList.add(lastEvent);
                    this.eventCache.putPrograms(channelLocator, epgContentDays - 1, programList, CacheStatus.PENDING);
                    this.loadEventsForColumn(epgContentDays - 1, column, true);
                }
            } else {
                // Neither day is cached yet, so both are requested without forcing. An empty list
                // is returned until they arrive.
                this.loadEventsForColumn((epgContentDays - 2), column, false);
                this.loadEventsForColumn((epgContentDays - 1), column, false);
            }

            return new ArrayList<Program>();
        }

        currentEvents = this.eventCache.getPrograms(channel.locator, this.selectedDay);

        // A day holding exactly two programs with a gap between them is treated as incomplete and
        // fetched again with force.
        if (currentEvents != null && currentEvents.size() == 2) {
            Program event0 = currentEvents.get(0);
            Program event1 = currentEvents.get(1);
            long endDate0 = event0.startDate + event0.duration;

            if (endDate0 != event1.startDate) {
                this.loadEventsForColumn(this.selectedDay, column, true);
            }
        }

        return currentEvents;
    }

    /**
     * This is called during the animation cycle of a view to indicate
     * whether the animation of sequence of steps is finished
     * or some scrolling still needs to happen.
     */
    @Override
    public void computeScroll() {
        if (this.scroller.computeScrollOffset()) {
            // update the last values if we are not scrolling
            if (!this.isScrolling) {
                this.lastScrollX = this.scroller.getStartX();
                this.lastScrollY = this.scroller.getStartY();
            }

            // get coordinates values
            final int x = (int) this.scroller.getCurrX();
            final int y = (int) this.scroller.getCurrY();

            // compute delta values
            final float dX = x - this.lastScrollX;
            final float dY = y - this.lastScrollY;

            // set last positions
            this.lastScrollX = x;
            this.lastScrollY = y;

            // Once a snap-to-end animation reaches its final x, stopScrolling is false, so
            // applyScroll ends in snapToPage and picks a day. Earlier frames only redraw.
            if (this.isSnappingToEnd && this.scroller.getCurrX() == this.scroller.getFinalX()) {
                this.applyScroll(dX, dY, false);
            } else {
                this.applyScroll(dX, dY, true);
            }

            this.isScrolling = true;
        } else {
            this.isScrolling = false;
        }
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        return 0;
    }

    // current position in the scrollable area
    @Override
    protected int computeHorizontalScrollOffset() {
        return (int) this.scrollX;
    }

    /**
     * current length of the scrollable area
     */
    @Override
    protected int computeHorizontalScrollRange() {
        return (int) this.viewWidth;
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return 0;
    }

    // current position in the scrollable area
    @Override
    protected int computeVerticalScrollOffset() {
        return (int) this.scrollY;
    }

    // current length of the scrollable area
    @Override
    protected int computeVerticalScrollRange() {
        return (int) this.viewHeight;
    }

    /**
     * when it is necessary to react to a fling.
     *
     * @param startX starting x position of the fling
     * @param startY starting y position of the fling
     * @param velocityX xVelocity in pixels/sec of the fling
     * @param velocityY yVelocity in pixels/sec of the fling
     * @param minX minimum horizontal scroll position possible
     * @param maxX not used, the maximum horizontal position is 0
     * @param minY minimum vertical scroll position possible
     * @param maxY not used, the maximum vertical position is 0
     */
    public final void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY,
            int maxY) {

        // 'fling' the scroller. It will take care of the distances and the
        // duration according (amplitude, accordingly) to the x/y velocities
        this.scroller.fling(startX, startY, velocityX, velocityY, minX, 0, minY, 0);
    }

    /**
     * Scrolls by a number of pixels.
     *
     * @param paramInt1 horizontal delta
     * @param paramInt2 vertical delta
     */
    public final void scrollByPixels(int paramInt1, int paramInt2) {
        this.applyScroll(paramInt1, paramInt2, true);
    }

    // apply the x/y deltas to the current scroll position
    // taking care not to exceed the boundaries of the scrolling
    private void applyScroll(float dX, float dY, boolean stopScrolling) {
        if (this.isSnapping || this.isSnappingToEnd) {
            float maxV = 0;
            float minV = -(this.columnStep * epgContentDays) + this.columnStep;
            // The snap offset is kept between 0 and minV. With columnStep 300 and 7 guide days,
            // minV = -2100 + 300 = -1800, the position of the last day.
            this.snapOffset = Math.max(Math.min(this.snapOffset + dX, maxV), minV) - this.snapOffset
                    + this.snapOffset;
            if (stopScrolling) {
                this.refreshState(true);
            } else {
                this.snapToPage();
            }
        } else {
            float minX = this.getMinScrollX();
            // Each delta is reduced so the scroll stays between the subclass minimum and 0. A
            // delta pushing past a bound moves only up to it.
            float diffX = Math.max(Math.min(this.scrollX + dX, 0), minX) - this.scrollX;
            float minY = this.getMinScrollY();
            float diffY = Math.max(Math.min(this.scrollY + dY, 0), minY) - this.scrollY;

            // apply deltas
            this.scrollX += diffX;
            this.scrollY += diffY;
            // Same mapping as in clampScroll. Here it is not guarded, so dayWidth must be set
            // before scrolling.
            this.snapOffset = 0 - this.columnStep * -(this.scrollX / this.dayWidth);

            this.setLoading(false);
            this.refresh();
            this.preloadDay(this.selectedDay);
            this.refreshState(true);
        }

        // Written on every scroll step, under keys separate from those saved on detach.
        ConfigurationManager.putFloat("current_x", this.scrollX);
        ConfigurationManager.putFloat("current_y", this.scrollY);
    }

    /**
     * Selects the day closest to the snap offset.
     */
    public final void snapToPage() {
        // The condition holds whenever either snapping flag is set.
        if ((this.isSnapping && !this.isSnappingToEnd) || this.isSnappingToEnd) {

            // Both flags are cleared before the day is set, so one snap selects a day only once.
            this.isSnapping = false;
            this.isSnappingToEnd = false;

            // number of day steps covered by the snap offset
            final float distance = this.snapOffset / this.columnStep;

            // The offset is negative when scrolled forward. With snapOffset -650 and columnStep
            // 300, distance is -2.17 and day 2 is selected.
            this.setSelectedDay(-Math.round(distance));
        }
    }

    /**
     * Handle all touch keys.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        try {
            // Gesture errors are logged and swallowed. Returning true keeps this view receiving
            // the rest of the touch stream.
            this.gestureDetector.onTouchEvent(motionEvent);
        } catch (Exception e) {
            ContextCompat.e(TAG, e, "MotionEvent");
        }

        return true;
    }

    /**
     * Requests the channels for an index, cancelling the previous request.
     *
     * @param centerIndex - the index passed to the request
     * @param reset - true resets the vertical scroll, false the horizontal one
     */
    public final void resetAndLoad(int centerIndex, boolean reset) {
        this.pendingCenterIndex = centerIndex;

        // reset true clears the vertical scroll, false the horizontal one; the other axis keeps
        // its value.
        if (reset) {
            this.scrollY = 0;
        } else {
            this.scrollX = 0;
        }

        if (this.activeRequestId != null) {
            RequestFactory.cancel(this.activeRequestId);
        }

        this.activeRequestId = RequestFactory.fetchChannelsByGenre(this.pendingCenterIndex,
                new DownloadChannelsCallback(this, false));
    }

    protected abstract void updateLayout();

    protected abstract void refresh();

    protected abstract float getMinScrollY();

    protected abstract float getMinScrollX();

    protected abstract float getDayOffset(int selectedDay2);

    protected abstract void drawOverlay(Canvas canvas);

    protected abstract void drawProgramGrid(Canvas canvas);

    protected abstract void drawTimeline(Canvas paramCanvas);

    protected abstract void drawChannels(Canvas paramCanvas);

    protected abstract void setLoading(boolean value);

    protected abstract int getColumnAt(float xPosition);

    /**
     * Handles a touch on the grid.
     *  @param event the device's reported {@link MotionEvent}
     */
    protected abstract boolean handleTouch(MotionEvent event);

    protected abstract void onScrollTo(int hour, int minute);

    public abstract void resetToNow();

    public abstract void setSelectedDay(int selectedDay);

    protected abstract boolean hasData();

    /**
     * Requests the details of a channel when connected, otherwise shows an error message.
     */
    protected final void requestEventDetails(final int channelColumn) {

        if (this.channels == null || channelColumn >= this.channels.size()) {
            return;
        }

        final Channel channel = this.channels.get(channelColumn);
        if (channel == null) {
            return;
        }

        final NetworkType networkStatus = ConnectivityManager.getCurrentNetworkType(this.context);

        // channel.number is unboxed here, so it must be non-null when a network is available.
        if (!NetworkType.NONE.equals(networkStatus)) {
            RequestFactory.tuneChannel(ConfigurationManager.getString("registered_upnp_device_udn"),
                    channel.channelListId, channel.locator, channel.number.intValue(),
                    new ReminderCallback(this, channel));
        } else {
            ContextCompat.show(this.context, R.string.epgcontent_text_reminder_error, channel.name);
        }

    }
}
