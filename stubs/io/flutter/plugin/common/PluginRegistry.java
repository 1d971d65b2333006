// Stand-in for the Flutter embedding's PluginRegistry (v1): plugins register by key.
package io.flutter.plugin.common;

import android.content.Context;

public interface PluginRegistry {

    boolean hasPlugin(String key);

    Registrar registrarFor(String pluginKey);

    interface Registrar {
        BinaryMessenger messenger();

        Context context();
    }
}
