/*
 * Collects an app's declared components into four maps keyed by class name, plus its meta-data
 * bundle. Adding a component whose name is already present replaces the earlier entry.
 */
package com.vivo.unionsdk;

import android.os.Bundle;

import com.vivo.unionsdk.check.ComponentInfo;

import java.util.HashMap;
import java.util.Map;

/** The components and meta-data the installed app declares, each component by its class name. */
public class PackageData {
    private final Map<String, ComponentInfo> activities = new HashMap<>();
    private final Map<String, ComponentInfo> receivers = new HashMap<>();
    private final Map<String, ComponentInfo> services = new HashMap<>();
    private final Map<String, ComponentInfo> providers = new HashMap<>();
    private Bundle metaData;

    public void addActivity(ComponentInfo info) {
        // A null info throws NullPointerException here.
        activities.put(info.getName(), info);
    }

    public void addReceiver(ComponentInfo info) {
        receivers.put(info.getName(), info);
    }

    public void addService(ComponentInfo info) {
        services.put(info.getName(), info);
    }

    public void addProvider(ComponentInfo info) {
        providers.put(info.getName(), info);
    }

    /**
     * Returns the live map itself, so changes made through it show up in this object.
     */
    public Map getActivities() {
        return activities;
    }

    public Map getReceivers() {
        return receivers;
    }

    public Map getServices() {
        return services;
    }

    public Map getProviders() {
        return providers;
    }

    public Bundle getMetaData() {
        // null until setMetaData is called.
        return metaData;
    }

    public void setMetaData(Bundle metaData) {
        this.metaData = metaData;
    }
}
