// Stand-in for the Flutter embedding's FlutterActivity (v1): shows a FlutterView and keeps the
// keys of the plugins registered with it.
package io.flutter.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.view.FlutterView;

import java.util.HashSet;
import java.util.Set;

public class FlutterActivity extends Activity implements PluginRegistry {

    private final Set<String> pluginKeys = new HashSet<>();
    private FlutterView flutterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterView = new FlutterView(this);
        setContentView(flutterView);
    }

    public FlutterView getFlutterView() {
        return flutterView;
    }

    @Override
    public boolean hasPlugin(String key) {
        return pluginKeys.contains(key);
    }

    @Override
    public Registrar registrarFor(String pluginKey) {
        // A key already registered is added again silently here, unlike the Flutter embedding,
        // which throws IllegalStateException for a key in use.
        pluginKeys.add(pluginKey);
        return new Registrar() {
            @Override
            public BinaryMessenger messenger() {
                return flutterView;
            }

            @Override
            public Context context() {
                return FlutterActivity.this;
            }
        };
    }
}
