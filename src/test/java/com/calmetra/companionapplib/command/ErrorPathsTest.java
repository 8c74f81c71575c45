package com.calmetra.companionapplib.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.calmetra.companionapplib.error.DetailedException;
import com.calmetra.companionapplib.error.ErrorCodeException;
import com.calmetra.companionapplib.model.details.ChannelAction;
import com.calmetra.companionapplib.vod.parser.NodesResponseParser;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.cybergarage.upnp.Argument;
import org.cybergarage.upnp.ArgumentList;
import org.cybergarage.upnp.UPnPStatus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * How an STB reply with a non-zero executionStatus, a failed post and a VOD error body end.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorPathsTest {

	private static ArgumentList reply(String status) {
		ArgumentList payload = new ArgumentList();
		payload.add(new Argument("executionStatus", status));
		payload.add(new Argument("requestId", "Q1"));
		return payload;
	}

	@Test
	public void stbStatusDecidesBetweenResultAndError() throws Exception {
		ValueCommand command = new ValueCommand("id", "requestId");
		assertEquals("Q1", command.execute(new ChannelAction(true, new UPnPStatus(), reply("0"))));

		try {
			command.execute(new ChannelAction(true, new UPnPStatus(), reply("-4")));
			fail();
		} catch (ErrorCodeException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("GENERIC_ERROR | detailedCode:-4 | detailedMessage:RESOURCE_BUSY | "));
		}

		// A post the STB did not answer fails with the UPnP status, before the payload is read.
		try {
			command.execute(new ChannelAction(false, new UPnPStatus(UPnPStatus.INVALID_ACTION, "Invalid Action"), null));
			fail();
		} catch (ErrorCodeException e) {
			assertEquals("GENERIC_ERROR | detailedMessage:Invalid Action", e.getMessage());
		}
	}

	@Test
	public void vodErrorBodyBecomesDetailedException() {
		String body = "{\"error\":{\"id\":\"404\",\"source\":\"nodes\",\"description\":\"no node 99\"}}";
		DetailedException e = new NodesResponseParser("url").parseError(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)));
		assertEquals("404 | nodes | no node 99", e.getMessage());

		// A body without an error node still gives an exception, with empty parts.
		e = new NodesResponseParser("url").parseError(new ByteArrayInputStream("{\"nodes\":[]}".getBytes(StandardCharsets.UTF_8)));
		assertEquals(" |  | ", e.getMessage());
	}
}
