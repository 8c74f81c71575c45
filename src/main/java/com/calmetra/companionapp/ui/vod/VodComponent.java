package com.calmetra.companionapp.ui.vod;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.calmetra.companionapplib.model.VodNode;

/**
 * Represents the base class for on-demand customizable components.
 * A component can be shown in two formats:
 * <br>
 * - Compact
 * <br>
 * - Expanded (must show as much information as possible)
 */
public abstract class VodComponent {

    /** The parent of this component. */
    protected RelativeLayout container;
    /** Stub holding the place of this component. */
    protected ViewStub stub;
    /** A reference to the VOD node linked to this component. */
    protected VodNode node;
    /** Signals if this component must show as much information as possible. */
    protected boolean expanded;
    /** Application context. */
    protected final Context context;
    /** Helper object for performing navigation operations. */
    protected VodNavigator navigator;

    /**
     * Default constructor.
     * 
     * @param context
     *            Application context
     * @param stub
     *            Stub holding the place of this component
     * @param node
     *            The node linked to this component, or null if there
     *            is no information available
     * @param expanded
     *            Signals if this component must show as much information as possible
     *            If false, this component must keep it as compact as possible
     */
    public VodComponent(final Context context, final ViewStub stub, final VodNode node, final boolean expanded) {
        // initViews runs inside this constructor, before any subclass field initializers. It may
        // rely only on the fields assigned above.
        this.context = context;
        this.stub = stub;
        this.node = node;
        this.expanded = expanded;
        initViews();
    }

    /**
     * Initialize the views of this component.
     */
    protected abstract void initViews();

    /**
     * Sets a new navigator for this component. This is useful when
     * transferring the component from one fragment to another.
     * Setting a null navigator resets this component.
     * 
     * @param navigator
     *            The new navigator
     */
    public final void setNavigator(final VodNavigator navigator) {
        // navigator stays null until this is called. Passing null also clears the component
        // through reset.
        this.navigator = navigator;
        if (navigator == null) {
            reset();
        }
    }

    /**
     * Clears all information associated with this component.
     */
    protected abstract void reset();

    /**
     * Gets the container associated with this component.
     * 
     * @return The container for this component
     */
    public final View getContainer() {
        // This class never assigns container, so it is null unless a subclass sets it, for example
        // in initViews.
        return container;
    }

    /**
     * Sets a node on this component.
     * 
     * @param node
     *            The node to set on this component
     */
    public final void setNode(final VodNode node) {
        // Only the reference changes, and no view is redrawn by this call.
        this.node = node;
    }

    /**
     * Gets the node associated with this component.
     * 
     * @return The node for this component
     */
    public final VodNode getNode() {
        return node;
    }
}
