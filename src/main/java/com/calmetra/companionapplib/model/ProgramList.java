/*
 * Plain ArrayList of Program values with no added behavior.
 */
package com.calmetra.companionapplib.model;

import java.util.ArrayList;

public class ProgramList extends ArrayList<Program> {
}
