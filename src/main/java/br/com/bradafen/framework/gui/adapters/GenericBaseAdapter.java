/*
 * Serves items from a lazily created list and reuses recycled rows when they are already ItemView
 * instances, asking the subclass to build new ones otherwise. getCount and getItem return 0 and
 * null instead of throwing, for example for an out-of-range position.
 */
package br.com.bradafen.framework.gui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import br.com.bradafen.gui.items.ItemView;

import java.util.ArrayList;
import java.util.List;

public abstract class GenericBaseAdapter<T> extends BaseAdapter {

	private List<T> list;
	
	public GenericBaseAdapter() {
		super();
	}

	public abstract ItemView<T> buildItemView();

	@Override
	public int getCount() {

		try{
			return getList().size();
		}
		catch (Exception e){
			return 0;
		}
	}

	@Override
	public T getItem(int position) {

		try{
			return getList().get(position);
		}
		catch (Exception e){
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever the list changes.
		return position;
	}
	
	public List<T> getList(){
		
		if (list == null)
			setList(new ArrayList<T>());
		
		return list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ItemView<T> itemView = null;
			
		if (convertView != null && convertView instanceof ItemView)
			itemView = (ItemView<T>) convertView;
		else
			itemView = buildItemView();

		// getItem may hand null to bind for a bad position.
		itemView.bind(getItem(position));
		
		return itemView;
	}

	public void setList(List<T> list){
		this.list = list;
	}

}
