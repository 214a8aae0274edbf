/*
 * Backs a list of tag labels with one extra blank cell after the real tags. The caller's list is
 * kept by reference and changed in place by addTag, removeTag and notifyDataSetChangedList, each
 * of which refreshes the view. getCount, getItem and getView all treat position == adatas.size()
 * as that trailing blank cell, drawn with its own background and no icon.
 */
package com.lornemex.cn.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornemex.cn.R;
import com.lornemex.cn.bean.Mytags;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Iterator;
import java.util.List;

public class MyTagAdapter extends BaseAdapter {

    private Context context;
    private List<Mytags> adatas;

    public MyTagAdapter(Context context, List<Mytags> adatas) {
        this.adatas = adatas;
        this.context = context;
    }

    /**
     * Appends before the blank cell; duplicate labels are allowed.
     */
    public void addTag(String tag) {
        Mytags m = new Mytags();
        m.setLabelname(tag);
        adatas.add(m);
        notifyDataSetChanged();
    }

    public void removeTag(String tag) {
        // Iterator.remove allows deletion during the loop; every entry whose label equals tag is
        // removed, not just the first.
        for (Iterator<Mytags> iterator = adatas.iterator(); iterator.hasNext(); ) {
            Mytags m = iterator.next();
            if (m.getLabelname().equals(tag))
                iterator.remove();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The +1 is the trailing blank cell, so an empty list still yields a count of 1.
        return adatas.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        if (position == adatas.size()) {
            // A fresh empty-label Mytags is built on each call and never stored in adatas.
            Mytags mytags = new Mytags();
            mytags.setLabelname("");
            return mytags;
        }
        return adatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mytags, null);
            vHolder = new ViewHolder();
            // xUtils fills the holder fields from their @ViewInject ids; storing the holder as the
            // tag lets recycled views skip the lookup.
            ViewUtils.inject(vHolder, convertView);//镶嵌对象
            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }
        // Both branches set background, text and icon visibility, so a recycled view never keeps
        // the look of the other cell type.
        if (position == adatas.size()) {
            vHolder.txt_tag_name.setBackgroundResource(R.drawable.biaoqian02);
            vHolder.txt_tag_name.setText("");
            vHolder.item_img_xiong.setVisibility(View.GONE);
        } else {
            vHolder.txt_tag_name.setText(adatas.get(position).getLabelname());
            vHolder.txt_tag_name.setBackgroundResource(R.drawable.biaoqian_xitong);
            vHolder.item_img_xiong.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Keeps the same list object and replaces its contents. If clist is adatas itself, clear
     * empties it before addAll.
     */
    public void notifyDataSetChangedList(List<Mytags> clist) {
        adatas.clear();
        adatas.addAll(clist);
        notifyDataSetChanged();
    }

    /**
     * Field ids refer to views inside R.layout.item_mytags.
     */
    class ViewHolder {
        @ViewInject(R.id.item_btn_xitong)
        TextView txt_tag_name;
        @ViewInject(R.id.item_img_xiong)
        ImageView item_img_xiong;
    }
}
