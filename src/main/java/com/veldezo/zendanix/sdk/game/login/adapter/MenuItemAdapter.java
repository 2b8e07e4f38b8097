/*
 * ListView adapter that shows a list of string maps as rows built in code. Each row holds the
 * value stored under Constants2.PrefKeys.NAME and a close icon that reports its row position to an
 * OnItemDeleteListener. The row height, text size, padding and icon all change with
 * SdkThemeColors.typeThemeColors: values 1 and 2 give the larger style, and any other value gives
 * the smaller one. Rows are reused through a ViewHolder kept in each view's tag.
 */
package com.veldezo.zendanix.sdk.game.login.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;

import java.util.List;
import java.util.Map;

public class MenuItemAdapter extends BaseAdapter {


    private Context context;
    private List<Map<String, String>> items;
    /**
     * Must be set through setItemDeleteListener before any close icon is tapped, since the click
     * handler calls it without a check.
     */
    private OnItemDeleteListener listener;


    public MenuItemAdapter(Context context, List<Map<String, String>> items) {
        this.context = context;
        this.items = items;
    }


    public void setItemDeleteListener(OnItemDeleteListener listener) {
        this.listener = listener;
    }


    @Override
    public int getCount() {
        // A null list gives zero rows, so the list shows empty instead of failing.
        return items != null ? items.size() : 0;
    }


    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }


    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change when items are removed.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is built only when there is no recycled view; otherwise the stored ViewHolder
        // is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            RelativeLayout rl = new RelativeLayout(context);

            if (SdkThemeColors.typeThemeColors == 1 || SdkThemeColors.typeThemeColors == 2) {
                // Theme 1 or 2 gives 35dp rows; any other theme gives 30dp rows.
                rl.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 35f)));//设置高度

            } else {
                rl.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 30f)));//设置高度
            }

            viewHolder.titleView = createTitleView();
            rl.addView(viewHolder.titleView);

            viewHolder.closeButton = createCloseButton();
            rl.addView(viewHolder.closeButton);

            convertView = rl;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // The title is reset on every call, because a recycled row may have shown a different item
        // before.
        viewHolder.titleView.setText(items.get(position).get(Constants2.PrefKeys.NAME));


        // The click listener is bound again on each call, so the position it captures matches the
        // row as it is shown now.
        viewHolder.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemDelete(position);
            }
        });

        return convertView;
    }


    /**
     * 标题
     *
     * @return
     */
    @SuppressWarnings("all")
    private TextView createTitleView() {
        // Theme 1 or 2 gives 12sp text with 5dp padding on both sides; any other theme gives 10sp
        // text with 2dp padding on the left only. In both cases the text is centred vertically,
        // kept to one line and drawn in opaque grey (0xFF999999).
        TextView tv = new TextView(context);
        //设置字体大小
        RelativeLayout.LayoutParams layoutParams = null;
        if (SdkThemeColors.typeThemeColors == 1 || SdkThemeColors.typeThemeColors == 2) {

            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tv.setTextSize(12f);
            tv.setPadding(ViewUtils.getDip(context, 5f), 0, ViewUtils.getDip(context, 5f), 0);

        } else {

            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tv.setTextSize(10f);
            tv.setPadding(ViewUtils.getDip(context, 2f), 0, 0, 0);


        }

        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        tv.setLayoutParams(layoutParams);
        tv.setSingleLine(true);
        tv.setTextColor(0xFF999999);
        return tv;
    }


    private ImageView createCloseButton() {
        // The icon is a square pinned to the row's right edge. A 35dp square with 8dp padding
        // leaves 19dp for the image, and a 30dp square with 10dp padding leaves 10dp.
        ImageView iv = new ImageView(context);
        RelativeLayout.LayoutParams layoutParams = null;
        String imageName = "";
        if (SdkThemeColors.typeThemeColors == 1 || SdkThemeColors.typeThemeColors == 2) {
            layoutParams = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 35), ViewUtils.getDip(context, 35));

            imageName = "shoumeg_close_dele.png";
            iv.setPadding(ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8));

        } else {
            layoutParams = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 30), ViewUtils.getDip(context, 30));
            imageName = "zendanix_close_dele2.png";

            iv.setPadding(ViewUtils.getDip(context, 10), ViewUtils.getDip(context, 10),
                    ViewUtils.getDip(context, 10), ViewUtils.getDip(context, 10));
        }
        iv.setImageDrawable(ViewUtils.getDrawable(imageName));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iv.setLayoutParams(layoutParams);
        return iv;
    }


    public interface OnItemDeleteListener {
        void onItemDelete(int position);
    }


    /**
     * Stored as each row's tag so that getView can reach the title and the close icon without
     * searching the row.
     */
    public static class ViewHolder {
        public TextView titleView;
        public ImageView closeButton;

    }


}
