/*
 * Keeps a selected index into a list of texts and a pixel offset, and draws seven wrapping rows
 * around the index, each sized and faded by its distance from the centre. A drag adds to the
 * offset and shifts the index each time the offset passes half a row. On release, a daemon Timer
 * posts a message to PickerHandler every 10 ms.
 */
package com.fenreza.winehelper.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 滚动选择器: a vertical wheel of texts that wraps around. The selected text is drawn in the
 * middle, largest and opaque; a drag moves the wheel, and on release it settles on the nearest text
 * and reports it to the OnSelectListener.
 */
public class PickerView extends View {

	public interface OnSelectListener {
		void onSelect(String text);
	}

	private List<String> dataList = new ArrayList<String>();
	private int currentSelected;
	private OnSelectListener selectListener;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float maxTextSize;
	private float minTextSize;
	private int viewWidth;
	private int viewHeight;
	private float lastDownY;

	/**
	 * Distance of the drawn texts from their rest places; PickerHandler brings it back to 0.
	 */
	float moveOffset;
	TimerTask scrollTask;
	private final Timer timer = new Timer(true);
	private final PickerHandler handler = new PickerHandler(this);

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(0xff333333);
	}

	public void setData(List<String> data) {
		dataList = data;
		// Starts in the middle: 5 texts select index 2, and an empty list gives 0.
		currentSelected = data.size() / 2;
		invalidate();
	}

	/**
	 * Selects the given text; a text not in the data leaves the selection as it is.
	 */
	public void setSelected(String text) {
		int index = dataList.indexOf(text);
		if (index >= 0) {
			currentSelected = index;
			invalidate();
		}
	}

	public void setOnSelectListener(OnSelectListener listener) {
		selectListener = listener;
	}

	/** The settling has ended: the finished task is dropped so later messages do nothing. */
	void clearScrollTask() {
		scrollTask = null;
	}

	/** Reports the settled text. */
	void performSelect() {
		if (selectListener != null && !dataList.isEmpty()) {
			selectListener.onSelect(dataList.get(currentSelected));
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
		// Sizes follow the height: at 200 px the middle text is 50 px, the smallest is 25 px, and
		// spacing() gives 70 px.
		maxTextSize = h / 4.0f;
		minTextSize = maxTextSize / 2.0f;
	}

	/** Row pitch: the distance between two neighbouring texts. */
	private float spacing() {
		return minTextSize * 2.8f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = dataList.size();
		if (count == 0) {
			return;
		}
		// The selected text and up to three neighbours on each side, wrapping around the data.
		for (int row = -3; row <= 3; row++) {
			// The double modulo keeps negative sums in range: index 0, row -3 and 5 texts give 2.
			// With fewer than seven texts, the same text is drawn in more than one row.
			int index = ((currentSelected + row) % count + count) % count;
			float y = viewHeight / 2.0f + row * spacing() + moveOffset;
			float d = Math.abs(y - viewHeight / 2.0f) / (viewHeight / 2.0f);
			// With a height of 200 and spacing of 70, the next row sits 70 px from the centre, so
			// d is 0.7 and scale is 0.51, giving about 38 px at alpha 188. Two rows out, d is 1.4
			// and scale floors at 0.
			float scale = Math.max(0, 1 - d * d);
			paint.setTextSize(minTextSize + (maxTextSize - minTextSize) * scale);
			paint.setAlpha((int) (120 + 135 * scale));
			Paint.FontMetrics fm = paint.getFontMetrics();
			canvas.drawText(dataList.get(index), viewWidth / 2.0f, y - (fm.top + fm.bottom) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// A new touch stops any settling in progress, so the finger takes over from the
				// current offset.
				if (scrollTask != null) {
					scrollTask.cancel();
					scrollTask = null;
				}
				lastDownY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				moveOffset += event.getY() - lastDownY;
				// lastDownY is updated on every move, so each event adds only the distance since
				// the previous one.
				lastDownY = event.getY();
				// Past half a row the next text becomes the selected one and the offset is
				// measured from it.
				float half = spacing() / 2;
				// Kept at least 1 so the modulo cannot divide by zero on empty data.
				int count = Math.max(dataList.size(), 1);
				// half is 0 until onSizeChanged has run, and the guard keeps the loops from
				// running forever in that case. With spacing 70, an offset of 40 selects the
				// previous text and leaves -30.
				while (half > 0 && moveOffset > half) {
					currentSelected = (currentSelected - 1 + count) % count;
					moveOffset -= spacing();
				}
				while (half > 0 && moveOffset < -half) {
					currentSelected = (currentSelected + 1) % count;
					moveOffset += spacing();
				}
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Every 10 ms PickerHandler moves the offset back toward 0 and, once there, stops
				// the task and reports the selection.
				if (scrollTask != null) {
					scrollTask.cancel();
				}
				scrollTask = new TimerTask() {
					@Override
					public void run() {
						handler.sendMessage(handler.obtainMessage());
					}
				};
				timer.schedule(scrollTask, 0, 10);
				break;
		}
		return true;
	}
}
