/*
 * Connects AttendanceRecordActivity's fields to views under a root view through ButterKnife's
 * Utils helpers. Each required view is looked up by id, cast to the field's type and stored on the
 * target. The back, title, menu and down views also get a DebouncingOnClickListener that forwards
 * to target.onClick, which tells them apart by view id. These four views are also kept here so
 * that unbind can take their listeners off again. unbind clears everything and works only once.
 */
package com.briverex.kindergarten.ui.park.attendance;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.briverex.kindergarten.R;

public class AttendanceRecordActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so it also marks whether the bindings have already been cleared.
     */
    private AttendanceRecordActivity target;

    /**
     * Kept apart from the target's fields because unbind nulls those fields before it removes the
     * listeners.
     */
    private View viewIvBack;
    private View viewTvTitle;
    private View viewTvMenu;
    private View viewIvDown;

    public AttendanceRecordActivity_ViewBinding(AttendanceRecordActivity target) {
        // Searches from the window's decor view, so every bound id must be somewhere in the
        // activity's own view tree.
        this(target, target.getWindow().getDecorView());
    }

    public AttendanceRecordActivity_ViewBinding(final AttendanceRecordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, and the quoted description goes into that
        // error message.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_title, "field 'tv_title' and method 'onClick'");
        target.tv_title = Utils.castView(view, R.id.tv_title, "field 'tv_title'", TextView.class);
        viewTvTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_menu, "field 'tv_menu' and method 'onClick'");
        target.tv_menu = Utils.castView(view, R.id.tv_menu, "field 'tv_menu'", TextView.class);
        viewTvMenu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These three views only fill fields and get no listener, so no View copy is kept for
        // them.
        target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'calendarLayout'", CalendarLayout.class);
        target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
        target.rcv_content = Utils.findRequiredViewAsType(source, R.id.rcv_content, "field 'rcv_content'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_down, "field 'iv_down' and method 'onClick'");
        target.iv_down = Utils.castView(view, R.id.iv_down, "field 'iv_down'", ImageView.class);
        viewIvDown = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AttendanceRecordActivity target = this.target;
        // A second unbind call fails here instead of running into null views further down.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.tv_title = null;
        target.tv_menu = null;
        target.calendarLayout = null;
        target.calendarView = null;
        target.rcv_content = null;
        target.iv_down = null;

        // Listeners come off through the saved View references, because the target's fields were
        // already set to null above.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvTitle.setOnClickListener(null);
        viewTvTitle = null;
        viewTvMenu.setOnClickListener(null);
        viewTvMenu = null;
        viewIvDown.setOnClickListener(null);
        viewIvDown = null;
    }
}
