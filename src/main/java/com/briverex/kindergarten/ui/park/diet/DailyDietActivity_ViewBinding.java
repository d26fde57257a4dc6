/*
 * Binds DailyDietActivity's view fields by id from a root view and routes clicks on the back
 * arrow, menu button and comment overlay to its onClick. Every lookup is required, so it must run
 * after the layout is set. unbind then clears the fields and listeners exactly once.
 */
package com.briverex.kindergarten.ui.park.diet;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.briverex.kindergarten.R;

public class DailyDietActivity_ViewBinding implements Unbinder {
    private DailyDietActivity target;

    /**
     * Clickable views are kept here so unbind can detach their listeners after the target's fields
     * are nulled.
     */
    private View ivBackView;
    private View tvMenuView;
    private View rlltCommentView;

    @UiThread
    public DailyDietActivity_ViewBinding(DailyDietActivity target) {
        // Uses the window's decor view as root, so ids are searched across the activity's whole
        // view hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DailyDietActivity_ViewBinding(final DailyDietActivity target, View source) {
        this.target = target;

        View view;
        // Required lookup: a missing id throws, and this description names the field and method in
        // the error message.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        ivBackView = view;
        // The debounced listener collapses rapid repeated clicks before forwarding the view to
        // onClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_menu, "field 'tv_menu' and method 'onClick'");
        target.tv_menu = Utils.castView(view, R.id.tv_menu, "field 'tv_menu'", TextView.class);
        tvMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
        target.rcv_content = Utils.findRequiredViewAsType(source, R.id.rcv_content, "field 'rcv_content'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.rllt_comment, "field 'rllt_comment' and method 'onClick'");
        target.rllt_comment = Utils.castView(view, R.id.rllt_comment, "field 'rllt_comment'", RelativeLayout.class);
        rlltCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        DailyDietActivity target = this.target;
        // Guards against a second unbind, because target is nulled just below and the stored views
        // are nulled at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.iv_back = null;
        target.tv_menu = null;
        target.calendarView = null;
        target.rcv_content = null;
        target.rllt_comment = null;
        target.et_comment = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvMenuView.setOnClickListener(null);
        tvMenuView = null;
        rlltCommentView.setOnClickListener(null);
        rlltCommentView = null;
    }
}
