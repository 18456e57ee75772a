/*
 * Lists plan entries (Pyjh) filtered by three drop-down menus for term, learning type and status.
 * onCreate loads every cached entry from ServicePyjh. If there are none, it posts a request built
 * from the token and the stored Student, and MyHander reloads from the service once the result
 * arrives. initView collects the distinct values of each field into menu lists and installs them
 * in DropDownMenu. Each menu pick sets one search field and calls showPyjh, which refills
 * showPyjhList for PyjhListAdapter. initView must run before showPyjh, since showPyjh notifies the
 * adapter that initView creates.
 */
package com.dalviren.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.dalviren.bean.Pyjh;
import com.dalviren.bean.Student;
import com.dalviren.component.CalendarView;
import com.dalviren.component.DialogInfo;
import com.dalviren.component.DropDownMenu;
import com.dalviren.component.ListDropDownAdapter;
import com.dalviren.handler.HttpHandlerPyjh;
import com.dalviren.service.ServicePyjh;
import com.dalviren.service.ServiceStudent;
import com.dalviren.service.ServiceSysConfig;
import com.dalviren.utils.UtilHttp;

import fzu.jiaowutong.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ActivityPyjh extends Activity implements View.OnClickListener,
		DatePicker.OnDateChangedListener, DatePickerDialog.OnDateSetListener {
	private TextView calendarCenter;
	private CalendarView calendarView;
	private ImageButton calendarLeft;
	private ImageButton calendarRight;
	private SimpleDateFormat format;
	private ServicePyjh servicePyjh;
	private RelativeLayout roomsLayout;
	private ProgressDialog progressDialog;
	private ServiceStudent serviceStudent;
	private ImageView retBtn;
	private String token;

	/**
	 * Tab titles in the same order as popupViews and the three search fields; picking position 0
	 * in a menu puts the matching title back on its tab.
	 */
	private String[] headers = { "开课学期", "修习类型", "修习情况" };
	private DropDownMenu mDropDownMenu;
	private List<View> popupViews = new ArrayList<View>();
	private ListDropDownAdapter learnStateAdapter;
	private ListView listView;
	private ServiceSysConfig serviceSysConfig;
	/**
	 * pyjhList holds every loaded entry, while showPyjhList is the filtered subset the adapter
	 * reads; the same showPyjhList instance is cleared and refilled so the adapter keeps pointing
	 * at it.
	 */
	private List<Pyjh> pyjhList;
	private List<Pyjh> showPyjhList = new ArrayList<Pyjh>();
	private PyjhListAdapter pyjhListAdapter;
	/**
	 * Index 0 of each list is always "全部", and list positions match the row positions of the
	 * drop-down adapters built from them.
	 */
	private ArrayList<String> termList = new ArrayList<String>();
	private ArrayList<String> learnTypeList = new ArrayList<String>();
	private ArrayList<String> learnStateList = new ArrayList<String>();
	private ListDropDownAdapter courseTypeAdapter;
	private ListDropDownAdapter termsAdapter;
	private int columnCount = 4;
	private TextView searchInfoTextView;
	/**
	 * "全部" in a search field means that field is not filtered.
	 */
	private String searchTerm = "全部";
	private String searchLearnType = "全部";
	private String searchLearchStates = "全部";
	private View contentView;
	private int aveWidth;
	private int gridHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pyjh);
		Intent intent = getIntent();
		token = intent.getStringExtra("token");

		mDropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);
		retBtn = (ImageView) findViewById(R.id.retBtn);
		retBtn.setOnClickListener(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("");
		progressDialog.setMessage("正在加载数据...");
		progressDialog.setProgress(0);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// Integer division, e.g. a 1080x1920 screen gives aveWidth 1080/4 = 270 and gridHeight
		// 1920/5 = 384.
		aveWidth = width / columnCount;
		gridHeight = height / 5;

		ButterKnife.inject(this);
		servicePyjh = ServicePyjh.getInstance(this);
		// 加载所有培养计划
		pyjhList = servicePyjh.loadAll();
		// loadAll must return a non-null list here, because size() is called on it directly.
		if (pyjhList.size() == 0) {
			// 本地没有数据时，根据学生信息向服务器请求培养计划
			serviceStudent = ServiceStudent.getInstance(this);
			// The stored student must exist, since its grade, college and major getters feed the
			// request parameters.
			Student stu = serviceStudent.loadStudent();
			// This new dialog replaces the one built above, and it is the one MyHander later
			// dismisses.
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("");
			progressDialog.setMessage("正在加载数据...");
			progressDialog.setProgress(0);
			progressDialog.show();
			// MyHander is created on the UI thread inside onCreate, so the HTTP handler's messages
			// are handled on that thread, where views may be changed.
			UtilHttp.post(
					UtilHttp.getPyjhUrl(),
					UtilHttp.getPyjhParams(token, stu.getNj(), stu.getXyh(),
							stu.getZyh()),
					new HttpHandlerPyjh(servicePyjh, new MyHander()));
		} else {
			// Cached path: every filter is still "全部", so the first showPyjh call lists every
			// entry.
			initView();
			showPyjh();
		}
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// 1.显示信息
		// 1.1显示课程信息的适配器
		pyjhListAdapter = new PyjhListAdapter(ActivityPyjh.this);
		// 1.2为显示课程控件设置适配器
		contentView = getLayoutInflater().inflate(
				R.layout.pyjh_content_layout, null);
		searchInfoTextView = (TextView) contentView
				.findViewById(R.id.searchInfoTextView);
		searchInfoTextView.setText("");
		listView = (ListView) contentView.findViewById(R.id.pljhListView);
		listView.setAdapter(pyjhListAdapter);

		// 2.添加下拉菜单的listview
		termList.add("全部");
		learnTypeList.add("全部");
		learnStateList.add("全部");
		// Collects distinct values in first-seen order using a linear contains() scan; terms A, B,
		// A give ["全部", A, B].
		for (int i = 0; i < pyjhList.size(); i++) {
			if (!termList.contains(pyjhList.get(i).getKkxq())) {
				termList.add(pyjhList.get(i).getKkxq());
			}
			if (!learnTypeList.contains(pyjhList.get(i).getXxlxmc())) {
				learnTypeList.add(pyjhList.get(i).getXxlxmc());
			}
			if (!learnStateList.contains(pyjhList.get(i).getStatus())) {
				learnStateList.add(pyjhList.get(i).getStatus());
			}
		}

		ListView termsSelectView = new ListView(this);
		termsSelectView.setDividerHeight(0);
		termsAdapter = new ListDropDownAdapter(this, termList);
		termsSelectView.setAdapter(termsAdapter);

		ListView courseTypeSelectView = new ListView(this);
		courseTypeSelectView.setDividerHeight(0);
		courseTypeAdapter = new ListDropDownAdapter(this, learnTypeList);
		courseTypeSelectView.setAdapter(courseTypeAdapter);

		ListView learnStateSelectView = new ListView(this);
		learnStateSelectView.setDividerHeight(0);
		learnStateAdapter = new ListDropDownAdapter(this, learnStateList);
		learnStateSelectView.setAdapter(learnStateAdapter);

		// 3.将组件添加到组件适配器，构成下拉列表
		popupViews.add(termsSelectView);
		popupViews.add(courseTypeSelectView);
		popupViews.add(learnStateSelectView);

		// 4.为下拉列表设置事件监听器
		termsSelectView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Marks the picked row and shows the picked value on the tab, or the
						// header text again for position 0.
						termsAdapter.setCheckItem(position);
						mDropDownMenu.setTabText(position == 0 ? headers[0]
								: termList.get(position));
						mDropDownMenu.closeMenu();
						// At position 0 this stores "全部", which showPyjh treats as no term filter.
						searchTerm = termList.get(position);
						// 显示符合条件的培养计划
						showPyjh();
					}
				});
		courseTypeSelectView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						courseTypeAdapter.setCheckItem(position);
						mDropDownMenu.setTabText(position == 0 ? headers[1]
								: learnTypeList.get(position));
						mDropDownMenu.closeMenu();
						// Same pattern as the term menu, for the learning type field.
						searchLearnType = learnTypeList.get(position);
						// 显示符合条件的培养计划
						showPyjh();
					}
				});
		learnStateSelectView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						learnStateAdapter.setCheckItem(position);
						mDropDownMenu.setTabText(position == 0 ? headers[2]
								: learnStateList.get(position));
						mDropDownMenu.closeMenu();

						// Same pattern as the term menu, for the status field.
						searchLearchStates = learnStateList.get(position);
						// 显示符合条件的培养计划
						showPyjh();
					}
				});

		// 5.将组件显示到界面上
		// init dropdownview
		mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews,
				contentView);
	}

	/**
	 * 根据搜索条件显示培养计划
	 */
	private void showPyjh() {
		// 每一轮先将要显示的列表清空
		showPyjhList.clear();
		// 从所有课程中筛选需要显示的课程
		if (pyjhList != null) {
			// An entry is kept only if all three conditions hold; with term "全部", type X and
			// status "全部", every entry of type X is kept. When a field's filter is not "全部", that
			// entry's getter must not return null, because equals is called on it.
			for (int i = 0; i < pyjhList.size(); i++) {
				if ((searchTerm.equals("全部") || pyjhList.get(i).getKkxq()
						.equals(searchTerm))
						&& (searchLearnType.equals("全部") || pyjhList.get(i)
								.getXxlxmc().equals(searchLearnType))
						&& (searchLearchStates.equals("全部") || pyjhList.get(i)
								.getStatus().equals(searchLearchStates))) {
					showPyjhList.add(pyjhList.get(i));
				}

			}
		}

		// Makes the ListView call getCount and getView again against the refilled showPyjhList.
		pyjhListAdapter.notifyDataSetChanged();
	}

	/**
	 * Back closes an open menu first and leaves the activity only when no menu is showing.
	 */
	public void onBackPressed() {
		if (mDropDownMenu.isShowing()) {
			mDropDownMenu.closeMenu();
		} else {
			super.onBackPressed();
		}
	}

	private class MyHander extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 解析完毕
			case 3:
				// Results have been stored by the HTTP handler, so they are reloaded from the
				// service before the view is built.
				progressDialog.dismiss();

				pyjhList = servicePyjh.loadAll();
				initView();
				showPyjh();
				break;
			// Fetch failure: the dialog is dismissed, a toast is shown, and no view is built.
			case 4:
				progressDialog.dismiss();
				Toast.makeText(ActivityPyjh.this, "培养计划获取失败！", Toast.LENGTH_SHORT).show();
				break;
			// token过期
			case 1:
				progressDialog.dismiss();
				// The dialog is not cancelable, so the user must act on the expired-login prompt
				// before going on.
				DialogInfo dialog = new DialogInfo(ActivityPyjh.this,
						R.style.ExitBtnStyle, "您的登录已经过期！", token, true);
				dialog.setCancelable(false);
				dialog.show();
				break;
			// Code 0 only closes the progress dialog and leaves the screen without a list.
			case 0:
				progressDialog.dismiss();
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Any clicked view other than the three button ids is cast to TextView, and its text is
		// shown in a centered toast.
		if (v.getId() == R.id.retBtn) {
			this.finish();
		} else if (v.getId() == R.id.calendarLeft) {
			String yearMonthStr = calendarView.clickLeftMonth();
			String[] ya = yearMonthStr.split("-");
			calendarCenter.setText(ya[0] + "年" + ya[1] + "月");
		} else if (v.getId() == R.id.calendarRight) {
			String yearMonthStr = calendarView.clickRightMonth();
			String[] ya = yearMonthStr.split("-");
			calendarCenter.setText(ya[0] + "年" + ya[1] + "月");
		} else {
			TextView courseTextView = (TextView) v;
			Toast courseToast;
			courseToast = Toast.makeText(this, courseTextView.getText(),
					Toast.LENGTH_SHORT);
			courseToast.setGravity(Gravity.CENTER, 0, 0);
			courseToast.show();

		}

	}

	/**
	 * Empty bodies are required by DatePickerDialog.OnDateSetListener.
	 */
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {

	}

	/**
	 * Reads the enclosing activity's showPyjhList directly, so its count and rows change whenever
	 * showPyjh refills that list.
	 */
	class PyjhListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context mContext = null;

		public PyjhListAdapter(Context context) {
			super();
			mContext = context;
			mInflater = LayoutInflater.from(this.mContext);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return showPyjhList.get(position);
		}

		@Override
		public int getCount() {
			return showPyjhList.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates only when no recycled view is given; the child views are looked up again on
			// each call.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_item_pyjh_layout,
						null);
			}
			TextView kcmcTextView = (TextView) convertView
					.findViewById(R.id.kcmcTextView);
			TextView xsTextView = (TextView) convertView
					.findViewById(R.id.xqTextView);
			TextView xxlxTextView = (TextView) convertView
					.findViewById(R.id.xxlxTextView);
			TextView rklsTextView = (TextView) convertView
					.findViewById(R.id.xfTextView);
			TextView yjfTextView = (TextView) convertView
					.findViewById(R.id.khfsTextView);

			kcmcTextView.setText(showPyjhList.get(position).getKcmc());
			xsTextView.setText(showPyjhList.get(position).getKkxq());
			xxlxTextView.setText(showPyjhList.get(position).getXxlxmc());
			// The credit value is shown with the "学分" suffix appended.
			rklsTextView.setText(showPyjhList.get(position).getXf() + "学分");
			yjfTextView.setText(showPyjhList.get(position).getKhfs());
			// Odd rows get color3 and even rows get color4, set on every call so that a recycled
			// row does not keep the shade of its previous position.
			if (position % 2 == 1) {
				convertView
						.setBackgroundResource(R.drawable.listitem_bg_color3);
			} else {
				convertView
						.setBackgroundResource(R.drawable.listitem_bg_color4);
			}
			return convertView;
		}

	}

	/**
	 * Empty body required by DatePicker.OnDateChangedListener.
	 */
	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {

	}

	int[] roomColors = { R.drawable.course_color0, R.drawable.course_color1,
			R.drawable.course_color3, R.drawable.course_color5,
			R.drawable.course_color7, R.drawable.course_color2,
			R.drawable.course_color4, R.drawable.course_color6,
			R.drawable.course_color8, R.drawable.course_color9,
			R.drawable.course_color10, R.drawable.course_color11,
			R.drawable.course_color12, R.drawable.course_color13 };

}
