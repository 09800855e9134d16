/*
 * Base list adapter over a typed item list. getView creates a ViewHolder for a new row or takes it
 * from a recycled row's tag, and subclasses fill the row in bindView. A null list is replaced by
 * an empty one, so getCount returns zero instead of throwing.
 */
package app.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public abstract class TypedListAdapter<T> extends BaseAdapter {

	public Context context;
	public final int layoutRes;
	public List<T> items;

	public TypedListAdapter(Context context, List<T> items, int layoutRes) {
		this.context = context;
		LayoutInflater.from(context);
		this.layoutRes = layoutRes;
		this.items = items;
		if (items == null) {
			this.items = new ArrayList<>();
		}
	}

	public abstract void bindView(ViewHolder holder, T obj, int position);

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		Context ctx = this.context;
		int layout = this.layoutRes;
		if (convertView == null) {
			viewHolder = new ViewHolder(ctx, parent, layout, position);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
			// A recycled view must have been made by ViewHolder, which tags it; otherwise this
			// throws.
			Objects.requireNonNull(viewHolder);
		}
		bindView(viewHolder, items.get(position), position);
		return viewHolder.itemView;
	}
}
