/*
 * Stand-in for cc.fussen.cache.Cache (an object cache kept in files), which no registry serves.
 * Only the members the app calls: with/path/saveCache/getCache/remove. Each object is kept as JSON
 * (Gson) in one file per key under the chosen folder.
 */
package cc.fussen.cache;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

public class Cache {
    private static final Gson GSON = new Gson();
    private File dir;

    private Cache(Context context) {
        dir = context.getCacheDir();
    }

    public static Cache with(Context context) {
        return new Cache(context);
    }

    public static Cache with(Fragment fragment) {
        return new Cache(fragment.getActivity());
    }

    public Cache path(String path) {
        dir = new File(path);
        return this;
    }

    private File file(String key) {
        return new File(dir, "cache_" + key + ".json");
    }

    public void saveCache(String key, Object value) {
        dir.mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file(key)), "UTF-8")) {
            GSON.toJson(value, writer);
        } catch (IOException e) {
            throw new IllegalStateException("cache write failed: " + key, e);
        }
    }

    /**
     * The object saved under key, or null when nothing is saved.
     */
    public <T> T getCache(String key, Class<T> cls) {
        File file = file(key);
        if (!file.exists()) return null;
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            return GSON.fromJson(reader, cls);
        } catch (IOException e) {
            throw new IllegalStateException("cache read failed: " + key, e);
        }
    }

    public void remove(String key) {
        file(key).delete();
    }
}
