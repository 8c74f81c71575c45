package com.calmetra.companionapplib.model;

import java.util.ArrayList;

/**
 * Container for retrieved {@link ProgramItem} instances.
 */
public class ProgramItemList extends ArrayList<ProgramItem> {

}
