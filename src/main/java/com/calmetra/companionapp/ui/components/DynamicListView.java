package com.calmetra.companionapp.ui.components;

import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.calmetra.companionapp.adapter.thumbnail.ListingAdapter;
import com.calmetra.companionapplib.model.Channel;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link ListView} that supports dragging to allow
 * the user to change the item order.
 */
public class DynamicListView extends ListView
{
    /**
     * Shared by every list; animates the hover drawable's bounds when a drag ends.
     */
    private static final TypeEvaluator<Rect> RECT_EVALUATOR = new RectEvaluator();

    private AdapterView.OnItemLongClickListener mLongClickListener = new ItemLongClickListener(this);
    private AbsListView.OnScrollListener mScrollListener = new ScrollListener(this);

    /**
     * The -1 values below mean no touch, item or pointer yet.
     */
    private int currentY = -1;
    int downY = -1;
    int downX = -1;
    /**
     * Added wherever the hover top is computed, so the dragged copy stays with the rows when the
     * list scrolls during a drag.
     */
    int scrollOffset = 0;
    boolean dragging = false;
    boolean autoScrolling = false;
    private int scrollAmount = 0;
    long aboveItemId = -1;
    long mobileItemId = -1;
    long belowItemId = -1;
    BitmapDrawable hoverDrawable;
    Rect hoverBounds;
    Rect originalBounds;
    private int activePointerId = -1;
    boolean pendingAnimation = false;
    /**
     * While non-zero, stopDragging only sets pendingAnimation and leaves the drop animation for
     * later.
     */
    int pendingRequests = 0;
    /**
     * Owned by the caller; swaps reorder it in place.
     */
    private List<Channel> items;


    // ==================================================================================================
    //  Constructors
    // ==================================================================================================

    public DynamicListView(final Context context)
    {
        super(context);
        init(context);
    }

    public DynamicListView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public DynamicListView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }
    // ==================================================================================================
    //  Public Methods
    // ==================================================================================================

    /**
     * Method to initialize the variables of the {@link DynamicListView}.
     *
     * @param context the application context.
     */
    private void init(final Context context)
    {
        setOnItemLongClickListener(mLongClickListener);
        setOnScrollListener(mScrollListener);
        // The step per auto-scroll call shrinks as density grows: 15 / 2.0 gives 7 px, and 15 /
        // 3.0 gives 5 px.
        int scrollAmount = (int) (15.0f / context.getResources().getDisplayMetrics().density);
        this.scrollAmount = scrollAmount;
    }

    /**
     * Creates a bitmap copy of the given view to be drawn while dragging,
     * and sets the original and hover bounds to the view's position.
     *
     * @param view The view to copy.
     *
     * @return The drawable with the view's image.
     */
    final BitmapDrawable createHoverDrawable(final View view)
    {
        int width = view.getWidth();
        int height = view.getHeight();
        int top = view.getTop();
        int left = view.getLeft();
        // Bitmap.createBitmap throws for a zero width or height, so the view must already be laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        // originalBounds keeps the start and only the copy in hoverBounds moves, so every offset
        // is computed from the original top.
        originalBounds = new Rect(left, top, left + width, top + height);
        hoverBounds = new Rect(originalBounds);
        drawable.setBounds(hoverBounds);
        return drawable;
    }

    /**
     * Method to retrieve an item id's neighbours.
     *
     * @param itemID The item id.
     */
    final void updateNeighborIds(final long itemID)
    {
        final View downView = getViewForId(itemID);
        // An off-screen item gives position -1, so its neighbours are read at -2 and 0. The cast
        // requires a ListingAdapter.
        int position = downView == null ? -1 : getPositionForView(downView);
        ListingAdapter adapter = (ListingAdapter) getAdapter();
        aboveItemId = adapter.getItemId(position - 1);
        belowItemId = adapter.getItemId(position + 1);

    }

    /**
     * Method to retrieve the view for a specific id.
     *
     * @param itemId The id.
     *
     * @return The retrieved view.
     */
    public final View getViewForId(final long itemId)
    {
        // Only visible children are searched. Child i is matched with adapter position
        // firstVisiblePosition + i, and null means the item is off screen.
        final int firstVisiblePosition = getFirstVisiblePosition();
        final ListingAdapter adapter = (ListingAdapter) getAdapter();
        View downView;

        for (int i = 0; i < getChildCount(); i++)
        {
            downView = getChildAt(i);
            if (adapter.getItemId(firstVisiblePosition + i) == itemId)
            {
                return downView;
            }
        }
        return null;
    }

    /**
     * Method to update the view being shown by the {@link DynamicListView}.
     */
    @Override
    protected void dispatchDraw(final Canvas canvas)
    {
        // Drawn after the children so the dragged copy stays on top.
        super.dispatchDraw(canvas);
        if (hoverDrawable != null)
        {
            hoverDrawable.draw(canvas);
        }
    }

    /**
     * Method to handle touch events received by the {@link DynamicListView}.
     *
     * @param event The touch event.
     *
     * @return <tt>true</tt> to indicate that the event has been handled, <tt>false</tt> otherwise.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event)
    {

        boolean handledFlag = false;

        // Masking drops the pointer index so ACTION_POINTER_UP matches for any finger.
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action)
        {
            case MotionEvent.ACTION_DOWN:

                // Save position where finger was pressed.
                downX = (int) event.getX();
                downY = (int) event.getY();
                activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE:

                // No pointer is tracked after a reset or drop, so moves are ignored until the next
                // down.
                if (activePointerId == -1)
                {
                    break;
                }

                // Compute difference in y direction from the first touch.
                int pointerIndex = event.findPointerIndex(activePointerId);
                currentY = (int) event.getY(pointerIndex);
                int deltaY = currentY - downY;

                if (dragging)
                {

                    // Update position of the drawable.
                    hoverBounds.offsetTo(originalBounds.left, originalBounds.top + deltaY + scrollOffset);
                    hoverDrawable.setBounds(hoverBounds);
                    invalidate();

                    // Process Swapping.
                    swapIfOverlapping();
                    // Cleared before autoScroll so the flag reflects only whether this move
                    // started a scroll.
                    autoScrolling = false;
                    autoScroll();

                    return handledFlag;
                }
                break;
            case MotionEvent.ACTION_UP:
                stopDragging();
                break;
            case MotionEvent.ACTION_CANCEL:

                // Cancel the dragging and refresh the list.
                reset();
                ((ListingAdapter) getAdapter()).notifyDataSetChanged();
                break;

            case MotionEvent.ACTION_POINTER_UP:

                // Stop dragging only if the finger left the screen.
                int pointerIndex2 = (event.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT) & 0xff;
                int pointerId = event.getPointerId(pointerIndex2);
                if (pointerId == activePointerId)
                {
                    stopDragging();
                }
                break;
            default:
                break;

        }

        // Let the parent handle every event except a move while dragging.
        handledFlag = super.onTouchEvent(event);

        return handledFlag;
    }

    /**
     * Method to process the swap of channels contained inside this DynamicListView.
     */
    final void swapIfOverlapping()
    {
        // Compute delta Y of the moving channel.
        int deltaY = currentY - downY;
        // The same top the hover drawable is drawn at in onTouchEvent.
        final int channelY = originalBounds.top + scrollOffset + deltaY;

        final View belowView = getViewForId(belowItemId);
        final View mobileView = getViewForId(mobileItemId);
        final View aboveView = getViewForId(aboveItemId);

        // A swap happens as soon as the dragged top passes a neighbour's top, not its midpoint.
        final boolean isBelow = (belowView != null && channelY > belowView.getTop());
        final boolean isAbove = (aboveView != null && channelY < aboveView.getTop());

        if (isBelow || isAbove)
        {
            // Get the id and item from the channel replacing the moving one.
            final long switchId = isBelow ? belowItemId : aboveItemId;
            final View switchView = isBelow ? belowView : aboveView;

            // Without a view to swap with, only refresh the neighbours.
            if (switchView == null)
            {
                updateNeighborIds(mobileItemId);
                return;
            }

            // Get the swapped items.
            int startPosition = getPositionForView(mobileView);
            int endPosition = getPositionForView(switchView);
            // Without items only the adapter refresh happens; out-of-range positions are skipped.
            List<Channel> items = (this.items != null) ? this.items : new ArrayList<Channel>();

            // Swap the positions.
            if (startPosition < items.size() && endPosition < items.size())
            {
                Channel startItem = items.get(startPosition);
                items.set(startPosition, items.get(endPosition));
                items.set(endPosition, startItem);
            }

            // Notify the change in the adapter.
            ((BaseAdapter) getAdapter()).notifyDataSetChanged();

            // Save the current position.
            downY = currentY;

            // Retrieve the y position of the switchView.
            int switchViewStartTop = switchView.getTop();

            // Make the invisible channel to become visible and vice-versa.
            mobileView.setVisibility(View.VISIBLE);
            switchView.setVisibility(View.INVISIBLE);

            // From now, the mobileItems have new neighbours.
            updateNeighborIds(mobileItemId);

            // The pre-draw callback runs after the adapter change has re-laid out the rows, so the
            // switch view's old top and deltaY are taken before that layout and handed in.
            final ViewTreeObserver observer = getViewTreeObserver();

            // Start a listener that will be invoked after the layout has finished.
            observer.addOnPreDrawListener(new ItemPreDrawListener(this, observer, switchId, deltaY, switchViewStartTop));
        }
    }

    /**
     * Stop dragging
     */
    final void stopDragging()
    {
        // Retrieve the moving item view.
        final View mobileView = getViewForId(mobileItemId);

        // If it was not a moving action then reset the auxiliary variables.
        if (!dragging && !pendingAnimation)
        {
            reset();
            return;
        }

        // Reaching here means a drag or a deferred drop; state is cleared before the animation
        // starts.
        dragging = false;
        pendingAnimation = false;
        autoScrolling = false;
        activePointerId = -1;

        // If there are any cell swap still being processed,
        // then make it the final one.
        if (pendingRequests != 0)
        {
            // A swap is still in progress, so the drop is deferred and pendingAnimation marks it.
            pendingAnimation = true;
            return;
        }

        // Animate the drawable to the correct position and have the moving
        // cell visible again.
        hoverBounds.offsetTo(originalBounds.left, mobileView.getTop());
        // The property name "bounds" resolves to the drawable's setBounds. The moving item must be
        // a visible child, since its view gives the target top.
        ObjectAnimator hoverAnimator = ObjectAnimator.ofObject(hoverDrawable, "bounds", RECT_EVALUATOR, hoverBounds);
        hoverAnimator.addUpdateListener(new AnimationUpdateListener(this));
        hoverAnimator.addListener(new DragEndAnimatorListener(this, mobileView));
        hoverAnimator.start();
    }

    /**
     * Reset the drawable objects, the moving index and the scrolling offset.
     */
    private void reset()
    {
        // While dragging, the moving item must be a visible child, since its view is made visible
        // again here.
        final View mobileView = getViewForId(mobileItemId);
        if (dragging)
        {
            aboveItemId = -1;
            mobileItemId = -1;
            belowItemId = -1;
            mobileView.setVisibility(View.VISIBLE);
            hoverDrawable = null;
            invalidate();
        }
        dragging = false;
        autoScrolling = false;
        activePointerId = -1;
    }

    /**
     * Method to enable auto scrolling.
     */
    final void autoScroll()
    {
        // Get the hover bounds.
        final Rect hoverView = hoverBounds;

        // Auxiliary variables.
        final int scrollOffset = computeVerticalScrollOffset();
        // Scrolls up only when the hover top reaches the list's top edge and the list is not at
        // its start. Scrolls down only when the hover bottom reaches the bottom edge and content
        // remains below, that is offset + extent < range.
        final int height = getHeight();
        final int extent = computeVerticalScrollExtent();
        final int range = computeVerticalScrollRange();
        final int hoverViewTop = hoverView.top;
        final int hoverHeight = hoverView.height();
        boolean moved = false;

        // Auto scroll on the top. 
        if (hoverViewTop <= 0 && scrollOffset > 0)
        {
            // The second argument is the duration, 0 ms.
            smoothScrollBy(-scrollAmount, 0);
            moved = true;
        }
        // Auto scroll on the bottom.
        else if (hoverViewTop + hoverHeight >= height && scrollOffset + extent < range)
        {
            smoothScrollBy(scrollAmount, 0);
            moved = true;
        }
        autoScrolling = moved;
    }

    /**
     * Set the items in the adapter.
     *
     * @param items The items
     */
    public final void setItems(final List<Channel> items)
    {
        // Held by reference, not copied; swaps during drags reorder the caller's list.
        this.items = items;
    }

    /**
     * A new drag starts with no offset from earlier swaps.
     */
    final void updateScrollStartedEvent()
    {
        scrollOffset = 0;
    }

    /**
     * Marks the hover copy as moving with the finger.
     */
    final void startDragging()
    {
        dragging = true;
    }

    /**
     * After a drop the item above the dragged one is no longer tracked.
     */
    final void updateDraggingFeedbackForFocus()
    {
        aboveItemId = -1;
    }

    /**
     * After a drop the item below the dragged one is no longer tracked.
     */
    final void resetMobileItemPosition()
    {
        belowItemId = -1;
    }
}
