package com.calmetra.companionapp.ui.tvguide.grid;

/**
 * Class holder to keep the grid boundaries and size
 */
public final class GridBounds {

    /*********************
     * PUBLIC ATTRIBUTES
     *********************/
    /**
     * The left boundary for drawing the grid
     */
    public volatile float left;

    /**
     * The top boundary for drawing the grid
     */
    public volatile float top;

    /**
     * The right boundary for drawing the grid
     */
    public volatile float right;

    /**
     * The bottom boundary for drawing the grid
     */
    public volatile float bottom;

    /**
     * The width of the drawing area
     */
    public float width;

    /**
     * The height of the drawing area
     */
    public float height;


    /*****************
     * CONSTRUCTORS
     ****************/
    /**
     * A new instance of this class with default values
     */
    public GridBounds() {}

    /**
     * A new instance of this class with the given values
     * 
     * @param left
     *            The left boundary for the drawing area
     * @param top
     *            The top boundary for the drawing area
     * @param right
     *            The right boundary for the drawing area
     * @param bottom
     *            The bottom boundary for the drawing area
     * @param width
     *            The width of the drawing area
     * @param height
     *            The height of the drawing area
     */
    public GridBounds(float left, float top, float right, float bottom,
            float width, float height) {
        // Values are stored as given, with no check that left <= right or top <= bottom.
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        // The four bounds are volatile, so a write from one thread is seen by others. The width
        // and height are plain fields and carry no such guarantee.
        this.width = width;
        this.height = height;
    }
}
