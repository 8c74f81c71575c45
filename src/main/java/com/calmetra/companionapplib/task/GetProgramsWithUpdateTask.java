package com.calmetra.companionapplib.task;

import android.support.v4.content.CompanionHelper;

import com.calmetra.companionapplib.channellogo.ChannelLogoLookup;
import com.calmetra.companionapplib.channellogo.EpgTimeUtils;
import com.calmetra.companionapplib.error.ErrorCodeException;
import com.calmetra.companionapplib.error.ReasonException;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.model.Program;
import com.calmetra.companionapplib.model.ProgramList;
import com.calmetra.companionapplib.request2.ChannelRequest;
import com.calmetra.companionapplib.request.callback.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Asynchronous task that retrieves a list of programs with the optional capability of updating the
 * list is it is empty or incomplete (only one program during more than x time).
 * <p/>
 * The result of this task is a ProgramList.
 * An empty list is returned in case of no programs for the input channel id or if an invalid channel was requested.
 */
public final class GetProgramsWithUpdateTask extends ChannelRequest {

    // Channel id
    private String channelId;
    // Start time in seconds
    private int startTime;
    // Duration in seconds
    private int windowSeconds;
    // Indicates if we must refresh the list if empty
    private boolean refreshIfStale;

    /**
     * Instantiates a new Get programs with update task.
     *
     * @param channelId    the channel id
     * @param startTime    the start time
     * @param taskListener the task listener
     */
    public GetProgramsWithUpdateTask(String channelId, int startTime, Callback<ProgramList> taskListener) {
        super(ProgramList.class, 0, taskListener);
        this.channelId = channelId;
        this.startTime = startTime;
        this.windowSeconds = (int) TimeUnit.DAYS.toSeconds(1);
        // Always true here and never changed in the shown code, so the staleness check runs
        // for every list the manager returns, including a missing one.
        this.refreshIfStale = true;
    }

    @Override
    public final Object loadDataFromNetwork() {
        return fetchProgramsWithUpdate();
    }

    /**
     * Concrete implementation to retrieve a list of programs, given a start timestamp and a duration value.
     * Optionally also update the current list if it is empty.
     *
     * @return the programs list
     */
    private ProgramList fetchProgramsWithUpdate() {
        long current = System.currentTimeMillis();
        ProgramList programs = new ProgramList();
        try {
            // Arguments kept for logging
            Object[] startArgs = {uuid, channelId, startTime, windowSeconds, refreshIfStale};
            // An invalid channel returns an empty list before any query. The finally block still
            // runs.
            if (!ChannelLogoLookup.hasLogo(channelId)) {
                Object[] invalidArgs = {uuid, channelId};
                return new ProgramList();
            }
            List<Program> result = manager.loadSchedulesPage(channelId, startTime, windowSeconds);
            // The result may be null
            int resultSize = result == null ? 0 : result.size();
            Object[] retrievedArgs = {uuid, resultSize};
            boolean needsUpdate = false;
            // If we should refresh, check if our results are credible
            check:
            if (refreshIfStale) {
                // An offset of 0 is treated as today and changes how gaps and single programs are
                // judged.
                int dayOffset = EpgTimeUtils.getDayOffset(startTime);
                boolean hasPrograms = result != null && !result.isEmpty();
                // If there is no program in result, that is an automatic update
                if (hasPrograms) {
                    // If there is more than one program in list of program, check if each program
                    // ends when next program (chronologically) begins
                    if (result.size() > 1) {
                        boolean afterHit = false;
                        // assume events are chronologically ordered
                        Program cur = null;
                        for (Program program : result) {
                            // A gap means the previous program ends before the next begins. For
                            // example, a start of 1000 with a duration of 600 ends at 1600, so a
                            // next start of 1700 is a gap. Touching or overlapping programs are
                            // not gaps.
                            if (cur != null && cur.startDate + cur.duration < program.startDate) {
                                // A gap today only drops the first program, a gap on another day forces the update
                                if (dayOffset == 0) {
                                    afterHit = true;
                                } else {
                                    needsUpdate = true;
                                    // The labelled break leaves the whole check block, so line 274
                                    // cannot reset needsUpdate.
                                    break check;
                                }
                            }
                            cur = program;
                        }
                        // Drop the first program when a gap was found today
                        if (afterHit) {
                            Object[] gapArgs = {uuid, channelId};
                            // This changes the list returned by the manager, and only one entry is
                            // dropped however many gaps were found. If two programs remain, the
                            // single-program rule below then applies.
                            result.remove(0);
                        }
                    }
                    // With a single program, today it must last less than a day to be updated,
                    // on other days it must cover the whole window not to be updated
                    if (result.size() == 1) {
                        Program p = result.get(0);
                        if (dayOffset == 0) {
                            // Today, a lone program shorter than 86400 s forces a refresh.
                            needsUpdate = p.duration < TimeUnit.DAYS.toSeconds(1);
                            break check;
                        }
                        // For example, with a startTime of 0 and a window of 86400, a program
                        // starting at -100 with a duration of 86500 ends at 86400. It covers the
                        // window, so no refresh happens.
                        needsUpdate = !(p.startDate <= startTime && (p.startDate + p.duration) >= startTime + windowSeconds);
                        break check;
                    }
                }
                // This is reached with an empty list, or with several programs and no gap on
                // another day. Only the empty case forces a refresh.
                needsUpdate = !hasPrograms;
            }
            if (needsUpdate) {
                Object[] updateArgs = {uuid, channelId, result == null ? 0 : result.size()};
                //retrieve new information
                if (result != null) {
                    // Clearing a non-null result here means a failed or empty fetch returns an
                    // empty list rather than the stale one.
                    result.clear();
                }
                long updateTime = System.currentTimeMillis();
                int dayOffset = EpgTimeUtils.getDayOffset(startTime);
                Object[] dayArgs = {uuid, channelId, dayOffset};
                removeUuid(channelId, dayOffset, true);
                List<Integer> slots = new ArrayList<Integer>();
                slots = EpgTimeUtils.getDaySlots(dayOffset);
                String deviceUdn = ConfigurationManager.getString("device_uuid");
                String upnpDataServiceUdn = ConfigurationManager.getString("registered_upnp_device_udn");
                List<Program> epgPrograms = fetchEvents(deviceUdn, upnpDataServiceUdn, channelId, slots);
                // The fetch found nothing, so result stays the cleared list.
                if (epgPrograms.isEmpty()) {
                    Object[] emptyArgs = {uuid, channelId};
                } else {
                    // The events are stored before they replace result, so the stored and returned
                    // data match.
                    storeEvents(epgPrograms);
                    result = epgPrograms;
                    long timeToUpdate = System.currentTimeMillis() - updateTime;
                    Object[] updatedArgs = {uuid, timeToUpdate};
                }
            }
            // This is the last step in the try block, so a caught exception returns an empty list.
            if (result != null) {
                programs.addAll(result);
            }
        } catch (ReasonException e) {
            CompanionHelper.logError("GetProgramsWithUpdateTask", e, "{0} | Could not find service", uuid);
        } catch (ErrorCodeException e) {
            CompanionHelper.logError("GetProgramsWithUpdateTask", e, "{0} | Could not retrieve response", uuid);
        } finally {
            long delta = System.currentTimeMillis() - current;
            Object[] endArgs = {uuid, channelId, startTime, windowSeconds, refreshIfStale, delta};
        }
        return programs;
    }
}
