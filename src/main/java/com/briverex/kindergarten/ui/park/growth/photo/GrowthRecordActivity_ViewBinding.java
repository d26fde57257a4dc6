/*
 * Connects a GrowthRecordActivity to its layout. The constructor fills fifteen activity fields
 * with required views, including a pull-to-refresh container, a custom scroll view and two lists,
 * and attaches debounced click listeners to nine views. Every listener forwards the clicked view
 * to the activity's one onClick, so behaviour depends on onClick branching by view id. Each
 * clickable view is also kept in a field of this object so that unbind, which may run only once,
 * can detach it.
 */
package com.briverex.kindergarten.ui.park.growth.photo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.view.MScrollView;

/**
 * Besides the activity, this object holds the nine clickable views for as long as the binding is
 * live.
 */
public class GrowthRecordActivity_ViewBinding implements Unbinder {
    private GrowthRecordActivity target;
    private View view7f0901f2;
    private View view7f090215;
    private View view7f090459;
    private View view7f09022d;
    private View view7f090389;
    private View view7f090468;
    private View view7f0904dc;
    private View view7f090494;
    private View view7f09020e;

    /**
     * Uses the decor view as the search root, so the activity's content view has to be set before
     * this runs.
     */
    public GrowthRecordActivity_ViewBinding(GrowthRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * A missing id or a view that cannot be cast makes the lookup throw IllegalStateException, so
     * a layout change that drops or retypes one of these views fails here, not later at use.
     */
    public GrowthRecordActivity_ViewBinding(final GrowthRecordActivity target, View source) {
        this.target = target;

        View view;
        // The back arrow is both a field and a click target: the same instance is cast, stored for
        // unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        view7f0901f2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // Debounced listener: a tap that comes while another debounced tap is still pending is
        // dropped before it reaches onClick.
        view = Utils.findRequiredView(source, R.id.iv_menu, "field 'iv_menu' and method 'onClick'");
        target.iv_menu = Utils.castView(view, R.id.iv_menu, "field 'iv_menu'", ImageView.class);
        view7f090215 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.iv_user_pic = Utils.findRequiredViewAsType(source, R.id.iv_user_pic, "field 'iv_user_pic'", ImageView.class);
        // The child-name text is clickable as well as displayed, so it follows the same
        // fetch-cast-store-listen sequence.
        view = Utils.findRequiredView(source, R.id.tv_class_childern_name, "field 'tv_class_childern_name' and method 'onClick'");
        target.tv_class_childern_name = Utils.castView(view, R.id.tv_class_childern_name, "field 'tv_class_childern_name'", TextView.class);
        view7f090459 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_num_age_content = Utils.findRequiredViewAsType(source, R.id.tv_num_age_content, "field 'tv_num_age_content'", TextView.class);
        // These views are only stored: they get no listener here, and any behaviour they have is
        // set up by the activity itself.
        target.rcllt_title_three = Utils.findRequiredViewAsType(source, R.id.rcllt_title_three, "field 'rcllt_title_three'", ConstraintLayout.class);
        target.rcv_children_name = Utils.findRequiredViewAsType(source, R.id.rcv_children_name, "field 'rcv_children_name'", RecyclerView.class);
        target.rcv_context = Utils.findRequiredViewAsType(source, R.id.rcv_context, "field 'rcv_context'", RecyclerView.class);
        target.cllt_head = Utils.findRequiredViewAsType(source, R.id.cllt_head, "field 'cllt_head'", ConstraintLayout.class);
        // MScrollView and SmartRefreshLayout are cast by class, so their layout tags must match
        // these types or the cast throws.
        target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", MScrollView.class);
        target.srf_refresh = Utils.findRequiredViewAsType(source, R.id.srf_refresh, "field 'srf_refresh'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_scroll_top, "field 'iv_scroll_top' and method 'onClick'");
        target.iv_scroll_top = Utils.castView(view, R.id.iv_scroll_top, "field 'iv_scroll_top'", ImageView.class);
        view7f09022d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The comment row is bound as a RelativeLayout container, so a tap anywhere in it reaches
        // onClick.
        view = Utils.findRequiredView(source, R.id.rllt_comment, "field 'rllt_comment' and method 'onClick'");
        target.rllt_comment = Utils.castView(view, R.id.rllt_comment, "field 'rllt_comment'", RelativeLayout.class);
        view7f090389 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
        // From here the activity has no field for the view: each one gets only a listener, and
        // this object's field is its sole reference for unbind.
        view = Utils.findRequiredView(source, R.id.tv_could_Album, "method 'onClick'");
        view7f090468 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_significant_instant, "method 'onClick'");
        view7f0904dc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_live_record, "method 'onClick'");
        view7f090494 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // iv_growth_menu is the last clickable view, and unbind detaches it last as well.
        view = Utils.findRequiredView(source, R.id.iv_growth_menu, "method 'onClick'");
        view7f09020e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Reverses the constructor. A second call throws because target is already null.
     */
    @Override
    public void unbind() {
        // The activity is read into a local before the field is cleared, so its view fields can
        // still be reset below.
        GrowthRecordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every view field the constructor filled is nulled, so the activity no longer pins the
        // view tree.
        target.iv_back = null;
        target.tv_title = null;
        target.iv_menu = null;
        target.iv_user_pic = null;
        target.tv_class_childern_name = null;
        target.tv_num_age_content = null;
        target.rcllt_title_three = null;
        target.rcv_children_name = null;
        target.rcv_context = null;
        target.cllt_head = null;
        target.scroll_view = null;
        target.srf_refresh = null;
        target.iv_scroll_top = null;
        target.rllt_comment = null;
        target.et_comment = null;

        // Each stored clickable view loses its listener and then its reference. Those listeners
        // capture the activity, so leaving them attached would keep it reachable through the
        // views.
        view7f0901f2.setOnClickListener(null);
        view7f0901f2 = null;
        view7f090215.setOnClickListener(null);
        view7f090215 = null;
        view7f090459.setOnClickListener(null);
        view7f090459 = null;
        view7f09022d.setOnClickListener(null);
        view7f09022d = null;
        view7f090389.setOnClickListener(null);
        view7f090389 = null;
        view7f090468.setOnClickListener(null);
        view7f090468 = null;
        view7f0904dc.setOnClickListener(null);
        view7f0904dc = null;
        view7f090494.setOnClickListener(null);
        view7f090494 = null;
        view7f09020e.setOnClickListener(null);
        view7f09020e = null;
    }
}
