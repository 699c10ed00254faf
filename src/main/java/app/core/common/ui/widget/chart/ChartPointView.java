/*
 * Draws one column of a line chart: a point bitmap and a text label at a height scaled from
 * currentValue between minValue and maxValue, plus two line halves running from the centre to the
 * left and right edges toward the neighbouring values. setData stores the values and colour and
 * invalidates, and onDraw then draws the lines first and the point and text on top. Every y
 * position comes from valueToY. Each half ends at the average of the two points' y values, so a
 * row of these views given matching neighbour values, the same range and the same height joins
 * into one continuous line.
 */
package app.core.common.ui.widget.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.melrivik.xiangyu.R;
import app.kit.utils.DisplayUtils;

public class ChartPointView extends View {
    private Paint pointPaint;
    private Paint linePaint;
    /**
     * Starting at 1 and 0 gives valueToY a nonzero divisor before setData is called.
     */
    private int maxValue = 1;
    private int minValue = 0;
    private int currentValue = 0;
    private int nextValue = 0;
    private int prevValue = 0;
    private int lineWidth;
    private String text = "";
    private Bitmap pointBitmap;
    private Paint textPaint;
    private int topMargin;
    /**
     * initAttrs overwrites this with 4dp, so the 8 is not used for drawing.
     */
    private int bottomPadding = 8;
    /**
     * Subtracted from every y, which lifts the whole line a few pixels above the bottom padding.
     */
    private int pointOffset = 5;
    /**
     * Recomputed from currentValue at the start of each draw step.
     */
    private int currentY;

    public ChartPointView(Context context) {
        this(context, null);
    }

    public ChartPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pointBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_char_point);
        // initAttrs overwrites this at once, reading line_width with the same 4px default.
        lineWidth = 4;
        initAttrs(context, attrs);
    }

    public ChartPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Delegates to the two-argument constructor, so defStyleAttr is not applied.
        this(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.privovan.shunxin.R.styleable.BaseTemperatureView);
        lineWidth = typedArray.getDimensionPixelSize(com.privovan.shunxin.R.styleable.BaseTemperatureView_line_width, 4);
        typedArray.recycle();

        bottomPadding = DisplayUtils.INSTANCE.dpToPx(4.0f);
        // Must run after lineWidth is read, because initPaints uses it as the stroke width.
        initPaints(context, attrs);
    }


    /**
     * The left half starts at the left edge at the midpoint height toward prevValue, and the right
     * half ends at the right edge toward nextValue; a value of 888 on either side skips that half.
     */
    private void drawLines(Canvas canvas) {
        currentY = valueToY(currentValue);
        // 绘制到上个点的线（前半段）
        if (prevValue != 888) {
            // 当前点到前一个点的中点y坐标
            int prevMidY = (valueToY(prevValue) + currentY) / 2;
            // 当前点的x坐标（视图中心）
            int mainPrevMidX = getWidth() / 2;

            int mainY = currentY;
            // Unequal values get a quadratic curve whose control point is at the point's own
            // height, so the curve arrives flat at the centre; with width 100 the control x is (0
            // + 50) / 2 = 25.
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
                // Equal values make prevMidY equal currentY, so this straight line is horizontal.
                canvas.drawLine(0, prevMidY, mainPrevMidX, mainY, linePaint);
            }
        }
        // 绘制到下个点的线（后半段）
        if (nextValue != 888) {
            // 当前点的x坐标（视图中心）
            int mainNextMidX = getWidth() / 2;
            int mainY = currentY;
            // 当前点到下一个点的中点x坐标
            int nextMidX = getWidth();
            // 当前点到后一个点的中点y坐标
            int nextMidY = (valueToY(nextValue) + currentY) / 2;

            if (currentValue == nextValue) {
                canvas.drawLine(mainNextMidX, mainY, nextMidX, nextMidY, linePaint);
            } else {
                Path path = new Path();
                // 后半段起点（与前半段终点相同）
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
     * Centres the bitmap on (width / 2, currentY) and puts the text baseline one third of
     * topMargin above the point centre, 10dp with the 30dp margin.
     */
    private void drawPointAndText(Canvas canvas) {

        currentY = valueToY(currentValue);
        // 中心位置
        int centerX = getWidth() / 2;
        // 绘制圆点
        canvas.drawBitmap(pointBitmap, centerX - pointBitmap.getWidth() / 2, currentY - pointBitmap.getHeight() / 2, pointPaint);
        // 绘制温度值文字
        canvas.drawText(text, centerX - textPaint.measureText(text) / 2, currentY - topMargin / 3, textPaint);
    }


    // 将数值映射为视图中的y坐标
    private int valueToY(int value) {
        try {
            // Height 200, topMargin 60, bottomPadding 8, pointOffset 5, min 0, max 10, value 5
            // gives 192 - 132 * 5 / 10 - 5 = 121. Integer division truncates. If max equals min,
            // an ArithmeticException is thrown, and the catch returns 0, the top edge.
            return (getHeight() - bottomPadding) - (getHeight() - topMargin - bottomPadding) * (value - minValue) / (maxValue - minValue) - pointOffset;
        } catch (Exception e) {
            return 0;
        }
    }

    private void initPaints(Context context, AttributeSet attrs) {
        pointPaint = new Paint();
        linePaint = new Paint();
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        pointPaint.setColor(Color.parseColor("#FFFF8000"));
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(2);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(DisplayUtils.INSTANCE.dpToPx(12.0f));
        // Space kept above the highest value so the label drawn over the point stays inside the
        // view.
        topMargin = DisplayUtils.INSTANCE.dpToPx(30.0f);
    }

    /**
     * Resets the path effect and stroke width on every call, so a width set through setLineWidth
     * lasts only until the next setData.
     */
    public void setData(int color, int max, int min, int prev, int current, int next, String text) {
        this.prevValue = prev;
        this.maxValue = max;
        this.minValue = min;
        this.text = text;
        this.currentValue = current;
        this.nextValue = next;
        pointPaint.setColor(color);
        linePaint.setColor(color);
        linePaint.setPathEffect(null);
        linePaint.setStrokeWidth(lineWidth);
        invalidate();
    }

    /**
     * The lines are drawn first so that the point bitmap and the text cover their ends.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLines(canvas);
        drawPointAndText(canvas);
    }

    public void setLineWidth(float width) {
        linePaint.setStrokeWidth(width);
    }

    public void setPointRes(int point) {
        // Does not invalidate, so the new bitmap appears on the next draw.
        pointBitmap = BitmapFactory.decodeResource(getResources(), point);
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

}
