// Stand-in for Fabric's Kit (the real Fabric SDK is discontinued and not served): the base of the kits Fabric keeps.
package io.fabric.sdk.android;

public abstract class Kit {
}
