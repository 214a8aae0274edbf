/*
 * Lets the user pick photos from the device and add them to the order's picture list. On create it
 * queries MediaStore once into images and shows them in a grid. Each tap toggles an ImageItem's
 * selected flag and keeps the selected list in step. Bimp.tempSelectBitmap is the shared list the
 * picks go to: its size limits how many can be chosen, and it changes only when Done is pressed,
 * so leaving by the back button adds nothing.
 */
package com.lornemex.cn.ui;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.lornemex.cn.R;
import com.lornemex.cn.base.IdoBaseActivity;
import com.lornemex.cn.utils.Bimp;
import com.lornemex.cn.utils.ImageItem;
import com.lornemex.cn.utils.PublicWay;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册：列出手机里的图片，点选后按“完成”加入发单图片 Bimp.tempSelectBitmap。
 * 发单最多 6 张图片，这里最多能选剩下的张数。
 */
public class AlbumActivity extends IdoBaseActivity {

    /** 发单图片的上限，与发单页一致 */
    private static final int MAX_PHOTOS = 6;

    /** 手机里的图片 */
    private final List<ImageItem> images = new ArrayList<ImageItem>();
    /** 本次选中的图片 */
    private final List<ImageItem> selected = new ArrayList<ImageItem>();

    private AlbumAdapter adapter;
    private Button okButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        PublicWay.activityList.add(this);
        BGATitlebar titleBar = (BGATitlebar) findViewById(R.id.title_bar);
        titleBar.getLeftCtv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        okButton = (Button) findViewById(R.id.album_ok_button);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks are appended in the order they were tapped.
                for (ImageItem item : selected) {
                    // 先按路径缩小解码，发单页网格直接显示
                    item.getBitmap();
                    Bimp.tempSelectBitmap.add(item);
                }
                finish();
            }
        });

        loadImages();
        adapter = new AlbumAdapter(this);
        GridView gridView = (GridView) findViewById(R.id.album_gridview);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageItem item = images.get(position);
                // Deselecting is always allowed; only adding a new pick is checked against the
                // remaining room.
                if (item.isSelected()) {
                    item.setSelected(false);
                    selected.remove(item);
                } else {
                    // Example: with 4 photos already in tempSelectBitmap, getFreeCount is 2, so a
                    // third new pick is refused. If the shared list already holds 6 or more, the
                    // count is 0 or less and every new pick is refused.
                    if (selected.size() >= getFreeCount()) {
                        showToast("最多只能选择" + MAX_PHOTOS + "张图片");
                        return;
                    }
                    item.setSelected(true);
                    selected.add(item);
                }
                // Redraws the grid so the check mark follows the new state, then refreshes the
                // counter.
                adapter.notifyDataSetChanged();
                updateOkButton();
            }
        });
        // Sets the label before any tap, for example "完成(0/2)" when 4 photos are already chosen.
        updateOkButton();
    }

    /**
     * 还能加入的图片张数
     */
    private int getFreeCount() {
        // Can go below zero if the shared list already holds more than 6. The pick check treats
        // that as no room, and the label clamps it.
        return MAX_PHOTOS - Bimp.tempSelectBitmap.size();
    }

    private void updateOkButton() {
        // The max shows a negative free count as 0, in the label only.
        okButton.setText("完成(" + selected.size() + "/" + Math.max(getFreeCount(), 0) + ")");
    }

    /**
     * 从 MediaStore 查出手机里的图片，新的在前
     */
    private void loadImages() {
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        // Only the id and file path columns are fetched. Sorting by DATE_ADDED descending puts the
        // newest photo first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the grid empty instead of failing.
        if (cursor == null) {
            return;
        }
        try {
            int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.setImagePath(cursor.getString(dataColumn));
                images.add(item);
            }
        } finally {
            // The finally block closes the cursor even if reading a row throws.
            cursor.close();
        }
    }

    private class AlbumAdapter extends BaseAdapter {
        private final LayoutInflater inflater;

        AlbumAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, since images is filled only once, in onCreate.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled. A new view is inflated only when none is offered, and its child
            // views are cached in a ViewHolder stored as the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_album_grid, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.album_item_image);
                holder.choose = (ImageView) convertView.findViewById(R.id.album_item_choose);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ImageItem item = images.get(position);
            ImageLoader.getInstance().displayImage("file://" + item.getImagePath(), holder.image);
            // Visibility is set both ways because a recycled row may still show the mark of
            // another image.
            holder.choose.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }

    /**
     * Static, so holders keep no reference to the activity.
     */
    private static class ViewHolder {
        ImageView image;
        ImageView choose;
    }
}
