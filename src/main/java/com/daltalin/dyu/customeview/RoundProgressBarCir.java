/*
 * Draws a circular progress indicator. It first paints a full ring in one colour, then an arc in a
 * second colour that starts at the bottom of the circle (90 degrees) and sweeps clockwise by
 * progress/max of 360 degrees. In outline mode it can also show the percentage in the centre.
 * Appearance comes from the RoundProgressBar styleable attributes, read once in the constructor.
 * setProgress clamps the value and calls postInvalidate to trigger a repaint, while the other
 * setters only store their value, which shows on the next redraw.
 */
package com.daltalin.dyu.customeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.daltalin.dyu.R;

/**
 * 自定义圆形进度条
 */
public class RoundProgressBarCir extends View {

    /**
     * One Paint serves the ring, the text and the arc, so each step resets colour, style and
     * stroke width before it draws.
     */
    private Paint paint = new Paint();

    private int roundColor;//圆形的颜色

    private int roundProgressColor;//圆弧 形的颜色

    private int textColor;//中间的进度百分比的字符串的颜色

    private float textSize; //中间进度百分比的字符串的字体

    private float roundWidth; //圆形的宽度

    private int max; //最大进度

    /**
     * Kept as a double so fractional progress gives a smooth arc; setProgress keeps it between 0
     * and max.
     */
    private double progress; // 当前进度

    private boolean textIsDisplayable; //是否显示中间的进度

    /**
     * Only STROKE or FILL draw the arc; any other value draws just the ring, and the centre text
     * appears only for STROKE.
     */
    private int style;//实心或者空心

    public static final int STROKE = 0;//空心

    public static final int FILL = 1;//实心

    public RoundProgressBarCir(Context context) {
        this(context, null);
    }

    public RoundProgressBarCir(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBarCir(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The one- and two-argument constructors may pass null attrs, in which case every getter
        // below returns its default; the TypedArray must be recycled once read.
        TypedArray mtypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);

        //获取自定义属性

        roundColor = mtypedArray.getColor(R.styleable.RoundProgressBar_roundColor, 0);
        roundProgressColor = mtypedArray.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.GREEN);
        textColor = mtypedArray.getColor(R.styleable.RoundProgressBar_textColor, Color.GREEN);
        // getDimension returns pixels, so the fallbacks 15 and 5 are raw pixels, not dp.
        textSize = mtypedArray.getDimension(R.styleable.RoundProgressBar_textSize, 15);
        roundWidth = mtypedArray.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
        max = mtypedArray.getInteger(R.styleable.RoundProgressBar_max, 5);
        textIsDisplayable = mtypedArray.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
        style = mtypedArray.getInt(R.styleable.RoundProgressBar_stylecir, 0);

        mtypedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The centre comes from the width alone, so the drawing assumes a square view.
        int centre = getWidth() / 2;
        // Pulls the ring's centre line in by half the stroke plus 2 px so the stroke stays inside
        // the view; width 200 and roundWidth 10 give centre 100 and radius 100 - 5 - 2 = 93.
        int radius = (int) (centre - roundWidth / 2) - 2;
        //圆形的半径

        paint.setColor(roundColor);
        paint.setStyle(Paint.Style.STROKE);
        // The ring is 2 px thinner than the arc drawn later at the full roundWidth, so the arc
        // covers the ring's edges.
        paint.setStrokeWidth(roundWidth - 2);
        paint.setAntiAlias(true);
        canvas.drawCircle(centre, centre, radius, paint);//画圆环
        Log.e("log", centre + "");
        /****画进度百分比文本****/

        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // The cast truncates: progress 1 of max 3 gives 33, and 2.5 of 5 gives 50.
        int percent = (int) ((progress / max) * 100);//算出百分比
        // The width is measured without the trailing space that is drawn, so only "NN%" is
        // centred.
        float textWidth = paint.measureText(percent + "%");//获取文本的宽度，为了定位中心位置
        if (textIsDisplayable && style == STROKE) {
            // Offsetting the baseline by a quarter of the text size roughly centres the glyphs
            // vertically.
            canvas.drawText(percent + "% ", centre - textWidth / 2, centre + textSize / 4, paint);
        }

        /***画圆弧***/
        paint.setStrokeWidth(roundWidth);
        paint.setColor(roundProgressColor);

        // The arc bounds are the ring's circle grown by 1 px on each side.
        RectF arcRectF = new RectF(centre - radius - 1, centre - radius - 1, centre + radius + 1, centre + radius + 1);//圆弧的外边界

        switch (style) {
            case STROKE: {
                paint.setStyle(Paint.Style.STROKE);
                // The sweep is 360 * progress / max, so progress 2 of max 5 sweeps 144 degrees
                // clockwise from the bottom.
                canvas.drawArc(arcRectF, 90, (float) (360 * progress / max), false, paint);
                break;
            }
            case FILL: {
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                // FILL draws a pie slice through the centre (useCenter true) and skips drawing at
                // zero progress.
                if (progress != 0)
                    canvas.drawArc(arcRectF, 90, (float) (360 * progress / max), true, paint);
                break;
            }
        }
    }

    /**
     * 获取最大进度
     */
    public synchronized int getMax() {
        return max;
    }

    /**
     * 设置最大进度
     *
     * @param max
     */
    public synchronized void setMax(int max) {
        // Zero is accepted, and only negatives throw; changing max neither re-clamps the current
        // progress nor redraws.
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    /**
     * 获取当前进度
     */
    public synchronized double getProgress() {
        return progress;
    }

    /**
     * postInvalidate schedules the redraw on the UI thread, so this setter may be called from any
     * thread.
     */
    public synchronized void setProgress(double progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // A value above max is clamped, e.g. 7 with max 5 stores 5, so the next check always
        // passes.
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }
    }

    public int getCricleColor() {

        return roundColor;
    }

    /**
     * Like the other style setters, this does not invalidate; the new colour appears on the next
     * redraw.
     */
    public void setCricleColor(int cricleColor) {
        this.roundColor = cricleColor;
    }

    public int getCricleProgressColor() {

        return roundProgressColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.roundProgressColor = cricleProgressColor;
    }

    public int getTextColor() {

        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

}
