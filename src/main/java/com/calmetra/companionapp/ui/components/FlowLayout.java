/*
 * Arranges visible children left to right and wraps to a new row when the next child would pass
 * the inner width. onMeasure counts the wraps and finds the tallest child, storing that height in
 * rowHeight. onLayout repeats the same wrap test and steps each new row down by rowHeight, so
 * layout relies on a measure pass having run first. Gaps come from each child's GridLayoutParams:
 * rowSpan is added after each child horizontally, and columnSpan is added to the row height.
 */
package com.calmetra.companionapp.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The {@link FlowLayout} adds elements sequentially until a fixed wrap point is hit.
 * When this wrap point is hit it continues to add elements on the "next line".
 */
public class FlowLayout extends ViewGroup
{

    // ==================================================================================================
    //  Auxiliary Variables
    // ==================================================================================================
    
    private int rowHeight;

    // ==================================================================================================
    //  Constructors
    // ==================================================================================================

    public FlowLayout(Context context)
    {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    // ==================================================================================================
    //  Methods
    // ==================================================================================================

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The width must be bounded because it is the wrap point.
        assert MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;

        // Both values exclude padding, which setMeasuredDimension adds back.
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int count = getChildCount();
        int lineHeight = 0;
        int rows = 0;
        int xpos = getPaddingLeft();
        int ypos = 0;
        int childHeightMeasureSpec;

        // Under AT_MOST children may use at most the inner height; under EXACTLY or UNSPECIFIED
        // they are measured unbounded.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST)
        {
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        }
        else
        {
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }

        for (int i = 0; i < count; i++)
        {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE)
            {
                GridLayoutParams lp = (GridLayoutParams) child.getLayoutParams();
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), childHeightMeasureSpec);
                int childWidth = child.getMeasuredWidth();
                // One shared row height: the tallest child plus its columnSpan, so every row is as
                // tall as the tallest child anywhere.
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.columnSpan);

                // Wrap test against the right inner edge. Example: inner width 300, no padding,
                // children 120 wide with rowSpan 1: x goes 0, 121, 242; the third child would
                // reach 362 > 300, so it starts row two.
                if (xpos + childWidth > width + getPaddingLeft())
                {
                    xpos = getPaddingLeft();
                    rows++;
                }

                xpos += childWidth + lp.rowSpan;
            }
        }

        this.rowHeight = lineHeight;
        // rows counts wraps, so the content height is rows + 1 rows; with no visible children both
        // values are 0.
        ypos += rows * lineHeight;

        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED)
        {
            height = ypos + lineHeight;
        }
        else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST)
        {
            // AT_MOST shrinks to the content but never grows past the limit; EXACTLY keeps the
            // given height.
            if (ypos + lineHeight < height)
            {
                height = ypos + lineHeight;
            }
        }
        setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(), height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams()
    {
        return new GridLayoutParams(1, 1);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p)
    {
        return (p instanceof GridLayoutParams);
    }

    /**
     * The attributes are not read, so sizes and margins declared on children in XML do not reach
     * these params.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs)
    {
        // Children declared in XML get the default gaps.
        return generateDefaultLayoutParams();
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p)
    {
        // Children added with other layout params get the default gaps.
        return generateDefaultLayoutParams();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        int count = getChildCount();
        // The wrap point here is the full width r - l less the right padding.
        int maxWidth = r - l - getPaddingRight();
        int xpos = getPaddingLeft();
        int ypos = getPaddingTop();

        for (int i = 0; i < count; i++)
        {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE)
            {
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                GridLayoutParams lp = (GridLayoutParams) child.getLayoutParams();

                // Same test as onMeasure when the final width equals the measured one; a different
                // width can wrap children differently from the measured row count.
                if (xpos + childWidth > maxWidth)
                {
                    xpos = getPaddingLeft();
                    ypos += rowHeight;
                }

                // Children are top-aligned in their row and keep their own measured height.
                child.layout(xpos, ypos, xpos + childWidth, ypos + childHeight);
                xpos += childWidth + lp.rowSpan;
            }
        }
    }
}
