// Stand-in for Google Play services' Wearable API (see DataLayer): the nodes that advertise one
// capability.
package com.google.android.gms.wearable;

import java.util.Set;

public interface CapabilityInfo {
  Set<Node> getNodes();
}
