// Stand-in for Google Play services' Wearable API (see DataLayer): sends messages to a node and
// hands the nodes' messages to listeners.
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class MessageClient {
  public interface OnMessageReceivedListener {
    void onMessageReceived(MessageEvent messageEvent);
  }

  private final DataLayer dataLayer;

  MessageClient(DataLayer dataLayer) {
    this.dataLayer = dataLayer;
  }

  /** Completes with the request id once the node got the message; fails for an unknown node. */
  public Task<Integer> sendMessage(String nodeId, String path, byte[] data) {
    return dataLayer.answer(() -> dataLayer.deliverToWatch(nodeId, path, data));
  }

  public Task<Void> addListener(OnMessageReceivedListener listener) {
    dataLayer.messageListeners.add(listener);
    return Tasks.forResult(null);
  }

  public Task<Boolean> removeListener(OnMessageReceivedListener listener) {
    return Tasks.forResult(dataLayer.messageListeners.remove(listener));
  }
}
