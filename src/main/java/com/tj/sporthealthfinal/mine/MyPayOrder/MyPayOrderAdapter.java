/*
 * Binds each order row to a card showing name, status, serial number, price and image, and sends
 * the pay and delete buttons back to MyPayOrderActivity. The activity supplies rows through
 * replaceData, which keeps the given list itself rather than a copy, so later changes to that list
 * are what the adapter reads.
 */
package com.tj.sporthealthfinal.mine.MyPayOrder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tj.androidres.system.HttpConstans;
import com.tj.sporthealthfinal.R;

import java.util.ArrayList;

public class MyPayOrderAdapter extends RecyclerView.Adapter<MyPayOrderAdapter.myViewHolder> {

    private ArrayList<MyPayOrderEntity> myPayOrderEntities = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;
    MyPayOrderActivity MyPayOrderActivity;


    /**
     * The context must be a MyPayOrderActivity: it is cast here and used as the target for pay and
     * delete clicks, so any other context throws ClassCastException.
     */
    public MyPayOrderAdapter(Context context) {
        this.context = context;
        this.MyPayOrderActivity = (MyPayOrderActivity) context;
    }

    @Override
    public myViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_muy_pay_order_item, null);
        return new myViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull myViewHolder holder, int position) {
        MyPayOrderEntity myPayOrderEntity = myPayOrderEntities.get(position);
        holder.NAME.setText(myPayOrderEntity.getNAME());
        holder.STATUS_NAME.setText(myPayOrderEntity.getSTATUS_NAME());
        holder.SN.setText("订单编号: " + myPayOrderEntity.getSN());
        // PAYMENT holds the price times 100, so "1990" becomes 19.9 and shows as "￥ 19.9"; a null
        // or non-numeric value throws here.
        Double payment = Double.valueOf(myPayOrderEntity.getPAYMENT())/100;
        holder.PAYMENT.setText("￥ "+payment);
        // Only status "1" keeps the pay button. Visibility is set both ways because a recycled
        // holder keeps the previous row's state.
        if (!myPayOrderEntity.getSTATUS().equals("1")) {
            holder.PAY.setVisibility(View.GONE);

        } else {
            holder.PAY.setVisibility(View.VISIBLE);
        }

        // The image URI is the service base address plus "/" plus the row's IMG path.
        Uri uri = Uri.parse(HttpConstans.Companion.getSERVICE() + "/" + myPayOrderEntity.getIMG());
        holder.IMG.setImageURI(uri);

        // Listeners are reattached on every bind so a recycled holder acts on its current row's
        // sn, name and order id.
        holder.PAY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPayOrderActivity.Pay(myPayOrderEntity.getSN(), myPayOrderEntity.getNAME(), context);
            }
        });


        holder.DELETE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPayOrderActivity.DeletePayOrder(myPayOrderEntity.getORDER_ID(), context);
            }
        });

    }

    /**
     * A null list, which replaceData can pass in, counts as zero rows.
     */
    @Override
    public int getItemCount() {
        if (myPayOrderEntities != null) {
            return myPayOrderEntities.size();
        } else {
            return 0;
        }
    }

    public void replaceData(ArrayList<MyPayOrderEntity> myPayOrderEntities) {
        this.myPayOrderEntities = myPayOrderEntities;
        notifyDataSetChanged();
    }


    class myViewHolder extends RecyclerView.ViewHolder {
        private TextView NAME;
        private TextView PAYMENT;
        private TextView STATUS_NAME;
        private TextView SN;
        private ImageView IMG;
        private RelativeLayout RL_PAY;
        private Button PAY;
        private Button DELETE;

        public myViewHolder(View itemView) {
            super(itemView);
            NAME = itemView.findViewById(R.id.tv_order_name);
            PAYMENT = itemView.findViewById(R.id.tv_order_payment);
            STATUS_NAME = itemView.findViewById(R.id.tv_pay_status);
            SN = itemView.findViewById(R.id.tv_order_sn);
            IMG = itemView.findViewById(R.id.img_cargo);
            RL_PAY = itemView.findViewById(R.id.rl_order_pay);
            PAY = itemView.findViewById(R.id.btn_order_pay);
            DELETE = itemView.findViewById(R.id.btn_order_delete);
        }
    }
}
