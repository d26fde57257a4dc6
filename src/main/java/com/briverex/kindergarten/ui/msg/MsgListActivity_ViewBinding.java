/*
 * Binds MsgListActivity to its layout. The constructor looks up eight views by id, stores them in
 * the activity's fields, and attaches a click listener to six views that forwards each click to
 * target.OnClick. The one-argument constructor searches the window's decor view, so the content
 * view must be set before it runs. unbind reverses all of this: it clears the activity's fields,
 * detaches the listeners and drops its own references. A second call throws IllegalStateException
 * because target is already null.
 */
package com.briverex.kindergarten.ui.msg;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.briverex.kindergarten.R;

public class MsgListActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; its nullness is how unbind detects a repeated
     * call.
     */
    private MsgListActivity target;

    /**
     * These six references are kept only so unbind can remove the click listeners from the same
     * views.
     */
    private View ivBackView;
    private View tvNoticeView;
    private View tvActionView;
    private View tvDiscussView;
    private View tvInvestigateView;
    private View tvClockView;

    @UiThread
    public MsgListActivity_ViewBinding(MsgListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MsgListActivity_ViewBinding(final MsgListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, if the id is missing or the view
        // has another type, so the layout must contain every one of these ids.
        target.srf_refresh = Utils.findRequiredViewAsType(source, R.id.srf_refresh, "field 'srf_refresh'", SmartRefreshLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.iv_class_icon = Utils.findRequiredViewAsType(source, R.id.iv_class_icon, "field 'iv_class_icon'", ImageView.class);
        target.tv_class_name = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tv_class_name'", TextView.class);
        target.tv_class_msg = Utils.findRequiredViewAsType(source, R.id.tv_class_msg, "field 'tv_class_msg'", TextView.class);
        target.rcv_view = Utils.findRequiredViewAsType(source, R.id.rcv_view, "field 'rcv_view'", RecyclerView.class);
        target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
        target.llt_menu = Utils.findRequiredViewAsType(source, R.id.llt_menu, "field 'llt_menu'", LinearLayout.class);
        View view;
        // DebouncingOnClickListener ignores repeat clicks that arrive before the pending one is
        // handled, so a double tap on a publish shortcut opens PublishActivity once; all six views
        // share OnClick, which switches on the view id.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_notice, "method 'OnClick'");
        tvNoticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_action, "method 'OnClick'");
        tvActionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_discuss, "method 'OnClick'");
        tvDiscussView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_investigate, "method 'OnClick'");
        tvInvestigateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_clock, "method 'OnClick'");
        tvClockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MsgListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so a later call fails the check above.
        this.target = null;

        target.srf_refresh = null;
        target.tv_title = null;
        target.iv_class_icon = null;
        target.tv_class_name = null;
        target.tv_class_msg = null;
        target.rcv_view = null;
        target.tab_layout = null;
        target.llt_menu = null;

        // Removing each listener drops its reference to target, so the views no longer keep the
        // activity reachable through them.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvNoticeView.setOnClickListener(null);
        tvNoticeView = null;
        tvActionView.setOnClickListener(null);
        tvActionView = null;
        tvDiscussView.setOnClickListener(null);
        tvDiscussView = null;
        tvInvestigateView.setOnClickListener(null);
        tvInvestigateView = null;
        tvClockView.setOnClickListener(null);
        tvClockView = null;
    }
}
