package com.calmetra.companionapplib.epgtasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.calmetra.companionapp.AppHarness;
import com.calmetra.companionapplib.CompanionAppLib;
import com.calmetra.companionapplib.channellogo.EpgTimeUtils;
import com.calmetra.companionapplib.manager.DatabaseManager;
import com.calmetra.companionapplib.manager.data.action.ActionFilters;
import com.calmetra.companionapplib.manager.data.action.CompanionAction;
import com.calmetra.companionapplib.model.Channel;
import com.calmetra.companionapplib.model.Program;
import com.calmetra.companionapplib.request.callback.EmptyCallback;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The EPG content update fetches every channel day after the channel's latest stored programme
 * (one CreateProgramsTask each, run by RoboSpice's network service), reports its progress as those
 * fetches end, and is skipped once the stored days are covered.
 */
@RunWith(RobolectricTestRunner.class)
public class EpgContentUpdateTest {

    private AppHarness harness;

    private List<Intent> received;

    /** The library set up afresh on this test's application, with no STB. */
    @Before
    public void start() throws Exception {
        harness = AppHarness.start(false);
        received = AppHarness.broadcasts(ActionFilters.epgFilter);
    }

    @After
    public void stop() {
        harness.stop();
    }

    @Test
    public void progressCountsDownThenTheUpdateIsSkipped() {
        DatabaseManager manager = CompanionAppLib.getRecordingManager();
        manager.loadSearchResults(Collections.singletonList(channel("EPGTEST1", "dvb://7/7.7.1")));
        manager.loadSearchResults(Collections.singletonList(channel("EPGTEST2", "dvb://7/7.7.2")));
        int days = EpgTimeUtils.storageDays;

        // A channel without programmes needs every stored day; the other list is not touched.
        assertTrue(new UpdateEpgContentTask("uuid:stb", "EPGTEST1", new EmptyCallback()).loadDataFromNetwork());
        Intent started = last(CompanionAction.EPG_CONTENT_UPDATE_STARTED);
        assertEquals(days, started.getIntExtra("totalUpdates", -1));

        // Each channel day that ends, here without a usable STB, counts down; the last completes.
        Set<Integer> remaining = new HashSet<>();
        AppHarness.idleUntil(() -> {
            for (Intent intent : received) {
                if (CompanionAction.EPG_CONTENT_UPDATE_IN_PROGRESS.getActionName().equals(intent.getAction())
                        || CompanionAction.EPG_CONTENT_UPDATE_COMPLETED.getActionName().equals(intent.getAction())) {
                    remaining.add(intent.getIntExtra("remainingUpdates", -1));
                    assertEquals(intent.getIntExtra("remainingUpdates", -1) == 0,
                            CompanionAction.EPG_CONTENT_UPDATE_COMPLETED.getActionName().equals(intent.getAction()));
                }
            }
            return remaining.size() == days;
        }, 30000);
        for (int left = 0; left < days; left++) {
            assertTrue(remaining.contains(left));
        }

        // A programme on the last stored day covers the channel: nothing is left to fetch.
        Program program = new Program();
        program.channelLocator = "dvb://7/7.7.1";
        program.eventId = 1001;
        program.startDate = EpgTimeUtils.getDaySlots(days - 1).get(0);
        program.duration = 3600;
        program.name = "News";
        program.serieName = program.synopsis = program.shortDescription = program.country = program.rating = program.episodeTitle = "";
        program.seasonNumber = program.episodeNumber = 0;
        program.mediaUris = new ArrayList<>();
        program.actors = new ArrayList<>();
        program.directors = new ArrayList<>();
        program.audio = new HashMap<>();
        manager.saveSchedules(Collections.singletonList(program));
        assertFalse(new UpdateEpgContentTask("uuid:stb", "EPGTEST1", new EmptyCallback()).loadDataFromNetwork());
        last(CompanionAction.EPG_CONTENT_UDPATE_SKIPPED);

        // Days are counted on across the new year.
        LocalDate newYear = LocalDate.now().plusYears(1).withDayOfYear(1);
        assertEquals(ChronoUnit.DAYS.between(LocalDate.now(), newYear),
                EpgTimeUtils.getDayOffset((int) newYear.atStartOfDay(ZoneId.systemDefault()).toEpochSecond()));
    }

    private Intent last(CompanionAction action) {
        AppHarness.idle();
        Intent intent = received.get(received.size() - 1);
        assertEquals(action.getActionName(), intent.getAction());
        return intent;
    }

    private static Channel channel(String channelListId, String locator) {
        Channel channel = new Channel();
        channel.channelListId = channelListId;
        channel.locator = locator;
        channel.name = channel.hash = channel.logo = "";
        channel.type = "TV";
        channel.number = 1;
        channel.lastUpdateTime = 0;
        return channel;
    }
}
