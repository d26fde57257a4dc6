/*
 * Wires MsgFragment's views for ButterKnife. The constructor finds two list views by id and stores
 * them in the fragment's fields. It then attaches debouncing click listeners to two more views,
 * and both call the fragment's onClick. unbind reverses all of this and works only once per
 * binding.
 */
package com.briverex.kindergarten.ui.msg;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverex.kindergarten.R;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;

/**
 * Binds MsgFragment's lists and sends the class row and '+' taps to its onClick.
 */
public class MsgFragment_ViewBinding implements Unbinder {
  private MsgFragment target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View view7f0901ed;

  private View view7f0901eb;

  public MsgFragment_ViewBinding(final MsgFragment target, View source) {
    this.target = target;

    View view;
    target.rcv_msg_type = Utils.findRequiredViewAsType(source, R.id.rcv_msg_type, "field 'rcv_msg_type'", RecyclerView.class);
    target.conversation_layout = Utils.findRequiredViewAsType(source, R.id.conversation_layout, "field 'conversation_layout'", ConversationLayout.class);
    // This view is looked up but not stored in the fragment. Both clickable views call the same
    // onClick, which gets the tapped view and can tell them apart by it.
    view = Utils.findRequiredView(source, R.id.llt_class_msg, "method 'onClick'");
    view7f0901ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onClick'");
    view7f0901eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MsgFragment target = this.target;
    // A second unbind fails at once, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv_msg_type = null;
    target.conversation_layout = null;

    view7f0901ed.setOnClickListener(null);
    view7f0901ed = null;
    view7f0901eb.setOnClickListener(null);
    view7f0901eb = null;
  }
}
