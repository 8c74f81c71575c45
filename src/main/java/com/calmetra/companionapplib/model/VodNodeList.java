package com.calmetra.companionapplib.model;

/**
 * Container for retrieved {@link VodNode} instances.
 *
 * @see VodNode
 */
public class VodNodeList extends PagedList<VodNode> {
}
