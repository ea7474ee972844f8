// Stands in for LoadSir (com.kingja.loadsir), which no registry here serves: one state layout (loading,
// empty, error...) that a LoadService shows over its target. Written from the app's callers.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Callback {
    private View rootView;

    /** The layout of this state. */
    protected abstract int onCreateView();

    /** A tap on the state's layout; true keeps it from reaching the OnReloadListener. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /** Called each time the state's view is put on screen. */
    protected void onAttach(Context context, View view) {
    }

    /** The state's view, inflated once; a tap goes to onReloadEvent, then to the listener. */
    public final View getRootView(ViewGroup parent, OnReloadListener listener) {
        if (rootView == null) {
            rootView = LayoutInflater.from(parent.getContext()).inflate(onCreateView(), parent, false);
            rootView.setOnClickListener(v -> {
                if (!onReloadEvent(v.getContext(), v) && listener != null) listener.onReload(v);
            });
        }
        return rootView;
    }

    /** Runs onAttach on the state's view. */
    public final void attach() {
        onAttach(rootView.getContext(), rootView);
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
