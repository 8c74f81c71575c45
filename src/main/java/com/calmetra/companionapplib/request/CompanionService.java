/*
 * Contract for turning raw payload text from the device into model objects; each method takes an
 * id plus the payload string. The command classes call methods with these names on
 * RcManager.createProtocolBackend(), passing their inherited value field as the id and an
 * argument's text as the payload.
 */
package com.calmetra.companionapplib.request;

import com.calmetra.companionapplib.model.SelectedChannel;
import com.calmetra.companionapplib.model.VolumeState;
import com.calmetra.companionapplib.model.ConfigurationInfo;
import com.calmetra.companionapplib.model.Program;
import com.calmetra.companionapplib.model.details.ChannelDetails;
import com.calmetra.companionapplib.model.details.ChannelListDetail;
import com.calmetra.companionapplib.model.details.ChannelListInfo;
import com.calmetra.companionapplib.model.details.RecordingBookingState;
import com.calmetra.companionapplib.model.details.RecordingInfo;
import com.calmetra.companionapplib.model.details.UpdateInfo;

import java.util.List;
import java.util.Map;

public interface CompanionService {
	/**
	 * The result type is the one ChannelListIdParser builds from CLI elements.
	 */
	List<ChannelListInfo> getChannelListIds(String id, String payload);

	List<RecordingInfo> getScheduledRecordings(String id, String payload);

	/**
	 * Takes the payload as xml; the result type is the one RequestStatusParser fills from RS
	 * elements.
	 */
	RecordingBookingState getRequestStatus(String id, String xml);

	VolumeState getVolume(String id, String payload);

	/**
	 * ConfigurationInfo is the type AttributeParser fills from AT key and value pairs.
	 */
	ConfigurationInfo getAttributes(String id, String payload);

	ChannelListDetail getChannelListDetail(String id, String payload);

	Map<String, ChannelDetails> getChannelMap(String id, String payload);

	Map<String, UpdateInfo> getChannelAttributes(String id, String payload);

	SelectedChannel getSettings(String id, String payload);

	List<Program> getEvents(String id, String payload);
}
