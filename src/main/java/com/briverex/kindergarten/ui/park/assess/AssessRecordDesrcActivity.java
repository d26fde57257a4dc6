/*
 * Shows one assessment record and its statistics. onCreate sets up the list and starts
 * requestRecordDrsrc. When that succeeds, it fills the dates, the comment and the student name,
 * then calls requestRecord with the student id. requestRecord reads the dates back from the two
 * date TextViews, so it does nothing until the detail response has filled them. Its success passes
 * three raw strings to initData, which fills the attendance pair, a grouped rating list and a row
 * of moment chips. onClick handles the back button and the owner-only edit/delete menu; a delete
 * broadcasts ADD_GROWTH_SUCCESS, the same flag reciverMesssage listens for to reload the record
 * and its statistics.
 */
package com.briverex.kindergarten.ui.park.assess;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.net.lib.base.BaseResBean;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.api.ParkApi;
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.bean.HomeStaticBean;
import com.briverex.kindergarten.bean.res.AssessResBean;
import com.briverex.kindergarten.bean.res.ConfigResBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.config.decoration.DividerItemDecoration;
import com.briverex.kindergarten.inter.DialogChooseItemCallBack;
import com.briverex.kindergarten.tools.CacheQueryUtils;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.briverex.kindergarten.ui.park.adapter.CenterFlowLayoutAdapter;
import com.briverex.kindergarten.utils.DialogUtils;
import com.briverex.kindergarten.utils.KinderGartenUtils;
import com.briverex.kindergarten.view.CenterFlowLayout;
import com.briverex.kindergarten.view.RootConstraintLayout;

import d.g.a.resources.ResourceHelper;
import d.g.a.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssessRecordDesrcActivity extends KinderGartenActivity{

    /**
     * These view fields are assigned by AssessRecordDesrcActivity_ViewBinding and set back to null
     * by its unbind, so they can only be used between those two calls.
     */
    TextView tv_title;
    TextView tv_assess_start_date;
    TextView tv_assess_end_date;
    TextView tv_content;
    RecyclerView rcv_view;
    CenterFlowLayout fl_layout;
    ImageView iv_menu;
    TextView tv_real_attendance;
    TextView tv_should_attendance;
    LinearLayout llt_home_static;
    LinearLayout llt_big_moment;
    RootConstraintLayout llt_title_two;



    /**
     * Record id taken from the launch bundle under "BUS_ID"; it is used to fetch the detail, to
     * delete the record and as the id in the event-driven refresh.
     */
    private String BUS_ID = "";
    /**
     * Stays null until the detail request succeeds; onClick ignores the menu while it is null, and
     * the edit screen receives this instance as a Serializable extra.
     */
    AssessResBean assessResBean;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_assess_desrc;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        llt_title_two.setBackgroundColor(ResourceHelper
                .getInstance(this)
                .getColor2(R.color.color_FFF7F7F7));
        BUS_ID = getBundleExtra().getString("BUS_ID");
        iv_menu.setImageDrawable(ResourceHelper
                .getInstance(this)
                .getDrawable2(R.mipmap.ic_more_icon));
        rcv_view.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration.Builder(this)
                .setOrientation(1)
                .setDividerResId(R.drawable.shape_ffffffff_15dp)
                .setDrawStartDivider(false)
                .setDrawEndDivider(false)
                .create();
        rcv_view.addItemDecoration(dividerItemDecoration);
        // The adapter is created once here and kept in the field, so initData only replaces its
        // data and never builds a new adapter.
        verticalRecycleAdapter = new VerticalRecycleAdapter(R.layout.item_home_static_layout);
        rcv_view.setAdapter(verticalRecycleAdapter);
        requestRecordDrsrc();
    }

    @Override
    protected void reciverMesssage(EventBean eventBean) {
        // A null event or any other flag is ignored; only ADD_GROWTH_SUCCESS triggers a reload
        // of the record by BUS_ID, which then reloads its statistics.
        if(eventBean!=null
                &&TextUtils.equals(eventBean.getFlag(), "ADD_GROWTH_SUCCESS")){
            requestRecordDrsrc();
        }
    }

    private void requestRecordDrsrc(){
        ParkApi.getAssessDesrc(BUS_ID, new CustomObserver<BaseResBean<AssessResBean>>(this) {
            @Override
            public void onSuccess(BaseResBean<AssessResBean> bean) {
                assessResBean = bean.data;
                // The menu is shown only when the record's createUser equals the cached user id,
                // so only the author can reach edit and delete.
                if(TextUtils.equals(assessResBean.createUser, CacheQueryUtils.getUserId(iv_menu.getContext()))){
                    iv_menu.setVisibility(View.VISIBLE);
                }else {
                    iv_menu.setVisibility(View.GONE);
                }
                if(TextUtils.equals(KinderGartenUtils.getRoleType(AssessRecordDesrcActivity.this), "家长")){
                    llt_home_static.setVisibility(View.GONE);
                }else {
                    llt_home_static.setVisibility(View.GONE);
                }
                // The dates must be written before requestRecord runs on the next line, because
                // requestRecord reads them from these views rather than from the bean.
                tv_content.setText(assessResBean.comment);
                tv_assess_start_date.setText(assessResBean.startTime);
                tv_assess_end_date.setText(assessResBean.endTime);
                tv_title.setText(assessResBean.studentName);
                requestRecord(assessResBean.inStudent);
            }

            @Override
            public void onFail(String error, BaseResBean<AssessResBean> bean) {
                ToastUtils.showToast(AssessRecordDesrcActivity.this, error);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Loads the statistics for one student over the period currently shown in the date views and
     * hands the three result strings to initData.
     */
    private void requestRecord(String studentId){
        String startDate = tv_assess_start_date.getText().toString();
        String endDate = tv_assess_end_date.getText().toString();
        // If the id or either date is empty, no request is made and the statistic views keep
        // whatever they showed before.
        if(TextUtils.isEmpty(studentId)
                ||TextUtils.isEmpty(startDate)
                ||TextUtils.isEmpty(endDate)){
            return;
        }
        // Both record codes travel in one comma-joined argument, so a single response carries the
        // checks, the garden records and the moments together.
        ParkApi.getStuBusRecordsStatic("BUS002,BUS006", endDate,
                startDate, studentId,  new CustomObserver<BaseResBean<AssessResBean>>(this) {
                    @Override
                    public void onSuccess(BaseResBean<AssessResBean> assessResBeanBaseResBean) {
                        AssessResBean assessResBean = assessResBeanBaseResBean.data;
                        // A null data payload changes nothing; only a non-null payload reaches
                        // initData.
                        if(assessResBean!=null){
                            String checks = assessResBean.checks;
                            String gardenRecords = assessResBean.gardenRecords;
                            String impmoments = assessResBean.impmoments;
                            initData(checks, gardenRecords, impmoments);
                        }
                    }

                    @Override
                    public void onFail(String error, BaseResBean<AssessResBean> assessResBeanBaseResBean) {

                    }

                    @Override
                    public void onFinish() {

                    }

                });
    }

    VerticalRecycleAdapter verticalRecycleAdapter;
    /**
     * Fills three independent sections from raw strings. analysis is a "real,should" pair, records
     * is a JSON array of rating entries and bigMoment is a comma-separated list; an empty string
     * hides or skips its section.
     */
    private void initData(String analysis,String records,String bigMoment){
        // Splits at the first comma only. For example, "12,20" shows 12 as real attendance and 20
        // as should attendance, while "1,2,3" gives "1" and "2,3".
        if(!TextUtils.isEmpty(analysis)
                &&analysis.contains(",")){
            try {
                String startPoint = analysis.substring(0, analysis.indexOf(","));
                String endPoint  = analysis.substring(analysis.indexOf(",") + 1);
                tv_real_attendance.setText(startPoint);
                tv_should_attendance.setText(endPoint);
            }catch (Exception e){
            }
        }
        if(!TextUtils.isEmpty(records)){
            llt_home_static.setVisibility(View.VISIBLE);
            try {
                Map<String,HomeStaticBean> stringHomeStaticBeanMap = new HashMap<>();
                // Each parsed entry carries a name, a value level and a count; the loop folds them
                // into one row per name.
                List<HomeStaticBean>homeStaticBeans = new Gson().fromJson(records,
                        new TypeToken<List<HomeStaticBean>>() {
                        }.getType());
                for(HomeStaticBean homeStaticBean:homeStaticBeans){
                    // Entries that share a name merge into one bean. For example, {A,"1",4} then
                    // {A,"3",2} give one A row with normalcount 4 and bestcount 2. A later entry
                    // at the same level overwrites the earlier count rather than adding to it.
                    if(stringHomeStaticBeanMap.containsKey(homeStaticBean.name)){
                        HomeStaticBean homeStaticBeanBest = stringHomeStaticBeanMap.get(homeStaticBean.name);
                        if(homeStaticBeanBest==null){
                            homeStaticBeanBest = new HomeStaticBean();
                        }
                        homeStaticBeanBest.name = homeStaticBean.name;
                        // The checks run in the order 1, 2, 3, so a value such as "13" only sets
                        // normalcount. A value with none of these digits leaves all counts unset,
                        // and a null value throws, which the catch turns into no list update at
                        // all.
                        if(homeStaticBean.value.contains("1")){
                            homeStaticBeanBest.normalcount = homeStaticBean.count;
                        }else if(homeStaticBean.value.contains("2")){
                            homeStaticBeanBest.goodcount = homeStaticBean.count;
                        }else if(homeStaticBean.value.contains("3")){
                            homeStaticBeanBest.bestcount = homeStaticBean.count;
                        }
                    }else {
                        HomeStaticBean homeStaticBeanBase = new HomeStaticBean();
                        homeStaticBeanBase.name = homeStaticBean.name;
                        if(homeStaticBean.value.contains("1")){
                            homeStaticBeanBase.normalcount = homeStaticBean.count;
                        }else if(homeStaticBean.value.contains("2")){
                            homeStaticBeanBase.goodcount = homeStaticBean.count;
                        }else if(homeStaticBean.value.contains("3")){
                            homeStaticBeanBase.bestcount = homeStaticBean.count;
                        }
                        stringHomeStaticBeanMap.put(homeStaticBean.name,homeStaticBeanBase);
                    }
                }
                // Rows follow HashMap key order, not the order of the JSON array.
                List<HomeStaticBean> h = new ArrayList<>();
                for(String key:stringHomeStaticBeanMap.keySet()){
                    h.add(stringHomeStaticBeanMap.get(key));
                }
                // An empty merged list shows the adapter's empty view with a placeholder text
                // instead of rows.
                if(h.size()==0){
                    KinderGartenUtils.setAdapterEmptyView(this,verticalRecycleAdapter,"暂无数据");
                }else {
                    verticalRecycleAdapter.setNewInstance(h);
                }
            }catch (Exception exception){
            }
        }else {
            llt_home_static.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(bigMoment)){
            llt_big_moment.setVisibility(View.VISIBLE);
            CenterFlowLayoutAdapter centerFlowLayoutAdapter = new CenterFlowLayoutAdapter(null);
            // "a,b" becomes two chips. String.split drops trailing empty pieces, but a doubled
            // comma in the middle still yields an empty-named chip.
            List<String> split = Arrays.asList(bigMoment.split(","));
            List<ConfigResBean> configResBeans = new ArrayList<>();
            for(String si:split){
                ConfigResBean configResBean = new ConfigResBean();
                configResBean.name = si;
                configResBeans.add(configResBean);
            }
            centerFlowLayoutAdapter.setData(configResBeans);
            fl_layout.setAdapter(centerFlowLayoutAdapter);
        }else {
            llt_big_moment.setVisibility(View.GONE);
        }

    }

    /**
     * Wired by the binding class to both iv_back and iv_menu, with debounced clicks.
     */
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_menu:
                if(assessResBean==null){
                    return;
                }
                DialogUtils.showDeleteAndCopyTwoDialog(view, "", new DialogChooseItemCallBack() {
                    @Override
                    public void chooseItem(Object object, int pos) {
                        // Item 0 opens AddAssessActivity to edit the loaded record; item 1 deletes
                        // the record by BUS_ID.
                        if (pos == 0) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("AssessResBean", assessResBean);
                            start(AssessRecordDesrcActivity.this, AddAssessActivity.class, bundle);
                        } else if (pos == 1) {
                            ParkApi.delAssess(BUS_ID, new CustomObserver<BaseResBean<String>>(iv_menu.getContext()) {
                                @Override
                                public void onSuccess(BaseResBean<String> stringBaseResBean) {
                                    // The broadcast goes out before finish, so screens that listen
                                    // for ADD_GROWTH_SUCCESS can reload after the deletion.
                                    KinderGartenUtils.sendBroadcast("ADD_GROWTH_SUCCESS", null);
                                    finish();
                                }

                                @Override
                                public void onFail(String error, BaseResBean<String> stringBaseResBean) {
                                    ToastUtils.showToast(AssessRecordDesrcActivity.this, error);
                                }

                                @Override
                                public void onFinish() {

                                }
                            });
                        };
                    }
                });

                break;
        }
    }
}
