// Stand-in for Flutter's shared_preferences plugin: setString alone, into the same
// "FlutterSharedPreferences" file the plugin writes, with the key as Dart sends it.
package io.flutter.plugins.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

public class SharedPreferencesPlugin implements MethodChannel.MethodCallHandler {

    private static final String CHANNEL_NAME = "plugins.flutter.io/shared_preferences";
    private static final String SHARED_PREFERENCES_NAME = "FlutterSharedPreferences";

    private final SharedPreferences preferences;

    private SharedPreferencesPlugin(Context context) {
        preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void registerWith(PluginRegistry.Registrar registrar) {
        new MethodChannel(registrar.messenger(), CHANNEL_NAME)
                .setMethodCallHandler(new SharedPreferencesPlugin(registrar.context()));
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (call.method.equals("setString")) {
            String key = call.argument("key");
            String value = call.argument("value");
            result.success(preferences.edit().putString(key, value).commit());
        } else {
            // Every method but setString, such as getAll, remove and clear, answers notImplemented
            // here, unlike the real plugin, which handles them.
            result.notImplemented();
        }
    }
}
