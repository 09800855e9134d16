/*
 * List adapter for a three-column distribution table of range, percentage and time. setItems puts
 * a header row built from string resources at position 0, followed by the given rows, so the count
 * is one more than the data. Row views are recycled, with their text views looked up once and kept
 * in a ViewHolder tag.
 */
package app.monitor.sleep.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean.OxygenDistribution;

import java.util.ArrayList;
import java.util.List;

public class OxygenDistributionAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    public List<OxygenDistribution> items;
    /**
     * A type of 1 picks the sleep_watch_range header text; any other value picks
     * sleep_watch_pr_range.
     */
    public int type;

    public OxygenDistributionAdapter(Context context, int type) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Starts empty, so nothing shows, not even the header, until setItems is called.
        this.items = new ArrayList<>();
        this.type = type;
    }

    public void setItems(List<OxygenDistribution> items) {
        // The adapter's own list is rebuilt on each call; the caller's list is copied in, not
        // kept.
        this.items.clear();

        //添加标题项
        OxygenDistribution oxygenDistribution = new OxygenDistribution();
        if (type == 1) {
            oxygenDistribution.setRange(context.getString(R.string.sleep_watch_range));
        } else {
            oxygenDistribution.setRange(context.getString(R.string.sleep_watch_pr_range));
        }
        oxygenDistribution.setPercentage(context.getString(R.string.sleep_watch_percentage));
        oxygenDistribution.setTime(context.getString(R.string.sleep_watch_longtime));

        this.items.add(oxygenDistribution);

        // For example, 4 data rows give a count of 5, with the header at 0. A null list throws
        // here.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setItems calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so the layout parameters on the XML root are not applied.
            convertView = inflater.inflate(R.layout.item_oxygen_distribution, null, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view already carries its ViewHolder, so findViewById runs only once per
            // view.
            holder = (ViewHolder) convertView.getTag();
        }

        OxygenDistribution od = this.items.get(position);
        holder.percentageView.setText(od.percentage);
        holder.timeView.setText(od.time);
        holder.rangeView.setText(od.Range);

        return convertView;
    }

    public static class ViewHolder {
        public TextView rangeView;
        public TextView percentageView;
        public TextView timeView;

        public ViewHolder(View view) {
            timeView = (TextView) view.findViewById(R.id.tv_Time);
            percentageView = (TextView) view.findViewById(R.id.tv_Percentage);
            rangeView = (TextView) view.findViewById(R.id.tv_tange);
        }
    }

}
