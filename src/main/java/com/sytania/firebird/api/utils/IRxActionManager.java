/*
 * Contract for keeping RxJava Disposables under tags the caller chooses, so they can be disposed
 * of later.
 */
package com.sytania.firebird.api.utils;

import io.reactivex.disposables.Disposable;

public interface IRxActionManager<T> {
    void add(T tag, Disposable disposable);

    void remove(T tag);

    void removeAll();

    void cancel(T tag);

    void cancleAll();
}
