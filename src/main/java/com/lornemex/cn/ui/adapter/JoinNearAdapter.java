/*
 * Shows a fixed list of ten rows from joinnear_adapter_item without binding any data to them; the
 * only work done per row is hiding the divider view on the last one. Each row's holder looks up
 * its text and image views and registers itself as the row's click listener.
 */
package com.lornemex.cn.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornemex.cn.R;

public class JoinNearAdapter extends RecyclerView.Adapter<JoinNearAdapter.ViewHolder> {



    RelativeLayout.LayoutParams params;

    private int screeHeith;
    private int width;
    private Context context;
    public JoinNearAdapter(Context context) {
        this.context=context;



    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.joinnear_adapter_item, parent, false);

        return new ViewHolder(view);
    }

    /**
     * With ten rows, position 9 hides bgview and positions 0 to 8 show it; both branches set it
     * because holders are reused.
     */
    @Override public void onBindViewHolder(ViewHolder holder, final int position) {
      if(position==getItemCount()-1){
        holder.bgview.setVisibility(View.GONE);
        }else {
          holder.bgview.setVisibility(View.VISIBLE);

      }



    }



    @Override
    public int getItemCount() {
   // The row count is constant and is not taken from any data.
   return 10;
    }



    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView tv_location_name,tv_instance,tv_job_name,tv_price,tv_others;
        public ImageView img_header;
        public View  bgview;
        public ViewHolder(View view) {
            super(view);
            tv_location_name = (TextView) view.findViewById(R.id.tv_location_name);
            tv_instance = (TextView) view.findViewById(R.id.tv_instance);
            tv_job_name = (TextView) view.findViewById(R.id.tv_job_name);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_others = (TextView) view.findViewById(R.id.tv_others);
            img_header=(ImageView)view.findViewById(R.id.img_header);
            bgview=view.findViewById(R.id.view);

            // Row taps go to onClick below, which has no body, so they have no effect.
            view.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

        }
    }
}
