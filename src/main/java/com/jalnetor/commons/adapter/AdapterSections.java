/*
 * Combines a list of sections, each either one fixed View or a child adapter, into one flat
 * sequence of global positions, in the order the sections were added. A view section takes one row
 * and one view type. A child adapter takes its own count and its own type count. For item, id and
 * view lookups, findSection finds the owning section and stores that section's start in its shared
 * offset field. The Section then subtracts that offset itself, so findSection must run right
 * before each Section call.
 */
package com.jalnetor.commons.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class AdapterSections {
	private ArrayList<Section> sections = new ArrayList<Section>();

	public void addView(View view) {
		sections.add(new Section(view));
	}

	public void addAdapter(BaseAdapter adapter) {
		sections.add(new Section(adapter));
	}

	/**
	 * Sum of all section counts. An empty list gives 0.
	 */
	public int count() {
		int count = 0;
		for (Section section : sections)
			count += section.getCount();
		return count;
	}

	public Object getItem(int position) {
		return findSection(position).getItem(position);
	}

	public long getItemId(int position) {
		return findSection(position).getItemId(position);
	}

	/**
	 * View types of the sections are laid end to end, so no two sections share a type number.
	 */
	public int getViewTypeCount() {
		int count = 0;
		for (Section section : sections)
			count += section.getViewTypeCount();
		return count;
	}

	/**
	 * Adds the type counts of earlier sections to the local type. Example: a view section (1 row,
	 * 1 type) and then an adapter with 3 rows and 2 types. For position 2, the first section does
	 * not match, so the offsets become 1 and 1. The second section matches (2 < 4), and the result
	 * is 1 + the adapter's type for local row 1. Unlike the other lookups, this passes the
	 * already-local position.
	 */
	public int getItemViewType(int position) {
		int viewOffs = 0;
		int positionOffs = 0;
		for (Section section : sections) {
			int count = section.getCount();
			if (position < positionOffs + count)
				return viewOffs + section.getItemViewType(position - positionOffs);
			viewOffs += section.getViewTypeCount();
			positionOffs += count;
		}
		throw new RuntimeException("Unexpected " + position);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return findSection(position).getView(position, convertView, parent);
	}

	/**
	 * Walks the running offset. The matching section's offset is overwritten on every lookup, so
	 * the value is only valid for the call that follows. A position past the total count throws
	 * IndexOutOfBoundsException.
	 */
	private Section findSection(int position) {
		int offs = 0;
		for (Section section : sections) {
			int count = section.getCount();
			if (position >= offs && position < offs + count) {
				section.offset = offs;
				return section;
			}
			offs += count;
		}
		throw new IndexOutOfBoundsException(position + "");
	}
}
