/*
 * Spinner adapter over a fixed string array, one row per entry showing that string. getItem
 * returns null and getItemId returns 0, so selections must be read by position.
 */
package app.documents;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ro.velrera.signalcareassistant.R;

public class SpinnerAdapter  extends BaseAdapter  {
	String items[];	
	Context context;
	LayoutInflater inflater;
	
	
	public SpinnerAdapter(Context applicationContext, String[] items) {
		this.context = applicationContext;		
		this.items = items;		
		inflater = LayoutInflater.from(applicationContext);
		
	}
	
	@Override
	public int getCount() {
		return items.length;
	}
	@Override
	public Object getItem(int position) {
		return null;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}		
	@Override
	public View getView(final int position, View convertView, ViewGroup parent){
		// A fresh view is inflated on every call, with convertView ignored; with a null parent,
		// the layout's root layout parameters are not applied.
		View view = inflater.inflate(R.layout.layout_spinner, null);
		TextView text = view.findViewById(R.id.textViewSpinner);		
	    text.setText(items[position]);
		return view;
	}	
}
