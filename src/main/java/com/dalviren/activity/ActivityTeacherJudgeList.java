/*
 * Lists the courses whose teachers are still waiting for a rating, and opens ActivityTeacherJudge
 * for the entry the user taps. The items are read once from ServiceJudgeItem into judgeItemsList.
 * The inner adapter draws its rows from that list and onActivityResult shrinks it, so both work on
 * the same list object. The rating screen is started with request code 1 and hands back a state
 * and the item id. State "0" removes that item, and when none remain the screen opens
 * ActivityAchievement with the same token and term value and closes itself.
 */
package com.dalviren.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalviren.bean.JudgeItem;
import com.dalviren.service.ServiceJudgeItem;

import fzu.jiaowutong.R;

import java.util.List;

public class ActivityTeacherJudgeList extends Activity implements View.OnClickListener {

	private String token;
    private String kkxq;	
	private Button courseNewsBtn;
	private Button educationNewsBtn;
	private ImageView returnBtn; // 返回按钮
	
	private List<JudgeItem> judgeItemsList;
	private ServiceJudgeItem serviceJudgeItem;	
	private ListView listView;
	private JudgeItemListAdapter judgeItemListAdapter;
	
	private ProgressDialog progressDialog;	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_judge_list);
		token = getIntent().getStringExtra("token");
		kkxq = getIntent().getStringExtra("kkxq");		

		serviceJudgeItem = ServiceJudgeItem.getInstance(this);
		// The adapter and the click listener both index into this list by row position, so rows
		// and entries stay aligned only while every change to the list is followed by
		// notifyDataSetChanged.
		judgeItemsList = serviceJudgeItem.loadAll();	
		
		returnBtn = (ImageView) findViewById(R.id.retBtn);
		returnBtn.setOnClickListener(ActivityTeacherJudgeList.this);
		
		listView = (ListView) findViewById(R.id.teacherListView);
		judgeItemListAdapter = new JudgeItemListAdapter(ActivityTeacherJudgeList.this);
		listView.setAdapter(judgeItemListAdapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				Intent intent = new Intent(ActivityTeacherJudgeList.this,
						ActivityTeacherJudge.class);			
				intent.putExtra("token", token);
				intent.putExtra("rkjs", judgeItemsList.get(pos).getJs());
				intent.putExtra("rkjsxm", judgeItemsList.get(pos).getRkjsxm());
				intent.putExtra("kkxq", kkxq);
				intent.putExtra("kcmc", judgeItemsList.get(pos).getKcmc());
				intent.putExtra("kkhm", judgeItemsList.get(pos).getKkhm());
				intent.putExtra("bj", judgeItemsList.get(pos).getBj());
				intent.putExtra("kcdm", judgeItemsList.get(pos).getKcdm());
				// The id goes out as a string, so 42 becomes "42". onActivityResult parses the
				// returned "id" back with Long.parseLong, so the rating screen must return a
				// numeric string.
				intent.putExtra("id", ""+judgeItemsList.get(pos).getId());
				// Request code 1 is never checked in onActivityResult; every returned result goes
				// through the same state check.
				startActivityForResult(intent,1);
			}
		});	
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String state = data.getExtras().getString("state");
		String id = data.getExtras().getString("id");
		// Only state "0" changes the list, and any other state leaves it as it is. Matching uses
		// the bean's id, not the row position that was tapped.
		if(state.equals("0")){
			for (int i = 0; i < judgeItemsList.size(); i++) {
				if(judgeItemsList.get(i).getId()==Long.parseLong(id))
					judgeItemsList.remove(i);
			}
			judgeItemListAdapter.notifyDataSetChanged();
			// When the last item is gone there is nothing left to rate here, so the achievement
			// screen replaces this one.
			if(judgeItemsList.size()==0){
				Intent intent = new Intent(ActivityTeacherJudgeList.this,
						ActivityAchievement.class);
				intent.putExtra("token", token);
				intent.putExtra("kkxq", kkxq);
				startActivity(intent);
				finish();
			}
		}
	}
	
	/**
	 * Keeps no copy of the data: count, items and rows all come straight from judgeItemsList, so
	 * the adapter must be told through notifyDataSetChanged whenever that list changes.
	 */
	class JudgeItemListAdapter extends BaseAdapter{

		private LayoutInflater mInflater;
		private Context mContext = null;

		public JudgeItemListAdapter(Context ctx) {
			mContext = ctx;
			mInflater = LayoutInflater.from(mContext);
		}

		@Override
		public Object getItem(int position) {
			return judgeItemsList.get(position);
		} 

		@Override
		public long getItemId(int position) {
			// The row position serves as the id here; the bean's own id is used only in the click
			// and result handling.
			return position;
		}

		@Override
		public int getCount() {
			return judgeItemsList.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v;
			// Recycled rows are reused as they are, so every text and the background below are set
			// again on each call to avoid showing an earlier row's content.
			if (convertView == null) {
				v = mInflater.inflate(R.layout.list_item_judge_list_layout,
						null);
			} else {
				v = convertView;
			}
			
			TextView teacherNameTextView = (TextView) v
					.findViewById(R.id.teacherNameTextView);
			TextView courseNameTextView = (TextView) v.findViewById(R.id.courseNameTextView);
			TextView judgeTextView = (TextView) v
					.findViewById(R.id.judgeTextView);

			teacherNameTextView.setText(judgeItemsList.get(position).getRkjsxm());
			courseNameTextView.setText(judgeItemsList.get(position).getKcmc());		
			judgeTextView.setText("评价");
			
			// Alternating stripes: even positions such as 0 and 2 get listitem_bg_color4, and odd
			// ones such as 1 and 3 get listitem_bg_color3.
			if (position % 2 == 1) {
				v.setBackgroundResource(R.drawable.listitem_bg_color3);				
			} else {
				v.setBackgroundResource(R.drawable.listitem_bg_color4);				
			}
			return v;
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.retBtn){
			this.finish();
		}
	}
}
