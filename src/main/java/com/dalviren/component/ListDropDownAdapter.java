/*
 * Single-choice adapter for a drop-down list: each row shows one string, and the row whose
 * position equals checkItemPosition gets a highlight colour and a check icon on the right.
 * setCheckItem moves that position and makes the list rebind its visible rows.
 */
package com.dalviren.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fzu.jiaowutong.R;

import java.util.List;

/**
 * 下拉菜单里的单选列表：选中的一行变色并带勾
 */
public class ListDropDownAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    private int layoutId;
    /**
     * Starts at 0, so the first row shows as checked until setCheckItem is called.
     */
    protected int checkItemPosition = 0;

    public ListDropDownAdapter(Context context, List<String> list) {
        this(context, list, R.layout.item_list_drop_down);
    }

    /**
     * A subclass can supply its own row layout, but that layout must contain a TextView with id
     * text.
     */
    protected ListDropDownAdapter(Context context, List<String> list, int layoutId) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(R.id.text);
        text.setText(list.get(position));
        boolean checked = position == checkItemPosition;
        text.setTextColor(checked ? 0xff049ff1 : 0xff333333);
        // Passing 0 for the right drawable clears it, which matters because a recycled row may
        // still show the check from its earlier position.
        text.setCompoundDrawablesWithIntrinsicBounds(0, 0, checked ? R.mipmap.drop_down_checked : 0, 0);
        return convertView;
    }
}
