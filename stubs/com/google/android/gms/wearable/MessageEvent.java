// Stand-in for Google Play services' Wearable API (see DataLayer): a message that a node sent.
package com.google.android.gms.wearable;

public interface MessageEvent {
  String getPath();

  byte[] getData();
}
