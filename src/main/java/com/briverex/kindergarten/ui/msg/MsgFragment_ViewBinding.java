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

  private View lltClassMsg, ivAdd;

  public MsgFragment_ViewBinding(final MsgFragment target, View source) {
    this.target = target;

    target.rcv_msg_type = Utils.findRequiredViewAsType(source, R.id.rcv_msg_type, "field 'rcv_msg_type'", RecyclerView.class);
    target.conversation_layout = Utils.findRequiredViewAsType(source, R.id.conversation_layout, "field 'conversation_layout'", ConversationLayout.class);
    View clickView;
    clickView = Utils.findRequiredView(source, R.id.llt_class_msg, "method 'onClick'");
    lltClassMsg = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    clickView = Utils.findRequiredView(source, R.id.iv_add, "method 'onClick'");
    ivAdd = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MsgFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv_msg_type = null;
    target.conversation_layout = null;

    lltClassMsg.setOnClickListener(null);
    lltClassMsg = null;
    ivAdd.setOnClickListener(null);
    ivAdd = null;
  }
}
