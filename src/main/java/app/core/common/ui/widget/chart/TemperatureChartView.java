/*
 * Draws one column of a temperature line chart: a point drawable of pointSize, a label showing
 * currentValue with a degree sign, and two line halves from the centre to each edge toward the
 * neighbouring values. readAttrs must run before initPaints, because the line paint takes the
 * width read there. setData stores the values, the dash mode, the label position and the line
 * colour, then invalidates. onDraw draws the lines, then the point and label over them, with every
 * y taken from valueToY. The dashed flag chooses which half is dashed, and textBelow shifts the
 * whole line up to leave room for a label under the point.
 */
package app.core.common.ui.widget.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.melrivik.xiangyu.R;
import app.kit.utils.DisplayUtils;

public class TemperatureChartView extends View {
    /**
     * Public, so callers can restyle the label paint directly; topMargin is the vertical room kept
     * for the label.
     */
    public Paint textPaint;
    public int topMargin;
    private int maxValue = 1;
    private int minValue = 0;
    private int currentValue = 0;
    private int nextValue = 0;
    private int prevValue = 0;
    /**
     * Value 1 dashes only the left half and 0 dashes only the right half; any other value leaves
     * both halves solid.
     */
    private int dashed = 0;
    private int lineWidth;
    private Drawable pointDrawable;
    private int pointSize;
    private Paint linePaint;
    private Paint fillPaint;
    private int currentY;
    private boolean textBelow; // 为true时文本绘制在点的下方，否则在点的上方

    public TemperatureChartView(Context context) {
        this(context, null);
    }

    public TemperatureChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pointDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.icon_char_point);
        initAttrs(context, attrs);
    }

    public TemperatureChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        readAttrs(context, attrs);
        initPaints(context, attrs);
    }

    /**
     * A value of 888 for prev or next skips that half; each half is a curve, or a straight line
     * when the two values are equal.
     */
    private void drawLines(Canvas canvas) {
        currentY = valueToY(currentValue);
        // 绘制到上个点的线（前半段）
        if (prevValue != 888) {
            // Set separately for each half because both halves share linePaint and may need
            // different effects; the dashes are 15px long with 15px gaps.
            if (dashed == 1) {
                linePaint.setPathEffect(new DashPathEffect(new float[]{15, 15}, 0));
            } else {
                linePaint.setPathEffect(null);
            }
            // 当前点到前一个点的中点y坐标
            int prevMidY = (valueToY(prevValue) + currentY) / 2;
            // 当前点的x坐标（视图中心）
            int mainPrevMidX = getWidth() / 2;

            int mainY = currentY;

            if (currentValue != prevValue) {

                Path path = new Path();
                path.moveTo(0, prevMidY); // 前半段起点

                // 前半段控制点
                float prevControlPointX = (0 + mainPrevMidX) / 2;
                float prevControlPointY = mainY;
                // 前半段终点（与后半段共用）
                float midPointX = mainPrevMidX;
                float midPointY = mainY;

                path.quadTo(prevControlPointX, prevControlPointY, midPointX, midPointY);
                canvas.drawPath(path, linePaint);
            } else {
                // Equal values make prevMidY equal mainY, so this line is horizontal.
                canvas.drawLine(0, prevMidY, mainPrevMidX, mainY, linePaint);
            }


        }

        // 绘制到下个点的线（后半段）
        if (nextValue != 888) {
            // This is the opposite test to the left half: dashed 0 dashes this half.
            if (dashed == 0) {
                linePaint.setPathEffect(new DashPathEffect(new float[]{15, 15}, 0));
            } else {
                linePaint.setPathEffect(null);
            }
            // 当前点的x坐标（视图中心）
            int mainNextMidX = getWidth() / 2;

            // 当前点到下一个点的中点x坐标
            int nextMidX = getWidth();

            int mainY = currentY;
            // 当前点到后一个点的中点y坐标
            int nextMidY = (valueToY(nextValue) + currentY) / 2;

            if (currentValue == nextValue) {
                canvas.drawLine(mainNextMidX, mainY, nextMidX, nextMidY, linePaint);
            } else {
                Path path = new Path();
                // 后半段起点
                float midPointX = mainNextMidX;
                float midPointY = mainY;
                path.moveTo(midPointX, midPointY);

                // 后半段控制点
                float controlPointX = nextMidX - mainNextMidX / 2;
                float controlPointY = mainY;

                // 后半段终点
                float endX = nextMidX;
                float endY = nextMidY;

                // 绘制后半段曲线
                path.quadTo(controlPointX, controlPointY, endX, endY);
                canvas.drawPath(path, linePaint);
            }

        }
    }

    /**
     * The bounds form a pointSize square centred on (width / 2, currentY); with an odd size such
     * as 13, integer halving gives 6 on each side, so the square is 12 wide.
     */
    private void drawPointAndText(Canvas canvas) {
        currentY = valueToY(currentValue);
        // 中心位置
        int centerX = getWidth() / 2;
        pointDrawable.setBounds(
                centerX - pointSize / 2,
                currentY - pointSize / 2,
                centerX + pointSize / 2,
                currentY + pointSize / 2
        );
        pointDrawable.draw(canvas);

        // 绘制温度值文字
        String text = currentValue + "°";
        // Below the point, the baseline sits two thirds of topMargin under the centre (20dp with
        // 30dp); above it, the baseline sits one third over the centre (10dp).
        if (textBelow) {
            // 文本在点的下方
            canvas.drawText(text, centerX - textPaint.measureText(text) / 2, currentY + topMargin * 2 / 3, textPaint);
        } else {
            // 文本在点的上方
            canvas.drawText(text, centerX - textPaint.measureText(text) / 2, currentY - topMargin / 3, textPaint);
        }
    }

    // 将数值映射为视图中的y坐标；文本在下方时底部预留文字空间
    private int valueToY(int value) {
        // Subtracting pointSize / 2 keeps the lowest point's drawable inside the bottom edge. If
        // max equals min, the integer division throws ArithmeticException, and the catch returns
        // 0, the top edge.
        try {
            // Height 200, topMargin 60, pointSize 24, min 0, max 10, value 10 gives 200 - 116 - 12
            // = 72, or 12 when textBelow reserves topMargin at the bottom for the label.
            return textBelow ? (getHeight()) - ((getHeight() - topMargin - pointSize) * (value - minValue) / (maxValue - minValue)) - pointSize / 2 - topMargin :
                    (getHeight()) - ((getHeight() - topMargin - pointSize) * (value - minValue) / (maxValue - minValue)) - pointSize / 2;
        } catch (Exception e) {
            return 0;
        }
    }

    private void readAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.privovan.shunxin.R.styleable.FifTemperatureWithTextView);
        // If the attributes are absent, the defaults are a 2dp line and a 12dp point.
        lineWidth = typedArray.getDimensionPixelSize(com.privovan.shunxin.R.styleable.FifTemperatureWithTextView_line_width, DisplayUtils.INSTANCE.dpToPx(2.0f));
        pointSize = typedArray.getDimensionPixelSize(com.privovan.shunxin.R.styleable.FifTemperatureWithTextView_point_size, DisplayUtils.INSTANCE.dpToPx(12.0f));
        typedArray.recycle();
    }

    /**
     * Only the line colour comes from color; Color.parseColor throws IllegalArgumentException for
     * a string it cannot parse. The point drawable and the label keep their own colours.
     */
    public void setData(String color, int max, int min, int prev, int current, int next, int dashed, boolean textBelow) {
        this.prevValue = prev;
        this.maxValue = max;
        this.minValue = min;
        this.currentValue = current;
        this.nextValue = next;
        this.dashed = dashed;
        this.textBelow = textBelow; // 设置文本位置

        linePaint.setColor(Color.parseColor(color));
        invalidate();
    }

    public void initPaints(Context context, AttributeSet attrs) {
        fillPaint = new Paint();
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        // Must come after linePaint is created, since setLineWidth writes to it.
        setLineWidth(lineWidth);

        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(2);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(DisplayUtils.INSTANCE.dpToPx(15.0f));
        topMargin = DisplayUtils.INSTANCE.dpToPx(30.0f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLines(canvas);
        drawPointAndText(canvas);
    }

    /**
     * Takes effect on the next draw; setData here does not reset the width.
     */
    public void setLineWidth(float width) {
        linePaint.setStrokeWidth(width);
    }

    public void setPointResource(int resId) {
        try {
            // ContextCompat.getDrawable throws Resources.NotFoundException for an unknown id, and
            // the catch then falls back to the default point icon. There is no invalidate, so the
            // change shows on the next draw.
            pointDrawable = ContextCompat.getDrawable(getContext(), resId);
        } catch (Exception e) {
            pointDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.icon_char_point);
            e.printStackTrace();
        }

    }

    public void setTextColor(int color) {
        if (textPaint != null) {
            textPaint.setColor(color);
        }
    }
}
