// Stand-in for LoadSir's callback.Callback (com.kingja.loadsir, not served): one state page (its layout) of a LoadSir
// load service.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.View;

public abstract class Callback {
    protected abstract int onCreateView();

    /** Whether the success content stays visible under this state page. */
    public boolean getSuccessVisible() {
        return false;
    }

    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    protected void onViewCreate(Context context, View view) {
    }
}
