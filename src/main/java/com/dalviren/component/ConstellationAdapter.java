/*
 * Single-choice cells for a drop-down menu: getView takes the row built by ListDropDownAdapter
 * from item_constellation_layout and sets its R.id.text background to check_bg when the position
 * equals the inherited checkItemPosition, otherwise uncheck_bg.
 */
package com.dalviren.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import fzu.jiaowutong.R;

import java.util.List;

/**
 * 下拉菜单里的单选格子：选中的一格换成选中的底色
 */
public class ConstellationAdapter extends ListDropDownAdapter {

    public ConstellationAdapter(Context context, List<String> list) {
        super(context, list, R.layout.item_constellation_layout);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Both branches set a background, so a recycled row that was checked before is reset.
        view.findViewById(R.id.text).setBackgroundResource(position == checkItemPosition ? R.drawable.check_bg : R.drawable.uncheck_bg);
        return view;
    }
}
