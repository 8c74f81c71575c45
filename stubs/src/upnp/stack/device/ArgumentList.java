// Stand-in for the UPnP control-point API over CyberLink (org.cybergarage): a list of arguments
// (UpnpArgument) for an action.
package upnp.stack.device;

public class ArgumentList extends org.cybergarage.upnp.ArgumentList {
}
