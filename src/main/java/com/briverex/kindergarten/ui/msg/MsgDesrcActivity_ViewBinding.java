package com.briverex.kindergarten.ui.msg;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.briverex.kindergarten.R;

/**
 * Binds MsgDesrcActivity's views and routes back, delete, upload, send and the two menu taps to
 * its onClick.
 */
public class MsgDesrcActivity_ViewBinding implements Unbinder {
  private MsgDesrcActivity target;

  private View ivBackView;

  private View ivDeleteView;

  private View rlltUploadVideoView;

  private View tvSendView;

  private View lltActorView;

  private View lltLookView;

  public MsgDesrcActivity_ViewBinding(MsgDesrcActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MsgDesrcActivity_ViewBinding(final MsgDesrcActivity target, View source) {
    this.target = target;

    View view;
    target.tab_view = Utils.findRequiredViewAsType(source, R.id.tab_view, "field 'tab_view'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.llt_actor, "field 'llt_actor' and method 'onClick'");
    target.llt_actor = Utils.castView(view, R.id.llt_actor, "field 'llt_actor'", LinearLayout.class);
    lltActorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llt_reply_desrc = Utils.findRequiredViewAsType(source, R.id.llt_reply_desrc, "field 'llt_reply_desrc'", LinearLayout.class);
    target.llt_reply_edit = Utils.findRequiredViewAsType(source, R.id.llt_reply_edit, "field 'llt_reply_edit'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onClick'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llt_look, "field 'llt_look' and method 'onClick'");
    target.llt_look = Utils.castView(view, R.id.llt_look, "field 'llt_look'", LinearLayout.class);
    lltLookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.view_look_line = Utils.findRequiredView(source, R.id.view_look_line, "field 'view_look_line'");
    target.tv_look_text = Utils.findRequiredViewAsType(source, R.id.tv_look_text, "field 'tv_look_text'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'onClick'");
    target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rllt_upload_video, "field 'rllt_upload_video' and method 'onClick'");
    target.rllt_upload_video = Utils.castView(view, R.id.rllt_upload_video, "field 'rllt_upload_video'", RelativeLayout.class);
    rlltUploadVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_actor_text = Utils.findRequiredViewAsType(source, R.id.tv_actor_text, "field 'tv_actor_text'", TextView.class);
    target.view_actor_line = Utils.findRequiredView(source, R.id.view_actor_line, "field 'view_actor_line'");
    target.rcv_view = Utils.findRequiredViewAsType(source, R.id.rcv_view, "field 'rcv_view'", RecyclerView.class);
    target.rcv_view_file = Utils.findRequiredViewAsType(source, R.id.rcv_view_file, "field 'rcv_view_file'", RecyclerView.class);
    target.rcv_view_photo = Utils.findRequiredViewAsType(source, R.id.rcv_view_photo, "field 'rcv_view_photo'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rllt_content = Utils.findRequiredViewAsType(source, R.id.rllt_content, "field 'rllt_content'", RelativeLayout.class);
    target.tv_msg_name = Utils.findRequiredViewAsType(source, R.id.tv_msg_name, "field 'tv_msg_name'", TextView.class);
    target.tv_msg_class = Utils.findRequiredViewAsType(source, R.id.tv_msg_class, "field 'tv_msg_class'", TextView.class);
    target.tv_msg_desrc = Utils.findRequiredViewAsType(source, R.id.tv_msg_desrc, "field 'tv_msg_desrc'", TextView.class);
    target.tv_msg_countdown = Utils.findRequiredViewAsType(source, R.id.tv_msg_countdown, "field 'tv_msg_countdown'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_view_upload = Utils.findRequiredViewAsType(source, R.id.tv_view_upload, "field 'tv_view_upload'", TextView.class);
    target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
    target.iv_view_play = Utils.findRequiredViewAsType(source, R.id.iv_view_play, "field 'iv_view_play'", ImageView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MsgDesrcActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_view = null;
    target.llt_actor = null;
    target.llt_reply_desrc = null;
    target.llt_reply_edit = null;
    target.iv_delete = null;
    target.llt_look = null;
    target.view_look_line = null;
    target.tv_look_text = null;
    target.et_content = null;
    target.tv_send = null;
    target.rllt_upload_video = null;
    target.tv_actor_text = null;
    target.view_actor_line = null;
    target.rcv_view = null;
    target.rcv_view_file = null;
    target.rcv_view_photo = null;
    target.tv_title = null;
    target.rllt_content = null;
    target.tv_msg_name = null;
    target.tv_msg_class = null;
    target.tv_msg_desrc = null;
    target.tv_msg_countdown = null;
    target.tv_content = null;
    target.tv_status = null;
    target.tv_view_upload = null;
    target.iv_video = null;
    target.iv_view_play = null;
    target.progress_bar = null;
    target.tv_progress = null;
    target.iv_more = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    rlltUploadVideoView.setOnClickListener(null);
    rlltUploadVideoView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    lltActorView.setOnClickListener(null);
    lltActorView = null;
    lltLookView.setOnClickListener(null);
    lltLookView = null;
  }
}
