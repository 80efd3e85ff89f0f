/*
 * Pairs two string-array resources by index to fill a ListView, so row i shows title i and content
 * i. The row count comes from the titles array alone, so the contents array needs at least as many
 * entries.
 */
package com.melmezo.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melmezo.cn.R;

/**
 * The notification list: the app's fixed notices (array inform_titles / inform_contents), one row
 * each with its title and text.
 */
public class InformMessageAdapter extends BaseAdapter {
    private Context context;
    private String[] titles;
    private String[] contents;

    public InformMessageAdapter(Context context) {
        this.context = context;
        // Both arrays are read once here, so the row count and texts stay fixed for the adapter's
        // lifetime.
        titles = context.getResources().getStringArray(R.array.inform_titles);
        contents = context.getResources().getStringArray(R.array.inform_contents);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        // Only the title string is returned as the item, not its content.
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and only its two texts are overwritten below; no
        // holder is kept, so findViewById runs on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.informmessageitem, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.inform_item_title)).setText(titles[position]);
        ((TextView) convertView.findViewById(R.id.inform_item_content)).setText(contents[position]);
        return convertView;
    }
}
