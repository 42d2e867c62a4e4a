// Stand-in, not Google's code. The real Wearable API (play-services-wearable) talks to Google Play
// services on a device, which reaches the paired watch over Bluetooth; neither exists here. This
// is the data layer of one phone, in process: the watch nodes and the capabilities they advertise
// (none at first, as on a phone with no watch), the messages the phone sent to them, and the
// registered listeners. It answers calls and delivers news on the main thread a round trip later,
// as the real one does through Google Play services. Whoever plays the watch (the start, the
// tests) pairs it, reads what the phone sent, and sends messages from it.
package com.google.android.gms.wearable;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DataLayer {
  /** How long an answer or a message takes to arrive. */
  public static final long ROUND_TRIP_MILLIS = 100;

  /** One data layer per application, that is per phone. */
  private static final Map<Context, DataLayer> LAYERS = new WeakHashMap<>();

  /** A message that the phone sent and a watch node got. */
  public static final class SentMessage {
    public final String nodeId;
    public final String path;
    public final byte[] data;

    SentMessage(String nodeId, String path, byte[] data) {
      this.nodeId = nodeId;
      this.path = path;
      this.data = data;
    }
  }

  private static final class WatchNode implements Node {
    final String id;
    final String displayName;
    final Set<String> capabilities;

    WatchNode(String id, String displayName, Set<String> capabilities) {
      this.id = id;
      this.displayName = displayName;
      this.capabilities = capabilities;
    }

    @Override
    public String getId() {
      return id;
    }

    @Override
    public String getDisplayName() {
      return displayName;
    }

    @Override
    public String toString() {
      return "Node{" + displayName + ", id=" + id + "}";
    }
  }

  private final Handler mainThread = new Handler(Looper.getMainLooper());
  private final Map<String, WatchNode> watches = new LinkedHashMap<>();
  private final List<SentMessage> sentMessages = new ArrayList<>();
  final List<Map.Entry<CapabilityClient.OnCapabilityChangedListener, String>> capabilityListeners =
      new CopyOnWriteArrayList<>();
  final List<MessageClient.OnMessageReceivedListener> messageListeners =
      new CopyOnWriteArrayList<>();

  private DataLayer() {}

  public static synchronized DataLayer of(Context context) {
    return LAYERS.computeIfAbsent(context.getApplicationContext(), c -> new DataLayer());
  }

  /** Pairs a watch whose app advertises the capabilities; their listeners hear of it. */
  public void pairWatch(String nodeId, String displayName, String... capabilities) {
    WatchNode watch =
        new WatchNode(nodeId, displayName, new LinkedHashSet<>(Arrays.asList(capabilities)));
    watches.put(nodeId, watch);
    tellCapabilityListeners(watch.capabilities);
  }

  /** Takes the watch away; the listeners of its capabilities hear of it. */
  public void unpairWatch(String nodeId) {
    WatchNode watch = watches.remove(nodeId);
    if (watch != null) {
      tellCapabilityListeners(watch.capabilities);
    }
  }

  /** What the phone sent to the watches, oldest first. */
  public List<SentMessage> sentMessages() {
    return Collections.unmodifiableList(sentMessages);
  }

  /** Sends a message from a watch: the message listeners registered when it arrives get it. */
  public void sendFromWatch(String path, byte[] data) {
    MessageEvent event =
        new MessageEvent() {
          @Override
          public String getPath() {
            return path;
          }

          @Override
          public byte[] getData() {
            return data;
          }
        };
    mainThread.postDelayed(
        () -> {
          for (MessageClient.OnMessageReceivedListener listener : messageListeners) {
            listener.onMessageReceived(event);
          }
        },
        ROUND_TRIP_MILLIS);
  }

  CapabilityInfo capabilityInfo(String capability) {
    Set<Node> nodes = new LinkedHashSet<>();
    for (WatchNode watch : watches.values()) {
      if (watch.capabilities.contains(capability)) {
        nodes.add(watch);
      }
    }
    return () -> nodes;
  }

  int deliverToWatch(String nodeId, String path, byte[] data) {
    if (!watches.containsKey(nodeId)) {
      throw new IllegalStateException("Node " + nodeId + " is not connected");
    }
    sentMessages.add(new SentMessage(nodeId, path, data));
    return sentMessages.size();
  }

  /** Runs the work on the main thread a round trip later and completes the task with its outcome. */
  <T> Task<T> answer(Callable<T> work) {
    TaskCompletionSource<T> source = new TaskCompletionSource<>();
    mainThread.postDelayed(
        () -> {
          try {
            source.setResult(work.call());
          } catch (Exception e) {
            source.setException(e);
          }
        },
        ROUND_TRIP_MILLIS);
    return source.getTask();
  }

  private void tellCapabilityListeners(Set<String> capabilities) {
    for (Map.Entry<CapabilityClient.OnCapabilityChangedListener, String> entry :
        capabilityListeners) {
      if (capabilities.contains(entry.getValue())) {
        CapabilityInfo info = capabilityInfo(entry.getValue());
        mainThread.postDelayed(() -> entry.getKey().onCapabilityChanged(info), ROUND_TRIP_MILLIS);
      }
    }
  }
}
