package com.calmetra.companionapplib.task;

import com.calmetra.companionapplib.model.Program;
import com.calmetra.companionapplib.model.ProgramList;
import com.calmetra.companionapplib.request2.ManagedRequest;
import com.calmetra.companionapplib.request.callback.Callback;

import java.util.List;

/**
 * Asynchronous task that retrieves a list of programs.
 * <p/>
 * The result of this task is a ProgramList that contains all available programs.
 */
public final class GetProgramListTask extends ManagedRequest {

    // Start time in seconds
    private int startTime;
    // Duration in seconds
    private int windowSeconds;
    // Channel id
    private String channelId;

    /**
     * Instantiates a new Get program list task.
     *
     * @param channelId    the channel id
     * @param startTime    the start time
     * @param taskListener the task listener
     */
    public GetProgramListTask(String channelId, int startTime, Callback<ProgramList> taskListener) {
        super(ProgramList.class, taskListener, (byte) 0);
        this.channelId = channelId;
        this.startTime = startTime;
        // One day in seconds
        this.windowSeconds = 86400;
    }

    @Override
    public final Object loadDataFromNetwork() {
        return fetchPrograms();
    }

    /**
     * Concrete implementation to retrieve a list of programs, given a start timestamp and a duration value.
     */
    private ProgramList fetchPrograms() {
        long current = System.currentTimeMillis();
        ProgramList programs = new ProgramList();
        // There is no catch, so any exception from the manager reaches the caller. The finally
        // block still computes the elapsed time.
        try {
            // Arguments kept for logging
            Object[] startArgs = {uuid, channelId, startTime, windowSeconds};
            // The window is fixed at 86400 s, so a startTime of 1000 asks for programs up to
            // 87400.
            List<Program> result = manager.loadSchedulesPage(channelId, startTime, windowSeconds);
            Object[] retrievedArgs = {result == null ? 0 : result.size()};
            if (result != null) {
                programs.addAll(result);
            }
        } finally {
            long delta = System.currentTimeMillis() - current;
            Object[] endArgs = {uuid, channelId, startTime, windowSeconds, delta};
        }
        // A new list is built on every run, so callers never share it with the manager's result.
        return programs;
    }
}
