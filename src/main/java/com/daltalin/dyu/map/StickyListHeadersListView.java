/*
 * ListView that shows a group header above the first row of each run of rows sharing a header id,
 * keeps the current group's header pinned at the top, and offers pull-to-refresh and load-more.
 * setAdapter requires a StickyListHeadersAdapter and wraps it in HeaderAdapter, which stacks
 * header and row in one LinearLayout per item; dispatchDraw then paints the pinned header over the
 * rows. dispatchTouchEvent records drag start and direction, which drive startRefresh and, through
 * onScrollStateChanged, startLoadMore. The caller ends each with stopRefresh or stopLoadMore.
 */
package com.daltalin.dyu.map;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 按日期分组的列表：每组第一行上方显示组头，最上面的组头悬停；下拉刷新，上拉（或点底部）加载更多
 */
public class StickyListHeadersListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Each request has to be answered with stopRefresh or stopLoadMore, or later requests of that
     * kind are ignored.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private StickyListHeadersAdapter mAdapter;
    /**
     * The list is its own scroll listener, so outside code registers here and gets both scroll
     * events forwarded.
     */
    private OnScrollListener mScrollListener;
    private IXListViewListener mListener;
    private final TextView mRefreshView;//下拉刷新时的头部
    private final TextView mLoadView;//加载更多的底部
    private View mPinnedHeader;//悬停的组头
    /**
     * 60 dp in pixels, e.g. 180 px at density 3.0; a downward drag has to exceed it to refresh.
     */
    private final float mPullDistance;
    /**
     * mRefreshing and mLoading block repeat requests; mDownAtTop and mPullUp describe the last
     * touch gesture.
     */
    private boolean mPullRefresh, mPullLoad, mRefreshing, mLoading, mDownAtTop, mPullUp;
    private float mDownY;

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPullDistance = 60 * getResources().getDisplayMetrics().density;
        mRefreshView = newTextView(context, "Refreshing...");
        mLoadView = newTextView(context, "Load more");
        mLoadView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        super.setOnScrollListener(this);
    }

    private static TextView newTextView(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, not dp.
        textView.setPadding(0, 20, 0, 20);
        textView.setText(text);
        return textView;
    }

    public void setMyScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefresh = enable;
    }

    /**
     * The footer changes only when the flag flips, so repeated calls neither add it twice nor
     * remove it when it is absent.
     */
    public void setPullLoadEnable(boolean enable) {
        if (enable != mPullLoad) {
            if (enable) {
                addFooterView(mLoadView);
            } else {
                removeFooterView(mLoadView);
            }
        }
        mPullLoad = enable;
    }

    public void setRefreshTime(String time) {
        // Only changes the refresh header text, which shows the next time a refresh starts.
        mRefreshView.setText("Refreshing...\nLast update: " + time);
    }

    public void stopRefresh() {
        // The guard makes extra calls do nothing and removes only the header that startRefresh
        // added.
        if (mRefreshing) {
            mRefreshing = false;
            removeHeaderView(mRefreshView);
        }
    }

    public void stopLoadMore() {
        mLoading = false;
        // Unlike stopRefresh it runs unconditionally and keeps the footer, so load-more can fire
        // again at once.
        mLoadView.setText("Load more");
    }

    private void startRefresh() {
        // Needs refresh enabled, no refresh running and a listener; otherwise the pull is dropped.
        if (mPullRefresh && !mRefreshing && mListener != null) {
            mRefreshing = true;
            // The header is added before scrolling to position 0, so it is in view while the
            // listener works.
            addHeaderView(mRefreshView);
            setSelection(0);
            mListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Both the footer click and the idle-at-bottom scroll end here, so this guard also stops
        // one request coming from both paths.
        if (mPullLoad && !mLoading && mListener != null) {
            mLoading = true;
            mLoadView.setText("Loading...");
            mListener.onLoadMore();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any other ListAdapter type throws ClassCastException; null clears both adapters.
        mAdapter = (StickyListHeadersAdapter) adapter;
        // Dropped so dispatchDraw builds a fresh pinned header from the new adapter.
        mPinnedHeader = null;
        super.setAdapter(adapter == null ? null : new HeaderAdapter(mAdapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            // A pull counts only when the first row is fully shown or the list is empty.
            mDownAtTop = getFirstVisiblePosition() == 0
                    && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - mDownY;
            // Read later by onScrollStateChanged when scrolling settles.
            mPullUp = dy < 0;
            // E.g. at density 2.0 a 121 px downward drag from the top refreshes; 120 px does not.
            if (mDownAtTop && dy > mPullDistance) {
                startRefresh();
            }
        }
        // The event still reaches the list, so the drag also scrolls as usual.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //上拉停在最底部时加载更多
        if (scrollState == SCROLL_STATE_IDLE && mPullUp && getLastVisiblePosition() == getCount() - 1) {
            // getCount includes header and footer views, so the last of those has to be visible.
            startLoadMore();
        }
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private boolean isGroupStart(int position) {
        // Positions are wrapped-adapter positions, and header ids are compared with equals, so
        // getHeaderId must not return null.
        return position == 0 || !mAdapter.getHeaderId(position).equals(mAdapter.getHeaderId(position - 1));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        //在顶部画出第一个可见行所在组的组头
        int position = getFirstVisiblePosition() - getHeaderViewsCount();
        // Subtracting header views gives an adapter index; while the refresh header is the first
        // visible row it is -1 and nothing is pinned.
        if (mAdapter == null || position < 0 || position >= mAdapter.getCount()) {
            return;
        }
        // The previous pinned view is passed back for reuse, as a list row would be.
        mPinnedHeader = mAdapter.getHeaderView(position, mPinnedHeader, this);
        ViewGroup.LayoutParams lp = mPinnedHeader.getLayoutParams();
        // Width is the list's inner width; height is the layout height when positive, otherwise
        // whatever the header measures itself at.
        mPinnedHeader.measure(MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = mPinnedHeader.getMeasuredHeight();
        // Laid out at the origin because the canvas is translated before drawing.
        mPinnedHeader.layout(0, 0, mPinnedHeader.getMeasuredWidth(), height);
        int top = getPaddingTop();
        //下一组的组头上来时把它顶上去
        if (position + 1 < mAdapter.getCount() && isGroupStart(position + 1) && getChildCount() > 1) {
            // E.g. header height 50 and second child top 30 give top -20, so the old header slides
            // up as the next group's header arrives.
            top = Math.min(top, getChildAt(1).getTop() - height);
        }
        canvas.save();
        // The clip starts below the top padding, so a header pushed upward is cut off instead of
        // covering the padding.
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight());
        canvas.translate(getPaddingLeft(), top);
        mPinnedHeader.draw(canvas);
        canvas.restore();
    }

    /**
     * 把组头放进每组第一行的上方
     */
    private class HeaderAdapter extends BaseAdapter {
        private final StickyListHeadersAdapter adapter;

        /**
         * Count, items and ids pass through, and observers are registered on the wrapped adapter,
         * so its data changes reach the list directly.
         */
        HeaderAdapter(StickyListHeadersAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A convertView is an item built here earlier, so child 0 is the header and child 1
            // the row.
            LinearLayout item = (LinearLayout) convertView;
            View header = null;
            View row = null;
            if (item == null) {
                item = new LinearLayout(getContext());
                item.setOrientation(LinearLayout.VERTICAL);
            } else {
                header = item.getChildAt(0);
                row = item.getChildAt(1);
                // Children are detached first so the adapter may return the same or new views
                // without either being added twice.
                item.removeAllViews();
            }
            header = adapter.getHeaderView(position, header, item);
            row = adapter.getView(position, row, item);
            // Every item holds a header but only group starts show it; GONE takes no space, so
            // other rows look plain.
            header.setVisibility(isGroupStart(position) ? VISIBLE : GONE);
            item.addView(header);
            item.addView(row);
            return item;
        }
    }
}
