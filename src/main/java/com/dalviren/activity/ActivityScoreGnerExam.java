/*
 * Shows the student's grade-exam scores as a table. onCreate reads the login token from the
 * launching Intent and posts the score request, and the response comes back to MyHandler as a
 * Message. MyHandler acts only on Bundles tagged "scoregnerexam" and branches on msg.what: 3
 * builds one table row per score, 4 and 0 show a toast and close the screen, and 1 opens a
 * re-login dialog that carries the same token.
 */
package com.dalviren.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalviren.bean.ScoreGnerExam;
import com.dalviren.component.DialogInfo;
import com.dalviren.handler.HttpHandlerScoreGnerExam;
import com.dalviren.utils.UtilHttp;

import fzu.jiaowutong.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 成绩信息界面展示所有网络等级考试的成绩
 */
public class ActivityScoreGnerExam extends Activity implements View.OnClickListener {
    private ImageView retbtn;// 返回按钮
    private String token;// 登陆token

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_generalexam);
        // 初始化界面组件
        retbtn = (ImageView) findViewById(R.id.retBtn);
        retbtn.setOnClickListener(this);

        Intent intent = getIntent();
        // This is null if the launching Intent has no "token" extra. It is used twice: in the
        // request parameters just below, and again in the re-login dialog if the login has
        // expired.
        token = intent.getStringExtra("token");
        // 获取网络等级考试成绩
        UtilHttp.post(UtilHttp.getScoreGenrExamUrl(), UtilHttp.getScoreGenrExamParams(token), new HttpHandlerScoreGnerExam(new MyHandler()));
    }

    /**
     * 动态构建等级考试信息表格函数
     */
    public void drawTable(ArrayList<ScoreGnerExam> scoreGnerExamArra) {
        // Rows are appended after whatever the container already holds, and nothing is removed
        // first, so each call adds another full set of rows.
        TableLayout tblay = (TableLayout) findViewById(R.id.genrexamContainer);
        // 遍历所有等级考试成绩
        for (int i = 0; i < scoreGnerExamArra.size(); i++) {
            // Each score becomes one row of three cells, in the order name, time, score, matching
            // the order of the addView calls below.
            TableRow tbrow = new TableRow(this);
            // 考试名称
            TextView nametv = new TextView(this);
            // 考试时间
            TextView timetv = new TextView(this);
            // 考试成绩
            TextView scoretv = new TextView(this);
            nametv.setGravity(Gravity.CENTER);
            nametv.setText((scoreGnerExamArra.get(i).getKsxm().trim()));
            nametv.setBackground(getResources().getDrawable(R.drawable.table_frame_black));
            nametv.setTextColor(getResources().getColor(R.color.color_table));
            // TextView height and width are in pixels. The name cell is 510 wide and the other two
            // are 255 each, so the name takes half of a 1020-pixel row.
            nametv.setHeight(120);
            nametv.setWidth(510);
            timetv.setGravity(Gravity.CENTER);
            timetv.setText(scoreGnerExamArra.get(i).getKssj().trim());
            timetv.setBackground(getResources().getDrawable(R.drawable.table_frame_black));
            timetv.setTextColor(getResources().getColor(R.color.color_table));
            timetv.setHeight(120);
            timetv.setWidth(255);
            scoretv.setGravity(Gravity.CENTER);
            // The score is trimmed before the comparison, so " 无 " also shows as "0", while "85"
            // shows unchanged as "85".
            if (scoreGnerExamArra.get(i).getCj().trim().equals("无")) {
                scoretv.setText("0");
            } else {
                scoretv.setText((scoreGnerExamArra.get(i).getCj().trim()));
            }
            scoretv.setBackground(getResources().getDrawable(R.drawable.table_frame_black));
            scoretv.setTextColor(getResources().getColor(R.color.color_table));
            scoretv.setHeight(120);
            scoretv.setWidth(255);
            tbrow.addView(nametv);
            tbrow.addView(timetv);
            tbrow.addView(scoretv);
            tblay.addView(tbrow);
        }
    }

    @Override
    public void onClick(View v) {
        int click = v.getId();
        switch (click) {
            case R.id.retBtn:
                this.finish();
                break;
            default:
                break;
        }

    }

    /**
     * Handler() with no arguments binds to the Looper of the thread that constructs it. The
     * instance is created in onCreate on the main thread, so handleMessage may touch views such as
     * the table.
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // 获取消息传来的参数
            Bundle bundle = msg.getData();
            // 获取传来的参数中的type变量
            String type = bundle.getString("type");
            // 如果type为scoregnerexam，则处理等级考试成绩请求的结果
            if (type.equals("scoregnerexam")) {
                // The codes, as read from the reactions: 3 means data arrived, 4 means loading
                // failed, 0 means the connection failed, and 1 means the login expired. Any other
                // code does nothing.
                switch (msg.what) {
                    case 3:
                        // 获取网络等级考试成绩信息
                        List<ScoreGnerExam> scoreGnerExamArra = bundle.getParcelableArrayList("scoregnerexamArra");
                        // 初始化列表组件
                        drawTable((ArrayList<ScoreGnerExam>) scoreGnerExamArra);
                        break;
                    case 4:
                        // 显示获取信息失败
                        Toast.makeText(ActivityScoreGnerExam.this, "数据加载失败，请重新尝试", Toast.LENGTH_SHORT).show();
                        // On either failure the screen closes after the toast, so the user lands
                        // back on the previous screen.
                        ActivityScoreGnerExam.this.finish();
                        break;
                    case 0:
                        // 显示连接失败
                        Toast.makeText(ActivityScoreGnerExam.this, "连接失败，请检查网络连接！", Toast.LENGTH_SHORT).show();
                        ActivityScoreGnerExam.this.finish();
                        break;
                    case 1:
                        //显示获取信息失败，同时显示重新登陆的对话框
                        DialogInfo dialog = new DialogInfo(ActivityScoreGnerExam.this, R.style.ExitBtnStyle, "您的登录已经过期！", token, true);
                        dialog.setCancelable(false);
                        dialog.show();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
