/*
 * Shows a calendar of kindergarten attendance and, below it, the check-in and check-out rows for
 * the selected day, either for one child (parent role) or for a whole class (any other role).
 * onCreate wires the calendar listeners, then loads the user's students or the teacher's classes;
 * the first one found becomes current and triggers requestAttendance for the visible month or
 * week. Each response replaces attendanceActInBeanMap, which fillCalendar turns into day markers
 * and which fillStatisticData and fillAdapterData read for the selected day's header counts and
 * rows. The two inner adapters decide per row whether a check time exists or a leave from check()
 * covers it, and link to photo preview, leave details or a manual check screen. Changing the
 * calendar page or view mode, choosing another student or class, or receiving a leave-refresh
 * event repeats the request.
 */
package com.briverex.kindergarten.ui.park.attendance;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.net.lib.base.BaseResBean;
import com.tools.lib.glide.GlideImageLoader;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.api.AttendanceApi;
import com.briverex.kindergarten.api.UserApi;
import com.briverex.kindergarten.bean.AttendanceActInBean;
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.bean.LeaveApplyBean;
import com.briverex.kindergarten.bean.res.ClassInfoBean;
import com.briverex.kindergarten.bean.res.StudentInfoBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.config.decoration.DividerItemDecoration;
import com.briverex.kindergarten.inter.DialogChooseItemCallBack;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.briverex.kindergarten.utils.DateUtils;
import com.briverex.kindergarten.utils.DialogUtils;
import com.briverex.kindergarten.utils.KinderGartenUtils;
import com.briverex.kindergarten.utils.PhotoUtils;

import d.g.a.resources.ResourceHelper;
import d.g.a.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttendanceRecordActivity extends KinderGartenActivity {
    /**
     * The view fields are used right after super.onCreate in onCreate, so they must be assigned by
     * then; onClick switches on the ids of iv_back, tv_title, iv_down and tv_menu.
     */
    ImageView iv_back;
    TextView tv_title;
    ImageView iv_down;
    TextView tv_menu;
    CalendarView calendarView;
    RecyclerView rcv_content;
    CalendarLayout calendarLayout;


    /**
     * Set once in onCreate to a ParentRecycleAdapter or a TeacherRecycleAdapter by role; the
     * header code, the row adapters and the tab listener all reach the list through this field.
     */
    BaseQuickAdapter verticalRecycleAdapter;
    /**
     * Filled only by getStudentsToUser; tv_title offers a student chooser only when this holds
     * more than one entry.
     */
    List<StudentInfoBean> studentInfoBeanList;
    /**
     * Current child for the parent view; requestAttendance sends its id only when
     * currClassInfoBean is null.
     */
    StudentInfoBean currStudentInfoBean;
    /**
     * Filled only by getClassInfoForTeacher; the class chooser opens only when it holds more than
     * one entry.
     */
    List<ClassInfoBean> classInfoBeanList;
    /**
     * Current class; when set, requestAttendance sends its id in the studentId argument instead of
     * any student id.
     */
    ClassInfoBean currClassInfoBean;

    /**
     * Keys are days in yyyy-MM-dd form plus an optional "actIn" key holding the period summary;
     * fillCalendar skips "actIn" and parses every other key as a date. Replaced whole on each
     * successful request.
     */
    HashMap<String, List<AttendanceActInBean>> attendanceActInBeanMap;

    /**
     * Renders one child's day as two rows built from the same bean: adapter position 1 shows
     * check-in and every other position shows check-out. Position 0 is the statistics header added
     * by fillStatisticData, which is why the first data row is position 1.
     */
    public class ParentRecycleAdapter extends BaseQuickAdapter<AttendanceActInBean, BaseViewHolder> {
        public ParentRecycleAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, AttendanceActInBean item) {
            final View view_line_top = holder.getView(R.id.view_line_top);
            final View view_line_bottom = holder.getView(R.id.view_line_bottom);
            TextView tv_in_school_state = holder.getView(R.id.tv_in_school_state);
            TextView tv_content = holder.getView(R.id.tv_content);
            // Row views are recycled, so the content click listener and photo visibility are reset
            // before each bind; only the leave branches set a new content listener.
            tv_content.setOnClickListener(null);
            final ImageView iv_attendance_pic = holder.getView(R.id.iv_attendance_pic);
            iv_attendance_pic.setVisibility(View.GONE);
            // The first data row hides the connector line above it.
            if (holder.getAdapterPosition() == 1) {
                view_line_top.setVisibility(View.GONE);
            } else {
                view_line_top.setVisibility(View.VISIBLE);
            }
            // Because the header shifts positions by one, the last row's position equals the data
            // size: with the two-row list, the departure row at position 2 hides its bottom line.
            if (holder.getAdapterPosition() == getData().size()) {
                view_line_bottom.setVisibility(View.GONE);
            } else {
                view_line_bottom.setVisibility(View.VISIBLE);
            }
            if (holder.getAdapterPosition() == 1) {
                // Type 1 tests the leave against the start of the bean's day, so only leaves
                // covering the morning count for the entry row.
                final LeaveApplyBean lbean = check(1, item);
                // A check time counts only when it is non-empty and not "0"; anything else falls
                // through to the unchecked text.
                if (item != null &&
                        item.check != null &&
                        !TextUtils.isEmpty(item.check.inTime) &&
                        !TextUtils.equals(item.check.inTime, "0")) {
                    // The server time is reformatted from yyyy-MM-dd HH:mm:ss to HH:mm for
                    // display.
                    tv_in_school_state.setText("入园  " + DateUtils.dateStyleCover(item.check.inTime, "yyyy-MM-dd HH:mm:ss", "HH:mm"));
                    // A covering leave switches the icon to the one used for missing check-ins,
                    // even when a check time exists.
                    tv_content.setCompoundDrawablesWithIntrinsicBounds(
                            lbean != null ? ResourceHelper.getInstance(AttendanceRecordActivity.this).getDrawable2(R.mipmap.ic_attendance_icon_two) :
                                    ResourceHelper.getInstance(AttendanceRecordActivity.this).getDrawable2(R.mipmap.ic_attendance_icon_one), null, null, null);
                    // When a leave covers this half of the day, the leave label replaces the check
                    // text and tapping opens LeaveDescActivity with the leave id under "ID".
                    if (lbean != null) {
                        tv_content.setText("已请假");
                        tv_content.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("ID", lbean.id);
                                start(AttendanceRecordActivity.this, LeaveDescActivity.class, bundle);
                            }
                        });
                    } else {
                        tv_content.setText(item.check.inText);
                        // A capture photo is shown only when its URL is non-empty; the URL passes
                        // through PhotoUtils.filePathCover before loading, with ic_default_img as
                        // placeholder.
                        if (!TextUtils.isEmpty(item.check.inCaptureUrl)) {
                            iv_attendance_pic.setVisibility(View.VISIBLE);
                            final String pathUrl = PhotoUtils.filePathCover(item.check.inCaptureUrl);
                            GlideImageLoader.loadImage(R.mipmap.ic_default_img, pathUrl, iv_attendance_pic);
                            iv_attendance_pic.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The preview receives a one-element list opened at index 0;
                                    // the Photo's name is the current millisecond time plus
                                    // ".jpg".
                                    Photo p1 = new Photo(System.currentTimeMillis() + ".jpg", pathUrl, "image");
                                    ArrayList<Photo> photos = new ArrayList<>();

                                    photos.add(p1);
                                    PhotoUtils.startPreviewPhotos(AttendanceRecordActivity.this, photos, 0);
                                }
                            });
                        }
                    }

                } else {
                    tv_in_school_state.setText("未打卡");
                    tv_content.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getInstance(AttendanceRecordActivity.this).getDrawable2(R.mipmap.ic_attendance_icon_two), null, null, null);
                    // Without a check-in, the text joins the child's name with a leave or no-leave
                    // label, chosen by whether check() found a covering leave.
                    tv_content.setText(item.studentName + (lbean != null ? "已请假" : "未请假"));
                }
            } else {
                // Every position other than 1 is the departure row and tests leaves with type 2,
                // the end of the day.
                final LeaveApplyBean lbean = check(2, item);
                if (item != null &&
                        item.check != null &&
                        !TextUtils.isEmpty(item.check.outTime) &&
                        !TextUtils.equals(item.check.outTime, "0")) {
                    tv_in_school_state.setText("离园  " + DateUtils.dateStyleCover(item.check.outTime, "yyyy-MM-dd HH:mm:ss", "HH:mm"));
                    tv_content.setCompoundDrawablesWithIntrinsicBounds(
                            lbean != null ? ResourceHelper.getInstance(AttendanceRecordActivity.this).getDrawable2(R.mipmap.ic_attendance_icon_two) :
                                    ResourceHelper.getInstance(AttendanceRecordActivity.this).getDrawable2(R.mipmap.ic_attendance_icon_one), null, null, null);
                    if (lbean != null) {
                        tv_content.setText("已请假");
                        tv_content.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("ID", lbean.id);
                                start(AttendanceRecordActivity.this, LeaveDescActivity.class, bundle);
                            }
                        });
                    } else {
                        // Mirrors the entry branch, using outText and outCaptureUrl instead of the
                        // entry fields.
                        tv_content.setText(item.check.outText);
                        if (!TextUtils.isEmpty(item.check.outCaptureUrl)) {
                            iv_attendance_pic.setVisibility(View.VISIBLE);
                            final String pathUrl = PhotoUtils.filePathCover(item.check.outCaptureUrl);
                            GlideImageLoader.loadImage(R.mipmap.ic_default_img, pathUrl, iv_attendance_pic);
                            iv_attendance_pic.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Photo p1 = new Photo(System.currentTimeMillis() + ".jpg", pathUrl, "image");
                                    ArrayList<Photo> photos = new ArrayList<>();
                                    photos.add(p1);
                                    PhotoUtils.startPreviewPhotos(AttendanceRecordActivity.this, photos, 0);
                                }
                            });
                        }
                    }
                } else {
                    tv_in_school_state.setText("未打卡");
                    tv_content.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getInstance(AttendanceRecordActivity.this).getDrawable2(R.mipmap.ic_attendance_icon_two), null, null, null);
                    tv_content.setText(item.studentName + (lbean != null ? "已请假" : "未请假"));
                }
            }
        }
    }

    /**
     * Lists every child of the class for the selected day; whether a row reflects check-in or
     * check-out follows the header's TabLayout, tab 0 for entry and tab 1 for departure.
     */
    public class TeacherRecycleAdapter extends BaseQuickAdapter<AttendanceActInBean, BaseViewHolder> {
        public TeacherRecycleAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(final BaseViewHolder holder, final AttendanceActInBean item) {
            ConstraintLayout cllt_record_root = holder.getView(R.id.cllt_record_root);
            // Alternate shading: positions count the header at 0, so odd positions, starting with
            // the first data row, get the rounded grey background and even ones none.
            if (holder.getAdapterPosition() % 2 == 0) {
                cllt_record_root.setBackground(null);
            } else {
                cllt_record_root.setBackground(ResourceHelper.getInstance(AttendanceRecordActivity.this).getDrawable2(R.drawable.shape_eeeeee_24dp));
            }
            ImageView iv_child_pic = holder.getView(R.id.iv_child_pic);
            TextView tv_child_name = holder.getView(R.id.tv_child_name);
            final TextView tv_attendance_state = holder.getView(R.id.tv_attendance_state);
            final TextView tv_attendance_user = holder.getView(R.id.tv_attendance_user);
            // The child's head image loads through filePathCover with ic_default_boy_header as
            // placeholder.
            GlideImageLoader.loadImage(R.mipmap.ic_default_boy_header, PhotoUtils.filePathCover(item.headImageUrl), iv_child_pic);
            tv_child_name.setText(item.studentName);
            // The tab is read from the header on each bind; when fillStatisticData has removed the
            // header or the tab is absent, binding stops after name and photo, and the state and
            // user views keep what they last showed.
            LinearLayout head_layout = verticalRecycleAdapter.getHeaderLayout();
            if (head_layout == null) {
                return;
            }
            final TabLayout tab_view = head_layout.findViewById(R.id.tab_view);
            if (tab_view == null) {
                return;
            }
            boolean isChecked;

            // Same rule as the parent rows: a time that is empty or "0" counts as not checked.
            if (tab_view.getSelectedTabPosition() == 0) {
                isChecked = (item != null &&
                        item.check != null &&
                        !TextUtils.isEmpty(item.check.inTime) &&
                        !TextUtils.equals(item.check.inTime, "0"));
            } else {
                isChecked = (item != null &&
                        item.check != null &&
                        !TextUtils.isEmpty(item.check.outTime) &&
                        !TextUtils.equals(item.check.outTime, "0"));
            }
            if (isChecked) {
                tv_attendance_state.setText("已打卡");
                // Entry rows show createUserName and departure rows updateUserName as the person
                // who recorded the check.
                tv_attendance_user.setText(tab_view.getSelectedTabPosition() == 0 ? item.check.createUserName : item.check.updateUserName);

                tv_attendance_user.setVisibility(View.VISIBLE);
                tv_attendance_state.setBackground(ResourceHelper.getInstance(AttendanceRecordActivity.this).getDrawable2(R.drawable.shape_ff57ecbd_20dp));
                tv_attendance_state.setTextColor(ResourceHelper.getInstance(AttendanceRecordActivity.this).getColor2(R.color.color_FF57ECBD));
                // The tab is read again at tap time, so the photo previewed matches the tab
                // selected then; with no capture URL for that tab nothing opens.
                tv_attendance_state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String pathUrl = "";
                        if (tab_view.getSelectedTabPosition() == 0 &&
                                !TextUtils.isEmpty(item.check.inCaptureUrl)) {
                            pathUrl = PhotoUtils.filePathCover(item.check.inCaptureUrl);
                        } else if (tab_view.getSelectedTabPosition() == 1 &&
                                !TextUtils.isEmpty(item.check.outCaptureUrl)) {
                            pathUrl = PhotoUtils.filePathCover(item.check.outCaptureUrl);
                        }
                        if (!TextUtils.isEmpty(pathUrl)) {
                            Photo p1 = new Photo(System.currentTimeMillis() + ".jpg", pathUrl, "image");
                            ArrayList<Photo> photos = new ArrayList<>();
                            photos.add(p1);
                            PhotoUtils.startPreviewPhotos(AttendanceRecordActivity.this, photos, 0);
                        }
                    }
                });
            } else {
                // Tab 0 maps to check type 1 (entry) and any other tab to type 2 (departure).
                final LeaveApplyBean lbean = check(tab_view.getSelectedTabPosition() == 0 ? 1 : 2, item);
                if (lbean != null) {
                    tv_attendance_state.setText("已请假");
                    tv_attendance_state.setBackground(ResourceHelper.getInstance(AttendanceRecordActivity.this).getDrawable2(R.drawable.shape_ff121212_20dp));
                    tv_attendance_state.setTextColor(ResourceHelper.getInstance(AttendanceRecordActivity.this).getColor2(R.color.color_FF121212));
                    tv_attendance_state.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (lbean != null) {
                                Bundle bundle = new Bundle();
                                bundle.putString("ID", lbean.id);
                                start(AttendanceRecordActivity.this, LeaveDescActivity.class, bundle);
                            }
                        }
                    });
                } else {
                    tv_attendance_state.setBackground(ResourceHelper.getInstance(AttendanceRecordActivity.this).getDrawable2(R.drawable.shape_ffac3e_20dp));
                    tv_attendance_state.setTextColor(ResourceHelper.getInstance(AttendanceRecordActivity.this).getColor2(R.color.color_FFFFAC3E));

                    tv_attendance_state.setText("未打卡");
                    // Tapping an unchecked child without a covering leave opens
                    // ForAttendanceActivity with a StudentInfoBean built from the row's name and
                    // inStudent.
                    tv_attendance_state.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (lbean == null) {
                                Bundle bundle = new Bundle();
                                StudentInfoBean sbean = new StudentInfoBean(item.studentName, item.inStudent);
                                bundle.putSerializable("StudentInfoBean", sbean);
                                start(AttendanceRecordActivity.this, ForAttendanceActivity.class, bundle);
                            }
                        }
                    });
                }
                // INVISIBLE rather than GONE keeps the user label's space in the row for unchecked
                // children.
                tv_attendance_user.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Layout used by the base activity for this screen.
     */
    @Override
    protected int getContentViewId() {
        return R.layout.activity_attendance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iv_back.setColorFilter(Color.WHITE);
        tv_title.setTextColor(ResourceHelper.getInstance(this).getColor2(R.color.color_FFFFFFFF));
        tv_menu.setBackground(ResourceHelper.getInstance(this).getDrawable2(R.drawable.shape_ffffff_13dp));
        ///设置从周一开始
        calendarView.setWeekStarWithMon();
        rcv_content.setLayoutManager(new LinearLayoutManager(this));
        // The role string "家长" (parent) selects the two-row parent layout; every other role gets
        // the teacher list with a white divider between rows, without start or end dividers.
        if (TextUtils.equals(KinderGartenUtils.getRoleType(this), "家长")) {
            verticalRecycleAdapter = new ParentRecycleAdapter(R.layout.item_attendance_parent_layout);
        } else {
            verticalRecycleAdapter = new TeacherRecycleAdapter(R.layout.item_attendance_teacher_layout);
            DividerItemDecoration decor_1 = new DividerItemDecoration.Builder(this)
                    .setOrientation(LinearLayout.VERTICAL)
                    .setDividerResId(R.drawable.shape_ffffffff_15dp)
                    .setDrawStartDivider(false)
                    .setDrawEndDivider(false)
                    .create();
            rcv_content.addItemDecoration(decor_1);
        }
        rcv_content.setAdapter(verticalRecycleAdapter);
        // Fired when the calendar switches between month and week view.
        calendarView.setOnViewChangeListener(new CalendarView.OnViewChangeListener() {
            @Override
            public void onViewChange(final boolean isMonthView) {
                // Runs 500 ms later; setTitleStr and requestAttendance both branch on
                // calendarLayout.isExpand(), so they read the layout state at that later moment.
                calendarView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Month view shows the selected month in the title and an up arrow; week
                        // view shows the week number and a down arrow.
                        if (isMonthView) {
                            int month = calendarView.getSelectedCalendar().getMonth();
                            setTitleStr(month);
                            iv_down.setImageDrawable(ResourceHelper.getInstance(AttendanceRecordActivity.this).getDrawable2(R.mipmap.ic_arrow_up_gray));
                        } else {
                            setTitleStr(-1);
                            iv_down.setImageDrawable(ResourceHelper.getInstance(AttendanceRecordActivity.this).getDrawable2(R.mipmap.ic_arrow_down_gray));
                        }
                        requestAttendance(calendarView.getSelectedCalendar().getMonth());
                    }
                }, 500L);
            }
        });
        // Paging to another month retitles and refetches that month.
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                setTitleStr(month);
                requestAttendance(month);
            }
        });
        // In week mode requestAttendance ignores the month argument and uses the current week's
        // days, so getCurMonth here only matters if the layout is expanded by then.
        calendarView.setOnWeekChangeListener(new CalendarView.OnWeekChangeListener() {
            @Override
            public void onWeekChange(List<Calendar> weekCalendars) {
                setTitleStr(-1);
                requestAttendance(calendarView.getCurMonth());
            }
        });
        // Selecting a day refreshes header and rows from the cached map without a network request.
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                fillStatisticData(calendar);
                fillAdapterData(calendar);
            }
        });
        // The dialog is dismissed by the loader's failure path, its empty-result path, or
        // requestAttendance's onFinish.
        DialogUtils.showProgressDialog(AttendanceRecordActivity.this, ResourceHelper.getInstance(this).getString2(R.string.text_loading_five));
        if (TextUtils.equals(KinderGartenUtils.getRoleType(this), "家长")) {
            tv_menu.setText(ResourceHelper.getInstance(AttendanceRecordActivity.this).getString2(R.string.text_attendance_leave));
            // An empty type is passed to the student lookup.
            getStudentsToUser("");
        } else {
            tv_menu.setText(ResourceHelper.getInstance(AttendanceRecordActivity.this).getString2(R.string.text_attendance_statistics));
            getClassInfoForTeacher();
        }
        ///传入了日期时，日历跳到该日期
        Bundle bundle = getBundleExtra();
        if (bundle != null) {
            // DATE must be in yyyy-MM-dd HH:mm:ss form; each part is reformatted and parsed as an
            // int, so a month "03" becomes 3 for scrollToCalendar.
            String date = bundle.getString("DATE");
            int year = Integer.parseInt(DateUtils.dateStyleCover(date, "yyyy-MM-dd HH:mm:ss", "yyyy"));
            int month = Integer.parseInt(DateUtils.dateStyleCover(date, "yyyy-MM-dd HH:mm:ss", "MM"));
            int day = Integer.parseInt(DateUtils.dateStyleCover(date, "yyyy-MM-dd HH:mm:ss", "dd"));
            calendarView.scrollToCalendar(year, month, day);
        }
    }

    /**
     * A "REFRESH_LEAVE" event refetches the selected month so leave markers and rows reflect a new
     * or changed leave.
     */
    @Override
    protected void reciverMesssage(EventBean event) {
        if (event != null && TextUtils.equals(event.getFlag(), "REFRESH_LEAVE")) {
            if (calendarView != null) {
                requestAttendance(calendarView.getSelectedCalendar().getMonth());
            }
        }
    }

    /**
     * Click handler for the title bar and calendar toggle views, dispatched by view id.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title:
                // A parent with more than one child gets the student chooser.
                if (TextUtils.equals(KinderGartenUtils.getRoleType(this), "家长") && studentInfoBeanList != null && studentInfoBeanList.size() > 1) {
                    DialogUtils.showStudentChooseDialog(v, studentInfoBeanList, "", new DialogChooseItemCallBack() {
                        @Override
                        public void chooseItem(Object object, int pos) {
                            // The picked student becomes current; the title is rebuilt from the
                            // selected calendar and attendance is refetched behind a progress
                            // dialog.
                            currStudentInfoBean = studentInfoBeanList.get(pos);
                            setTitleStr(-1);
                            DialogUtils.showProgressDialog(AttendanceRecordActivity.this, ResourceHelper.getInstance(AttendanceRecordActivity.this).getString2(R.string.text_loading_five));
                            requestAttendance(calendarView.getSelectedCalendar().getMonth());
                        }
                    });
                } else if (classInfoBeanList != null && classInfoBeanList.size() > 1) {
                    DialogUtils.showClassChooseDialog(v, classInfoBeanList, "", new DialogChooseItemCallBack() {
                        @Override
                        public void chooseItem(Object object, int pos) {
                            currClassInfoBean = classInfoBeanList.get(pos);
                            setTitleStr(-1);
                            DialogUtils.showProgressDialog(AttendanceRecordActivity.this, ResourceHelper.getInstance(AttendanceRecordActivity.this).getString2(R.string.text_loading_five));
                            requestAttendance(calendarView.getSelectedCalendar().getMonth());
                        }
                    });
                }
                break;
            case R.id.iv_down:
                // Toggling the layout changes the state that setTitleStr and requestAttendance
                // read for month or week ranges.
                if (calendarLayout.isExpand()) {
                    calendarLayout.shrink();
                } else {
                    calendarLayout.expand();
                }
                break;
            case R.id.tv_menu:
                // The action is chosen by comparing the button's text with the string resources
                // onCreate set for each role, statistics for teachers and leave for parents.
                if (TextUtils.equals(tv_menu.getText().toString(), ResourceHelper.getInstance(this).getString2(R.string.text_attendance_statistics))) {
                    Bundle bundle = new Bundle();
                    // StatisticsActivity receives the calendar's enabled flag under
                    // "CALENDAR_TYPE" and the current class.
                    bundle.putBoolean("CALENDAR_TYPE", calendarView.isEnabled());
                    bundle.putSerializable("ClassInfoBean", currClassInfoBean);
                    start(AttendanceRecordActivity.this, StatisticsActivity.class, bundle);
                } else if (TextUtils.equals(tv_menu.getText().toString(), ResourceHelper.getInstance(this).getString2(R.string.text_attendance_leave))) {
                    start(AttendanceRecordActivity.this, LeaveActivity.class, null);
                }
                break;
        }
    }

    /**
     * 获取老师对应的班级的信息列表
     */
    private void getClassInfoForTeacher() {
        UserApi.getClassInfoForRole(new CustomObserver<BaseResBean<List<ClassInfoBean>>>(this) {
            @Override
            public void onFinish() {
            }

            @Override
            public void onFail(String err_msg, BaseResBean<List<ClassInfoBean>> stringBaseResBean) {
                ToastUtils.showToast(AttendanceRecordActivity.this, err_msg);
                DialogUtils.dissmisProgressDialog();
            }

            @Override
            public void onSuccess(BaseResBean<List<ClassInfoBean>> classInfoBeans) {
                // The first class becomes current; a down arrow appears on the title only when
                // there are classes to choose between.
                classInfoBeanList = classInfoBeans.data;
                if (classInfoBeanList != null && classInfoBeanList.size() > 0) {
                    currClassInfoBean = classInfoBeanList.get(0);
                    setTitleStr(-1);
                    if (classInfoBeanList.size() > 1) {
                        tv_title.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceHelper.getInstance(AttendanceRecordActivity.this).getDrawable2(R.mipmap.ic_arrow_down_white), null);
                    } else {
                        tv_title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                    // Loads the current month; the progress dialog stays open until
                    // requestAttendance finishes.
                    requestAttendance(calendarView.getCurMonth());
                } else {
                    // No classes: show the load-failure toast and close the dialog, leaving
                    // currClassInfoBean null so later requests return early.
                    ToastUtils.showToast(AttendanceRecordActivity.this, ResourceHelper.getInstance(AttendanceRecordActivity.this).getString2(R.string.text_loading_fail));
                    DialogUtils.dissmisProgressDialog();
                }
            }
        });
    }

    /**
     * 如果是家长，获取所有的孩子
     */
    private void getStudentsToUser(String type) {
        UserApi.getStudentsToUser(type, new CustomObserver<BaseResBean<List<StudentInfoBean>>>(this) {
            @Override
            public void onFinish() {
            }

            @Override
            public void onFail(String err_msg, BaseResBean<List<StudentInfoBean>> stringBaseResBean) {
                ToastUtils.showToast(AttendanceRecordActivity.this, err_msg);
                DialogUtils.dissmisProgressDialog();
            }

            @Override
            public void onSuccess(BaseResBean<List<StudentInfoBean>> objectBaseResBean) {
                if (studentInfoBeanList != null) {
                    studentInfoBeanList.clear();
                }
                // The response list replaces the field outright; a null data list leaves the field
                // null.
                studentInfoBeanList = objectBaseResBean.data;
                // The role is checked again; for non-parent roles the students are kept but no
                // attendance is requested here.
                if (TextUtils.equals(KinderGartenUtils.getRoleType(AttendanceRecordActivity.this), "家长")) {
                    if (studentInfoBeanList != null && studentInfoBeanList.size() > 0) {
                        // The first child becomes current and the title shows a chooser arrow only
                        // when there are several children.
                        currStudentInfoBean = studentInfoBeanList.get(0);
                        setTitleStr(-1);
                        if (studentInfoBeanList.size() > 1) {
                            tv_title.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceHelper.getInstance(AttendanceRecordActivity.this).getDrawable2(R.mipmap.ic_arrow_down_white), null);
                        } else {
                            tv_title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        }

                        requestAttendance(calendarView.getCurMonth());
                    } else {
                        // No children: show the no-student tip and close the dialog.
                        ToastUtils.showToast(AttendanceRecordActivity.this, ResourceHelper.getInstance(AttendanceRecordActivity.this).getString2(R.string.text_no_student_tip));
                        DialogUtils.dissmisProgressDialog();
                    }
                } else {
                    DialogUtils.dissmisProgressDialog();
                }
            }
        });
    }

    /**
     * Fetches attendance for the visible range and, on success, replaces the map and redraws
     * markers, header and rows.
     */
    private void requestAttendance(int curMonth) {
        String studentId = "";
        // With neither a class nor a student chosen it returns before any request, and nothing
        // here closes a progress dialog.
        if (currClassInfoBean != null) {
            studentId = currClassInfoBean.id;
        } else {
            if (currStudentInfoBean != null) {
                studentId = currStudentInfoBean.id;
            } else {
                return;
            }
        }
        String startTime = "";
        String endTime = "";
        // Expanded (month view) requests the whole month from day 1 to its last day; collapsed
        // requests the current week.
        if (calendarLayout.isExpand()) {
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            // curMonth is 1-based while java.util.Calendar months are 0-based: curMonth 4 sets
            // index 3, and getActualMaximum then gives 30 for the end day.
            calendar.set(calendarView.getSelectedCalendar().getYear(), curMonth - 1, 1);
            startTime = DateUtils.dateCoverStr(DateUtils.getDate(calendar.getTimeInMillis() + ""), "yyyy-MM-dd");
            calendar.set(calendarView.getSelectedCalendar().getYear(), curMonth - 1, calendar.getActualMaximum(java.util.Calendar.DAY_OF_MONTH));
            endTime = DateUtils.dateCoverStr(DateUtils.getDate(calendar.getTimeInMillis() + ""), "yyyy-MM-dd");
        } else {
            // The week range runs from the first to the last entry of getCurrentWeekCalendars,
            // which onCreate makes start on Monday.
            startTime = DateUtils.dateCoverStr(DateUtils.getDate(calendarView.getCurrentWeekCalendars().get(0).getTimeInMillis() + ""), "yyyy-MM-dd");
            endTime = DateUtils.dateCoverStr(DateUtils.getDate(calendarView.getCurrentWeekCalendars().get(calendarView.getCurrentWeekCalendars().size() - 1).getTimeInMillis() + ""), "yyyy-MM-dd");
        }


        AttendanceApi.getAttendance(startTime, endTime, studentId, new CustomObserver<BaseResBean<HashMap<String, List<AttendanceActInBean>>>>(this) {
            @Override
            public void onFinish() {
                // Closes the progress dialog opened by onCreate or a chooser.
                DialogUtils.dissmisProgressDialog();
            }

            @Override
            public void onFail(String err_msg, BaseResBean<HashMap<String, List<AttendanceActInBean>>> stringListBaseResBean) {
                ToastUtils.showToast(AttendanceRecordActivity.this, err_msg);
            }

            @Override
            public void onSuccess(BaseResBean<HashMap<String, List<AttendanceActInBean>>> resBean) {
                // The map must be replaced before fillCalendar and the two fill methods, which all
                // read it.
                attendanceActInBeanMap = resBean.data;
                calendarView.setSchemeDate(fillCalendar());
                fillStatisticData(calendarView.getSelectedCalendar());
                fillAdapterData(calendarView.getSelectedCalendar());
            }
        });
    }

    /**
     * Rebuilds the title from the current student or class name; month -1 means take the month
     * from the selected calendar.
     */
    private void setTitleStr(int month) {
        String name = "";
        if (TextUtils.equals(KinderGartenUtils.getRoleType(AttendanceRecordActivity.this), "家长")) {
            name = currStudentInfoBean == null ? "" : currStudentInfoBean.name;
        } else {
            name = currClassInfoBean == null ? "" : currClassInfoBean.name;
        }
        if (calendarLayout.isExpand()) {
            String date = "";
            if (month == -1) {
                date = calendarView.getSelectedCalendar().getMonth() + "";
            } else {
                date = month + "";
            }
            // For example month 3 gives name(3月).
            tv_title.setText(name + "(" + date + "月)");
        } else {
            // The week number of the selected day comes from DateUtils.getWeek; on any exception
            // the title falls back to week 1, giving name(第1周).
            int weekIndex = 1;
            try {
                weekIndex = DateUtils.getWeek(DateUtils.dateCoverStr(DateUtils.getDate(calendarView.getSelectedCalendar().getTimeInMillis() + ""), "yyyy-MM-dd"), "yyyy-MM-dd");
            } catch (Exception e) {
                e.printStackTrace();
            }
            tv_title.setText(name + "(第" + weekIndex + "周)");
        }
    }

    /**
     * Shows the header only when the selected day has a list whose first bean is non-null;
     * otherwise any existing header is removed.
     */
    private void fillStatisticData(Calendar calendar) {
        String date = DateUtils.dateCoverStr(DateUtils.getDate(calendar.getTimeInMillis() + ""), "yyyy-MM-dd");
        if (attendanceActInBeanMap != null && attendanceActInBeanMap.containsKey(date) &&
                attendanceActInBeanMap.get(date).size() > 0 && attendanceActInBeanMap.get(date).get(0) != null) {
            AttendanceActInBean abean = attendanceActInBeanMap.get(date).get(0);
            View view = null;
            // The header is inflated once and then reused through the adapter's header layout.
            if (verticalRecycleAdapter.getHeaderLayoutCount() != 0) {
                view = verticalRecycleAdapter.getHeaderLayout().getChildAt(0);
            } else {
                view = LayoutInflater.from(AttendanceRecordActivity.this).inflate(R.layout.item_attendance_head_layout, null, false);
                verticalRecycleAdapter.addHeaderView(view);
            }
            TextView tv_attendance_head_title = view.findViewById(R.id.tv_attendance_head_title);
            TextView tv_attendance_head_day = view.findViewById(R.id.tv_attendance_head_day);
            TextView tv_really_num = view.findViewById(R.id.tv_really_num);
            TextView tv_should_num = view.findViewById(R.id.tv_should_num);
            TextView tv_attendance_time_tip = view.findViewById(R.id.tv_attendance_time_tip);
            TabLayout tab_view = view.findViewById(R.id.tab_view);
            // Parent header counts come from the "actIn" summary bean rather than from the
            // selected day.
            if (TextUtils.equals(KinderGartenUtils.getRoleType(this), "家长")) {
                tv_attendance_head_title.setText(ResourceHelper.getInstance(AttendanceRecordActivity.this).getString2(R.string.text_attendance_count));
                tv_attendance_head_day.setText(ResourceHelper.getInstance(AttendanceRecordActivity.this).getString2(R.string.text_assess_day));
                tv_attendance_time_tip.setText(ResourceHelper.getInstance(AttendanceRecordActivity.this).getString2(R.string.text_attendance_time_tip) + "");
                tv_attendance_time_tip.setVisibility(View.GONE);
                tab_view.setVisibility(View.GONE);
                AttendanceActInBean bean = null;
                if (attendanceActInBeanMap.containsKey("actIn") && attendanceActInBeanMap.get("actIn") != null &&
                        attendanceActInBeanMap.get("actIn").size() > 0) {
                    bean = attendanceActInBeanMap.get("actIn").get(0);
                }
                if (bean != null) {
                    String actIn = bean.actIn;
                    // Whole numbers arrive with a trailing ".0", which is stripped: "20.0" becomes
                    // "20".
                    if (!TextUtils.isEmpty(actIn) && actIn.endsWith(".0")) {
                        actIn = actIn.replace(".0", "");
                    }
                    String shouldIn = bean.shouldIn;
                    if (!TextUtils.isEmpty(shouldIn) && shouldIn.endsWith(".0")) {
                        shouldIn = shouldIn.replace(".0", "");
                    }
                    tv_really_num.setText(actIn);
                    tv_should_num.setText(shouldIn);
                } else {
                    tv_really_num.setText("0");
                    // Without a summary, the expected count is the number of map keys minus one
                    // for the "actIn" key when present. For 20 date keys plus "actIn", that shows 20.
                    tv_should_num.setText("" + (attendanceActInBeanMap.size() - (attendanceActInBeanMap.containsKey("actIn") ? 1 : 0)));
                }
            } else {
                // Teacher header counts come from the selected day's first bean.
                if (abean != null) {
                    String actIn = abean.actIn;
                    if (!TextUtils.isEmpty(actIn) && actIn.endsWith(".0")) {
                        actIn = actIn.replace(".0", "");
                    }
                    String shouldIn = abean.shouldIn;
                    if (!TextUtils.isEmpty(shouldIn) && shouldIn.endsWith(".0")) {
                        shouldIn = shouldIn.replace(".0", "");
                    }
                    tv_really_num.setText(actIn);
                    tv_should_num.setText(shouldIn);
                } else {
                    tv_really_num.setText("0");
                    tv_should_num.setText("" + (attendanceActInBeanMap.size() - 1));
                }
                tv_attendance_head_title.setText(ResourceHelper.getInstance(AttendanceRecordActivity.this).getString2(R.string.text_attendance_teacher_desrc));
                tv_attendance_head_day.setText(ResourceHelper.getInstance(AttendanceRecordActivity.this).getString2(R.string.text_attendance_teacher_count));
                tv_attendance_time_tip.setVisibility(View.GONE);
                tab_view.setVisibility(View.VISIBLE);
                // A tab change rebinds every row so TeacherRecycleAdapter reads the new tab.
                tab_view.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        verticalRecycleAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
            }
        } else {
            // Without data for the day the header goes away, so TeacherRecycleAdapter binds return
            // early after name and photo.
            if (verticalRecycleAdapter.getHeaderLayoutCount() != 0) {
                verticalRecycleAdapter.removeAllHeaderView();
            }
        }
    }

    /**
     * Loads the selected day's rows into the adapter from the cached map.
     */
    private void fillAdapterData(Calendar calendar) {
        String date = DateUtils.dateCoverStr(DateUtils.getDate(calendar.getTimeInMillis() + ""), "yyyy-MM-dd");
        if (attendanceActInBeanMap != null && attendanceActInBeanMap.size() > 0
                && attendanceActInBeanMap.containsKey(date)) {
            List<AttendanceActInBean> list = attendanceActInBeanMap.get(date);
            if (TextUtils.equals(KinderGartenUtils.getRoleType(AttendanceRecordActivity.this), "家长")) {
                if (list == null || list.size() == 0) {
                    verticalRecycleAdapter.setNewInstance(null);
                } else {
                    // The parent list repeats the same bean twice so the row at position 1 shows
                    // entry and the row at position 2 shows departure.
                    AttendanceActInBean info = list.get(0);
                    List<AttendanceActInBean> collectionList = new ArrayList<>();
                    collectionList.add(info);
                    collectionList.add(info);
                    verticalRecycleAdapter.setNewInstance(collectionList);
                }
            } else {
                // A copy: the adapter's list is cleared when an empty day is shown, and the day's
                // cached list must survive that.
                verticalRecycleAdapter.setNewInstance(new ArrayList<>(list));
            }
        } else {
            // A day missing from the map shows the adapter's empty view with the text "暂无数据".
            KinderGartenUtils.setAdapterEmptyView(AttendanceRecordActivity.this, verticalRecycleAdapter, "暂无数据");
        }
    }

    /**
     * Builds the calendar's day markers from the map; a null map yields no markers.
     */
    private Map<String, Calendar> fillCalendar() {
        Map<String, Calendar> map = new HashMap<>();
        if (attendanceActInBeanMap == null) {
            return map;
        } else {
            java.util.Calendar currCalendar = java.util.Calendar.getInstance();
            int year = -1;
            int month = -1;
            int day = -1;
            boolean isLeave = false;
            boolean isNormal = false;
            if (attendanceActInBeanMap != null && attendanceActInBeanMap.size() > 0) {
                for (String key : attendanceActInBeanMap.keySet()) {
                    // "actIn" is the summary entry, not a date, and must be skipped before
                    // parsing.
                    if (TextUtils.equals("actIn", key)) continue;


                    List<AttendanceActInBean> list = attendanceActInBeanMap.get(key);
                    Date date = DateUtils.getDate(key, "yyyy-MM-dd");
                    currCalendar.setTime(date);
                    year = currCalendar.get(java.util.Calendar.YEAR);
                    // Calendar months are 0-based, so one is added before handing the month to the
                    // calendar view's Calendar.
                    month = currCalendar.get(java.util.Calendar.MONTH) + 1;
                    day = currCalendar.get(java.util.Calendar.DAY_OF_MONTH);
                    isLeave = checkIsHaveLeave(list);
                    isNormal = checkIsHaveAttendance(list);
                    // A leave on any bean outranks check state; otherwise a day is "正常" only when
                    // every bean has both times, else "无考勤". For example, one bean with an in
                    // time, outTime "0" and no leaves gives "无考勤".
                    if (isLeave) {
                        map.put(getSchemeCalendar(year, month, day, 0xffef8642, "异常").toString(),
                                getSchemeCalendar(year, month, day, 0xffef8642, "假"));
                    } else {
                        if (isNormal) {
                            map.put(getSchemeCalendar(year, month, day, 0xffffffff, "正常").toString(),
                                    getSchemeCalendar(year, month, day, 0xffffffff, "正常"));
                        } else {
                            map.put(getSchemeCalendar(year, month, day, 0xffef8642, "无考勤").toString(),
                                    getSchemeCalendar(year, month, day, 0xffef8642, "无考勤"));
                        }
                    }
                }
            }
            return map;
        }
    }

    /**
     * 入园和离园有一个没有打卡，就是缺卡
     */
    private boolean checkIsHaveAttendance(List<AttendanceActInBean> list) {
        // Starts true, so a null or empty list counts as fully attended and marks the day "正常".
        boolean res = true;
        if (list != null && list.size() > 0) {
            for (AttendanceActInBean bean : list) {
                // As in the row adapters, an empty string or "0" counts as missing.
                if (bean.check == null ||
                        TextUtils.isEmpty(bean.check.inTime) ||
                        TextUtils.equals(bean.check.inTime, "0") ||
                        TextUtils.isEmpty(bean.check.outTime) ||
                        TextUtils.equals(bean.check.outTime, "0")) {
                    res = false;
                    break;
                }
            }
        }
        return res;
    }

    /**
     * True as soon as any bean has a non-empty leaves list, regardless of which half of the day
     * the leave covers.
     */
    private boolean checkIsHaveLeave(List<AttendanceActInBean> list) {
        boolean res = false;
        if (list != null && list.size() > 0) {
            for (AttendanceActInBean bean : list) {
                if (bean.leaves != null && bean.leaves.size() > 0) {
                    res = true;
                    break;
                }
            }
        }
        return res;
    }

    /**
     * Builds a calendar-view Calendar for one day carrying the given marker color and scheme text;
     * fillCalendar uses it for both the map key (via toString) and the value.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }

    /**
     * type 1:入园 2:离园
     */
    private LeaveApplyBean check(int type, AttendanceActInBean attendanceActInBean) {
        LeaveApplyBean lb = null;
        if (attendanceActInBean != null && attendanceActInBean.leaves != null && attendanceActInBean.leaves.size() > 0) {
            for (LeaveApplyBean lbean1 : attendanceActInBean.leaves) {
                boolean isBetWeen = isBetween(type, attendanceActInBean.date, lbean1.startDate, lbean1.startState, lbean1.endDate, lbean1.endState);
                if (isBetWeen) {
                    lb = lbean1;
                    break;
                }
            }
        }
        return lb;
    }


    /**
     * 时间格式是yyyy-MM-dd
     *
     * @param beginTime
     * @param endTime
     * @return
     */
    private boolean isBetween(int type, String signTime, String beginTime, String beginAmPm, String endTime, String endAmpm) {
        Long.parseLong(signTime);
        // signTime is a millisecond timestamp string, reduced to its yyyy-MM-dd day.
        String signTime2 = DateUtils.dateCoverStr(DateUtils.getDate(signTime), "yyyy-MM-dd");
        // Entry is probed at 00:00:00 and departure at 23:59:59 of that day.
        Date date = DateUtils.getDate(type == 1 ? (signTime2 + " 00:00:00") : (signTime2 + " 23:59:59"), "yyyy-MM-dd HH:mm:ss");
        long formatTime = date.getTime();
        String beginTime2 = "";
        // A start state of "1" begins the leave at 00:00:00 and covers the whole start day; any
        // other state begins it at 23:59:59, covering only that day's departure.
        if (TextUtils.equals(beginAmPm, "1")) {
            beginTime2 = beginTime + " 00:00:00";
        } else {
            beginTime2 = beginTime + " 23:59:59";
        }
        String endTime2 = "";
        // An end state of "1" ends the leave at 00:00:00, covering only that day's entry; any
        // other state ends it at 23:59:59.
        if (TextUtils.equals(endAmpm, "1")) {
            endTime2 = endTime + " 00:00:00";
        } else {
            endTime2 = endTime + " 23:59:59";
        }
        long beginDate = DateUtils.getDate(beginTime2, "yyyy-MM-dd HH:mm:ss").getTime();
        long endDate = DateUtils.getDate(endTime2, "yyyy-MM-dd HH:mm:ss").getTime();
        // Both bounds are inclusive. For a leave on day D with start state "1" and end state "2",
        // D 00:00:00 and D 23:59:59 both fall inside; with end state "1" the departure probe D
        // 23:59:59 lies past D 00:00:00 and is not covered.
        if (formatTime >= beginDate && formatTime <= endDate) {
            return true;
        }
        return false;
    }
}
