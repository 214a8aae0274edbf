/*
 * Shows each SystemTag from a caller-supplied list as a cell of the item_mytags layout, with the
 * tag's name on the system-tag background. Rows are recycled through convertView, with their views
 * found once by xUtils ViewUtils.inject and cached in the view's tag.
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
import com.lornemex.cn.bean.SystemTag;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 系统标签网格：每格显示一个系统标签的名字，点中后由调用方加入我的标签。MyTagAdapter 的同类。
 */
public class SystemTagAdapter extends BaseAdapter {

    private Context context;
    private List<SystemTag> adatas;

    public SystemTagAdapter(Context context, List<SystemTag> adatas) {
        this.adatas = adatas;
        this.context = context;
    }

    @Override
    public int getCount() {
        return adatas.size();
    }

    @Override
    public Object getItem(int position) {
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
            // Inflated with a null parent, so the layout parameters on the row's root element are
            // not applied by this call.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mytags, null);
            vHolder = new ViewHolder();
            ViewUtils.inject(vHolder, convertView);//镶嵌对象
            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }
        vHolder.txt_tag_name.setText(adatas.get(position).getName());
        vHolder.txt_tag_name.setBackgroundResource(R.drawable.biaoqian_xitong);
        // 系统标签没有删除图标
        vHolder.item_img_xiong.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Clears the stored list and copies clist into it, which changes the list the caller passed to
     * the constructor; if clist is that same list, clear empties it first and the grid ends up
     * empty.
     */
    public void notifyDataSetChangedList(List<SystemTag> clist) {
        adatas.clear();
        adatas.addAll(clist);
        notifyDataSetChanged();
    }

    class ViewHolder {
        @ViewInject(R.id.item_btn_xitong)
        TextView txt_tag_name;
        @ViewInject(R.id.item_img_xiong)
        ImageView item_img_xiong;
    }
}
