/*
 * Shows a calendar whose weeks start on Monday and, for the selected day, a list of daily diet
 * records of code BUS005 fetched through ParkApi, with an inline box for commenting on or replying
 * to a record. Opening the screen, picking a date or receiving the ADD_GROWTH_SUCCESS event all
 * call requestRecordToClass with page 1 and the day as yyyy-MM-dd. That request's success path
 * hands the response to fillRecycleView, which replaces or merges the adapter data. The adapter's
 * listener either deletes a record locally or opens the comment box, storing the chosen record and
 * comment in static fields. The Enter-key handler reads those fields to send the comment, and
 * updateRecordAdapter uses them to attach the result.
 */
package com.briverex.kindergarten.ui.park.diet;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.net.lib.base.BaseResBean;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.api.ParkApi;
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.bean.PubDataEntry;
import com.briverex.kindergarten.bean.res.CommentResBean;
import com.briverex.kindergarten.bean.res.LoginResBean;
import com.briverex.kindergarten.bean.res.RecordOrActionDesrcTypeBean;
import com.briverex.kindergarten.bean.res.RecordResBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.inter.CommentPositionListener;
import com.briverex.kindergarten.tools.CacheQueryUtils;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.briverex.kindergarten.ui.park.adapter.VerticalRecycleOneAdapter;
import com.briverex.kindergarten.utils.DateUtils;
import com.briverex.kindergarten.utils.DialogUtils;
import com.briverex.kindergarten.utils.KeyBoardUtil;
import com.briverex.kindergarten.utils.KinderGartenUtils;

import java.util.ArrayList;
import java.util.List;

import app.system.ScreenUtils;
import d.g.a.resources.ResourceHelper;
import d.g.a.toast.ToastUtils;

public class DailyDietActivity extends KinderGartenActivity {


    TextView tv_title;
    TextView tv_menu;
    CalendarView calendarView;
    RecyclerView rcv_content;
    //评论
    RelativeLayout rllt_comment;
    EditText et_comment;
    /**
     * Last page that returned data; fillRecycleView updates it only when a response has results,
     * and every request made here passes 1.
     */
    int page = 1;
    VerticalRecycleOneAdapter verticalRecycleOneAdapter;

    /**
     * Set by the adapter's reply action (typeCode 2) and read by the Enter-key handler and
     * updateRecordAdapter; the Enter handler dereferences busRecord.id, so a reply action must
     * have run before a comment is sent.
     */
    static RecordOrActionDesrcTypeBean recordOrActionDesrcTypeBean;
    /**
     * Comment being replied to; null means the new comment targets the record itself, which also
     * selects the generic hint.
     */
    static CommentResBean commentResBean;
    ImageView iv_back;
    LoginResBean.UserBean userBean;

    /**
     * Click target for the three views given click listeners in the view binding; cases are
     * matched by view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rllt_comment:
                KeyBoardUtil.closeKeybord(this);
                rllt_comment.setVisibility(View.GONE);
                // Visibility was just set to GONE, so the ternary always takes its second branch
                // and scrolls the list back up by 60 dp, e.g. scrollY 300 px minus 60 dp (180 px
                // at 3x density) gives 120.
                rcv_content.scrollTo(0, rllt_comment.getVisibility() == View.VISIBLE ? rcv_content.getScrollY() + ScreenUtils.dpToPx(this, 60) : rcv_content.getScrollY() - ScreenUtils.dpToPx(this, 60));
                // 仅隐藏评论框，不关闭页面
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_menu:
                Bundle mBundle = new Bundle();
                // Passes the selected calendar day to AddDailyDietActivity as a yyyy-MM-dd string
                // under the key DATEYYYYMMDD; the millis reach DateUtils.getDate as a decimal
                // string.
                mBundle.putString("DATEYYYYMMDD", DateUtils.dateCoverStr(DateUtils.getDate("" + calendarView.getSelectedCalendar().getTimeInMillis()), "yyyy-MM-dd"));
                start(this, AddDailyDietActivity.class, mBundle);
                break;
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dereferences the bound view fields directly, so they must already be assigned once
        // super.onCreate returns.
        tv_title.setTextColor(ResourceHelper.getInstance(this).getColor2(R.color.color_FFFFFFFF));
        iv_back.setImageDrawable(ResourceHelper.getInstance(this).getDrawable2(R.mipmap.ic_arrow_left_write));
        tv_menu.setVisibility(View.VISIBLE);
        tv_menu.setBackground(ResourceHelper.getInstance(this).getDrawable2(R.drawable.shape_ffffff_13dp));
        tv_title.setText(ResourceHelper.getInstance(this).getString2(R.string.text_daily_diet));
        calendarView.setWeekStarWithMon();
        rcv_content.setLayoutManager(new LinearLayoutManager(this));
        // Receives record actions from list items: typeCode 1 removes the record from the
        // adapter's data, typeCode 2 opens the comment box for a reply, and any other code is
        // ignored.
        verticalRecycleOneAdapter = new VerticalRecycleOneAdapter(R.layout.item_growth_vertical_layout, new CommentPositionListener() {
            @Override
            public void recordMenuPosition(int typeCode, int postion, RecordOrActionDesrcTypeBean recordOrActionDesrcTypeBeanTemp, CommentResBean commentResBeanTemp) {
                switch (typeCode) {
                    case 1://根据日纪 删除内容
                        KinderGartenUtils.removeRecordData(verticalRecycleOneAdapter.getData(), recordOrActionDesrcTypeBeanTemp);
                        verticalRecycleOneAdapter.notifyDataSetChanged();
                        break;
                    case 2://回复操作
                        DailyDietActivity.recordOrActionDesrcTypeBean = recordOrActionDesrcTypeBeanTemp;
                        DailyDietActivity.commentResBean = commentResBeanTemp;
                        rllt_comment.setVisibility(View.VISIBLE);
                        // Visibility is VISIBLE here, so the list scrolls down 60 dp; the paths
                        // that close the box subtract the same amount.
                        rcv_content.scrollTo(0, rllt_comment.getVisibility() == View.VISIBLE ? rcv_content.getScrollY() + ScreenUtils.dpToPx(DailyDietActivity.this, 60) : rcv_content.getScrollY() - ScreenUtils.dpToPx(DailyDietActivity.this, 60));

                        // Hint shows the replied-to user's name when replying to a comment,
                        // otherwise the generic comment hint.
                        et_comment.setHint(DailyDietActivity.commentResBean != null ? "回复" + commentResBeanTemp.userName : ResourceHelper.getInstance(DailyDietActivity.this).getString2(R.string.text_comment_hint));//设置提示消息
                        // Focus and keyboard are deferred 200 ms after the box is shown; leftover
                        // text from an earlier reply is cleared first.
                        et_comment.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                et_comment.setText("");
                                et_comment.setFocusableInTouchMode(true);
                                et_comment.requestFocus();
                                InputMethodManager inputManager = (InputMethodManager) et_comment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputManager.showSoftInput(et_comment, 0);
                            }
                        }, 200);
                        break;
                }
            }
        }, 1);
        rcv_content.setAdapter(verticalRecycleOneAdapter);

        //设置监听
        this.et_comment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Acts only on Enter key-down, so the matching key-up does not send the comment a
                // second time.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    KeyBoardUtil.closeKeybord(DailyDietActivity.this);
                    String contentStr = et_comment.getText().toString();
                    if (!TextUtils.isEmpty(contentStr)) {
                        rllt_comment.setVisibility(View.GONE);
                        rcv_content.scrollTo(0, rllt_comment.getVisibility() == View.VISIBLE ? rcv_content.getScrollY() + ScreenUtils.dpToPx(DailyDietActivity.this, 60) : rcv_content.getScrollY() - ScreenUtils.dpToPx(DailyDietActivity.this, 60));
                        // Posts against the stored record's id, passing commentResBean as the
                        // comment being replied to (null for a comment on the record).
                        ParkApi.comment("1", contentStr, "", recordOrActionDesrcTypeBean.busRecord.id, commentResBean,
                                new CustomObserver<BaseResBean<CommentResBean>>(view.getContext()) {
                                    @Override
                                    public void onFinish() {
                                        DialogUtils.dissmisProgressDialog();
                                    }

                                    @Override
                                    public void onFail(String errorMsg, BaseResBean<CommentResBean> baseResBean) {
                                        ToastUtils.showToast(view.getContext(), errorMsg);
                                    }

                                    @Override
                                    public void onSuccess(BaseResBean<CommentResBean> baseResBean) {
                                        // On success the field is cleared and the returned comment
                                        // is appended to the in-memory list instead of reloading
                                        // the day.
                                        et_comment.setText("");
                                        updateRecordAdapter(baseResBean.data);
                                    }
                                });
                    } else {
                        // Empty input leaves the box open and only shows a toast.
                        ToastUtils.showToast(et_comment.getContext(), "内容不能未空");
                    }
                }
                // Returns false, so the key event is never consumed and the EditText still handles
                // it.
                return false;
            }
        });

        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean b) {//响应选择的日期
                requestRecordToClass(1, DateUtils.dateCoverStr(DateUtils.getDate("" + calendar.getTimeInMillis()), "yyyy-MM-dd"));
            }
        });

        // Runs before the first request, so the menu button's visibility is settled by role; the
        // initial load uses page 1 and the calendar's initially selected day.
        initUserInfo();
        //请求数据
        requestRecordToClass(1, DateUtils.dateCoverStr(DateUtils.getDate("" + calendarView.getSelectedCalendar().getTimeInMillis()), "yyyy-MM-dd"));
    }

    private void initUserInfo() {
        // With no cached user, the menu keeps the VISIBLE state set earlier in onCreate.
        userBean = CacheQueryUtils.getUserInfo(this, "USER_LOGIN_INFO");
        if (userBean != null) {
            // A role equal to the literal checked here hides the add button; any other role shows
            // it.
            if (TextUtils.equals(KinderGartenUtils.getRoleType(this), "家长")) {
                tv_menu.setVisibility(View.GONE);
            } else {
                tv_menu.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 请求日记班级
     */
    private void requestRecordToClass(int page, String dataTime) {
        // Only the page, the code BUS005 and the date get non-empty values; the result goes to
        // fillRecycleView on success or a toast on failure.
        ParkApi.getCodeRecord(page, "BUS005", "", "", dataTime, "", "", "", new CustomObserver<BaseResBean<RecordResBean>>(this) {
            @Override
            public void onFinish() {
                DialogUtils.dissmisProgressDialog();
            }

            @Override
            public void onFail(String errorMsg, BaseResBean<RecordResBean> baseResBean) {
                ToastUtils.showToast(DailyDietActivity.this, errorMsg);

            }

            @Override
            public void onSuccess(BaseResBean<RecordResBean> recordResBeanBaseResBean) {
                // Passes the method's page argument, not the field, so the response is handled
                // according to the page it was requested for.
                fillRecycleView(page, recordResBeanBaseResBean);
            }
        });
    }

    /**
     * 填充数据
     *
     * @param pageTemp                     请求的page
     */
    private void fillRecycleView(int pageTemp, BaseResBean<RecordResBean> recordResBeanBaseResBeanTemp) {
        // Page 1 replaces the list, and an empty page 1 clears the data and shows the no-data
        // view. Later pages merge into the current data through the second argument of
        // assemeRecordDataForDaily, and an empty later page only shows a no-more-data toast and
        // keeps the list.
        if (pageTemp == 1) {
            if (recordResBeanBaseResBeanTemp.data == null || recordResBeanBaseResBeanTemp.data.resultData == null || recordResBeanBaseResBeanTemp.data.resultData.size() == 0) {
                verticalRecycleOneAdapter.setNewInstance(null);
                KinderGartenUtils.setAdapterEmptyView(DailyDietActivity.this, verticalRecycleOneAdapter, ResourceHelper.getInstance(DailyDietActivity.this).getString2(R.string.text_no_data));
            } else {
                // The page field advances only when results arrived, so an empty load leaves it
                // unchanged.
                this.page = pageTemp;
                List<PubDataEntry> pubDataEntryList = KinderGartenUtils.assemeRecordDataForDaily(recordResBeanBaseResBeanTemp.data.resultData, null);
                if (pubDataEntryList != null && pubDataEntryList.size() > 0) {
                    verticalRecycleOneAdapter.setNewInstance(pubDataEntryList);
                    verticalRecycleOneAdapter.notifyDataSetChanged();
                } else {
                    KinderGartenUtils.setAdapterEmptyView(DailyDietActivity.this, verticalRecycleOneAdapter, ResourceHelper.getInstance(DailyDietActivity.this).getString2(R.string.text_no_data));
                }
            }
        } else {
            if (recordResBeanBaseResBeanTemp.data == null || recordResBeanBaseResBeanTemp.data.resultData == null || recordResBeanBaseResBeanTemp.data.resultData.size() == 0) {
                ToastUtils.showToast(DailyDietActivity.this, ResourceHelper.getInstance(DailyDietActivity.this).getString2(R.string.text_no_more_data));
            } else {
                this.page = pageTemp;
                List<PubDataEntry> pubDataEntryList = KinderGartenUtils.assemeRecordDataForDaily(recordResBeanBaseResBeanTemp.data.resultData, verticalRecycleOneAdapter.getData());
                if (pubDataEntryList != null && pubDataEntryList.size() > 0) {
                    verticalRecycleOneAdapter.setNewInstance(pubDataEntryList);
                    verticalRecycleOneAdapter.notifyDataSetChanged();
                } else {
                    KinderGartenUtils.setAdapterEmptyView(DailyDietActivity.this, verticalRecycleOneAdapter, ResourceHelper.getInstance(DailyDietActivity.this).getString2(R.string.text_no_data));
                }
            }
        }
    }

    /**
     * Walks every group and every record in it. Each record whose busRecord.id equals the stored
     * reply target's id gets a comment assembled from the server response. The parameter shadows
     * the static commentResBean, and when no record matches the data is unchanged.
     */
    private void updateRecordAdapter(CommentResBean commentResBean) {
        List<PubDataEntry> pubDataEntryList = verticalRecycleOneAdapter.getData();
        if (pubDataEntryList != null && pubDataEntryList.size() > 0) {
            for (PubDataEntry item : pubDataEntryList) {
                List<RecordOrActionDesrcTypeBean> datas = item.datas;
                if (datas != null && datas.size() > 0) {
                    if (recordOrActionDesrcTypeBean != null) {
                        for (RecordOrActionDesrcTypeBean recordAgruaActionDesrcTypeBeanTemp : datas) {
                            if (TextUtils.equals(recordAgruaActionDesrcTypeBeanTemp.busRecord.id, recordOrActionDesrcTypeBean.busRecord.id)) {
                                //设置评论
                                //回复的评论封装
                                CommentResBean commentResBeanTemp = KinderGartenUtils.assembeComment(DailyDietActivity.this, recordAgruaActionDesrcTypeBeanTemp.busRecord.id, commentResBean);
                                if (recordAgruaActionDesrcTypeBeanTemp.comments == null) {
                                    recordAgruaActionDesrcTypeBeanTemp.comments = new ArrayList<>();
                                }
                                recordAgruaActionDesrcTypeBeanTemp.comments.add(commentResBeanTemp);
                            }
                        }
                    }
                }
            }
        }
        // Refreshes the whole list even when nothing was added.
        verticalRecycleOneAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_dailydiet;
    }

    @Override
    protected void reciverMesssage(EventBean event) {
        // Reloads page 1 for the currently selected day when this flag arrives; every other event
        // is ignored.
        if (TextUtils.equals(event.getFlag(), "ADD_GROWTH_SUCCESS")) {
            requestRecordToClass(1, DateUtils.dateCoverStr(DateUtils.getDate("" + calendarView.getSelectedCalendar().getTimeInMillis()), "yyyy-MM-dd"));
        }
    }
}
