/*
 * Connects the views of a diet detail screen to fields of DailyDietDescActivity and sends clicks
 * from six views to the activity's single onClick, then undoes both on unbind. The one-argument
 * constructor passes the window's decor view to the two-argument one, which does all the work by
 * finding each view by id. Views that get a click listener are also kept in private fields, so
 * unbind can detach the listeners after the activity's fields are cleared. Call unbind once only;
 * a second call throws.
 */
package com.briverex.kindergarten.ui.park.diet;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverex.kindergarten.R;
import com.briverex.kindergarten.view.RootConstraintLayout;

public class DailyDietDescActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private DailyDietDescActivity target;

    /**
     * References kept only for unbind; ivBackView is the sole reference to the back button, since
     * the activity has no field for it.
     */
    private View ivMenuView;
    private View ivMoreView;
    private View tvAppraiseView;
    private View tvCommentView;
    private View rlltCommentView;
    private View ivBackView;

    public DailyDietDescActivity_ViewBinding(DailyDietDescActivity target) {
        // Searches the whole window, so the activity's content view must already be set, or the
        // required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    public DailyDietDescActivity_ViewBinding(DailyDietDescActivity target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source,
            R.id.tv_title, "field 'tv_title'", TextView.class);
        // Views that need both a field and a listener are found once and then cast, and the
        // description names both uses in any lookup error.
        View view = Utils.findRequiredView(source,
            R.id.iv_menu, "field 'iv_menu' and method 'onClick'");
        target.iv_menu = Utils.castView(view,
            R.id.iv_menu, "field 'iv_menu'", ImageView.class);
        ivMenuView = view;
        // Each listener is debounced so rapid repeat taps are suppressed, and all six forward to
        // the same onClick, which must tell the views apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Plain fields use findRequiredViewAsType, which finds and casts in one step and fails if
        // the id is absent or the view has another type.
        target.tv_title_name = Utils.findRequiredViewAsType(source,
            R.id.tv_title_name, "field 'tv_title_name'", TextView.class);
        target.tv_autor_time = Utils.findRequiredViewAsType(source,
            R.id.tv_autor_time, "field 'tv_autor_time'", TextView.class);
        target.scroll_view = Utils.findRequiredViewAsType(source,
            R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
        target.tv_event_content = Utils.findRequiredViewAsType(source,
            R.id.tv_event_content, "field 'tv_event_content'", TextView.class);
        target.rcv_pic = Utils.findRequiredViewAsType(source,
            R.id.rcv_pic, "field 'rcv_pic'", RecyclerView.class);
        view = Utils.findRequiredView(source,
            R.id.iv_more, "field 'iv_more' and method 'onClick'");
        target.iv_more = Utils.castView(view,
            R.id.iv_more, "field 'iv_more'", ImageView.class);
        ivMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_appraise and tv_comment are both fields and click targets.
        view = Utils.findRequiredView(source,
            R.id.tv_appraise, "field 'tv_appraise' and method 'onClick'");
        target.tv_appraise = Utils.castView(view,
            R.id.tv_appraise, "field 'tv_appraise'", TextView.class);
        tvAppraiseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source,
            R.id.tv_comment, "field 'tv_comment' and method 'onClick'");
        target.tv_comment = Utils.castView(view,
            R.id.tv_comment, "field 'tv_comment'", TextView.class);
        tvCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_appraise_title = Utils.findRequiredViewAsType(source,
            R.id.tv_appraise_title, "field 'tv_appraise_title'", TextView.class);
        target.rcv_comment = Utils.findRequiredViewAsType(source,
            R.id.rcv_comment, "field 'rcv_comment'", RecyclerView.class);
        target.et_comment = Utils.findRequiredViewAsType(source,
            R.id.et_comment, "field 'et_comment'", EditText.class);
        // The comment row is bound as a RelativeLayout, so changing its layout tag to another type
        // makes this cast fail at bind time.
        view = Utils.findRequiredView(source,
            R.id.rllt_comment, "field 'rllt_comment' and method 'onClick'");
        target.rllt_comment = Utils.castView(view,    R.id.rllt_comment, "field 'rllt_comment'", RelativeLayout.class);
        rlltCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llt_appraise = Utils.findRequiredViewAsType(source,
            R.id.llt_appraise, "field 'llt_appraise'", LinearLayout.class);
        target.tv_appraise_desrc = Utils.findRequiredViewAsType(source,
            R.id.tv_appraise_desrc, "field 'tv_appraise_desrc'", TextView.class);
        target.llt_title_two = Utils.findRequiredViewAsType(source,
            R.id.llt_title_two, "field 'llt_title_two'", RootConstraintLayout.class);
        // The back button is only wired for clicks; nothing is assigned to the activity.
        view = Utils.findRequiredView(source,
            R.id.iv_back, "method 'onClick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DailyDietDescActivity target = this.target;
        // Guards against a second unbind, which would otherwise call setOnClickListener on the
        // already nulled view fields below and fail with a NullPointerException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the binding's own reference first means any later unbind hits the guard above.
        this.target = null;

        // Nulling every bound field lets the views be released with the activity's layout; the
        // activity must not touch these fields after unbind.
        target.tv_title = null;
        target.iv_menu = null;
        target.tv_title_name = null;
        target.tv_autor_time = null;
        target.scroll_view = null;
        target.tv_event_content = null;
        target.rcv_pic = null;
        target.iv_more = null;
        target.tv_appraise = null;
        target.tv_comment = null;
        target.tv_appraise_title = null;
        target.rcv_comment = null;
        target.et_comment = null;
        target.rllt_comment = null;
        target.llt_appraise = null;
        target.tv_appraise_desrc = null;
        target.llt_title_two = null;

        // Each listener captured the activity through target, so removing them stops the views
        // from keeping the activity reachable.
        ivMenuView.setOnClickListener(null);
        ivMenuView = null;
        ivMoreView.setOnClickListener(null);
        ivMoreView = null;
        tvAppraiseView.setOnClickListener(null);
        tvAppraiseView = null;
        tvCommentView.setOnClickListener(null);
        tvCommentView = null;
        rlltCommentView.setOnClickListener(null);
        rlltCommentView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
