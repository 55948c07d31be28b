// Stand-in for com.tencent.mmkv.MMKV (Tencent MMKV). The real class needs its native library, which
// cannot load on the JVM, so this one keeps each id's values in a map and writes them through to one
// file per id under the root directory given to initialize(). Members are the ones the code calls.
package com.tencent.mmkv;

import android.content.SharedPreferences;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    /** Loads the native libraries in the real MMKV; this stand-in has none to load. */
    public interface LibLoader {
        void loadLibrary(String libName);
    }

    private static String rootDir;
    private static MMKVLogLevel logLevel = MMKVLogLevel.LevelInfo;
    private static final Map<String, MMKV> instances = new HashMap<>();

    private static final byte TYPE_STRING = 1;
    private static final byte TYPE_BOOLEAN = 2;
    private static final byte TYPE_INT = 3;
    private static final byte TYPE_LONG = 4;
    private static final byte TYPE_FLOAT = 5;

    private final String mmapID;
    private final File file;
    private final Map<String, Object> values = new LinkedHashMap<>();

    private MMKV(String mmapID, File file) {
        this.mmapID = mmapID;
        this.file = file;
        load();
    }

    public static String initialize(String rootDir, LibLoader loader) {
        synchronized (instances) {
            MMKV.rootDir = rootDir;
            new File(rootDir).mkdirs();
        }
        return rootDir;
    }

    /**
     * Only LevelNone has an effect in this stub, where it silences the read and write errors
     * printed to System.err; the real MMKV hands the level to its native logger.
     */
    public static void setLogLevel(MMKVLogLevel level) {
        logLevel = level;
    }

    /**
     * The mode is ignored here, so each id has one in-memory copy per process and other processes
     * do not see its changes, unlike the real MULTI_PROCESS_MODE, which keeps processes in step.
     */
    public static MMKV mmkvWithID(String mmapID, int mode) {
        synchronized (instances) {
            if (rootDir == null) {
                throw new IllegalStateException("You should Call MMKV.initialize() first.");
            }
            MMKV kv = instances.get(mmapID);
            if (kv == null) {
                kv = new MMKV(mmapID, new File(rootDir, mmapID));
                instances.put(mmapID, kv);
            }
            return kv;
        }
    }

    public synchronized String getString(String key, String defaultValue) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public synchronized boolean getBoolean(String key, boolean defaultValue) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public synchronized int getInt(String key, int defaultValue) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public synchronized long getLong(String key, long defaultValue) {
        Object value = values.get(key);
        return value instanceof Long ? (Long) value : defaultValue;
    }

    public MMKV putString(String key, String value) {
        return put(key, value);
    }

    public MMKV putBoolean(String key, boolean value) {
        return put(key, value);
    }

    public MMKV putInt(String key, int value) {
        return put(key, value);
    }

    public MMKV putLong(String key, long value) {
        return put(key, value);
    }

    /** A null value removes the key, as in the real MMKV. */
    private synchronized MMKV put(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        // Every put rewrites the whole file through save(), unlike the real MMKV, which appends
        // each change to a memory-mapped file.
        save();
        return this;
    }

    public synchronized MMKV remove(String key) {
        if (values.remove(key) != null) {
            save();
        }
        return this;
    }

    public synchronized MMKV clear() {
        values.clear();
        save();
        return this;
    }

    public synchronized String[] allKeys() {
        return values.keySet().toArray(new String[0]);
    }

    /** Copies every value of preferences into this store; returns how many were copied. */
    public synchronized int importFromSharedPreferences(SharedPreferences preferences) {
        Map<String, ?> all = preferences.getAll();
        if (all == null || all.isEmpty()) {
            return 0;
        }
        int count = 0;
        // Only String, Boolean, Integer, Long and Float values are copied, so string sets are
        // skipped and not counted, unlike the real MMKV, which imports them too.
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            Object value = entry.getValue();
            if (entry.getKey() == null || !(value instanceof String || value instanceof Boolean
                    || value instanceof Integer || value instanceof Long || value instanceof Float)) {
                continue;
            }
            values.put(entry.getKey(), value);
            count++;
        }
        save();
        return count;
    }

    /** Drops this instance; the next mmkvWithID for the id reads the file again. */
    public void close() {
        synchronized (instances) {
            if (instances.get(mmapID) == this) {
                instances.remove(mmapID);
            }
        }
    }

    private void load() {
        if (!file.isFile()) {
            return;
        }
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            int size = in.readInt();
            for (int i = 0; i < size; i++) {
                String key = in.readUTF();
                byte type = in.readByte();
                switch (type) {
                    case TYPE_STRING: values.put(key, readLongUtf(in)); break;
                    case TYPE_BOOLEAN: values.put(key, in.readBoolean()); break;
                    case TYPE_INT: values.put(key, in.readInt()); break;
                    case TYPE_LONG: values.put(key, in.readLong()); break;
                    case TYPE_FLOAT: values.put(key, in.readFloat()); break;
                    default: throw new IOException("bad type " + type);
                }
            }
        } catch (IOException e) {
            if (logLevel != MMKVLogLevel.LevelNone) {
                System.err.println("MMKV: cannot read " + file + ": " + e);
            }
        }
    }

    private void save() {
        File tmp = new File(file.getPath() + ".tmp");
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(tmp)))) {
            out.writeInt(values.size());
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                out.writeUTF(entry.getKey());
                Object value = entry.getValue();
                if (value instanceof String) {
                    out.writeByte(TYPE_STRING);
                    writeLongUtf(out, (String) value);
                } else if (value instanceof Boolean) {
                    out.writeByte(TYPE_BOOLEAN);
                    out.writeBoolean((Boolean) value);
                } else if (value instanceof Integer) {
                    out.writeByte(TYPE_INT);
                    out.writeInt((Integer) value);
                } else if (value instanceof Long) {
                    out.writeByte(TYPE_LONG);
                    out.writeLong((Long) value);
                } else {
                    out.writeByte(TYPE_FLOAT);
                    out.writeFloat((Float) value);
                }
            }
        } catch (IOException e) {
            if (logLevel != MMKVLogLevel.LevelNone) {
                System.err.println("MMKV: cannot write " + file + ": " + e);
            }
            return;
        }
        if (!tmp.renameTo(file)) {
            file.delete();
            tmp.renameTo(file);
        }
    }

    // writeUTF is limited to 64 KB; crash reports and switch values may be longer.
    private static void writeLongUtf(DataOutputStream out, String value) throws IOException {
        byte[] bytes = value.getBytes("UTF-8");
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    private static String readLongUtf(DataInputStream in) throws IOException {
        byte[] bytes = new byte[in.readInt()];
        in.readFully(bytes);
        return new String(bytes, "UTF-8");
    }
}
