package com.calmetra.companionapplib.model;

import java.util.ArrayList;

/**
 * List of recordings
 * @see Recording
 */
public class RecordingList extends ArrayList<Recording> {
}
