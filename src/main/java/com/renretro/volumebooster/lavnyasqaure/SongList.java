package com.renretro.volumebooster.lavnyasqaure;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Locale;

/**
 * The song list's adapter: each row (rowLayout) shows a title, its artist and its number, which is
 * positions[i] + 1. It also gives QuickScroll the leading letters of a title.
 */
public class SongList extends ArrayAdapter<String> {

	private final int rowLayout;
	private final String[] titles;
	private final Integer[] positions;
	private final String[] artists;

	public SongList(Context context, int rowLayout, String[] titles, Integer[] positions, String[] artists) {
		super(context, rowLayout, titles);
		this.rowLayout = rowLayout;
		this.titles = titles;
		this.positions = positions;
		this.artists = artists;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(rowLayout, parent, false);
		}
		((TextView) row.findViewById(R.id.song_title)).setText(titles[position]);
		((TextView) row.findViewById(R.id.song_artist)).setText(artists[position]);
		((TextView) row.findViewById(R.id.song_number)).setText(String.valueOf(positions[position] + 1));
		return row;
	}

	/** The first size characters of the title at position, upper-cased, for QuickScroll's indicator. */
	public String getIndicatorForPosition(int position, int size) {
		String title = titles[position] == null ? "" : titles[position].trim();
		return title.substring(0, Math.min(size, title.length())).toUpperCase(Locale.getDefault());
	}
}
