/*
 * Shows a weekly timetable. When the presenter delivers a CourseDetailInfo through showData, the
 * fragment stores the term start date and the lesson list, builds a two-column week picker, fills
 * the header with day-of-month numbers, and fills the seven day columns with one TextView per
 * scheduled lesson cell. Choosing a week in the picker clears every day column and repeats the
 * same steps for that week: header dates, lessons and title. Lifecycle order matters: onAttach
 * supplies the context, onCreate builds the picker, and onCreateView finds the views, wires the
 * listeners and asks the presenter for data, so setPresenter must have run by then. Week numbers
 * are 1-based in the public steps and become 0-based offsets from the start date for date
 * arithmetic.
 */
package com.belsario.business.jw.myschedule_module.myschedule;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.belsario.business.jw.myschedule_module.entitiy.CourseDetailInfo;
import com.belsario.business.jw.myschedule_module.entitiy.LessonInfo;
import com.belsario.business.jw.myschedule_module.entitiy.WeekInfo;
import com.belsario.business.jw.myschedule_module.entitiy.WeekOfCourseInfo;
import com.belsario.business.jw.myschedule_module.utils.ScreenUtils;
import com.belsario.core.data.UserSession;
import com.belsario.ColorRes;
import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.ResourceIds;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 我的课表Fragment
 */
public class MyScheduleFragment extends Fragment implements MyScheduleContract.View<MySchedulePresenter> {
    private TextView tv_select, tv_title;//选择星期区间的控件，显示当前周次的控件
    private RelativeLayout rl_course_monday, rl_course_tuesday, rl_course_wednesday, rl_course_thursday, rl_course_friday,
            rl_course_saturday, rl_course_sunday;//添加课程所在的布局
    private TextView tv_month, tv_monday, tv_tuesday, tv_wednesday, tv_thursday, tv_friday, tv_saturday, tv_sunday;
    /**
     * Pixel sizes set in initVariables. A cell is one eighth of the screen width and 72dp tall,
     * with a 1dp divider below it, and a lesson's vertical position is a multiple of itemHeight +
     * viewLineHeight.
     */
    private int itemWidth, itemHeight, viewLineHeight;//item的宽度以及高度
    /**
     * First picker column, filled by initList: index 0 is the current-week entry and index 1 is
     * the other-weeks entry.
     */
    private ArrayList<WeekInfo> list = new ArrayList<>();
    /**
     * Second picker column, with one sub-list per entry of list: the current week alone, then
     * every other week of the term.
     */
    private ArrayList<ArrayList<WeekInfo>> listOptions = new ArrayList<>();
    OptionsPickerView<WeekInfo> option_pick_view;
    private MyScheduleActivity activity;
    /**
     * Term start date in yyyy/MM/dd form, set by showData; every header date is computed from it.
     */
    private String startDate;
    private Context context;
    private ProgressDialog dialog;
    private MySchedulePresenter presenter;
    /**
     * Lessons from the presenter; they are scanned again each time a week is displayed.
     */
    private List<LessonInfo> listLesson;
    /**
     * 1-based current week, stored by setUpPickerViewData and reused when the picker's first entry
     * is chosen.
     */
    long currentWeek;//当前周次

    /**
     * 在布局的同一天，添加课程
     *
     * @param coursesInfos 同一天需要添加的课程
     */

    private void addCourse(List<WeekOfCourseInfo> coursesInfos) {
        // A null list adds nothing. Each course goes into the day container chosen by getWeek(),
        // from 1 for Monday to 7 for Sunday, and any other value is dropped. Views are only ever
        // added here, so removeVies must run first when switching weeks.
        if (coursesInfos != null) {
            int size = coursesInfos.size();
            for (int i = 0; i < size; i++) {
                WeekOfCourseInfo courseInfo = coursesInfos.get(i);
                switch (courseInfo.getWeek()) {
                    case 1://周一
                        rl_course_monday.addView(getTextView(courseInfo));
                        break;
                    case 2://周二
                        rl_course_tuesday.addView(getTextView(courseInfo));
                        break;
                    case 3://周三
                        rl_course_wednesday.addView(getTextView(courseInfo));
                        break;
                    case 4://周四
                        rl_course_thursday.addView(getTextView(courseInfo));
                        break;
                    case 5://周五
                        rl_course_friday.addView(getTextView(courseInfo));
                        break;
                    case 6://周六
                        rl_course_saturday.addView(getTextView(courseInfo));
                        break;
                    case 7://周日
                        rl_course_sunday.addView(getTextView(courseInfo));
                        break;
                }
            }
        }
    }

    /**
     * 选定某天之后n天的时间
     *
     * @param days 增加的天数
     * @param date 给定的日期
     * @return 选定某天之后n天的时间
     */
    private String afterNDay(int days, String date) {
        // Returns the date shifted by days in yyyy/MM/dd form, but only when it stays in the month
        // of the given date. Otherwise, or when parsing fails, the result is an empty string, so
        // the header shows no day number. For example, 2016/08/12 with -1 gives 2016/08/11, while
        // 2016/08/30 with 3 reaches 2016/09/02 and yields an empty string.
        String _date = "";
        SimpleDateFormat dft = new SimpleDateFormat("yyyy/MM/dd");
        Date date1;
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(dft.parse(date));
            calendar.add(calendar.DATE, days);
            date1 = calendar.getTime();
            _date = dft.format(date1);
            boolean sameMonth = isSameMonth(date, _date);//判断两个日期是否是同月份
            if (!sameMonth) {//如果不是同月份，置字符串为空，不显示该天日期
                _date = "";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return _date;
    }

    /**
     * 根据选择的周次，得到具体的日期
     *
     * @return 选择周次的日期
     *
     * @param weekNumber 需要选择的周次
     */
    private String getDateBySlectWeek(long weekNumber) {
        // Adds weekNumber whole weeks, as milliseconds, to the parsed start date. weekNumber is a
        // 0-based offset, so 0 returns the start date itself. With start 2016/09/05 and weekNumber
        // 2 the result is 2016/09/19. Returns null if the start date cannot be parsed.
        SimpleDateFormat simpleDateFormat = null;
        String date = null;
        simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");

        try {
            Date start = simpleDateFormat.parse(startDate);
            // The product is computed in long because weekNumber is long, so large week counts do
            // not overflow int.
            long time = (start.getTime() + 7 * weekNumber * 1000 * 60 * 60 * 24);
            Calendar calendar=Calendar.getInstance();
            calendar.setTimeInMillis(time);
            date = simpleDateFormat.format(calendar.getTime());
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return date;
    }

    /**
     * 拿到某一天的日期号，如2016/8/12，得到的是12
     *
     * @param dateString 含有日期的时间
     * @return 日期号
     */

    private String getDateOfMonth(String dateString) {
        // Takes the third slash-separated part and drops one leading zero, so 2016/08/05 gives 5
        // and 2016/08/12 gives 12. Null, a string without a slash, fewer than three parts, or a
        // one-character day all give an empty string. An empty string from afterNDay therefore
        // ends up as a blank day number.
        String date = "";
        if (dateString != null && dateString.contains("/")) {
            String[] dates = dateString.split("/");
            if (dates != null && dates.length > 2) {
                date = dates[2];
                if (date != null && date.length() >= 2) {
                    String tag = date.substring(0, 1);
                    if (tag != null && tag.equals("0")) {
                        date = date.substring(1, date.length());//去掉开头的0
                    }
                } else {
                    date = "";
                }
            } else {
                date = "";
            }

        }
        return date;
    }

    /**
     * 根据某周的周次，拿布局上对应周次所安排课程的课程表，并将其转化成对应的List<WeekOfCourseInfo>，该对象主要的作用是
     * 包装一节课程的周次，课程名称，上课地点，以及标号
     *
     * @param week 对应的周次
     * @return 对应周次的信息，对象WeekOfCourseInfo
     */
    private List<WeekOfCourseInfo> getLessonListByCurrentWeek(long week) {
        // Builds the cells for one 1-based week. A lesson counts when its comma-separated skzc
        // list contains that week number. Each of its comma-separated skjc entries of the form a_b
        // then gives one WeekOfCourseInfo, with a and b as the first and fourth constructor
        // arguments. For skzc 1,2,3 and skjc 1_3,4_5, week 2 yields two entries. Lessons with null
        // skzc or skjc are skipped, as are skjc entries without an underscore, and the result is
        // never null.
        List<WeekOfCourseInfo> rsList = new ArrayList<>();
        String skzc = null;
        if (listLesson != null) {
            int size = listLesson.size();
            for (int i = 0; i < size; i++) {
                LessonInfo lessonInfo = listLesson.get(i);
                skzc = lessonInfo.getSkzc();
                //如果上课的周次是Null，直接跳过该门课程
                if (skzc == null) {
                    continue;
                } else {
                    //判断该门课程是否在该周有课程需要安排
                    String[] strings = skzc.split(",");
                    if (strings != null) {
                        boolean flag = false;//判断该门课程是否在该周有课程需要安排
                        for (String s : strings) {
                            // Each week token must be a plain number: Long.parseLong throws
                            // NumberFormatException on anything else, including surrounding
                            // spaces.
                            if (Long.parseLong(s) == week) {
                                flag = true;
                                break;
                            }
                        }
                        if (flag) {//flag为真，表示该门课程在该周有课程需要安排
                            String skjc = lessonInfo.getSkjc();
                            if (skjc == null) {
                                continue;//如果该门课程的上课节次数组为Null，直接跳过该次循环
                            } else {
                                //先以逗号来分割字符串，然后将分割出来的字符串再以_相分割
                                String[] courseInfos = skjc.split(",");
                                if (courseInfos != null) {
                                    for (String ele : courseInfos) {
                                        if (ele == null || !ele.contains("_")) {
                                            continue;
                                        }
                                        String[] course = ele.split("_");
                                        if (course != null && course.length >= 2) {
                                            // Both parts must parse as int or Integer.parseInt
                                            // throws; any parts after the second are ignored.
                                            int courseIndex = Integer.parseInt(course[0]);//第几节课
                                            int courseNumberInAWeek = Integer.parseInt(course[1]);//第几周的课程对应的课程索引
                                            String courseName = lessonInfo.getKcmc();//课程名称
                                            String position = lessonInfo.getSkdd();//上课地点
                                            rsList.add(new WeekOfCourseInfo(courseIndex, courseName, position, courseNumberInAWeek));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return rsList;
        }
        return rsList;
    }

    /**
     * 获得选择周次对应的月份
     *
     * @param weekNumber 选择时间对应的周次
     * @return 选择周次对应的月份
     */
    private String getMonthSelected(long weekNumber) {
        // Takes the month part of the date weekNumber weeks after the start and drops one leading
        // zero, so 2016/09/19 gives 9. Returns an empty string when that date is null or
        // malformed.
        String month = "";
        String date = getDateBySlectWeek(weekNumber);
        if (date != null && date.contains("/")) {
            String[] dates = date.split("/");
            if (dates != null && dates.length > 1) {
                month = dates[1];
                if (month != null && month.length() >= 2) {
                    String tag = month.substring(0, 1);
                    if (tag != null && tag.equals("0")) {
                        month = month.substring(1, month.length());//去掉开头的0
                    }
                } else {
                    month = "";
                }
            } else {
                month = "";
            }

        }

        return month;
    }

    /**
     * 通过课程对象，拿到TextView,用于在相应的布局上添加课程，分别是课程名称，以及上课地点
     *
     * @param info 课程对象
     * @return 包装课程对象的TextView
     */

    private TextView getTextView(WeekOfCourseInfo info) {
        // The view's top is placed (number - 1) slots down, where a slot is itemHeight plus
        // viewLineHeight, so number 1 sits at y 0 and number 3 sits two slots lower. With a 216 px
        // item and a 3 px line, number 3 lands at 438 px. The width is itemWidth, one column.
        int week = info.getNumber();
        String name = info.getCourseName();
        String room = info.getCourseLocation();
        TextView textView = new TextView(context);
        int alterHeight = (itemHeight + viewLineHeight);
        // The expression week - week + 1 evaluates to 1 for any week, so each cell is exactly one
        // slot high.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, alterHeight * (week - week + 1));
        textView.setY((week - 1) * (itemHeight + viewLineHeight));
        textView.setLayoutParams(layoutParams);
        // With a location the text is the name and the room on two lines; a null or empty room
        // shows only the name.
        if (TextUtils.isEmpty(room)) {
            textView.setText(name);
        } else {
            textView.setText(name+"\n"+room);
        }
        textView.setTextSize(9.0f);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(getResources().getColor(ColorRes.color_white));
        return textView;
    }

    /**
     * 根据输入的日期，得到该日期是，一个星期中的第几天(0为星期天)
     *
     * @param stringDate 给定的日期
     *
     * @return 该日期是，一个星期中的第几天(0为星期天)
     */

    private int getWeekOfDate(String stringDate) {
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives
        // 0 for Sunday through 6 for Saturday, and the weekDays table maps each index to itself.
        // If parsing fails the calendar keeps the current time, so today's weekday is returned.
        SimpleDateFormat dft = new SimpleDateFormat("yyyy/MM/dd");
        Date date = null;
        int[] weekDays = {0, 1, 2, 3, 4, 5, 6};
        Calendar cal = Calendar.getInstance();
        try {
            date = dft.parse(stringDate);
            cal.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return weekDays[cal.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 初始化List
     */
    private void initList() {
        // Adds two top-level picker entries: index 0 labelled with the today string and index 1
        // labelled with the other string. The listener's switch on options1 relies on this order.
        WeekInfo w = new WeekInfo();
        w.setCurrentItem(0);
        String currentWeek = getResources().getString(ResourceIds.today);
        w.setContent(currentWeek);
        WeekInfo w2 = new WeekInfo();
        w2.setCurrentItem(1);
        String otherWeek = getResources().getString(ResourceIds.other);
        w2.setContent(otherWeek);
        list.add(w);
        list.add(w2);
    }

    /**
     * 给下方列表添加数据
     *
     * @param totalWeek 总周数
     */
    private void initListOptions(long totalWeek, long currentWeek) {
        // For entry 0 the sub-list holds only the current week. For entry 1 it holds every week
        // from 1 to totalWeek except the current one, each stored with a 0-based currentItem. With
        // totalWeek 5 and currentWeek 3, the second list shows weeks 1, 2, 4 and 5. Both lists are
        // only appended to, so this is meant to run once per fragment.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ArrayList<WeekInfo> infos = new ArrayList<>();
            if (i == 0) {
                WeekInfo w = new WeekInfo();
                w.setCurrentItem(currentWeek - 1);
                w.setContent(getResources().getString(ResourceIds.current_week, currentWeek));
                infos.add(w);
            } else {
                for (int j = 0; j < totalWeek; j++) {
                    if (j != currentWeek - 1) {
                        WeekInfo w = new WeekInfo();
                        w.setCurrentItem(j);
                        w.setContent(getResources().getString(ResourceIds.current_week, j + 1));
                        infos.add(w);
                    }
                }
            }
            listOptions.add(infos);
        }
    }

    /**
     * option_pick_view must already exist; onCreate builds it before onCreateView calls this
     * method.
     */
    private void initListener() {
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                option_pick_view.show();
            }
        });
        option_pick_view.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // addCourse only adds views, so the previous week's cells must be removed first or
                // the two weeks would overlap.
                removeVies();//在切换的时候，先进行view布局的删除
                switch (options1) {
                    case 0:
                        setUpWeekData(currentWeek);
                        setUpLessonList(currentWeek);
                        setTitle(currentWeek);
                        break;
                    case 1:
                        // With currentWeek 3, option2 1 means week 2, while option2 2 skips week 3
                        // and means week 4.
                        if (option2 + 1 >= currentWeek) {
                            //其他周的列表中不含本周，本周及之后的选项需要再加1才是对应的周次
                            setUpWeekData(option2 + 2);
                            setTitle(option2 + 2);
                            setUpLessonList(option2 + 2);
                        } else {
                            setUpWeekData(option2 + 1);
                            setTitle(option2 + 1);
                            setUpLessonList(option2 + 1);
                        }
                        break;
                }
            }
        });
    }

    private void initVariables() {
        // Each course cell is one eighth of the screen width.
        itemWidth = ScreenUtils.getScreenWidth(context) / 8;
        itemHeight = ScreenUtils.dp2px(context, 72);
        viewLineHeight = ScreenUtils.dp2px(context, 1);
        // Runs in onCreate, after onAttach has set context, so the picker exists before
        // initListener attaches to it.
        option_pick_view = new OptionsPickerView<>(context);
        option_pick_view.setTitle(getResources().getString(ResourceIds.select_week));
    }

    private void initViews(View view) {
        // The select trigger and the title belong to the hosting activity's layout, not this
        // fragment's view, so they are looked up through activity.
        tv_select = (TextView) activity.findViewById(IdRes.my_schedule_select);
        tv_title = (TextView) activity.findViewById(IdRes.my_schedule_title);
        //课表布局
        rl_course_monday = (RelativeLayout) view.findViewById(IdRes.rl_monday);
        rl_course_tuesday = (RelativeLayout) view.findViewById(IdRes.rl_tuesday);
        rl_course_wednesday = (RelativeLayout) view.findViewById(IdRes.rl_wednesday);
        rl_course_thursday = (RelativeLayout) view.findViewById(IdRes.rl_thursday);
        rl_course_friday = (RelativeLayout) view.findViewById(IdRes.rl_friday);
        rl_course_saturday = (RelativeLayout) view.findViewById(IdRes.rl_saturday);
        rl_course_sunday = (RelativeLayout) view.findViewById(IdRes.rl_sunday);
        //对应的日期显示
        tv_month = (TextView) view.findViewById(IdRes.tv_month);
        tv_monday = (TextView) view.findViewById(IdRes.tv_monday);
        tv_tuesday = (TextView) view.findViewById(IdRes.tv_tuesday);
        tv_wednesday = (TextView) view.findViewById(IdRes.tv_wednesday);
        tv_thursday = (TextView) view.findViewById(IdRes.tv_thursday);
        tv_friday = (TextView) view.findViewById(IdRes.tv_friday);
        tv_saturday = (TextView) view.findViewById(IdRes.tv_saturday);
        tv_sunday = (TextView) view.findViewById(IdRes.tv_sunday);
    }

    /**
     * 判断两个日期是否同月份
     *
     * @param date1String 日期字符串1
     * @param date2String 日期字符串2
     * @return 是否同月
     */
    private boolean isSameMonth(String date1String, String date2String) {
        // Compares only the second slash-separated field, as an integer, and never the years. So
        // 2016/08/30 and 2016/08/02 match, while 2016/08/30 and 2016/09/02 do not. Null input, or
        // fewer than two parts, gives false.
        boolean flag = true;
        //如果其中有一个字符串为Null，则其一定不是同月
        if (date1String == null || date2String == null) {
            flag = false;
        } else {
            String[] strings1 = date1String.split("/");
            String[] strings2 = date2String.split("/");
            if (strings2 == null || strings1 == null || strings2.length <= 1 || strings1.length <= 1) {
                flag = false;
            } else {
                int date1 = Integer.parseInt(strings1[1]);
                int date2 = Integer.parseInt(strings2[1]);
                if (date1 != date2) {
                    flag = false;
                }
            }
        }
        return flag;
    }

    public static MyScheduleFragment newInstance() {
        return new MyScheduleFragment();
    }

    /**
     * 删除view上的数据
     */
    final void removeVies() {
        // Clears all seven day containers; the header text views are overwritten later rather than
        // cleared here.
        rl_course_monday.removeAllViews();
        rl_course_tuesday.removeAllViews();
        rl_course_wednesday.removeAllViews();
        rl_course_thursday.removeAllViews();
        rl_course_friday.removeAllViews();
        rl_course_saturday.removeAllViews();
        rl_course_sunday.removeAllViews();
    }

    /**
     * 设置头部title
     *
     * @param currentWeek 需要设置的周次
     */
    final void setTitle(long currentWeek) {
        // Formats the 1-based week into the my_schedule_week string shown in the activity's title.
        tv_title.setText(getResources().getString(ResourceIds.my_schedule_week, currentWeek));
    }

    /**
     * 根据需要显示的周次，在布局上填充该周的课程
     *
     * @param currentWeek 需要显示的周次
     */
    final void setUpLessonList(long currentWeek) {
        // Takes a 1-based week; callers clear the day columns first so that only this week's cells
        // remain.
        List<WeekOfCourseInfo> list = getLessonListByCurrentWeek(currentWeek);
        addCourse(list);
    }

    /**
     * 设置下方pickerviewoption的数据
     *
     * @param courseDetailInfo 课表的具体信息
     */
    private void setUpPickerViewData(CourseDetailInfo courseDetailInfo) {
        // Stores the current week in the field for later picker selections, then builds both
        // picker columns from the term's total and current week.
        long totalWeek = courseDetailInfo.getTotalWeeks();//总周数
        long currentWeek = courseDetailInfo.getCurrentWeek();//本周周数
        this.currentWeek = currentWeek;
        initList();//初始化List
        initListOptions(totalWeek, currentWeek);
        option_pick_view.setPicker(list, listOptions, true);//是否分为两列,true为分两列显示
        option_pick_view.setCyclic(false, true, true);
        option_pick_view.setSelectOptions(0);//默认显示的为第一个选项
    }

    /**
     * 根据给定日期是星期几，来显示出课程表中该周的日期布局
     *
     * @param index    给定日期是星期几(0为星期天)
     * @param content 给定的日期
     */
    private void setUpWeek(int index, String content) {
        // The given date goes into its own weekday column, and every other column gets the date
        // offset by the distance between the two days, with Monday as the first day of the week.
        // For example, if the given date is Wednesday 2016/09/07, Monday shows 5 and Sunday shows
        // 11. A day in another month comes back empty from afterNDay, so its header shows only the
        // weekday name. An index outside 0 to 6 leaves the headers unchanged.
        String today = "";
        String before = "";
        switch (index) {
            case 1:
                today = getDateOfMonth(content);
                tv_monday.setText(today + "\n" + getResources().getString(ResourceIds.monday));
                tv_tuesday.setText(getDateOfMonth(afterNDay(1, content)) + "\n" + getResources().getString(ResourceIds.tuesday));
                tv_sunday.setText(getDateOfMonth(afterNDay(6, content)) + "\n" + getResources().getString(ResourceIds.sunday));
                tv_wednesday.setText(getDateOfMonth(afterNDay(2, content)) + "\n" + getResources().getString(ResourceIds.wednesday));
                tv_thursday.setText(getDateOfMonth(afterNDay(3, content)) + "\n" + getResources().getString(ResourceIds.thursday));
                tv_friday.setText(getDateOfMonth(afterNDay(4, content)) + "\n" + getResources().getString(ResourceIds.friday));
                tv_saturday.setText(getDateOfMonth(afterNDay(5, content)) + "\n" + getResources().getString(ResourceIds.saturday));
                break;
            case 2:
                //星期二
                today = getDateOfMonth(content);
                tv_tuesday.setText(today + "\n" + getResources().getString(ResourceIds.tuesday));
                tv_monday.setText(getDateOfMonth(afterNDay(-1, content)) + "\n" + getResources().getString(ResourceIds.monday));
                tv_sunday.setText(getDateOfMonth(afterNDay(5, content)) + "\n" + getResources().getString(ResourceIds.sunday));
                tv_wednesday.setText(getDateOfMonth(afterNDay(1, content)) + "\n" + getResources().getString(ResourceIds.wednesday));
                tv_thursday.setText(getDateOfMonth(afterNDay(2, content)) + "\n" + getResources().getString(ResourceIds.thursday));
                tv_friday.setText(getDateOfMonth(afterNDay(3, content)) + "\n" + getResources().getString(ResourceIds.friday));
                tv_saturday.setText(getDateOfMonth(afterNDay(4, content)) + "\n" + getResources().getString(ResourceIds.saturday));
                break;
            case 3:
                //星期三
                today = getDateOfMonth(content);
                tv_wednesday.setText(today + "\n" + getResources().getString(ResourceIds.wednesday));
                tv_tuesday.setText(getDateOfMonth(afterNDay(-1, content)) + "\n" + getResources().getString(ResourceIds.tuesday));
                tv_monday.setText(getDateOfMonth(afterNDay(-2, content)) + "\n" + getResources().getString(ResourceIds.monday));
                tv_sunday.setText(getDateOfMonth(afterNDay(4, content)) + "\n" + getResources().getString(ResourceIds.sunday));
                tv_thursday.setText(getDateOfMonth(afterNDay(1, content)) + "\n" + getResources().getString(ResourceIds.thursday));
                tv_friday.setText(getDateOfMonth(afterNDay(2, content)) + "\n" + getResources().getString(ResourceIds.friday));
                tv_saturday.setText(getDateOfMonth(afterNDay(3, content)) + "\n" + getResources().getString(ResourceIds.saturday));
                break;
            case 4:
                //星期四
                today = getDateOfMonth(content);
                tv_thursday.setText(today + "\n" + getResources().getString(ResourceIds.thursday));
                tv_wednesday.setText(getDateOfMonth(afterNDay(-1, content)) + "\n" + getResources().getString(ResourceIds.wednesday));
                tv_tuesday.setText(getDateOfMonth(afterNDay(-2, content)) + "\n" + getResources().getString(ResourceIds.tuesday));
                tv_monday.setText(getDateOfMonth(afterNDay(-3, content)) + "\n" + getResources().getString(ResourceIds.monday));
                tv_sunday.setText(getDateOfMonth(afterNDay(3, content)) + "\n" + getResources().getString(ResourceIds.sunday));
                tv_friday.setText(getDateOfMonth(afterNDay(1, content)) + "\n" + getResources().getString(ResourceIds.friday));
                tv_saturday.setText(getDateOfMonth(afterNDay(2, content)) + "\n" + getResources().getString(ResourceIds.saturday));
                break;
            case 5:
                //星期五
                today = getDateOfMonth(content);
                tv_friday.setText(today + "\n" + getResources().getString(ResourceIds.friday));
                tv_thursday.setText(getDateOfMonth(afterNDay(-1, content)) + "\n" + getResources().getString(ResourceIds.thursday));
                tv_wednesday.setText(getDateOfMonth(afterNDay(-2, content)) + "\n" + getResources().getString(ResourceIds.wednesday));
                tv_tuesday.setText(getDateOfMonth(afterNDay(-3, content)) + "\n" + getResources().getString(ResourceIds.tuesday));
                tv_monday.setText(getDateOfMonth(afterNDay(-4, content)) + "\n" + getResources().getString(ResourceIds.monday));
                tv_sunday.setText(getDateOfMonth(afterNDay(2, content)) + "\n" + getResources().getString(ResourceIds.sunday));
                tv_saturday.setText(getDateOfMonth(afterNDay(1, content)) + "\n" + getResources().getString(ResourceIds.saturday));
                break;
            case 6:
                //星期六
                today = getDateOfMonth(content);
                tv_saturday.setText(today + "\n" + getResources().getString(ResourceIds.saturday));
                tv_friday.setText(getDateOfMonth(afterNDay(-1, content)) + "\n" + getResources().getString(ResourceIds.friday));
                tv_thursday.setText(getDateOfMonth(afterNDay(-2, content)) + "\n" + getResources().getString(ResourceIds.thursday));
                tv_wednesday.setText(getDateOfMonth(afterNDay(-3, content)) + "\n" + getResources().getString(ResourceIds.wednesday));
                tv_tuesday.setText(getDateOfMonth(afterNDay(-4, content)) + "\n" + getResources().getString(ResourceIds.tuesday));
                tv_monday.setText(getDateOfMonth(afterNDay(-5, content)) + "\n" + getResources().getString(ResourceIds.monday));
                tv_sunday.setText(getDateOfMonth(afterNDay(1, content)) + "\n" + getResources().getString(ResourceIds.sunday));
                break;
            case 0:
                //星期天
                today = getDateOfMonth(content);
                tv_sunday.setText(today + "\n" + getResources().getString(ResourceIds.sunday));
                // Here Sunday is the given date, and the other days are the six days before it.
                before = afterNDay(-6, content);
                tv_monday.setText(getDateOfMonth(before) + "\n" + getResources().getString(ResourceIds.monday));
                tv_tuesday.setText(getDateOfMonth(afterNDay(-5, content)) + "\n" + getResources().getString(ResourceIds.tuesday));
                tv_wednesday.setText(getDateOfMonth(afterNDay(-4, content)) + "\n" + getResources().getString(ResourceIds.wednesday));
                tv_thursday.setText(getDateOfMonth(afterNDay(-3, content)) + "\n" + getResources().getString(ResourceIds.thursday));
                tv_friday.setText(getDateOfMonth(afterNDay(-2, content)) + "\n" + getResources().getString(ResourceIds.friday));
                tv_saturday.setText(getDateOfMonth(afterNDay(-1, content)) + "\n" + getResources().getString(ResourceIds.saturday));
                break;
        }
    }

    /**
     * 为课程制定选择的周次
     *
     * @param week 需要设置的周次，周次，注意本周的周次是从1开始的
     */
    final void setUpWeekData(long week) {
        // Converts the 1-based week to the 0-based offset used by getMonthSelected and
        // setWeekOfMonth, so week 1 shows the month and dates of the start date's own week.
        String month = getMonthSelected(week - 1);
        tv_month.setText(month + "\n" + getResources().getString(ResourceIds.month));
        setWeekOfMonth(week - 1);
    }

    /**
     * 根据周次制定那周课程表的日期
     *
     * @param week 周次的索引，从0开始
     */
    private void setWeekOfMonth(long week) {
        // Date arithmetic starts from startDate itself. If the term starts mid-week, the header is
        // laid out around that weekday: a Wednesday start puts the start date under Wednesday.
        String date = getDateBySlectWeek(week);
        int index = getWeekOfDate(date);
        setUpWeek(index, date);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a MyScheduleActivity, and any other host throws
        // ClassCastException. The context is kept for views, dialogs and the user session.
        this.activity = (MyScheduleActivity) activity;
        this.context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs context, which onAttach set just before this.
        initVariables();//初始化控件
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null inflater no view is created and no data is requested.
        if (inflater == null) {
            return null;
        }
        View view = inflater.inflate(LayoutResourceIds.fragment_my_schedule, container, false);
        initViews(view);
        initListener();
        // Requests data for the session's user name and today's date. The presenter must already
        // be set through setPresenter, and showData is where a result is rendered.
        getSchoolCourse(getUserName(),getData());//获取课表数据
        return view;
    }

    /**
     * Both picker helpers return false or do nothing until onCreate has created the picker.
     */
    public boolean optionPickerViewIsShowing() {
        if (option_pick_view != null && option_pick_view.isShowing()) {
            return true;
        }
        return false;
    }

    public void dismissOptionPickerView() {
        if (option_pick_view != null && option_pick_view.isShowing()) {
            option_pick_view.dismiss();
        }
    }


    @Override
    public void setPresenter(MySchedulePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showData(CourseDetailInfo courseDetailInfo) {
        // startDate and listLesson must be stored before the calls below, which read them.
        // setUpPickerViewData also records currentWeek for later picker choices.
        startDate = courseDetailInfo.getStartDate();//拿到课表的开始日期
        listLesson = courseDetailInfo.getLessonList();
        setUpPickerViewData(courseDetailInfo);
        setUpWeekData(courseDetailInfo.getCurrentWeek());//设置月份信息
        setUpLessonList(courseDetailInfo.getCurrentWeek());//默认选择的为本周，在本周中有课程的课表显示
        setTitle(courseDetailInfo.getCurrentWeek());//设置头部周次的显示
    }

    @Override
    public void showErrorMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgressDialog() {
        // A new dialog is created on every call, and hideProgressDialog dismisses only the most
        // recent one.
        dialog = new ProgressDialog(context);
        dialog.setMessage(getResources().getString(ResourceIds.loading));
        dialog.show();
    }

    @Override
    public void hideProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public String getUserName() {
        // The user name comes from the UserSession obtained with the application context rather
        // than the activity.
        UserSession session = UserSession.getInstance(context.getApplicationContext());
        return session.getUserName();
    }

    @Override
    public String getData() {
        // Returns today's date in the same yyyy/MM/dd form that is used to parse startDate;
        // onCreateView sends it to the presenter as the request date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        return sdf.format(new Date());
    }

    @Override
    public void getSchoolCourse(String userName, String date) {
        // Forwards the request to the presenter together with the attached context.
        presenter.getSchoolCourse(context, userName, date);
    }
}
