package com.calmetra.companionapplib.task;

import com.calmetra.companionapplib.model.ProgramList;
import com.calmetra.companionapplib.request2.ManagedRequest;
import com.calmetra.companionapplib.request.callback.Callback;

/**
 * Asynchronous task that retrieves the first page of a list of programs.
 * <p/>
 * The result of this task is a ProgramList that contains the first page of programs.
 */
public final class GetFirstProgramPageTask extends ManagedRequest {

    // Channel id
    private String channelId;
    // Start time
    private int startIndex;
    // Offset
    private int offset;
    // Page size
    private int pageSize;

    /**
     * Instantiates a new Get first program page task.
     *
     * @param channelId    the channel id
     * @param startTime    the start time
     * @param taskListener the task listener
     */
    public GetFirstProgramPageTask(String channelId, int startTime, Callback<ProgramList> taskListener) {
        super(ProgramList.class, taskListener);
        this.channelId = channelId;
        // The start time is stored as startIndex and passed to loadSchedulesRange in that position.
        this.startIndex = startTime;
        // Fixed at offset 0 with 50 items, so this task only ever asks for the first page.
        this.offset = 0;
        this.pageSize = 50;
    }

    @Override
    public final Object loadDataFromNetwork() {
        return fetchFirstPage();
    }

    /**
     * Concrete implementation to retrieve the first page of a program list.
     */
    private ProgramList fetchFirstPage() {
        long current = System.currentTimeMillis();
        ProgramList programs = new ProgramList();
        try {
            // Arguments kept for logging
            Object[] startArgs = {uuid, channelId, startIndex, offset, pageSize};
            // There is no catch, so exceptions from loadSchedulesRange reach the caller. The finally block
            // still computes the elapsed time.
            programs.addAll(manager.loadSchedulesRange(channelId, startIndex, offset, pageSize));
        } finally {
            long delta = System.currentTimeMillis() - current;
            Object[] endArgs = {uuid, channelId, startIndex, offset, pageSize, delta};
        }
        return programs;
    }
}
