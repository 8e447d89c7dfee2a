/*
 * Collects the manifest requirements into nine lists, one for each kind. The add methods only
 * append, with no check for duplicates or nulls. Each getter returns the live raw list, not a
 * copy, so callers that change it change this object.
 */
package com.vivo.unionsdk.check;

import java.util.ArrayList;

/**
 * What the integration template asks of the manifest: activities and providers that must be declared, meta-data
 * with their values, and aliases, receivers, services and resource names that must not be there.
 */
public class ManifestData {
    private final ArrayList<ComponentIntentInfo> activities = new ArrayList<>();
    private final ArrayList<ComponentIntentInfo> activityAliases = new ArrayList<>();
    private final ArrayList<ComponentIntentInfo> services = new ArrayList<>();
    private final ArrayList<ComponentInfo> receivers = new ArrayList<>();
    private final ArrayList<ComponentInfo> providers = new ArrayList<>();
    private final ArrayList<ExtraItem> extras = new ArrayList<>();
    private final ArrayList<String> stringNames = new ArrayList<>();
    private final ArrayList<String> drawableNames = new ArrayList<>();
    private final ArrayList<String> layoutNames = new ArrayList<>();

    public void addComponent(ComponentIntentInfo info) {
        // Goes to the activities list.
        activities.add(info);
    }

    public void addDisabledComponent(ComponentIntentInfo info) {
        // Goes to the services list.
        services.add(info);
    }

    public void addDisabledTarget(ComponentIntentInfo info) {
        // Goes to the activity-alias list.
        activityAliases.add(info);
    }

    public void addDisabledInfo(ComponentInfo info) {
        // Goes to the receivers list.
        receivers.add(info);
    }

    public void addComponentInfo(ComponentInfo info) {
        // Goes to the providers list.
        providers.add(info);
    }

    public void addExtra(ExtraItem item) {
        extras.add(item);
    }

    public void addDisabledName(String name) {
        // Goes to the string resource names.
        stringNames.add(name);
    }

    public void addDisabledValue(String name) {
        // Goes to the drawable names.
        drawableNames.add(name);
    }

    public void addDisabledEntry(String name) {
        // Goes to the layout names.
        layoutNames.add(name);
    }

    public ArrayList getActivities() {
        return activities;
    }

    public ArrayList getActivityAliases() {
        return activityAliases;
    }

    public ArrayList getServices() {
        return services;
    }

    public ArrayList getReceivers() {
        return receivers;
    }

    public ArrayList getProviders() {
        return providers;
    }

    public ArrayList getExtras() {
        return extras;
    }

    public ArrayList getStringNames() {
        return stringNames;
    }

    public ArrayList getDrawableNames() {
        return drawableNames;
    }

    public ArrayList getLayoutNames() {
        return layoutNames;
    }
}
