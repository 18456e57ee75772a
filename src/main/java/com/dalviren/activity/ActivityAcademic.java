/*
 * Shows a student's academic summary: total GPA and rank text, a credit table, a pie chart of
 * credit categories, and line charts of rank and GPA per term. onCreate reads the stored term list
 * (reversed), fills the GPA and rank text from stored GPA records or shows a blocking alert when
 * there are none, and posts a training-plan request whose result arrives in MyHandler. On success
 * MyHandler builds the table with DrawTable and then the charts with DrawChart, which read
 * xueqiList and the stored GPA records term by term. Each message code that MyHandler handles
 * dismisses the progress dialog shown in onCreate.
 */
package com.dalviren.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalviren.bean.Gpa;
import com.dalviren.bean.Pyjh;
import com.dalviren.bean.Scores;
import com.dalviren.bean.Student;
import com.dalviren.bean.SysConfig;
import com.dalviren.bean.Yqxf;
import com.dalviren.component.DialogInfo;
import com.dalviren.handler.HttpHandlerPyjh;
import com.dalviren.service.ServiceGpa;
import com.dalviren.service.ServicePyjh;
import com.dalviren.service.ServiceScores;
import com.dalviren.service.ServiceStudent;
import com.dalviren.service.ServiceSysConfig;
import com.dalviren.utils.UtilHttp;
import com.dalviren.utils.UtilJson;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import fzu.jiaowutong.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

//学术信息界面
public class ActivityAcademic extends Activity implements View.OnClickListener{
    private PieChart xfChart;
    private LineChart pmLineChart;
    private LineChart jdLineChart;
    private TextView zjdTextVeiw;
    private TextView zpmTextView;

    private ServiceGpa serviceGpa;
    private ServicePyjh servicePyjh;
    private ServiceScores serviceScores;
    private ServiceStudent serviceStudent;

    private ProgressDialog progressDialog;
    private ServiceSysConfig serviceSysConfig;
    private List<Pyjh> pyjhList;
    /**
     * Holds term labels in the reverse of their stored order; the chart builders walk it from the
     * end to put the terms back in stored order.
     */
    private ArrayList<String> xueqiList = new ArrayList<>();
    private List<Scores> scoresList = new ArrayList<>();
    /**
     * Comes from the launching intent, is sent with the training-plan request, and is handed to
     * the expired-login dialog.
     */
    private String token;

    private float zzxx=0;
    private float yxxx=0;
    private float yxbx=0;
    private float wxxx=0;
    private float wxbx=0;
    /**
     * Holds the JSON text of credit totals per category from the last successful reply; getPieData
     * parses it into pie slices.
     */
    private String yqxfBlStr = "";
    private String yqxfStr = "";


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_academic);

        this.token = this.getIntent().getStringExtra("token");

        this.xfChart = (PieChart)this.findViewById(R.id.xf_pie_chart);
        this.pmLineChart = (LineChart)this.findViewById(R.id.pm_line_chart);
        this.jdLineChart = (LineChart)this.findViewById(R.id.jd_line_chart2);
        this.zjdTextVeiw = (TextView) this.findViewById(R.id.zjdTextView);
        this.zpmTextView = (TextView) this.findViewById(R.id.zpmTextView);

        this.serviceScores = ServiceScores.getInstance(this);
        this.serviceGpa = ServiceGpa.getInstance(this);
        this.serviceSysConfig = ServiceSysConfig.getInstance(this);
        this.servicePyjh=ServicePyjh.getInstance(this);
        //加载学期信息
        SysConfig configItem = this.serviceSysConfig.loadConfigItem("terms");

        if(configItem != null) {
            String termStr = configItem.getValue();
            // A stored value "A,B,C" splits into three items, and the loop below adds them as C,
            // B, A.
            String[] items = termStr.split(",");
            //将学期信息放入进xueqiList中去
            for(int i = items.length - 1; i >= 0; i--) {
                this.xueqiList.add(items[i]);
            }
        }
        this.serviceStudent = ServiceStudent.getInstance(this);
        // The student's getNj, getXyh and getZyh values become request parameters, so a stored
        // student record must exist by this point.
        Student stu = serviceStudent.loadStudent();

        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setTitle("");
        this.progressDialog.setMessage("正在加载数据...");
        this.progressDialog.setProgress(0);
        // Shown before the request is posted and dismissed by MyHandler when a reply message
        // arrives.
        this.progressDialog.show();

        //从教务管理系统上请求培养计划
        UtilHttp.post(UtilHttp.getPyjhUrl(), UtilHttp.getPyjhParams(token, stu.getNj(), stu.getXyh(), stu.getZyh()), new HttpHandlerPyjh(this.servicePyjh, new MyHandler()));

        // An empty GPA store is taken as a failed load, so only the blocking alert is shown; the
        // request posted above still runs.
        if(this.serviceGpa.loadAllGpaItem().size() > 0) {
            DecimalFormat     df     =new DecimalFormat("0.0000");
            Gpa gpa=serviceGpa.loadGpaItem("all");
            // The pattern pads to four decimals, so a stored "3.5" shows as "3.5000".
            String xqjdStr = df.format(Float.parseFloat(gpa.getJF())); //总绩点
            float zjd=Float.parseFloat(serviceGpa.loadGpaItem("all").getJF());
            String zjdStr=df.format(zjd);
            //将总绩点和总排名显示在TextView中
            this.zjdTextVeiw.setText("总绩点："+xqjdStr);
            // Shows rank over total head count, for example "12/150".
            this.zpmTextView.setText("总排名："+ gpa.getPM()+"/"+ gpa.getZRS());
        } else {
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("数据加载失败，请检查您的网络是否可用！")
                    .setPositiveButton("退出", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityAcademic.this.finish();
                        }
                    }).create();

            Window window = alertDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Makes the alert window 80 percent opaque.
            lp.alpha = 0.8f;
            window.setAttributes(lp);
            // With cancel disabled, the back key cannot dismiss the alert; only the exit button
            // does, and it finishes the activity.
            alertDialog.setCancelable(false);
            alertDialog.show();
        }
    }
    /**
     * Must run after xueqiList is filled in onCreate, because both line charts take their point
     * count from its size.
     */
    private void DrawChart(String  yqxfBlStr){
        //获取数据库中的培养计划信息
        this.pyjhList =this.servicePyjh.loadAll();

        PieData mPieData = getPieData(5, 100, yqxfBlStr);
        showChart(this.xfChart, mPieData);

        // The rank chart is drawn with an inverted y axis, so better ranks (smaller numbers)
        // appear higher; the GPA chart below is not inverted.
        LineData mLineData = getPmLineData(this.xueqiList.size(), 1, "排名变化折线图");
        showChart(this.pmLineChart, mLineData, Color.parseColor("#71c6e9"),true);
        //获得所有学期成绩
        this.scoresList = this.serviceScores.loadAll();

        //绘制绩点折线图
        LineData mLineData1 = getJdLineData(this.xueqiList.size(), 5, "绩点变化折线图");
        showChart(this.jdLineChart, mLineData1, Color.parseColor("#90dbaf"),false);
    }

    //在上方标签栏中动态生成然后添加表格
    private void DrawTable( ArrayList<Yqxf> yqxfs){
        //获取标签栏位置
        TableLayout tableLayout = (TableLayout) this.findViewById(R.id.yqxfContainer);
        //表格生成
        for (int i=0;i<yqxfs.size();i++
             ) {
            // Each Yqxf becomes one row of three cells: name, total and learned credits.
            Log.i("name",yqxfs.get(i).getName());
            TableRow tableRow=new TableRow(ActivityAcademic.this);
            TextView courseNameView=new TextView(ActivityAcademic.this);
            TextView totView =new TextView(ActivityAcademic.this);
            TextView learnedView =new TextView(ActivityAcademic.this);

            courseNameView.setGravity(Gravity.CENTER);
            courseNameView.setText(yqxfs.get(i).getName());
            courseNameView.setBackground(getResources().getDrawable(R.drawable.table_frame_black));
            courseNameView.setTextColor(getResources().getColor(R.color.color_table));
            courseNameView.setHeight(120);
            // Widths are in pixels, and the name cell is twice as wide as each number cell.
            courseNameView.setWidth(510);

            totView.setGravity(Gravity.CENTER);
            totView.setText(yqxfs.get(i).getTot());
            totView.setBackground(getResources().getDrawable(R.drawable.table_frame_black));
            totView.setTextColor(getResources().getColor(R.color.color_table));
            totView.setHeight(120);
            totView.setWidth(255);

            learnedView.setGravity(Gravity.CENTER);
            learnedView.setText(yqxfs.get(i).getLearned());
            learnedView.setBackground(getResources().getDrawable(R.drawable.table_frame_black));
            learnedView.setTextColor(getResources().getColor(R.color.color_table));
            learnedView.setHeight(120);
            learnedView.setWidth(255);

            tableRow.addView(courseNameView);
            tableRow.addView(totView);
            tableRow.addView(learnedView);

            // Rows are appended and existing rows in the container are kept, so each success
            // message adds a full set.
            tableLayout.addView(tableRow);
        }
    }
    /**
     * 饼状图设置
     */
    private void showChart(PieChart pieChart, PieData pieData) {
        // 饼状图是否是空心
        pieChart.setHoleColorTransparent(true);

        // 饼状图中间圆孔的半径
        pieChart.setHoleRadius(60f);

        // 半透明圈
        pieChart.setTransparentCircleRadius(0);

        //  半径
        pieChart.setHoleRadius(50f);

        // 饼状图上成的文字设置为空
        pieChart.setDescription("");

        // 如果为true，则绘制中心文本，否则将不绘制。
        pieChart.setDrawCenterText(true);
        // 如果为true,则绘制饼图(洞),否则将不绘制。
        pieChart.setDrawHoleEnabled(true);
        // 旋转角度，选项饼状图起始位置，也就是第一块是从那里开始的，轴为右上方是0度
        pieChart.setRotationAngle(90);
        // 如果为true,饼图允许旋转。
        pieChart.setRotationEnabled(true);

        // Drawn inside the hole, which setDrawCenterText and setDrawHoleEnabled turn on.
        pieChart.setCenterText("学分统计");

        // 添加数据
        pieChart.setData(pieData);

        // 得到这个饼图表的图例变量。您可以自定义诸如表格的位置或颜色等
        Legend mLegend = pieChart.getLegend();
        // 设置饼图图标的位置(相关的值在Legend类中定义)
        mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        // 设置 组件 x-entry (轴)之间的额外空间。
        mLegend.setXEntrySpace(7f);
        // 设置 组件 y-entry (轴)之间的额外空间。
        mLegend.setYEntrySpace(5f);
        // 动画
        pieChart.animateXY(1000, 1000);
    }

    /**
     * 设置折线图属性
     */
    private void showChart(LineChart lineChart, LineData lineData, int color, boolean argv) {
        // The color sets the chart background, and argv decides whether the left y axis is
        // inverted.
        lineChart.setDrawBorders(false);  //是否在折线图上添加边框

        // no description text
        lineChart.setDescription("");// 数据描述
        // 如果没有数据的时候，会显示这个，类比ListView的emptyView
        lineChart.setNoDataTextDescription("You need to provide data for the chart.");

        XAxis xAxis = lineChart.getXAxis();
        YAxis yAxisLeft = lineChart.getAxisLeft();
        YAxis yAxisRitht = lineChart.getAxisRight();
        yAxisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Only the left axis, placed outside the chart, shows value labels.
        yAxisRitht.setEnabled(false);
        // 是否倒置左侧y轴
        yAxisLeft.setInverted(argv);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        lineChart.setDrawGridBackground(false); // 是否显示表格颜色
        lineChart.setGridBackgroundColor(Color.WHITE & 0x70FFFFFF); // 表格的的颜色，在这里是是给颜色设置一个透明度

        // enable touch gestures
        lineChart.setTouchEnabled(true); // 设置是否可以触摸

        // enable scaling and dragging
        lineChart.setDragEnabled(false);// 是否可以拖拽
        // With drag and scale off, the chart stays at its fitted view even though touch is on.
        lineChart.setScaleEnabled(false);// 是否可以缩放

        // if disabled, scaling can be done on x- and y-axis separately
        lineChart.setPinchZoom(true);

        // The rank chart gets a blue background and the GPA chart a green one, and both draw their
        // lines in white.
        lineChart.setBackgroundColor(color);// 设置背景

        lineChart.setData(lineData);
        // get the legend (only possible after setting data)
        //设置折线名称
        Legend mLegend = lineChart.getLegend();

        // modify the legend ...
         mLegend.setForm(com.github.mikephil.charting.components.Legend.LegendForm.CIRCLE);// 样式
         // The legend shows each data set's label beside a small white circle.
         mLegend.setFormSize(6f);// 图例形状大小
         mLegend.setTextColor(Color.WHITE);// 颜色

         // Animates the line drawing along x over 2500 milliseconds.
         lineChart.animateX(2500); // 立即执行的动画,x轴
    }

    /**
     * 学分比例饼图数据
     */
    private PieData getPieData(int count, float range,String yqxfBlStr) {
        // Slice labels and entries are kept in step by index, so label n belongs to the entry with
        // x index n.
        ArrayList<String> xValues = new ArrayList<>();  //xVals用来表示每个饼块上的内容

        ArrayList<Entry> yValues = new ArrayList<>();  //yVals用来表示封装每个饼块的实际数据

        // 饼图数据
        List<Yqxf>yqxfBlList = UtilJson.parseToObjectList(yqxfBlStr, Yqxf.class);

        int i=0;
        for (Yqxf yqxf: yqxfBlList
        ) {
            // A tot that is not a number makes parseFloat throw NumberFormatException.
            Float total = Float.parseFloat(yqxf.getTot());
            // Zero-credit categories are dropped, and i only advances for kept ones, so indices
            // stay contiguous: totals 40, 0 and 20 give entries (40, 0) and (20, 1) labeled with
            // the first and third names.
            if(total==0)
                continue;
            xValues.add(yqxf.getName());//饼块上显示成的课程名称
            yValues.add(new Entry(total, i++));//饼块上显示的课程学分
        }

        // y轴的集合

        PieDataSet pieDataSet = new PieDataSet(yValues, ""/*显示在比例图上*/);
        pieDataSet.setSliceSpace(0f); //设置个饼状图之间的距离
        ArrayList<Integer> colors = new ArrayList<>();

        // 饼图颜色

        colors.add(Color.parseColor("#45b97c"));//墨西哥绿
        // The five colors are handed to the data set as one list in this order.
        colors.add(Color.rgb(57, 135, 200));
        colors.add(Color.rgb(255, 123, 124));//红宝石
        colors.add(Color.rgb(114, 188, 223));//水晶蓝
        colors.add(Color.parseColor("#f173ac"));//樱花粉

        pieDataSet.setColors(colors);

        // 选中态多出的长度
        float nextLength = (getResources().getDisplayMetrics().densityDpi)/160f*5;
        // A selected slice is pushed outward by that many pixels.
        pieDataSet.setSelectionShift(nextLength);

        PieData pieData = new PieData(xValues, pieDataSet);
        return pieData;
    }

    /**
     * 排名折线图数据
     */
    private LineData getPmLineData(int count, float range, String chartName) {

        // X labels are the plain positions "0", "1", and so on, not term names.
        ArrayList<String> xValues = new ArrayList<>();
        String xq;
        Gpa gpa;

        float value;

        ArrayList<Entry> yValues = new ArrayList<>();

        // Walks xueqiList from its end to its start, undoing the reversal. With count 3, i = 3
        // reads index 2 and plots it at x 0. Terms with no stored GPA keep their label but add no
        // point.
        for (int i = count; i > 0; i--) {
            xq = this.xueqiList.get(i-1);
            gpa = this.serviceGpa.loadGpaItem(xq);
            // Logs the term count on every pass.
            Log.i("score",""+count);
            // x轴显示的数据
            xValues.add(""+(count-i));

            // Terms with no stored GPA record get an x label but no point, which leaves a gap at
            // that position.
            if(gpa != null) {

                // y轴生成的数据
                value = Float.parseFloat(gpa.getPM());
                // The rank text is parsed as a float and plotted at position count - i; with count
                // 3 the terms land at 0, 1 and 2.
                yValues.add(new Entry(value, count-i));
            }
        }

        // create a dataset and give it a type
        // y轴的数据集合
        LineDataSet lineDataSet;
        // The chart name becomes the legend label of the single data set.
        lineDataSet = new LineDataSet(yValues, chartName/*显示在比例图上*/);
        // 用y轴的集合来设置参数
        lineDataSet.setLineWidth(1.75f); // 线宽
        lineDataSet.setCircleSize(3f);// 显示的圆形大小
        lineDataSet.setColor(Color.WHITE);// 显示颜色
        lineDataSet.setCircleColor(Color.WHITE);// 圆形的颜色
        lineDataSet.setHighLightColor(Color.WHITE); // 高亮的线的颜色

        ArrayList<LineDataSet> lineDataSets = new ArrayList<>();
        lineDataSets.add(lineDataSet); // add the datasets

        // create a data object with the datasets
        LineData lineData = new LineData(xValues, lineDataSets);

        return lineData;
    }

    /**
     * 绩点折线图数据
     */
    private LineData getJdLineData(int count, float range, String chartName) {
        //xVals用来表示每个折点上的内容
        ArrayList<String> xValues = new ArrayList<>();
        Gpa gpa;
        float value;
        String xq;
        //yVals用来表示实际的折点上的数据
        ArrayList<Entry> yValues = new ArrayList<>();
        // Same order as the rank chart: i = count reads the last list item, which is the first
        // term in stored order, and plots it at x 0.
        for (int i = count; i > 0; i--) {
            xq = this.xueqiList.get(i-1);
            gpa = this.serviceGpa.loadGpaItem(xq);
            xValues.add(""+(count-i));
            if(gpa != null) {
                // The JF text of each term's record is plotted, so a non-numeric value throws
                // NumberFormatException.
                value = Float.parseFloat(gpa.getJF());
                yValues.add(new Entry(value, count-i));
            }
        }
        // create a dataset and give it a type
        // y轴的数据集合
        LineDataSet lineDataSet;
        lineDataSet = new LineDataSet(yValues, chartName/*显示在比例图上*/);
        // 用y轴的集合来设置参数
        lineDataSet.setLineWidth(1.75f); // 线宽
        lineDataSet.setCircleSize(3f);// 显示的圆形大小
        lineDataSet.setColor(Color.WHITE);// 显示颜色
        lineDataSet.setCircleColor(Color.WHITE);// 圆形的颜色
        lineDataSet.setHighLightColor(Color.WHITE); // 高亮的线的颜色

        ArrayList<LineDataSet> lineDataSets = new ArrayList<>();
        lineDataSets.add(lineDataSet); // add the datasets

        // create a data object with the datasets
        LineData lineData = new LineData(xValues, lineDataSets);

        return lineData;
    }

    @Override
    public void onClick(View v) {

    }

    //处理培养计划请求的结果
    private class MyHandler extends Handler {
        /**
         * The handler is created on the main thread in onCreate, so these dialog, table and chart
         * updates run on the UI thread.
         */
        @Override
        public void handleMessage(Message msg) {
            // Codes 0 and 4 end the load with no content (4 also shows a toast), 1 reports an
            // expired login, and 3 carries the plan data in the message bundle.
            switch(msg.what) {
                case 1:
                    ActivityAcademic.this.progressDialog.dismiss();
                    // The dialog gets the current token and cannot be cancelled, so the user must
                    // act on it.
                    DialogInfo dialog = new DialogInfo(ActivityAcademic.this, R.style.ExitBtnStyle, "您的登录已经过期！", ActivityAcademic.this.token, true);
                    dialog.setCancelable(false);
                    dialog.show();
                    break;
                case 0:
                    ActivityAcademic.this.progressDialog.dismiss();
                    break;
                case 3:
                    ActivityAcademic.this.progressDialog.dismiss();
                    // Reloads the training-plan records from ServicePyjh before drawing.
                    ActivityAcademic.this.pyjhList =ActivityAcademic.this.servicePyjh.loadAll();
                    Bundle bundle=msg.getData();
                    // Saves the JSON credit-ratio text in the field and passes it to DrawChart.
                    yqxfBlStr = (String) bundle.get("yqxf_bl");
                    ArrayList<Yqxf> yqxfs=(ArrayList<Yqxf>)bundle.getSerializable("yqxf");
                    // Reads the second entry, so the list must hold at least two items here.
                    Log.i("yqxf in my handler",yqxfs.get(1).getName());
                    // The table is built before the charts, and both use the data from this one
                    // message.
                    DrawTable(yqxfs);
                    DrawChart(yqxfBlStr);
                    break;
                case 4:
                    ActivityAcademic.this.progressDialog.dismiss();
                    Toast.makeText(ActivityAcademic.this, "培养计划获取失败！", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
