/*
 * Keeps explicit values per OptionKey in a KeyValueMap. Equality and hashing use only the stored
 * pairs. updateDigest feeds each stored pair to its own key in map index order, so the digest
 * depends on that order.
 */
package net.jalvovia;

import java.security.MessageDigest;

import collection.KeyValueMap;
import util.SimpleKeyValueMap;

/**
 * Stores values for a set of {@link OptionKey}s; keys without a value fall back to their default.
 */
public final class Options implements KeyDigestable {

    private final KeyValueMap values = new SimpleKeyValueMap<>();

    private static <T> void updateKey(OptionKey<T> option, Object value, MessageDigest md) {
        option.update((T) value, md);
    }

    @Override
    public void updateDigest(MessageDigest md) {
        for (int i = 0; i < values.size(); i++) {
            OptionKey<Object> key = (OptionKey<Object>) values.keyAt(i);
            Object value = values.valueAt(i);
            updateKey(key, value, md);
        }
    }

    public Object get(OptionKey option) {
        // Uses containsKey rather than a null check, so a key stored with null returns null and
        // not its default. Because defaults are not stored, an Options holding a key set to its
        // default is not equal to one without that key.
        return values.containsKey(option) ? values.get(option) : option.getDefaultValue();
    }

    public void putAll(Options options) {
        // Entries from the other Options replace equal keys already held here.
        values.putAll(options.values);
    }

    public Options put(OptionKey key, Object value) {
        values.put(key, value);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{" + "values=" + values + '}';
    }
}
