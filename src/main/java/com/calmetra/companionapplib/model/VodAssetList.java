package com.calmetra.companionapplib.model;

/**
 * Container for retrieved {@link VodAsset} instances.
 *
 * @see VodAsset
 */
public class VodAssetList extends PagedList<VodAsset> {
}
