/*
 * Adapts a list of ItemMenu entries to drawer rows, each a single TextView with the entry's title
 * and its icon on the left. getView paints a row with menu_selected when the entry's url equals
 * the tag last given to setSelectedByTag. Positions index the list directly and also serve as ids,
 * and getItemMenu finds an entry by its url.
 */
package com.zalralin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalralin.dao.ItemMenu;
import com.zalralin.view.R;

import java.util.List;

/**
 * Drawer rows: icon and title of each ItemMenu; the row whose url is the selected tag is
 * highlighted.
 */
public class MenuAdapter extends BaseAdapter {
    private final Context context;
    private final List<ItemMenu> items;
    /**
     * Compared with each url in getView; while it is null, equals never matches, so no row is
     * highlighted.
     */
    private String selectedTag;

    public MenuAdapter(Context context, List<ItemMenu> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAtPosition(position);
    }

    public ItemMenu getItemAtPosition(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The entry whose url is tag, or null. */
    public ItemMenu getItemMenu(String tag) {
        // Linear scan in list order: with duplicate urls the first match wins, and no match
        // returns null.
        for (ItemMenu item : items) {
            if (item.getUrl().equals(tag)) {
                return item;
            }
        }
        return null;
    }

    public void setSelectedByTag(String tag) {
        // Only stores the tag; a row shows it the next time getView binds that row.
        selectedTag = tag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given; menu_row must have a TextView at its root for
        // the cast to hold.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.menu_row, parent, false));
        ItemMenu item = items.get(position);
        row.setText(item.getTitre());
        row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
        row.setBackgroundResource(item.getUrl().equals(selectedTag) ? R.color.menu_selected : android.R.color.transparent);
        return row;
    }
}
