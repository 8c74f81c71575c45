// Stand-in for the UPnP control-point API over CyberLink (org.cybergarage): an action of a service,
// posted as a SOAP request by CyberLink.
package upnp.stack.device;

import org.cybergarage.upnp.Action;
import org.cybergarage.upnp.Argument;
import org.cybergarage.upnp.UPnPStatus;

public class UpnpAction {

	private final Action action;

	UpnpAction(Action action) {
		this.action = action;
	}

	public InputArguments getInputArguments() {
		return new InputArguments();
	}

	/**
	 * Posts the action with its input arguments; true when the device answered it.
	 */
	public boolean isSuccessful() {
		return action.postControlAction();
	}

	/**
	 * The status of the last post (the UPnP error of a failed one), as a copy: the action keeps
	 * one status object that its next post overwrites.
	 */
	public UPnPStatus getKey() {
		return new UPnPStatus(action.getControlStatus().getCode(), action.getControlStatus().getDescription());
	}

	/**
	 * The output arguments of the last post, as a copy: the action keeps one list whose values
	 * its next post overwrites, and callers read the result after releasing the action.
	 */
	public org.cybergarage.upnp.ArgumentList getPayload() {
		org.cybergarage.upnp.ArgumentList payload = new org.cybergarage.upnp.ArgumentList();
		for (Object argument : action.getOutputArgumentList()) {
			payload.add(new Argument(((Argument) argument).getName(), ((Argument) argument).getValue()));
		}
		return payload;
	}

	public final class InputArguments {

		private InputArguments() {}

		/**
		 * Sets the action's input arguments by name; each argument the SCPD declares must be given.
		 */
		public void setArgumentList(ArgumentList arguments) {
			action.setInArgumentValues(arguments);
		}
	}
}
