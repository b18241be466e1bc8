/*
 * Adds no behavior to RoundProgressBarCir: each of the three constructors passes its arguments to
 * the matching superclass constructor, so layouts can use either class name.
 */
package com.daltalin.dyu.customeview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 首页的圆形进度条，与 RoundProgressBarCir 是同一个控件
 */
public class RoundProgressBar extends RoundProgressBarCir {

    public RoundProgressBar(Context context) {
        super(context);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
