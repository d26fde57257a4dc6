/*
 * Binds the record screen's views, including the refresh layout, scroll view and two lists, to its
 * activity. Three views (comment area, menu and back) are routed to the activity's onClick. As
 * with the add screen, the one-argument constructor looks in the decor view, so it must run after
 * the layout is set. unbind() clears the fields and listeners once.
 */
package com.briverex.kindergarten.ui.park.growth.home;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.view.MScrollView;

public class HomeRecordActivity_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind(), which then treats null as already unbound.
     */
    private HomeRecordActivity target;

    /**
     * Held only so unbind() can reach these views and remove their listeners.
     */
    private View rlltCommentClickView;
    private View menuClickView;
    private View backClickView;


    public HomeRecordActivity_ViewBinding(HomeRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }


    public HomeRecordActivity_ViewBinding(HomeRecordActivity target, View source) {

        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.rcv_children_name = Utils.findRequiredViewAsType(source, R.id.rcv_children_name, "field 'rcv_children_name'", RecyclerView.class);
        target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", MScrollView.class);
        target.rcv_context = Utils.findRequiredViewAsType(source, R.id.rcv_context, "field 'rcv_context'", RecyclerView.class);
        target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
        // The comment row is both a bound field and a click target, so it is found once and then
        // cast.
        View view = Utils.findRequiredView(source, R.id.rllt_comment, "field 'rllt_comment' and method 'onClick'");
        target.rllt_comment = Utils.castView(view, R.id.rllt_comment, "field 'rllt_comment'", RelativeLayout.class);
        rlltCommentClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tv_menu, "field 'tv_menu' and method 'onClick'");
        target.tv_menu = Utils.castView(view2, R.id.tv_menu, "field 'tv_menu'", TextView.class);
        menuClickView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The refresh layout is only bound, so it gets no click listener.
        target.srf_refresh = Utils.findRequiredViewAsType(source, R.id.srf_refresh, "field 'srf_refresh'", SmartRefreshLayout.class);

        // The back button is only a click target, so backClickView is its only reference.
        View view3 = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backClickView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        HomeRecordActivity target = this.target;
        // A repeated unbind() throws here instead of clearing fields again.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.rcv_children_name = null;
        target.scroll_view = null;
        target.rcv_context = null;
        target.et_comment = null;
        target.rllt_comment = null;
        target.tv_menu = null;
        target.srf_refresh = null;

        // Removing the listeners breaks the link from these views back to the activity through the
        // anonymous classes.
        rlltCommentClickView.setOnClickListener(null);
        rlltCommentClickView = null;
        menuClickView.setOnClickListener(null);
        menuClickView = null;
        backClickView.setOnClickListener(null);
        backClickView = null;
    }
}
