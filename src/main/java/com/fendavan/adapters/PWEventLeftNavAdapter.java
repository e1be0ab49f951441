/*
 * Builds every row on the platform's simple_list_item_1 layout, so the super call returns a
 * TextView that the override then fills with the item's text and left icon.
 */
package com.fendavan.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fendavan.data.PWEvent;
import com.fendavan.data.PWLeftNavigationItem;

import java.util.ArrayList;

/**
 * Rows of the event's left navigation: each item's text with its icon beside it.
 */
public class PWEventLeftNavAdapter extends ArrayAdapter<PWLeftNavigationItem> {

	public PWEventLeftNavAdapter(Context context, int resource, ArrayList<PWLeftNavigationItem> navItems, PWEvent event) {
		super(context, android.R.layout.simple_list_item_1, navItems);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) super.getView(position, convertView, parent);
		PWLeftNavigationItem navItem = getItem(position);
		row.setText(navItem.getNavText());
		// A drawable held by the item takes precedence over its icon id; on the id path, 0 for the
		// other three sides means no drawable there.
		if (navItem.hasDrawable()) {
			row.setCompoundDrawablesWithIntrinsicBounds(navItem.getDrawable(), null, null, null);
		} else {
			row.setCompoundDrawablesWithIntrinsicBounds(navItem.getIconId(), 0, 0, 0);
		}
		return row;
	}
}
