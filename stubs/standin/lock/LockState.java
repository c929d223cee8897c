// Part of the stand-in lock (see StandInLock): the lock's state, read from a small data file the
// run hands it. Plain java.util.Properties text, one "key=value" a line, '#' starts a comment.
// Numbers are decimal, byte strings hex, lists are numbered keys ("log.1", "log.2", ...).
// README (stand-ins) and the lock state files under src/test/resources/standin/ list the keys.
package standin.lock;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Holds every value as text in one Properties table. number, hex and the forms with a fallback all
 * go through text, which trims the value and throws IllegalStateException when the key is missing.
 * list and setList map a list onto prefix.1, prefix.2 and so on, up to the first gap.
 */
public final class LockState {

    private final Properties values = new Properties();

    private LockState() {}

    public static LockState load(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return load(in);
        }
    }

    public static LockState load(InputStream in) throws IOException {
        LockState state = new LockState();
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            state.values.load(reader);
        }
        return state;
    }

    public synchronized boolean has(String key) {
        return values.containsKey(key);
    }

    public synchronized String text(String key) {
        String value = values.getProperty(key);
        if (value == null) {
            throw new IllegalStateException("lock state has no " + key);
        }
        return value.trim();
    }

    public String text(String key, String fallback) {
        return has(key) ? text(key) : fallback;
    }

    public long number(String key) {
        return Long.decode(text(key));
    }

    public long number(String key, long fallback) {
        return has(key) ? number(key) : fallback;
    }

    public byte[] hex(String key) {
        String hex = text(key).replaceAll("[\\s:-]", "");
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** Values of prefix.1, prefix.2, ... up to the first missing index. */
    public synchronized List<String> list(String prefix) {
        List<String> list = new ArrayList<>();
        for (int i = 1; values.containsKey(prefix + "." + i); i++) {
            list.add(values.getProperty(prefix + "." + i).trim());
        }
        return list;
    }

    /** Replaces the list prefix.1, prefix.2, ... with the given values. */
    public synchronized void setList(String prefix, List<String> list) {
        for (int i = 1; values.containsKey(prefix + "." + i); i++) {
            values.remove(prefix + "." + i);
        }
        for (int i = 0; i < list.size(); i++) {
            values.setProperty(prefix + "." + (i + 1), list.get(i));
        }
    }

    /** Commands that write to the lock change its state through here. */
    public synchronized void set(String key, String value) {
        values.setProperty(key, value);
    }
}
