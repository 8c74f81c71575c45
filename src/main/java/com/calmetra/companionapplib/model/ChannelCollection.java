package com.calmetra.companionapplib.model;

import java.util.ArrayList;

/**
 * Container for retrieved {@link Channel} instances.
 *
 * @see Channel
 */
public class ChannelCollection extends ArrayList<Channel> {
}
