/*
 * Wraps the Properties loaded by SJoyMSDK.getAppConfig and exposes each setting by name. Every
 * getter returns null when its key is absent, which includes the case where the file could not be
 * read.
 */
package com.dalterio.msdk.model.bean;

import com.dalterio.framework.constants.ParamKeys;

import java.util.Properties;

/**
 * The app's SDK settings, read from the settings file shipped in the assets.
 */
public class AppBean {
    private final Properties settings;

    public AppBean(Properties settings) {
        this.settings = settings;
    }

    public String getApp_id() {
        // app_id and cch_id use the shared key names in ParamKeys; the other settings use literal
        // keys.
        return settings.getProperty(ParamKeys.appIdKey);
    }

    public String getCch_id() {
        return settings.getProperty(ParamKeys.cchIdKey);
    }

    public String getBd_app_id() {
        return settings.getProperty("bd_app_id");
    }

    public String getBd_app_key() {
        return settings.getProperty("bd_app_key");
    }

    public String getServer_url() {
        return settings.getProperty("server_url");
    }

    public String getService_url() {
        return settings.getProperty("service_url");
    }
}
