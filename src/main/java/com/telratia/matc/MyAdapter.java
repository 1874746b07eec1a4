/*
 * Supplies grid cells, each showing items[position] as its label and icons[position] as its image,
 * so the two arrays are parallel.
 */
package com.telratia.matc;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cells of the choosers' popup grid: one per label, showing its icon above it.
 */
public class MyAdapter extends BaseAdapter {
	private Context context;
	private String[] items;
	private int[] icons;

	public MyAdapter(Context context, String[] items, int[] icons) {
		this.context = context;
		this.items = items;
		this.icons = icons;
	}

	@Override
	public int getCount() {
		// The count comes from items alone, so icons needs at least as many entries or getView
		// fails for the later positions.
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled cell is reused as it is, and both its image and its label are set again
			// below, so no old content stays.
			convertView = View.inflate(context, R.layout.gv, null);
		}
		((ImageView) convertView.findViewById(R.id.icon)).setImageResource(icons[position]);
		((TextView) convertView.findViewById(R.id.text)).setText(items[position]);
		return convertView;
	}
}
