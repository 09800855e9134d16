/*
 * Inflates one row layout and tags the row with itself, so adapters can recover the holder from a
 * recycled view. Child views are cached by id.
 */
package app.chat.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder {

	public final SparseArray<View> views;
	public View itemView;

	public ViewHolder(Context context, ViewGroup parent, int layoutRes, int pos) {
		this.views = new SparseArray<>();
		this.itemView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
		this.itemView.setTag(this);
	}

	public <T extends View> T findView(int viewId) {
		View subView = views.get(viewId);
		// The first lookup of an id searches the row and later lookups use the cache; a missing id
		// stores null, so it is searched again each time.
		if (subView == null) {
			subView = itemView.findViewById(viewId);
			views.put(viewId, subView);
		}
		return (T) subView;
	}
}
