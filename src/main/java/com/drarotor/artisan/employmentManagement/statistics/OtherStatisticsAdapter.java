/*
 * Turns two parallel arrays, row labels and image resource ids, into list rows. Each row is
 * inflated from a layout that shows one image and one text.
 */
package com.drarotor.artisan.employmentManagement.statistics;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarotor.artisan.R;

public class OtherStatisticsAdapter extends BaseAdapter {

    Context context;
    String[] names;
    Integer[] imgs;
    LayoutInflater inflater;

    public OtherStatisticsAdapter(Context context, String[] names, Integer[] imgs) {
        this.context = context;
        this.names = names;
        this.imgs = imgs;
        inflater = LayoutInflater.from(context);
        Log.e("tag", "getView: "+names.length);
    }

    @Override
    public int getCount() {
        // Row count comes only from names, so imgs must be at least as long, or getView throws
        // ArrayIndexOutOfBoundsException.
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row for each position without reusing convertView. Because no parent is
        // passed, the root layout params of the row layout are dropped.
        View view = inflater.inflate(R.layout.item_other_statistics, null, false);
        ImageView img = view.findViewById(R.id.img);
        TextView tv_name = view.findViewById(R.id.tv_name);
        // The id is set as the view background, not as the image source.
        img.setBackgroundResource(imgs[position]);
        tv_name.setText(names[position]);
        return view;
    }
}
