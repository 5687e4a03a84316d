// Stand-in for Fabric's Kit, which is not served: the base of what Fabric.with starts.
package io.fabric.sdk.android;

public abstract class Kit {
}
