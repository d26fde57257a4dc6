/*
 * Wires ParentListActivity's view fields to views found by id under a root view, and hooks the
 * back button to the activity's onClick. unbind reverses this: it nulls every field and detaches
 * the click listener. It can run only once per binding.
 */
package com.briverex.kindergarten.ui.msg;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverex.kindergarten.R;

public class ParentListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks this binding as released.
     */
    private ParentListActivity target;

    /**
     * Kept only so unbind can detach its click listener.
     */
    private View ivBackView;

    public ParentListActivity_ViewBinding(ParentListActivity target) {
        // Searches for ids under the window's decor view, covering the whole screen.
        this(target, target.getWindow().getDecorView());
    }

    public ParentListActivity_ViewBinding(final ParentListActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or has the wrong type, and the quoted text names
        // the field in that error.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.rcv_view = Utils.findRequiredViewAsType(source, R.id.rcv_view, "field 'rcv_view'", RecyclerView.class);

        target.llt_title_teacher = Utils.findRequiredViewAsType(source, R.id.llt_title_teacher, "field 'llt_title_teacher'", LinearLayout.class);
        target.tv_title_teacher_num = Utils.findRequiredViewAsType(source, R.id.tv_title_teacher_num, "field 'tv_title_teacher_num'", TextView.class);
        target.rcv_teacher = Utils.findRequiredViewAsType(source, R.id.rcv_teacher, "field 'rcv_teacher'", RecyclerView.class);

        target.llt_title_parent = Utils.findRequiredViewAsType(source, R.id.llt_title_parent, "field 'llt_title_parent'", LinearLayout.class);
        target.tv_title_parent_num = Utils.findRequiredViewAsType(source, R.id.tv_title_parent_num, "field 'tv_title_parent_num'", TextView.class);
        target.rcv_parent = Utils.findRequiredViewAsType(source, R.id.rcv_parent, "field 'rcv_parent'", RecyclerView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        ivBackView = view;
        // The debouncing listener drops rapid repeat taps before forwarding to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ParentListActivity target = this.target;
        // A second unbind call throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.rcv_view = null;

        target.llt_title_teacher = null;
        target.tv_title_teacher_num = null;
        target.rcv_teacher = null;

        target.llt_title_parent = null;
        target.tv_title_parent_num = null;
        target.rcv_parent = null;

        // Detaching the listener stops a late tap from reaching an activity whose fields are
        // already null.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
