// Stands in for LoadSir (com.kingja.loadsir), which no registry here serves: registers an Activity's
// content or a View with a LoadService that swaps state layouts over it. Written from the app's callers.
package com.kingja.loadsir.core;

import com.kingja.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.List;

public class LoadSir {
    private static volatile LoadSir instance;
    private final List<Class<? extends Callback>> callbacks = new ArrayList<>();
    private Class<? extends Callback> defaultCallback;

    public static LoadSir getDefault() {
        if (instance == null) {
            synchronized (LoadSir.class) {
                if (instance == null) instance = new LoadSir();
            }
        }
        return instance;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    /** target: an Activity (its content is wrapped) or a View that has a parent. */
    public LoadService<?> register(Object target, Callback.OnReloadListener listener) {
        LoadService<?> service = new LoadService<>(target, listener, callbacks);
        if (defaultCallback != null) service.showCallback(defaultCallback);
        return service;
    }

    public static class Builder {
        private final List<Class<? extends Callback>> callbacks = new ArrayList<>();
        private Class<? extends Callback> defaultCallback;

        public Builder addCallback(Callback callback) {
            callbacks.add(callback.getClass());
            return this;
        }

        public Builder setDefaultCallback(Class<? extends Callback> callback) {
            defaultCallback = callback;
            return this;
        }

        /** Makes these the settings of getDefault(). */
        public void commit() {
            LoadSir sir = getDefault();
            sir.callbacks.clear();
            sir.callbacks.addAll(callbacks);
            sir.defaultCallback = defaultCallback;
        }
    }
}
