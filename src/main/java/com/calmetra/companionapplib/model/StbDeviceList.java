package com.calmetra.companionapplib.model;

import java.util.ArrayList;

/**
 * Container for retrieved {@link StbDevice} instances during device discovery.
 *
 * @see StbDevice
 */
public class StbDeviceList extends ArrayList<StbDevice> {
}
