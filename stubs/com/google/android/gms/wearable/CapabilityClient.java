// Stand-in for Google Play services' Wearable API (see DataLayer): finds the nodes that
// advertise a capability and tells listeners when that set changes.
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.AbstractMap.SimpleImmutableEntry;

public final class CapabilityClient {
  /** Every node that advertises the capability, reachable or not. */
  public static final int FILTER_ALL = 0;

  public interface OnCapabilityChangedListener {
    void onCapabilityChanged(CapabilityInfo capabilityInfo);
  }

  private final DataLayer dataLayer;

  CapabilityClient(DataLayer dataLayer) {
    this.dataLayer = dataLayer;
  }

  public Task<CapabilityInfo> getCapability(String capability, int nodeFilter) {
    return dataLayer.answer(() -> dataLayer.capabilityInfo(capability));
  }

  public Task<Void> addListener(OnCapabilityChangedListener listener, String capability) {
    dataLayer.capabilityListeners.add(new SimpleImmutableEntry<>(listener, capability));
    return Tasks.forResult(null);
  }

  public Task<Boolean> removeListener(OnCapabilityChangedListener listener, String capability) {
    return Tasks.forResult(
        dataLayer.capabilityListeners.remove(new SimpleImmutableEntry<>(listener, capability)));
  }
}
