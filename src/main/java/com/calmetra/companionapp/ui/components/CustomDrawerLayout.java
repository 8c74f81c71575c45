package com.calmetra.companionapp.ui.components;

import android.content.Context;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import de.ixvoza.tvmanager.R;

/**
 * A custom {@link DrawerLayout} that for now just overrides the onInterceptTouchEvent so that
 * touches left of the open end drawer are not intercepted.
 */
public class CustomDrawerLayout extends DrawerLayout
{
    public CustomDrawerLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public CustomDrawerLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CustomDrawerLayout(Context context)
    {
        super(context);
    }

    /**
     * The superclass runs first on every event so its drag tracking stays in step. While
     * isDrawerOpen(GravityCompat.END) holds, touches left of the category_navigation_drawer view are passed
     * to the content below, so that view must exist inside this layout.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        boolean interceptedTouchEvent = super.onInterceptTouchEvent(event);
        if (isDrawerOpen(GravityCompat.END) && event.getX() < findViewById(R.id.category_navigation_drawer).getX())
        {
            return false;
        }
        return interceptedTouchEvent;
    }
}
