package com.telratia.matc.clock;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Count-down clock: once a second it shows the time left until the end time as HH:MM:SS, tells
 * its listener once when five minutes are left and once when the time is up, then stops.
 */
public class CustomDigitalClock extends TextView {

	public interface ClockListener {
		void timeEnd();

		void remainFiveMinutes();
	}

	private static final long FIVE_MINUTES = 5 * 60 * 1000;
	/** the end on the uptime clock, which the main looper's messages run by */
	private long endUptime;
	private boolean fiveMinutesTold;
	private ClockListener mClockListener;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mTicker = new Runnable() {
		public void run() {
			long left = endUptime - SystemClock.uptimeMillis();
			// whole seconds, rounded up so that the last second still shows 00:00:01
			long seconds = Math.max(0, (left + 999) / 1000);
			setText(String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
			if (left <= FIVE_MINUTES && !fiveMinutesTold) {
				fiveMinutesTold = true;
				if (mClockListener != null) {
					mClockListener.remainFiveMinutes();
				}
			}
			if (left <= 0) {
				if (mClockListener != null) {
					mClockListener.timeEnd();
				}
				return;
			}
			// the next tick comes when the shown second changes, so that late ticks do not add up
			mHandler.postDelayed(this, left - (seconds - 1) * 1000);
		}
	};

	public CustomDigitalClock(Context context) {
		super(context);
	}

	public CustomDigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Starts the count-down to endTime, given as epoch milliseconds. */
	public void setEndTime(long endTime) {
		endUptime = SystemClock.uptimeMillis() + endTime - System.currentTimeMillis();
		fiveMinutesTold = false;
		mHandler.removeCallbacks(mTicker);
		mHandler.post(mTicker);
	}

	public void setClockListener(ClockListener clockListener) {
		mClockListener = clockListener;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// a screen that has closed gets no more ticks
		mHandler.removeCallbacks(mTicker);
	}
}
