/*
 * Loads the SDK settings from a properties asset into one shared instance on the first getInstance
 * call, then reads single keys from it. Every getInstance call also stores the application context
 * in ContextHolder, so that holder is filled once any call has run.
 */
package cn.mibetia.supersdk.config;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The SDK's settings, read once from the asset {@value #ASSET}: server URL, app id, order check.
 */
public class ConfigManager {

    public static final String ASSET = "supersdk_config";

    private static ConfigManager instance;

    private final Properties properties = new Properties();

    private ConfigManager(Context context) {
        try (InputStream in = context.getAssets().open(ASSET)) {
            properties.load(in);
        } catch (IOException e) {
            // A missing or unreadable asset fails this getInstance call; instance stays null, so
            // the next call tries to load again.
            throw new IllegalStateException("missing asset " + ASSET, e);
        }
    }

    public static synchronized ConfigManager getInstance(Context context) {
        ContextHolder.init(context);
        if (instance == null) {
            instance = new ConfigManager(context);
        }
        return instance;
    }

    public String getServerUrl() {
        // null when the key is absent.
        return properties.getProperty("server_url");
    }

    public String getAppId() {
        // Gives "" rather than null when app_id is absent.
        return properties.getProperty("app_id", "");
    }

    public boolean isCheckEnabled() {
        // parseBoolean gives false for a missing key or any text but "true", in any letter case.
        return Boolean.parseBoolean(properties.getProperty("check_enabled"));
    }
}
