/*
 * Tracks ad event counts per provider code in one replaceable singleton and creates each counter
 * on its first use. Each static count method increments one field on that counter. All of them
 * except skips and disable marks then fire onLogged on the shared event bus. recordView and
 * recordClick raise the totals and fire onCleared instead.
 */
package com.jalnetor.ads;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.commons.utils.FileAccessors;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class Stats {

    public int views;
    public int clicks;
    private Map<String, EventCounter> entries = CollectionUtils.newMap();
    private static Stats instance = new Stats();

    private static void notifyLogged(String code) {
        CollectionUtils.bus().fire(LogListener.class).onLogged(code);
    }

    private static void notifyCleared() {
        CollectionUtils.bus().fire(LogListener.class).onCleared();
    }

    public static Stats getInstance() {
        return instance;
    }

    /**
     * Swapping the instance fires no listener.
     */
    public static void setInstance(Stats instance) {
        Stats.instance = instance;
    }

    /**
     * Uses the current singleton's map rather than this object's; an unseen code gets a new
     * counter stored under it.
     */
    public synchronized EventCounter getEntry(String providerCode) {
        Stats o = getInstance();

        EventCounter e = o.entries.get(providerCode);

        if (e == null)
            o.entries.put(providerCode, e = new EventCounter(providerCode));

        return e;
    }

    public synchronized Set<String> getKeys() {
        return CollectionUtils.toSet(entries.keySet());
    }

    private static EventCounter entryFor(String code) {
        return getInstance().getEntry(code);
    }

    public static void countRequest(String code) {
        entryFor(code).requests++;
        notifyLogged(code);
    }

    public static void countFill(String code) {
        entryFor(code).fills++;
        notifyLogged(code);
    }

    public static void countImpression(String code) {
        entryFor(code).impressions++;

        // impressions always rises, but activeImpressions rises only while the app state reports
        // active.
        if (CollectionUtils.state().isActive()) {
            entryFor(code).activeImpressions++;
        }

        notifyLogged(code);
    }

    public static void countClick(String code) {
        entryFor(code).clicks++;
        notifyLogged(code);
    }

    public static void countError(String code) {
        entryFor(code).errors++;
        notifyLogged(code);
    }

    public static void countClose(String code) {
        entryFor(code).closes++;
        notifyLogged(code);
    }

    public static void markDisabled(String code) {
        entryFor(code).disabled = true;
    }

    public static void countSkip(String code) {
        entryFor(code).skips++;
    }

    public static void recordView() {
        getInstance().views++;
        notifyCleared();
    }

    public static void recordClick() {
        getInstance().clicks++;
        notifyCleared();
    }

    public void setEntries(List<EventCounter> entries) {
        // Replaces the whole map with one keyed by FileAccessors.itemName of each counter.
        this.entries = CollectionUtils.toMap(entries, FileAccessors.itemName);
    }
}
