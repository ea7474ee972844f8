// Stands in for LoadSir (com.kingja.loadsir), which no registry here serves: puts the target in a
// frame, where showCallback lays a state's layout over the hidden content and showSuccess shows the
// content again. Written from the app's callers.
package com.kingja.loadsir.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadService<T> {
    private final FrameLayout layout;
    private final View content;
    private final Callback.OnReloadListener listener;
    private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();
    private View shown;

    LoadService(Object target, Callback.OnReloadListener listener, List<Class<? extends Callback>> registered) {
        this.listener = listener;
        ViewGroup parent;
        if (target instanceof Activity) {
            parent = ((Activity) target).findViewById(android.R.id.content);
            content = parent.getChildAt(0);
        } else if (target instanceof View) {
            content = (View) target;
            parent = (ViewGroup) content.getParent();
        } else {
            throw new IllegalArgumentException("The target must be an Activity or a View");
        }
        Context context = content.getContext();
        int index = parent.indexOfChild(content);
        ViewGroup.LayoutParams params = content.getLayoutParams();
        parent.removeView(content);
        layout = new FrameLayout(context);
        layout.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(layout, index, params);
        for (Class<? extends Callback> cls : registered) callback(cls);
    }

    private Callback callback(Class<? extends Callback> cls) {
        Callback callback = callbacks.get(cls);
        if (callback == null) {
            try {
                callback = cls.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("The Callback (" + cls.getName() + ") can't be created", e);
            }
            callbacks.put(cls, callback);
        }
        return callback;
    }

    public void showCallback(Class<? extends Callback> cls) {
        // A Callback class that was never added through the Builder is still created here on first
        // use, unlike LoadSir, which throws IllegalArgumentException when asked to show a callback
        // it does not hold.
        Callback callback = callback(cls);
        View view = callback.getRootView(layout, listener);
        if (shown != view) {
            if (shown != null) layout.removeView(shown);
            layout.addView(view);
            shown = view;
        }
        content.setVisibility(View.INVISIBLE);
        callback.attach();
    }

    public void showSuccess() {
        if (shown != null) {
            layout.removeView(shown);
            shown = null;
        }
        content.setVisibility(View.VISIBLE);
    }
}
