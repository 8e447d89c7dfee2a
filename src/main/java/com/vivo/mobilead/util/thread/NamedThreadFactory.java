package com.vivo.mobilead.util.thread;

/** Names pool threads "<name>-<n>" (same as AdThreadFactory, under the name ThreadHelper uses). */
public class NamedThreadFactory extends AdThreadFactory {
    public NamedThreadFactory(String name) {
        super(name);
    }
}
