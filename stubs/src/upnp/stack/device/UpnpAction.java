// Stand-in for the UPnP control-point API over CyberLink (org.cybergarage): an action of a service,
// posted as a SOAP request by CyberLink.
package upnp.stack.device;

import org.cybergarage.upnp.Action;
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
	 * The status of the last post (the UPnP error of a failed one).
	 */
	public UPnPStatus getKey() {
		return action.getControlStatus();
	}

	/**
	 * The output arguments of the last post.
	 */
	public org.cybergarage.upnp.ArgumentList getPayload() {
		return action.getOutputArgumentList();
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
