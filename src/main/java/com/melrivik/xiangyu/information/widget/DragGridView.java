/*
 * A GridView whose items can be reordered by long-press and drag, and whose height grows to fit
 * every row. Each touch-down is recorded in dispatchTouchEvent, which also registers a long-click
 * listener that uses those coordinates. A long press on any position but 0 puts a scaled bitmap of
 * the item in a separate window, hides the item and clears the adapter's itemShown flag. While
 * that window exists, onTouchEvent moves it under the finger and, when the finger reaches another
 * item and no slide is running, animates the items in between. When the animation for the end item
 * finishes, the adapter's tabList is reordered. UP or CANCEL removes the window and sets itemShown
 * again. The adapter must be a TabDragAdapter, because every adapter access casts to it.
 */
package com.melrivik.xiangyu.information.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivik.xiangyu.R;
import com.melrivik.xiangyu.information.adapter.TabDragAdapter;
import com.melrivik.xiangyu.information.bean.TabBean;

public class DragGridView extends GridView {

    public int downX;
    public int downY;
    public int lastTouchX;
    public int lastTouchY;

    /**
     * The snapshot ImageView in its own window; onTouchEvent handles a drag only while this is
     * non-null.
     */
    View dragView = null;
    private ViewGroup dragItem = null;
    /**
     * Both are set on a long press and reused by every ACTION_MOVE to reposition the snapshot.
     */
    WindowManager windowManager = null;
    WindowManager.LayoutParams windowParams = null;
    /**
     * 正在拖动的项位置下标
     */
    public int dragPosition;
    /**
     * 列数
     */
    private int numColumns = 4;

    /**
     * The item being slid in the current step of the shift loop.
     */
    private int targetPosition;
    /**
     * Position where the current drag segment began; after each committed reorder it becomes
     * endPosition, so the next shift is measured from where the item now sits.
     */
    int startPosition;
    /**
     * 在指定位置按下时距离该view左边距和上边距的偏移量
     */
    int dragOffsetX;
    int dragOffsetY;
    /**
     * item高宽
     */
    private int itemHeight;
    private int itemWidth;
    /**
     * item总数
     */
    private int itemCount;
    private Vibrator vibrator;

    /**
     * True from the start of a slide until the end item's animation commits the reorder; while
     * true, moves only reposition the snapshot.
     */
    boolean isAnimating = false;

    /**
     * The snapshot window is 1.2 times the item, so a 200x100 item is shown at 240x120.
     */
    double dragScale = 1.2;

    /**
     * Gap between items, given in dp and used when converting one cell step into item-relative
     * units.
     */
    private int shiftPaddingX = 15;
    private int shiftPaddingY = 15;

    /**
     * Item under the finger at the last shift, which is where the dragged tab is inserted.
     */
    int endPosition;

    /**
     * Rounds to the nearest pixel: 15dp at density 2.75 gives 41.25 + 0.5 = 41.75, which truncates
     * to 41.
     */
    private int dipToPx(Context context, float dip) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    private void init(Context context) {
        // Fetched once for the short buzz given when a drag starts.
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // After init, both shift paddings hold pixels rather than dp.
        shiftPaddingX = dipToPx(context, shiftPaddingX);
        shiftPaddingY = dipToPx(context, shiftPaddingY);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Handled here rather than in onTouchEvent so every down is seen before super passes it to
        // a child, and the listener always carries the latest down position.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = (int) event.getX();
                downY = (int) event.getY();
                lastTouchX = (int) event.getX();
                lastTouchY = (int) event.getY();
                //按下时注册长按拖动监听
                setDragOnLongPress(event);
                break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 拖动中移动快照并让经过的项位移，松手后恢复显示并刷新
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Outside a drag, every event goes straight to normal GridView handling.
        if (dragView != null && dragPosition != AdapterView.INVALID_POSITION) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    downX = (int) ev.getX();
                    lastTouchX = (int) ev.getX();
                    downY = (int) ev.getY();
                    lastTouchY = (int) ev.getY();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // Raw screen coordinates are needed because the snapshot window is positioned
                    // on the screen, while x and y stay in view coordinates for pointToPosition.
                    int moveX = (int) ev.getRawX();
                    int moveY = (int) ev.getRawY();
                    if (dragView != null) {
                        windowParams.alpha = 0.6f;
                        windowParams.x = moveX - dragOffsetX;
                        windowParams.y = moveY - dragOffsetY;
                        windowManager.updateViewLayout(dragView, windowParams);
                    }

                    // Blocking new shifts during a slide makes the previous reorder land in
                    // tabList before positions are computed again.
                    if (!isAnimating) {
                        int tempPosition = pointToPosition(x, y);
                        // Position 0 is never a target, just as it can never start a drag.
                        if (tempPosition > 0 && tempPosition != AdapterView.INVALID_POSITION
                                && tempPosition != dragPosition) {
                            endPosition = tempPosition;

                            if (dragPosition != startPosition) {
                                dragPosition = startPosition;
                            }

                            // Signed number of cells between the dragged item and the item under
                            // the finger: dragging from 2 to 5 gives +3, so items 3, 4 and 5 each
                            // slide one cell back.
                            int dragSteps = 0;
                            if (dragPosition == startPosition || dragPosition != endPosition) {
                                dragSteps = endPosition - dragPosition;
                            } else {
                                dragSteps = 0;
                            }

                            if (dragSteps != 0) {
                                int absDragSteps = Math.abs(dragSteps);
                                if (tempPosition != dragPosition) {
                                    getChildAt(dragPosition).setVisibility(INVISIBLE);

                                    // Shift per cell in units of the item's own size, counting the
                                    // gap: with itemWidth 200 and padding 41 px, 41/200 + 1 =
                                    // 1.205 widths moves an item exactly one cell.
                                    float xShift = (float) shiftPaddingX / itemWidth + 1;
                                    float yShift = (float) shiftPaddingY / itemHeight + 1;

                                    Log.d("x_vlaue", "x_vlaue = " + xShift);

                                    for (int i = 0; i < absDragSteps; i++) {

                                        ViewGroup movView = null;
                                        TranslateAnimation slide;

                                        float dx = 0.0f;
                                        float dy = 0.0f;

                                        if (dragSteps > 0) {
                                            targetPosition = dragPosition + i + 1;

                                            // Forward drag with 4 columns, from 2 to 5: item 3
                                            // moves one cell left; item 4 starts a new row (4 % 4
                                            // == 0, and it is in a different row from 2), so it
                                            // moves three cells right and one row up, into the
                                            // last column of row 0; item 5 moves one cell left.
                                            if (dragPosition / numColumns != targetPosition / numColumns && targetPosition % numColumns == 0) {
                                                dx = 3 * xShift;
                                                dy = -1 * yShift;
                                            } else {
                                                dx = -1 * xShift;
                                                dy = 0;
                                            }

                                        } else {
                                            targetPosition = dragPosition - i - 1;

                                            // Backward drag from 5 to 2: item 4 moves one cell
                                            // right; item 3 ends a row ((3 + 1) % 4 == 0), so it
                                            // moves three cells left and one row down, into column
                                            // 0 of row 1; item 2 moves one cell right.
                                            if (dragPosition / numColumns != targetPosition / numColumns && (targetPosition + 1) % numColumns == 0) {
                                                dx = -3 * xShift;
                                                dy = 1 * yShift;
                                            } else {
                                                dx = 1 * xShift;
                                                dy = 0;
                                            }
                                        }

                                        movView = (ViewGroup) getChildAt(targetPosition);

                                        slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, dx,
                                                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, dy);
                                        // Fill-after keeps each item at its slid place once the
                                        // 300 ms slide ends, instead of snapping back before the
                                        // list is rebuilt.
                                        slide.setFillAfter(true);
                                        slide.setDuration(300);

                                        movView.startAnimation(slide);
                                        // Only the end item's animation is remembered, so the
                                        // reorder below runs once per shift and not once per moved
                                        // item.
                                        if (targetPosition == endPosition) {
                                            animationTag = slide.toString();
                                        }
                                        slide.setAnimationListener(new Animation.AnimationListener() {
                                            @Override
                                            public void onAnimationStart(Animation animation) {
                                                isAnimating = true;
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animation animation) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animation animation) {
                                                if (animation.toString().equalsIgnoreCase(animationTag)) {
                                                    TabDragAdapter drag = (TabDragAdapter) getAdapter();
                                                    drag.holdPosition = endPosition;
                                                    TabBean channelItem = drag.getTab(startPosition);
                                                    Log.d("DragAdapter", "startPostion=" + startPosition + ";endPosition=" + endPosition);
                                                    if (endPosition >= 0 && startPosition >= 0) {
                                                        // Forward, on [A,B,C,D,E,F] from 2 to 4: adding C at
                                                        // 5 gives [A,B,C,D,E,C,F], and removing index 2
                                                        // gives [A,B,D,E,C,F]. Backward, from 4 to 1: adding
                                                        // E at 1 gives [A,E,B,C,D,E,F], and removing index 5
                                                        // gives [A,E,B,C,D,F]. The insert comes first, so
                                                        // the removal index is shifted by one when the
                                                        // insert lands before it.
                                                        if (startPosition < endPosition) {
                                                            drag.tabList.add(endPosition + 1, channelItem);
                                                            drag.tabList.remove(startPosition);
                                                        } else {
                                                            drag.tabList.add(endPosition, channelItem);
                                                            drag.tabList.remove(startPosition + 1);
                                                        }
                                                        drag.isChanged = true;
                                                        drag.orderChanged = true;
                                                        drag.notifyDataSetChanged();

                                                        drag.onTabsReordered();
                                                    }
                                                    startPosition = endPosition;
                                                    dragPosition = endPosition;

                                                    isAnimating = false;
                                                }
                                            }
                                        });
                                    }
                                }

                            }
                        }
                    }
                    pointToPosition(x, y);

                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // A cancelled gesture ends the drag as a lift does. The snapshot window is
                    // removed first, then itemShown lets the adapter draw the hidden item again.
                    removeDragView();
                    endPosition = pointToPosition(x, y);
                    TabDragAdapter drag = (TabDragAdapter) getAdapter();
                    drag.itemShown = true;
                    drag.notifyDataSetChanged();
                    // Lets ancestor views intercept touch events again now that the drag is over.
                    requestDisallowInterceptTouchEvent(false);

                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Holds the text form of the end item's slide from the most recent shift; onAnimationEnd
     * compares against it.
     */
    String animationTag;

    public DragGridView(Context context) {
        super(context);
        init(context);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //重新测量尺寸的大小，高度取决于子控件的大小
        //MeasureSpec.AT_MOST 当前子控件尺寸任其发展
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // Only the height spec is replaced; the width from the parent passes through as given.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * Can be called when no snapshot exists; clearing dragView also stops the drag handling in
     * onTouchEvent.
     */
    final void removeDragView() {
        if (dragView != null) {
            windowManager.removeView(dragView);
            dragView = null;
        }
    }

    /**
     * Each call replaces the previous long-click listener. The listener uses the coordinates that
     * downEvent had when it was registered.
     */
    public void setDragOnLongPress(final MotionEvent downEvent) {
        // Read now: the framework recycles the event before the long press fires.
        final int x = (int) downEvent.getX();
        final int y = (int) downEvent.getY();
        final int rawX = (int) downEvent.getRawX();
        final int rawY = (int) downEvent.getRawY();
        setOnItemLongClickListener(new OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                startPosition = position;
                dragPosition = position;
                // A long press on position 0 is refused, and returning false leaves that long
                // click unconsumed.
                if (startPosition < 1) {
                    return false;
                }
                // The adapter position is turned into a child index by subtracting the first
                // visible position, since only visible items exist as children.
                ViewGroup dragger = (ViewGroup) getChildAt(dragPosition
                        - getFirstVisiblePosition());

                TextView draggedTextView = dragger.findViewById(R.id.text_item);

                // The label's state is changed before the bitmap is taken, so the snapshot shows
                // the label in that state.
                draggedTextView.setSelected(true);
                draggedTextView.setEnabled(false);

                itemHeight = dragger.getHeight();
                itemWidth = dragger.getWidth();
                itemCount = getCount();
                //定位在指定位置
                if (dragPosition != AdapterView.INVALID_POSITION) {
                    // Offset of the touch inside the item: a touch at x 250 on an item whose left
                    // edge is at 200 gives 50. Then rawX - 50 puts the window's left edge at the
                    // item's left edge on screen.
                    dragOffsetX = lastTouchX - dragger.getLeft();
                    dragOffsetY = lastTouchY - dragger.getTop();

                    dragItem = dragger;
                    // Destroying the cache first forces a fresh capture of the item in its current
                    // state.
                    dragger.destroyDrawingCache();
                    dragger.setDrawingCacheEnabled(true);
                    Bitmap dragBitmap = Bitmap.createBitmap(dragger.getDrawingCache());
                    vibrator.vibrate(50);

                    //显示正在拖动的item快照
                    removeDragView();

                    windowParams = new WindowManager.LayoutParams();
                    windowParams.gravity = Gravity.TOP | Gravity.LEFT;
                    windowParams.x = rawX - dragOffsetX;
                    windowParams.y = rawY - dragOffsetY;

                    windowParams.width = (int) (dragScale * dragBitmap
                            .getWidth());
                    windowParams.height = (int) (dragScale * dragBitmap
                            .getHeight());
                    // The window takes no focus or touches, so the move and up events keep coming
                    // to this grid; layout-in-screen makes x and y screen coordinates.
                    windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
                    windowParams.format = PixelFormat.TRANSLUCENT;
                    windowParams.windowAnimations = 0;

                    ImageView iv = new ImageView(getContext());
                    iv.setImageBitmap(dragBitmap);
                    // Stored for reuse by onTouchEvent, which moves and later removes the view
                    // through this same manager.
                    windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                    windowManager.addView(iv, windowParams);
                    dragView = iv;
                    TabDragAdapter dragAdapter = (TabDragAdapter) getAdapter();
                    // Stays false until UP or CANCEL sets it back and notifies the adapter.
                    dragAdapter.itemShown = false;
                    dragItem.setVisibility(INVISIBLE);
                    isAnimating = false;
                    // Consuming the long click keeps the grid from treating the gesture as an
                    // ordinary item click.
                    return true;
                }
                return false;
            }
        });
    }

}
