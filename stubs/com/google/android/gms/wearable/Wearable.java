// Stand-in for Google Play services' Wearable API (see DataLayer): the entry point to the
// clients.
package com.google.android.gms.wearable;

import android.content.Context;

public final class Wearable {
  private Wearable() {}

  public static CapabilityClient getCapabilityClient(Context context) {
    return new CapabilityClient(DataLayer.of(context));
  }

  public static MessageClient getMessageClient(Context context) {
    return new MessageClient(DataLayer.of(context));
  }
}
