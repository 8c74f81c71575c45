package com.calmetra.companionapp.ui.tvguide.grid;

import com.calmetra.companionapplib.model.Program;

/**
 * Listener for Program click
 */
public interface ProgramClickListener {

    /**
     * This method gets called when a program is selected.
     * 
     * @param program
     *            The selected program
     */
    public void onProgramSelected(Program program);

}
