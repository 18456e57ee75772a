/*
 * A ListView with pull-to-refresh and load-more. Touch events drive a four-state machine that
 * slides a header row in and out by changing its top padding; letting go in RELEASE calls
 * onRefresh, and the owner calls onRefreshComplete to hide the header again. Scroll-state changes
 * detect reaching the bottom and call onLoad, blocking further calls until onLoadComplete.
 * setResultSize, given each page's item count, chooses the footer text and stops further loads
 * once a page of 1 to pageSize-1 items arrives.
 */
package com.dalviren.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import fzu.jiaowutong.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 带下拉刷新和加载更多的 ListView。下拉头 listview_header 是第 0 行，加载脚 listview_footer 在最后。
 * 下拉超过头部高度后松手即刷新；滚到底部且上次的结果不少于 pageSize 条时加载更多。
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    /**
     * NONE hides the header, PULL and RELEASE make it follow the finger, and REFRESHING keeps it
     * fully shown until onRefreshComplete.
     */
    private static final int NONE = 0;
    private static final int PULL = 1;
    private static final int RELEASE = 2;
    private static final int REFRESHING = 3;
    /**
     * Finger travel is divided by this, so the header moves one pixel for every three pixels
     * dragged.
     */
    private static final int RATIO = 3;

    private View header;
    private View footer;
    private TextView tip;
    private TextView lastUpdate;
    private ImageView arrow;
    private ProgressBar refreshing;
    private TextView loadFull;
    private TextView noData;
    private TextView more;

    private OnRefreshListener onRefreshListener;
    private OnLoadListener onLoadListener;
    /**
     * Measured once in the constructor; a top padding of minus this value hides the header.
     */
    private int headerHeight;
    /**
     * Kept up to date by onScroll; a pull can start only if a touch goes down while row 0, the
     * header, is the first visible row.
     */
    private int firstVisibleItem;
    private int scrollState;
    private int startY;
    /**
     * Set on ACTION_DOWN at the top of the list; whenMove ignores moves until it is set, so a drag
     * that began further down never pulls.
     */
    private boolean isRecorded;
    private int state = NONE;
    /**
     * True from onLoad until the owner calls onLoadComplete; prevents duplicate load callbacks.
     */
    private boolean isLoading;
    /**
     * Set by setResultSize for a short page; no load is requested while it is true, until a later
     * setResultSize clears it.
     */
    private boolean isLoadFull;
    private boolean loadEnable = true;
    /**
     * Result counts from setResultSize are compared with this; nothing in this class changes it
     * from 10.
     */
    private int pageSize = 10;

    public AutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        header = inflater.inflate(R.layout.listview_header, this, false);
        tip = (TextView) header.findViewById(R.id.tip);
        lastUpdate = (TextView) header.findViewById(R.id.lastUpdate);
        arrow = (ImageView) header.findViewById(R.id.arrow);
        refreshing = (ProgressBar) header.findViewById(R.id.refreshing);
        footer = inflater.inflate(R.layout.listview_footer, this, false);
        loadFull = (TextView) footer.findViewById(R.id.loadFull);
        noData = (TextView) footer.findViewById(R.id.noData);
        more = (TextView) footer.findViewById(R.id.more);
        // MeasureSpec 0 is UNSPECIFIED, so this yields the header's natural height before the list
        // is laid out.
        header.measure(0, 0);
        headerHeight = header.getMeasuredHeight();
        // A negative top padding equal to the full height pushes the header out of view until a
        // pull.
        topPadding(-headerHeight);
        // Added with isSelectable false so neither the header nor the footer acts as a selectable
        // list item.
        addHeaderView(header, null, false);
        addFooterView(footer, null, false);
        setOnScrollListener(this);
        // Applies the NONE state: arrow and spinner hidden and the pull tip shown.
        refreshHeaderViewByState();
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    /** 去掉下拉头，此后没有下拉刷新，数据从第 0 行开始。 */
    public void rmHeader() {
        // onTouchEvent checks getHeaderViewsCount, so after removal no touch changes the pull
        // state.
        removeHeaderView(header);
    }

    public void setLoadEnable(boolean loadEnable) {
        this.loadEnable = loadEnable;
        if (!loadEnable) {
            // Only removal happens here; passing true later changes the flag alone.
            removeFooterView(footer);
        }
    }

    public void onRefreshComplete() {
        // Back to NONE so refreshHeaderViewByState restores the negative padding; the time shown
        // is when the refresh finished.
        state = NONE;
        lastUpdate.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        refreshHeaderViewByState();
    }

    public void onLoadComplete() {
        // Has to be called after each onLoad, or onScrollStateChanged never requests another load.
        isLoading = false;
    }

    /** 根据这次得到的条数决定加载脚显示“没有数据”、“已加载全部”还是“更多”。 */
    public void setResultSize(int resultSize) {
        // With pageSize 10: a count of 0 shows only noData; 7 shows loadFull and sets isLoadFull,
        // ending further loads; 10 or more shows more and keeps loading allowed.
        noData.setVisibility(resultSize == 0 ? VISIBLE : GONE);
        isLoadFull = resultSize > 0 && resultSize < pageSize;
        loadFull.setVisibility(isLoadFull ? VISIBLE : GONE);
        more.setVisibility(resultSize >= pageSize ? VISIBLE : GONE);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        // Fires only when scrolling stops with the last position (the footer) visible; the count
        // includes header and footer, so with both present a count of 2 means no data rows.
        if (loadEnable && !isLoading && !isLoadFull && onLoadListener != null && scrollState == SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1 && view.getCount() > 2) {
            // Set before calling out so a scroll event raised during onLoad cannot start a second
            // load.
            isLoading = true;
            onLoadListener.onLoad();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a header or a refresh listener, touches go straight to ListView handling.
        if (getHeaderViewsCount() > 0 && onRefreshListener != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The start point is recorded only at the top; a down lower in the list leaves
                    // isRecorded false.
                    if (firstVisibleItem == 0) {
                        isRecorded = true;
                        startY = (int) ev.getY();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    whenMove(ev);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Letting go in PULL (not dragged far enough) cancels; in RELEASE it starts
                    // the refresh, and REFRESHING pins the header at padding 0.
                    if (state == PULL) {
                        state = NONE;
                    } else if (state == RELEASE) {
                        state = REFRESHING;
                        onRefreshListener.onRefresh();
                    }
                    // Cleared on every up or cancel, so the next pull needs a fresh down at the
                    // top.
                    isRecorded = false;
                    refreshHeaderViewByState();
                    break;
            }
        }
        // The event is always passed on, so normal scrolling keeps working alongside the pull.
        return super.onTouchEvent(ev);
    }

    private void whenMove(MotionEvent ev) {
        // Moves are ignored during a refresh, so the header stays put until onRefreshComplete.
        if (!isRecorded || state == REFRESHING) {
            return;
        }
        // With headerHeight 60: a 150 px drag gives space 50, below 80, so PULL with top padding
        // -10; a 300 px drag gives 100, so RELEASE with padding 40.
        int space = ((int) ev.getY() - startY) / RATIO;
        // Dragging back above the start returns to NONE, and refreshHeaderViewByState then hides
        // the header again.
        if (space <= 0) {
            state = NONE;
        } else if (space < headerHeight + 20) {
            state = PULL;
        } else {
            state = RELEASE;
        }
        // For NONE the padding is left to refreshHeaderViewByState, which sets it to
        // -headerHeight.
        if (state != NONE) {
            topPadding(space - headerHeight);
        }
        refreshHeaderViewByState();
    }

    private void topPadding(int topPadding) {
        // Only the top padding changes; left, right and bottom keep their current values.
        header.setPadding(header.getPaddingLeft(), topPadding, header.getPaddingRight(), header.getPaddingBottom());
    }

    private void refreshHeaderViewByState() {
        arrow.setVisibility(state == PULL || state == RELEASE ? VISIBLE : GONE);
        refreshing.setVisibility(state == REFRESHING ? VISIBLE : GONE);
        switch (state) {
            case NONE:
                // NONE is the one state that resets the padding here; REFRESHING pins it to 0, and
                // PULL and RELEASE keep the value whenMove set.
                topPadding(-headerHeight);
                tip.setText("下拉刷新");
                break;
            case PULL:
                tip.setText("下拉刷新");
                break;
            case RELEASE:
                tip.setText("松开刷新");
                break;
            case REFRESHING:
                topPadding(0);
                tip.setText("正在刷新...");
                break;
        }
    }
}
