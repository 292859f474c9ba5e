/*
 * Stores JSON objects as UTF-8 text files, one file per key, inside an "ACache" folder under the
 * cache directory. get makes that folder and returns a new instance on it, put writes a key's
 * file, and getAsJSONObject reads it back. I/O and parse errors are printed and swallowed, so an
 * absent, unreadable or malformed entry reads as null.
 */
package com.lorrelix.apps;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import org.json.JSONException;
import org.json.JSONObject;

// keeps JSON answers as files in the app's cache directory
public class ACacheUtil {
    private final File cacheDir;

    private ACacheUtil(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACacheUtil get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        dir.mkdirs();
        return new ACacheUtil(dir);
    }

    public JSONObject getAsJSONObject(String key) {
        File file = new File(cacheDir, key);
        if (!file.exists()) {
            return null;
        }
        try {
            return new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void put(String key, JSONObject value) {
        // FileOutputStream truncates an existing file, so put replaces any earlier value stored
        // under the same key.
        try (FileOutputStream out = new FileOutputStream(new File(cacheDir, key))) {
            out.write(value.toString().getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
