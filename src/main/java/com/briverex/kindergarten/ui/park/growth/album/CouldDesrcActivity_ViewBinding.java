/*
 * Binds CouldDesrcActivity's title, list and header views from the layout and routes back-button
 * clicks to its onClick. unbind clears those fields and the listener, and a second unbind throws.
 */
package com.briverex.kindergarten.ui.park.growth.album;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverex.kindergarten.R;
import com.briverex.kindergarten.view.RootConstraintLayout;

public class CouldDesrcActivity_ViewBinding implements Unbinder {
    private CouldDesrcActivity target;

    private View backView;

    @UiThread
    public CouldDesrcActivity_ViewBinding(CouldDesrcActivity target) {
        // Searches the window's decor view for the bound ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CouldDesrcActivity_ViewBinding(final CouldDesrcActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or has the wrong type, naming the field in the
        // message.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.rcv_view = Utils.findRequiredViewAsType(source, R.id.rcv_view, "field 'rcv_view'", RecyclerView.class);
        target.llt_title_two = Utils.findRequiredViewAsType(source, R.id.llt_title_two, "field 'llt_title_two'", RootConstraintLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        // The debouncing listener keeps a rapid repeat tap from calling onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CouldDesrcActivity target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.rcv_view = null;
        target.llt_title_two = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
