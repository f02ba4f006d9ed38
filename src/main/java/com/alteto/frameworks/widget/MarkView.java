/*
 * Draws a stamp-like mark: a stroked circle with a line of text rotated -30 degrees about the
 * view's center. XML attributes are read first, then init builds both paints and measures the
 * text, so initStyleRes must run before init. onDraw sizes the circle from the measured text width
 * on every pass. setText and setColor update that shared state and call invalidate to redraw.
 */
package com.alteto.frameworks.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import com.alteto.frameworks.R;
import com.alteto.frameworks.network.common.StringUtils;

/** 圆圈内带有文字的印章
 */
public class MarkView extends View {
    private static final int DEFAULT_COLOR = Color.parseColor("#8BC34A");// 文字以及圆圈的颜色
    private static final int DEFAULT_SIZE = 128;// 宽高的默认值
    private static final int DEFAULT_RADIUS = 62; // 圆的半径
    private int mTextColor = DEFAULT_COLOR;
    private int mCircleColor = DEFAULT_COLOR;// 默认的字体和园圈一样颜色
    private int mRadius = DEFAULT_RADIUS;
    private int mPaintStroke;
    private String mText = "";//需要绘制的文字
    private int mTextSize = 12;
    private Paint mTextPaint;
    private Paint mCirclePaint;
    private int mFontHeight = -1;// 文字的高度
    private int mFontWidth = -1;

    public MarkView(Context context) {
        this(context, null);
    }

    public MarkView(Context context, @Nullable AttributeSet attrs) {
        // Passes -1 as defStyleAttr, so no theme default style attribute is looked up.
        this(context, attrs, -1);
    }

    /** 可以在xml文件里面完成相关属性的注册、声明。TypedArray类其实是对相关属性的
     *  封装，可通过该类的对象调用相关属性的具体值和设置信息
     */
    public MarkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run before init, because init copies the colors and text size read here into the
        // paints.
        initStyleRes(context, attrs);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MarkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initStyleRes(context, attrs);
        init();
    }

    /** 加载相关属性值
     */
    private void initStyleRes(Context context, AttributeSet attrs) {
        // 根据传入的MarkView的属性集 ，获取自定义属性
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MarkView);
        mTextColor = array.getColor(R.styleable.MarkView_mvTextColor, DEFAULT_COLOR);
        mCircleColor = array.getColor(R.styleable.MarkView_mvCircleColor, DEFAULT_COLOR);
        // getString returns null when the attribute is absent, so init passes mText through
        // StringUtils.checkNull before measuring it.
        mText = array.getString(R.styleable.MarkView_mvText);
        // Read as a plain integer, not a dimension, so no density scaling is applied; onDraw may
        // replace it anyway.
        mRadius = array.getInt(R.styleable.MarkView_mvRadius, DEFAULT_RADIUS);
        // getDimension returns pixels, and the 24 fallback is taken as pixels too; this replaces
        // the field's initial 12.
        mTextSize = (int) array.getDimension(R.styleable.MarkView_mvTextSize, 24);
        // 最后需要对该array进行回收
        array.recycle();
    }

    /** 初始化相关属性
     */
    private void init() {
        // 初始化画笔，以及相关属性
        mTextPaint = new Paint();
        mCirclePaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        // The same 4-pixel width is used for the circle outline and set on the text paint.
        mPaintStroke = 4;
        mTextPaint.setColor(mTextColor);
        mTextPaint.setStrokeWidth(mPaintStroke);
        mTextPaint.setTextSize(mTextSize);
        mCirclePaint.setColor(mCircleColor);
        mCirclePaint.setStrokeWidth(mPaintStroke);
        // 初始化数据
        mText = StringUtils.checkNull(mText);
        //测量文本宽高
        Rect bounds = new Rect();
        int length = mText.length();
        // The bounds give mFontWidth, which decides the circle radius in onDraw, and mFontHeight,
        // which places the text baseline.
        mTextPaint.getTextBounds(this.mText, 0, length, bounds);
        mFontHeight = bounds.height();
        mFontWidth = bounds.width();
    }

    /** 需要处理wrap_content流程，如果是wrap_content 比如设置为 128 * 128
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super has already set a measured size; the branches below only override it when a
        // dimension is AT_MOST, so EXACTLY and UNSPECIFIED keep super's result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 得到的测量模式以及大小
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {// 都是wrap_content，则统一设置为默认值
            setMeasuredDimension(DEFAULT_SIZE, DEFAULT_SIZE);
        } else if (widthMode == MeasureSpec.AT_MOST) {// 宽度使用默认值，高度按照原值(比如match_parent或者具体的值)
            setMeasuredDimension(DEFAULT_SIZE, heightSize);
        } else if (heightMode == MeasureSpec.AT_MOST) {// 高度使用默认值，宽度按照原值
            setMeasuredDimension(widthSize, DEFAULT_SIZE);
        }
    }

    // 最后为View设置相关属性，画圆，然后确定文字的绘制方位问题
    @Override
    protected void onDraw(Canvas canvas) {
        // 获取mView的宽高
        int width = this.getWidth();
        int height = this.getHeight();
        // The radius is half the text width plus 8 pixels of padding. mRadius becomes r unless it
        // already lies between r and r + 4. For example, text 60 pixels wide gives r = 38; the
        // default 62 exceeds 38 by 24, so mRadius shrinks to 38. The new value is kept in the
        // field for later draws.
        int r = mFontWidth / 2 + 8;
        if (r > mRadius) {
            mRadius = r;
        } else if ((mRadius - r) > 4) {
            mRadius = r;
        }
        // 计算圆心的(cx,cy)小圆点
        float w = width / 2;
        float h = height / 2;
        // 画圆
        canvas.drawCircle(w, h, mRadius, mCirclePaint);
        // save and restore keep the rotation from affecting anything drawn on this canvas
        // afterwards.
        canvas.save();
        // 在圆心的位置绘制文字
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        canvas.rotate(-30, w, h);
        // With CENTER alignment, x is the center. The baseline (height + fontHeight) / 2 lowers
        // the text by half its height so it sits roughly centered; for height 128 and fontHeight
        // 20, the baseline is 74.
        canvas.drawText(mText, w, (height + mFontHeight) / 2, mTextPaint);
        canvas.restore();
    }

    /**
     * Re-measures the text the same way init does; the radius is recomputed from the new width on
     * the next draw.
     */
    public void setText(String text) {
        mText = StringUtils.checkNull(text);
        //测量文本宽高
        Rect bounds = new Rect();
        int length = mText.length();
        mTextPaint.getTextBounds(mText, 0 , length, bounds);
        mFontHeight = bounds.height();
        mFontWidth = bounds.width();
        invalidate();
    }

    /**
     * One color is applied to both the text and the circle, so the two can no longer differ.
     */
    public void setColor(int textColor) {
        mTextColor = textColor;
        mCircleColor = mTextColor;
        mTextPaint.setColor(textColor);
        mCirclePaint.setColor(textColor);
        invalidate();
    }
}
