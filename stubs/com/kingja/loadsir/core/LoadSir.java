// Stand-in for LoadSir (com.kingja.loadsir, not served): the app-wide set of state callbacks and the default one,
// configured through beginBuilder()...commit(). The app configures it but registers no target.
package com.kingja.loadsir.core;

import com.kingja.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.List;

public class LoadSir {
    private static Builder defaultBuilder = new Builder();

    public static LoadSir.Builder beginBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final List<Callback> callbacks = new ArrayList<>();
        private Class<? extends Callback> defaultCallback;

        public Builder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder setDefaultCallback(Class<? extends Callback> callback) {
            defaultCallback = callback;
            return this;
        }

        public void commit() {
            defaultBuilder = this;
        }
    }
}
