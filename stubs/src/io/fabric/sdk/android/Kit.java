// Stand-in for Fabric's Kit: a service that Fabric.with starts; the stand-in kits do nothing.
package io.fabric.sdk.android;

public abstract class Kit {
}
