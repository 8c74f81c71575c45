package com.calmetra.companionapplib.epgupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.manager.LocalBroadcaster;
import com.calmetra.companionapplib.manager.data.action.ActionFilters;
import com.calmetra.companionapplib.manager.data.action.CompanionAction;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * STB events, as the STB stand-in sends them, reach the screens' broadcasts and the preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class StbEventTasksTest {

    @Test
    public void eventsBecomeBroadcastsAndTheStbId() {
        final List<Intent> received = new ArrayList<>();
        LocalBroadcaster.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, ActionFilters.playbackFilter);

        new VolumeStateTask("<v><level>42</level><isMuted>1</isMuted></v>").loadDataFromNetwork();
        new ChannelSelectionTask("<s><channelListId>CL1</channelListId><locator>dvb://1/1.2.3</locator>"
                + "<channelNumber>7</channelNumber><eventNumber>1001</eventNumber></s>").loadDataFromNetwork();
        new StbUidUpdateTask("<c><AT><key>model</key><value>M1</value></AT><AT><key>STBUID</key><value>STB-0042</value></AT></c>")
                .loadDataFromNetwork();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, received.size());
        assertEquals(CompanionAction.VOLUME_CHANGED.getActionName(), received.get(0).getAction());
        assertEquals(42, received.get(0).getIntExtra("level", -1));
        assertTrue(received.get(0).getBooleanExtra("isMuted", false));
        assertEquals(CompanionAction.CHANNEL_SELECTION_CHANGED.getActionName(), received.get(1).getAction());
        assertEquals("dvb://1/1.2.3", received.get(1).getStringExtra("channelLocator"));
        assertEquals(7, received.get(1).getIntExtra("channelNumber", -1));
        assertEquals("STB-0042", ConfigurationManager.getString("registered_upnp_device_id"));
    }
}
