// Stand-in for the Flutter embedding's BinaryMessenger: no engine and no codec, the host side
// hands MethodCalls over as they are.
package io.flutter.plugin.common;

public interface BinaryMessenger {

    /** Keeps one handler per channel name. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
}
