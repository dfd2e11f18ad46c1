/*
 * Keeps one shared map from tags to RxJava Disposables. `cancel` disposes a live entry and drops
 * it, `remove` only drops the entry without disposing, and `cancleAll` runs every tag through
 * `cancel`. Only creation of the singleton is synchronized; the `ArrayMap` itself has no locking.
 */
package com.sytania.firebird.api.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class RxApiManager implements IRxActionManager<Object> {

    /**
     * 单例
     */

    private static RxApiManager sInstance;
    private ArrayMap<Object, Disposable> maps;

    public static RxApiManager get() {
        if (sInstance == null) {
            synchronized (RxApiManager.class) {
                if (sInstance == null) {
                    sInstance = new RxApiManager();
                }
            }

        }
        return sInstance;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private RxApiManager() {
        maps = new ArrayMap<>();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void add(Object tag, Disposable disposable) {
        // `put` replaces an existing entry for the same tag without disposing the earlier
        // Disposable.
        maps.put(tag, disposable);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void remove(Object tag) {
        maps.remove(tag);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void removeAll() {
        if (!maps.isEmpty()) {
            maps.clear();
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void cancel(Object tag) {
        if (maps.isEmpty()) {
            return;
        }
        if (maps.get(tag) == null) {
            return;
        }
        // An entry whose Disposable is already disposed stays in the map; only live ones are
        // disposed and removed here.
        if (!maps.get(tag).isDisposed()) {
            maps.get(tag).dispose();
            maps.remove(tag);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void cancleAll() {
        if (maps.isEmpty()) {
            return;
        }

        // cancel() removes entries, so iterate over a copy of the keys
        List<Object> keys = new ArrayList<>(maps.keySet());
        for (Object apiKey : keys) {
            cancel(apiKey);
        }

    }
}
