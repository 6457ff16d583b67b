/*
 * Sizes a ListView to the combined height of all its rows, so the list itself never needs to
 * scroll.
 */
package br.com.bradafen.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;

public final class ListViewUtils {

	/**
	 * Each row is built from the adapter and measured with an unspecified height, and the heights
	 * are summed. Dividers add (count - 1) times the divider height, so three 100 px rows with 2
	 * px dividers give 304 px.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		Adapter listAdapter = listView.getAdapter();
		// Without an adapter there is nothing to measure, and the list height is left unchanged.
		if (listAdapter == null) {
			return;
		}

		int width = listView.getWidth();
		int desiredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.UNSPECIFIED);
		int totalHeight = 0;
		View view = null;

		for (int i = 0; i < listAdapter.getCount(); i++) {
			// The previous row view is passed back as the convert view, so an adapter that
			// recycles can measure every row with one view.
			view = listAdapter.getView(i, view, listView);

			// Only the first view gets layout params; later rows that reuse the same view keep
			// them.
			if (i == 0) {
				view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
			}

			view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
			totalHeight += view.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		int deviderHeight = listView.getDividerHeight();

		params.height = totalHeight + (deviderHeight * (listAdapter.getCount() - 1));

		listView.setLayoutParams(params);
	}
}
