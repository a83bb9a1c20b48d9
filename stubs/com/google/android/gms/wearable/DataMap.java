/*
 * Stand-in for Google Play services' DataMap: typed values by key, with a byte form that the
 * companion app sends and the watch reads back. Each entry is written as its key, a type tag and
 * its value; a getter for a key that holds another type returns the default, as the real one does.
 */
package com.google.android.gms.wearable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class DataMap {

    /**
     * Only ints, booleans and strings have a tag, so this stub holds just those three types, while
     * the library's DataMap also holds longs, floats, byte arrays, nested maps, lists and assets.
     */
    private static final byte TYPE_INT = 1;
    private static final byte TYPE_BOOLEAN = 2;
    private static final byte TYPE_STRING = 3;

    private final Map<String, Object> mMap = new LinkedHashMap<>();

    public void putInt(String key, int value) {
        mMap.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        mMap.put(key, value);
    }

    public void putString(String key, String value) {
        mMap.put(key, value);
    }

    public void putAll(DataMap dataMap) {
        mMap.putAll(dataMap.mMap);
    }

    public boolean containsKey(String key) {
        return mMap.containsKey(key);
    }

    public int getInt(String key) {
        Object value = mMap.get(key);
        return value instanceof Integer ? (Integer) value : 0;
    }

    public boolean getBoolean(String key) {
        Object value = mMap.get(key);
        return value instanceof Boolean && (Boolean) value;
    }

    public String getString(String key) {
        Object value = mMap.get(key);
        return value instanceof String ? (String) value : null;
    }

    /**
     * This byte form is the stub's own and not the library's encoding, so only this stub's
     * fromByteArray reads it back.
     */
    public byte[] toByteArray() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeInt(mMap.size());
            for (Map.Entry<String, Object> entry : mMap.entrySet()) {
                out.writeUTF(entry.getKey());
                Object value = entry.getValue();
                if (value instanceof Integer) {
                    out.writeByte(TYPE_INT);
                    out.writeInt((Integer) value);
                } else if (value instanceof Boolean) {
                    out.writeByte(TYPE_BOOLEAN);
                    out.writeBoolean((Boolean) value);
                } else {
                    out.writeByte(TYPE_STRING);
                    out.writeUTF((String) value);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    public static DataMap fromByteArray(byte[] bytes) {
        DataMap dataMap = new DataMap();
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes))) {
            for (int count = in.readInt(); count > 0; count--) {
                String key = in.readUTF();
                byte type = in.readByte();
                if (type == TYPE_INT) {
                    dataMap.putInt(key, in.readInt());
                } else if (type == TYPE_BOOLEAN) {
                    dataMap.putBoolean(key, in.readBoolean());
                } else if (type == TYPE_STRING) {
                    dataMap.putString(key, in.readUTF());
                } else {
                    throw new IllegalArgumentException("Unknown type " + type + " of " + key);
                }
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Not a DataMap", e);
        }
        return dataMap;
    }

    @Override
    public String toString() {
        return mMap.toString();
    }
}
