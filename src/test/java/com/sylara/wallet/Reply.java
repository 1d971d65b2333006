package com.sylara.wallet;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Plays the Dart side of one call: sends it through the FlutterView of a running MainActivity and
 * keeps the reply, as text.
 */
final class Reply implements MethodChannel.Result {

    Object value;
    private String text = "no reply";

    static Reply send(MainActivity activity, String channel, String method, Object arguments) {
        Reply reply = new Reply();
        activity.getFlutterView().send(channel, new MethodCall(method, arguments), reply);
        return reply;
    }

    @Override
    public void success(Object result) {
        value = result;
        text = "success: " + result;
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        text = "error: " + errorCode;
    }

    @Override
    public void notImplemented() {
        text = "notImplemented";
    }

    @Override
    public String toString() {
        return text;
    }
}
