/*
 * Draws a 270° gauge inside a square view: a white disc, a translucent full-range track, a
 * gradient arc up to the current progress, and a white outer arc of the same length. onMeasure
 * computes the center, ring widths and the three rectangles, and onDraw reads all of them, so
 * nothing can be drawn correctly before the first measure. setProgress turns a value from 0 to
 * maxProgress into sweepAngle and requests a redraw. setProgressNum rebuilds the gradient shader
 * from gradientColors and the measured center, and setTextColors only takes effect through it.
 */
package com.melrivik.xiangyu.weather.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

public class DashBoardView extends View {

    private int startAngle = 135;//绘制扇形的开始角度
    private int sweepRange = 270;//扇形的绘制范围(角度范围)
    private float sweepAngle;//当前进度对应的角度
    private int maxProgress = 500;//最大的进度
    private int progress;//当前进度
    private float centerX;
    private float centerY;
    /**
     * Both default entries are the same value, so the gradient is uniform until new colors arrive.
     * The array must hold exactly two colors, because setProgressNum pairs it with two stop
     * positions and SweepGradient needs equal lengths.
     */
    private int[] gradientColors =
            new int[]{Color.parseColor("#00000000"), Color.parseColor("#00000000")};
    private Paint mPaint = new Paint();//画笔1
    private Paint progressPaint = new Paint();//画笔2渐变色圆环
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//画笔3,画进度文字
    private RectF outerRect;//白色圆环矩形
    private RectF backgroundRect;//背景圆弧矩形
    private RectF progressRect;//渐变色椭圆环
    private float padding;//最外层白色圆环的宽度
    private float ringWidth;//背景圆环的宽度
    private float progressStrokeWidth;//渐变色圆环的宽度
    private Matrix matrix;
    private Shader mShader;
    private float circleRadius;//背景圆的半径

    public DashBoardView(Context context) {
        this(context, null);
    }

    public DashBoardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashBoardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        //默认渐变色
        matrix = new Matrix();
        // centerX and centerY are still 0 here, so this first shader rotates and sweeps around the
        // view's top-left corner; setProgressNum rebuilds it around the measured center.
        matrix.setRotate(startAngle - 5, centerX, centerY);
        //渐变色范围，然后设置matrix
        mShader = new SweepGradient(centerX, centerY, gradientColors, new float[]{0, 0.5f});
        mShader.setLocalMatrix(matrix);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Wanted sizes of 3000dp by 600dp are only limits: with wrap_content each becomes the
        // smaller of the wanted size and the parent's limit, and with an exact spec the parent's
        // size wins.
        int desiredWidth = dpToPx(3000);
        int desiredHeight = dpToPx(600);
        int height = measureDimension(desiredHeight, heightMeasureSpec);
        int width = measureDimension(desiredWidth, widthMeasureSpec);
        // The smaller side is used for both sides, so the view is square and every rectangle below
        // can use centerX * 2 for both width and height.
        width = Math.min(width, height);
        setMeasuredDimension(width, width);

        centerX = this.getMeasuredWidth() / 2F;
        centerY = this.getMeasuredHeight() / 2F;
        padding = dpToPx(6);
        ringWidth = dpToPx(16);
        progressStrokeWidth = dpToPx(10);
        // The disc fills what is left inside the outer stroke and the track. For example, a 300px
        // view at density 1 gives 150 - 16 - 6 = 128.
        circleRadius = centerX - ringWidth - padding;
        outerRect = new RectF(padding, padding, centerX * 2 - padding, centerX * 2 - padding);
        backgroundRect = new RectF(ringWidth / 2 + padding, ringWidth / 2 + padding,
                centerX * 2 - ringWidth / 2 - padding, centerX * 2 - ringWidth / 2 - padding);
        // The progress ring sits just inside the track: it is inset by padding plus ringWidth plus
        // half its own stroke, so its stroke does not overlap the track.
        progressRect = new RectF(padding + ringWidth + progressStrokeWidth / 2,
                padding + ringWidth + progressStrokeWidth / 2,
                centerX * 2 - ringWidth - progressStrokeWidth / 2 - padding,
                centerX * 2 - ringWidth - progressStrokeWidth / 2 - padding);
    }

    private int measureDimension(int size, int measureSpec) {
        int resultSize = size;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        // Any mode other than EXACTLY or AT_MOST (UNSPECIFIED) keeps the wanted size unchanged.
        if (specMode == View.MeasureSpec.EXACTLY) {//fill_parent or match_parent or 30dp
            resultSize = specSize;
        } else if (specMode == View.MeasureSpec.AT_MOST) {//wrap_content
            resultSize = Math.min(resultSize, specSize);
        }
        return resultSize;
    }

    /**
     * 把单位是dp的数值转换为px
     */
    private int dpToPx(int dpValue) {
        return (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * 设置进度
     */
    public final void setProgress(int progress) {
        this.progress = progress;
        // Integer arithmetic truncates: progress 250 gives 250 * 270 / 500 = 135°, and progress 1
        // gives 270 / 500 = 0. Values above maxProgress give more than the 270° range.
        sweepAngle = this.progress * sweepRange / maxProgress;

        /**
         * 屏幕刷新,与invalidate()功能相同，惟一区别是postInvalidate()不在UI线程中使用,可以直接在非ui线程中调用
         * 也可以在UI线程中调用
         */
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //画中间白色圆
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(centerX, centerY, circleRadius, mPaint);

        //画底色圆弧
        mPaint.reset();
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(ringWidth);//背景圆环宽度
        mPaint.setColor(Color.parseColor("#66FFFFFF"));//半透明白色背景
        // The track always spans the full range from 135° clockwise to 45°, whatever the progress
        // is.
        canvas.drawArc(backgroundRect, //弧线所使用的矩形区域大小
                startAngle, //开始角度
                sweepRange, //扫过的角度
                false, //是否使用中心，true会链接到中心，变成扇形
                mPaint);//底色
        //画彩色进度
        progressPaint.reset();
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);//圆角
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(progressStrokeWidth);//渐变色圆环宽度
        // The shader is read at draw time, so a shader built by setProgressNum shows from the next
        // draw on.
        progressPaint.setShader(mShader);//环形渐变

        /**
         * 绘制弧线
         */
        canvas.drawArc(progressRect, startAngle + 3, sweepAngle - 3, false, progressPaint);
        /**
         * 外层白色圆环
         */
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);//圆环两端圆角
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(padding);
        // The white outer arc uses the same start and sweep as the progress, so it grows with the
        // colored arc on the outermost rectangle.
        mPaint.setColor(Color.parseColor("#ffffff"));
        //画白圈
        canvas.drawArc(outerRect, startAngle, sweepAngle, false, mPaint);
    }

    public void setProgressNum(float num) {
        matrix = new Matrix();
        // SweepGradient starts at 0° (3 o'clock); rotating it by 130° places the gradient's start
        // 5° before the gauge's 135° start.
        matrix.setRotate(startAngle - 5, centerX, centerY);
        // The second stop is num over a fixed 500. For example, num 250 gives 0.5, so the gradient
        // reaches its second color halfway around the circle.
        float[] positions = {0, num / 500 * 1f};
        mShader = new SweepGradient(centerX, centerY, gradientColors, positions);
        mShader.setLocalMatrix(matrix);
    }


    /**
     * 设置渐变色数组，在下一次调用 setProgressNum 时生效
     */
    public void setTextColors(int[] gradientColors) {
        this.gradientColors = gradientColors;
    }
}
