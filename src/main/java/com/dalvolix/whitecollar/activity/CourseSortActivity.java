/*
 * Shows a course category screen: a row of twelve category labels that acts as a single-choice
 * selector, above a vertical list of profession courses built from one bean in onCreate. onCreate
 * binds every label and the back button to this activity as their click listener, so onClick tells
 * them apart by view id. Each label id goes to setViewBackground, which paints all twelve labels
 * blue and then the tapped one red, so after any label tap exactly one label is highlighted.
 * Choosing a category only changes backgrounds; the course list is not filtered or reloaded.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.ProfessionCourseRecyclerAdapter;
import com.dalvolix.whitecollar.bean.ProfessionLessonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程分类页面
 */
public class CourseSortActivity extends Activity implements View.OnClickListener{
    // 职业课程列表展示
    private RecyclerView mProfessionListView;
    /**
     * The list is filled in onCreate before the adapter is built from it, and the adapter is the
     * only source of rows for mProfessionListView.
     */
    private ProfessionCourseRecyclerAdapter mLessonAdapter;
    private List<ProfessionLessonBean> mLessonBeanList;

    /**
     * The back button and the twelve category labels are looked up in onCreate and used right
     * away, so each id must exist in activity_course_sort, or the setOnClickListener calls below
     * fail on a null view.
     */
    private Button coursesort_back;
    private TextView course_sort_finance;
    private TextView course_sort_internet;
    private TextView course_sort_shop;
    private TextView course_sort_sale;
    private TextView course_sort_profession;
    private TextView course_sort_human;
    private TextView course_sort_manager;
    private TextView course_sort_finance_manager;
    private TextView course_sort_retail;
    private TextView course_sort_pressure;
    private TextView course_sort_office;
    private TextView course_sort_other;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView; Android rejects the request
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        setContentView(R.layout.activity_course_sort);

        mProfessionListView = (RecyclerView) findViewById(R.id.coursesort_list);
        course_sort_finance = (TextView) findViewById(R.id.course_sort_finance);
        course_sort_internet = (TextView) findViewById(R.id.course_sort_internet);
        course_sort_shop = (TextView) findViewById(R.id.course_sort_shop);
        course_sort_sale = (TextView) findViewById(R.id.course_sort_sale);
        course_sort_profession = (TextView) findViewById(R.id.course_sort_profession);
        course_sort_human = (TextView) findViewById(R.id.course_sort_human);
        course_sort_finance_manager = (TextView) findViewById(R.id.course_sort_finance_manager);
        course_sort_office = (TextView) findViewById(R.id.course_sort_office);
        course_sort_pressure = (TextView) findViewById(R.id.course_sort_pressure);
        course_sort_manager = (TextView) findViewById(R.id.course_sort_manager);
        course_sort_retail = (TextView) findViewById(R.id.course_sort_retail);
        course_sort_other = (TextView) findViewById(R.id.course_sort_other);
        coursesort_back = (Button) findViewById(R.id.coursesort_back);

        // All labels share this activity as their listener, so onClick relies on each view's id to
        // tell which one was tapped.
        course_sort_finance.setOnClickListener(this);
        course_sort_internet.setOnClickListener(this);
        course_sort_shop.setOnClickListener(this);
        course_sort_sale.setOnClickListener(this);
        course_sort_profession.setOnClickListener(this);
        course_sort_human.setOnClickListener(this);
        course_sort_finance_manager.setOnClickListener(this);
        course_sort_office.setOnClickListener(this);
        course_sort_pressure.setOnClickListener(this);
        course_sort_manager.setOnClickListener(this);
        course_sort_retail.setOnClickListener(this);
        course_sort_other.setOnClickListener(this);
        coursesort_back.setOnClickListener(this);



        // The list gets exactly one course, with title, description, view count "30" and count
        // "660" all stored as strings, so the list shows a single row.
        mLessonBeanList = new ArrayList<>();
        ProfessionLessonBean lessonBean = new ProfessionLessonBean();
        lessonBean.setTitle("私募基金销售训练营");
        lessonBean.setDescription("示例市示例区示例广场");
        lessonBean.setViewcount("30");
        lessonBean.setCount("660");
        mLessonBeanList.add(lessonBean);
        mLessonAdapter = new ProfessionCourseRecyclerAdapter(this, mLessonBeanList);
        mProfessionListView.setAdapter(mLessonAdapter);

        // A vertical, non-reversed layout manager stacks the rows from top to bottom.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        mProfessionListView.setLayoutManager(linearLayoutManager);

        // Taps and long taps only show a toast with the position the adapter reports; if it
        // reports 0, the toast reads "click : 0" or "long click : 0". Neither opens another
        // screen.
        mLessonAdapter.setOnItemClickListener(new ProfessionCourseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Toast.makeText(CourseSortActivity.this, "click : " + position, Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onItemLongClick(View view, int position) {
                Toast.makeText(CourseSortActivity.this, "long click : " + position, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Switching on R.id values needs them to be compile-time constants, which they are in an
        // application module but not in a library module. The back button finishes the activity,
        // each label passes its own field to setViewBackground, and any other id falls through to
        // default and is ignored.
        switch (v.getId()){
            case R.id.coursesort_back:
                finish();
                break;
            case R.id.course_sort_finance:
                setViewBackground(course_sort_finance);
                break;
            case R.id.course_sort_internet:
                setViewBackground(course_sort_internet);
                break;
            case R.id.course_sort_shop:
                setViewBackground(course_sort_shop);
                break;
            case R.id.course_sort_sale:
                setViewBackground(course_sort_sale);
                break;
            case R.id.course_sort_profession:
                setViewBackground(course_sort_profession);
                break;
            case R.id.course_sort_human:
                setViewBackground(course_sort_human);
                break;
            case R.id.course_sort_manager:
                setViewBackground(course_sort_manager);
                break;
            case R.id.course_sort_retail:
                setViewBackground(course_sort_retail);
                break;
            case R.id.course_sort_pressure:
                setViewBackground(course_sort_pressure);
                break;
            case R.id.course_sort_finance_manager:
                setViewBackground(course_sort_finance_manager);
                break;
            case R.id.course_sort_office:
                setViewBackground(course_sort_office);
                break;
            case R.id.course_sort_other:
                setViewBackground(course_sort_other);
                break;
            default:
                break;

        }
    }

    /**
     * Resets all twelve labels to the blue drawable before painting the passed view red. The reset
     * has to come first: the passed view is normally one of the twelve, and a later reset would
     * overwrite its red. For example, tapping retail and then office leaves only office red.
     */
    public void setViewBackground(View view){
        course_sort_other.setBackgroundResource(R.drawable.home_blue_bg);
        course_sort_retail.setBackgroundResource(R.drawable.home_blue_bg);
        course_sort_manager.setBackgroundResource(R.drawable.home_blue_bg);
        course_sort_pressure.setBackgroundResource(R.drawable.home_blue_bg);
        course_sort_office.setBackgroundResource(R.drawable.home_blue_bg);
        course_sort_finance_manager.setBackgroundResource(R.drawable.home_blue_bg);
        course_sort_human.setBackgroundResource(R.drawable.home_blue_bg);
        course_sort_sale.setBackgroundResource(R.drawable.home_blue_bg);
        course_sort_shop.setBackgroundResource(R.drawable.home_blue_bg);
        course_sort_internet.setBackgroundResource(R.drawable.home_blue_bg);
        course_sort_finance.setBackgroundResource(R.drawable.home_blue_bg);
        course_sort_profession.setBackgroundResource(R.drawable.home_blue_bg);

        view.setBackgroundResource(R.drawable.home_red_bg);
    }
}
