// Stand-in for Google Play services' Wearable API (see DataLayer): a device in the data layer.
package com.google.android.gms.wearable;

public interface Node {
  String getId();

  String getDisplayName();
}
