/*
 * Base for commands that turn a ChannelAction into a typed result. execute first rejects any
 * action whose add flag is false, using the key's code and description as the error detail. It
 * then reads the integer executionStatus argument. Only when that status is 0 is the payload
 * handed to the subclass's extract. Any other status becomes an ErrorCodeException whose detailed
 * code is the status itself.
 */
package com.calmetra.companionapplib.command;

import com.calmetra.companionapplib.base.IdentifiedBase;
import com.calmetra.companionapplib.error.ErrorCodeException;
import com.calmetra.companionapplib.model.ErrorCode;
import com.calmetra.companionapplib.model.details.ChannelAction;

import org.cybergarage.upnp.Argument;
import org.cybergarage.upnp.ArgumentList;
import org.cybergarage.upnp.UPnPStatus;

public abstract class CommandBase<T> extends IdentifiedBase {


	public CommandBase(String id) {
		super(id);
	}


	public final T execute(ChannelAction channelAction) throws ErrorCodeException {
		if (!channelAction.add) {
			ErrorCode errorCode = ErrorCode.GENERIC_ERROR;
			errorCode.detailedCode = channelAction.key.getCode();
			errorCode.detailedMessage = channelAction.key.getDescription();
			throw new ErrorCodeException(errorCode);
		}

		final ArgumentList payload = channelAction.payload;
		final Argument executionStatus = payload.getArgument("executionStatus");
		final int resultCode = executionStatus.getIntegerValue();
		switch (resultCode) {
			case 0: {
				return extract(payload);
			}

			default: {
				final ErrorCode errorCode = ErrorCode.GENERIC_ERROR;
				errorCode.detailedCode = resultCode;
				// For status -4 the detailed message is "RESOURCE_BUSY | " followed by the text
				// UPnPStatus.code2String gives for -4.
				errorCode.detailedMessage =
					new StringBuilder(ResultCode.nameOf(resultCode)).append(" | ").append(UPnPStatus.code2String(resultCode)).toString();
				throw new ErrorCodeException(errorCode);
			}
		}
	}


	protected abstract T extract(ArgumentList payload);
}
