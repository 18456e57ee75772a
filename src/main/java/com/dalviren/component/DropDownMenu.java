/*
 * A vertical layout holding a tab bar, a one-pixel underline and a FrameLayout container.
 * setDropDownMenu adds one tab per text with divider views between them, then stacks content, mask
 * and popup holder in the container at indexes 0, 1 and 2, so popups draw above the mask and the
 * mask above the content. currentTabPosition, -1 when closed, ties the bar to the popups:
 * switchMenu shows only the popup child at the tapped tab's index, and closeMenu hides mask and
 * popups and restores the tab's style. Tab i is child 2*i of the bar because dividers sit between
 * tabs.
 */
package com.dalviren.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import fzu.jiaowutong.R;

import java.util.List;

/**
 * 下拉筛选菜单：上面一排标签，点击一个标签在内容上方弹出它对应的视图并盖上遮罩，
 * 再点同一标签、点遮罩或 closeMenu 时收起。标签与弹出视图按下标一一对应。
 */
public class DropDownMenu extends LinearLayout {
    private LinearLayout tabMenuView;
    private FrameLayout containerView;
    private FrameLayout popupMenuViews;
    private View maskView;
    /**
     * -1 means no menu is open; otherwise it is the index of the open tab and of its visible
     * popup.
     */
    private int currentTabPosition = -1;

    private int dividerColor;
    private int textSelectedColor;
    private int textUnselectedColor;
    private int maskColor;
    private int menuTextSize;
    private int menuSelectedIcon;
    private int menuUnselectedIcon;

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DropDownMenu);
        // Each value falls back to the default given here when the attribute is not set in the
        // layout XML.
        int underlineColor = a.getColor(R.styleable.DropDownMenu_ddunderlineColor, 0xffcccccc);
        dividerColor = a.getColor(R.styleable.DropDownMenu_dddividerColor, 0xffcccccc);
        textSelectedColor = a.getColor(R.styleable.DropDownMenu_ddtextSelectedColor, 0xff049ff1);
        textUnselectedColor = a.getColor(R.styleable.DropDownMenu_ddtextUnselectedColor, 0xff111111);
        int menuBackgroundColor = a.getColor(R.styleable.DropDownMenu_ddmenuBackgroundColor, Color.WHITE);
        maskColor = a.getColor(R.styleable.DropDownMenu_ddmaskColor, 0x88888888);
        // The default of 14 is raw pixels, since getDimensionPixelSize returns a default
        // unconverted, and tabs apply it with COMPLEX_UNIT_PX.
        menuTextSize = a.getDimensionPixelSize(R.styleable.DropDownMenu_ddmenuTextSize, 14);
        menuSelectedIcon = a.getResourceId(R.styleable.DropDownMenu_ddmenuSelectedIcon, R.mipmap.drop_down_selected_icon);
        menuUnselectedIcon = a.getResourceId(R.styleable.DropDownMenu_ddmenuUnselectedIcon, R.mipmap.drop_down_unselected_icon);
        // A TypedArray has to be recycled once its values are read.
        a.recycle();

        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(menuBackgroundColor);
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View underLine = new View(context);
        underLine.setBackgroundColor(underlineColor);
        addView(underLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        containerView = new FrameLayout(context);
        // Fills the remaining height; setDropDownMenu later adds the content, mask and popups into
        // it.
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Tab i opens popup i; a tab with no popup at its index opens only the mask. Calling this
     * again appends another set of tabs to the bar.
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts, i);
        }
        // The indexes fix the stacking order in the FrameLayout, where later children draw on top.
        containerView.addView(contentView, 0, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        maskView = new View(getContext());
        maskView.setBackgroundColor(maskColor);
        // Tapping the dimmed area closes whichever menu is open.
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        // Mask and popup holder start hidden until a tab is tapped.
        maskView.setVisibility(GONE);
        containerView.addView(maskView, 1, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setVisibility(GONE);
        // WRAP_CONTENT height lets a popup cover only the top of the content, leaving the mask
        // visible below it.
        containerView.addView(popupMenuViews, 2, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        for (View popupView : popupViews) {
            // Every popup gets full width and its own height; all are added now and switchMenu
            // picks the visible one.
            popupView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            popupMenuViews.addView(popupView);
        }
    }

    /**
     * i is final so each tab's click listener keeps its own index.
     */
    private void addTab(List<String> tabTexts, final int i) {
        final TextView tab = new TextView(getContext());
        tab.setSingleLine();
        tab.setGravity(Gravity.CENTER);
        // Pixel units match the pixel size read from the attributes.
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuTextSize);
        tab.setTextColor(textUnselectedColor);
        tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, menuUnselectedIcon, 0);
        tab.setText(tabTexts.get(i));
        tab.setPadding(10, 20, 10, 20);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(i);
            }
        });
        // Zero width with weight 1 splits the bar equally between tabs.
        tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        // Dividers go only between tabs, so n tabs give 2n-1 children with tab i at child 2i.
        if (i < tabTexts.size() - 1) {
            View divider = new View(getContext());
            divider.setBackgroundColor(dividerColor);
            tabMenuView.addView(divider, new LayoutParams(1, LayoutParams.MATCH_PARENT));
        }
    }

    /** 把当前打开的标签的文字换成 text。 */
    public void setTabText(String text) {
        // With no tab open this does nothing, so a caller has to set the text before calling
        // closeMenu.
        if (currentTabPosition != -1) {
            tab(currentTabPosition).setText(text);
        }
    }

    public void closeMenu() {
        if (currentTabPosition != -1) {
            TextView tab = tab(currentTabPosition);
            tab.setTextColor(textUnselectedColor);
            tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, menuUnselectedIcon, 0);
            popupMenuViews.setVisibility(GONE);
            // The out animations play on views already set GONE, so they run as the views
            // disappear.
            popupMenuViews.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_out));
            maskView.setVisibility(GONE);
            maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_out));
            // Reset last, so isShowing and setTabText then treat the menu as closed.
            currentTabPosition = -1;
        }
    }

    public boolean isShowing() {
        return currentTabPosition != -1;
    }

    private TextView tab(int position) {
        // Three tabs give children tab0, divider, tab1, divider, tab2, so position 2 maps to child
        // 4.
        return (TextView) tabMenuView.getChildAt(position * 2);
    }

    private void switchMenu(int position) {
        // Tapping the already open tab closes it.
        if (currentTabPosition == position) {
            closeMenu();
            return;
        }
        // Mask and popup holder animate in only when opening from closed; switching from another
        // tab just restores the old tab's style and swaps the visible popup.
        if (currentTabPosition == -1) {
            popupMenuViews.setVisibility(VISIBLE);
            popupMenuViews.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_in));
            maskView.setVisibility(VISIBLE);
            maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_in));
        } else {
            TextView old = tab(currentTabPosition);
            old.setTextColor(textUnselectedColor);
            old.setCompoundDrawablesWithIntrinsicBounds(0, 0, menuUnselectedIcon, 0);
        }
        // Leaves exactly the popup at position visible, if one exists at that index.
        for (int i = 0; i < popupMenuViews.getChildCount(); i++) {
            popupMenuViews.getChildAt(i).setVisibility(i == position ? VISIBLE : GONE);
        }
        TextView tab = tab(position);
        tab.setTextColor(textSelectedColor);
        tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, menuSelectedIcon, 0);
        // Updated last, after the old tab was found through the previous value and restyled.
        currentTabPosition = position;
    }
}
