/*
 * Shows a fixed palette of font colours as a list, each row holding the colour's name and a swatch
 * filled with its hex code. Tapping a row hands the matching FontColor to the registered listener
 * and closes the dialog. If no listener is set, taps do nothing and the dialog stays open. The
 * constructor must find the views before it sets the title and builds the list, because both steps
 * use them.
 */
package com.Garbemex.AppDialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.Garbemex.AlQuranEng.R;
import com.Garbemex.AppObjects.FontColor;

import java.util.ArrayList;

public class ColorDialog extends Dialog implements AdapterView.OnItemClickListener{

	private TextView dialogTitle;
	private ListView dialogListview;
	private ColorListAdapter listAdapter;
	private ArrayList<FontColor> colorList;
	/**
	 * Parallel to colorCodes: the name at index i belongs to the code at index i, and both arrays
	 * hold 11 entries.
	 */
	private String[] colorNamelist = {"Red","Pink","Purple","dark blue","Light Blue","Dark Green","Yellow","Golden","Orange","Black","Gray"};
	/**
	 * Each code is "#rrggbb", the form Color.parseColor accepts when each row is drawn.
	 */
	private String[] colorCodes = {"#fd0000","#fd0089","#be00fd","#060057","#0084ff","#0b7906","#fffc00","#ffd200","#ff9000","#000000","#6f6f6f"};
	private OnColorDialogListClickListener mClicklistener;
	private Context mContext;
	public ColorDialog(Context context) {
		super(context);
		mContext = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.colordialog_layout);
		
		AccessViews();		
		setTexttoviews();
		manageList();
	}

	/**
	 * Must be called for row taps to have any effect.
	 */
	public void setOnColorListClickListener(OnColorDialogListClickListener clicklistener)
	{
		mClicklistener = clicklistener;
	}
	
	private void AccessViews()
	{
		dialogTitle = (TextView) findViewById(R.id.colordialog_title);
		dialogListview = (ListView) findViewById(R.id.colordialog_listview);
	}

	
	private void setTexttoviews()
	{
		dialogTitle.setText("Select Font Color");
	}
	
	private void manageList()
	{
		colorList = getColorList();
		listAdapter = new ColorListAdapter(mContext, colorList);
		dialogListview.setAdapter(listAdapter);
		dialogListview.setOnItemClickListener(this);
	}
	
	/**
	 * Pairs names and codes by index. The loop runs over colorNamelist's length, so colorCodes
	 * must be at least as long.
	 */
	private ArrayList<FontColor> getColorList()
	{
		ArrayList<FontColor> templist = new ArrayList<FontColor>();
		
		for(int i=0;i<colorNamelist.length;i++)
		{
			templist.add(new FontColor(colorNamelist[i],colorCodes[i]));
		}
		
		return templist;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		
			
			if( mClicklistener!=null){
				// The listener runs before the dialog closes.
				mClicklistener.onColorListClick(colorList.get(position));
				dismiss();
				cancel();
			}
					
	}
	
	private class ColorListAdapter extends BaseAdapter
	{
		private LayoutInflater mInflater ;
		private Context mContext;
		private ArrayList<FontColor> colorlist;
		
		public ColorListAdapter(Context context, ArrayList<FontColor> clrlist)
		{
			mContext = context;
			colorlist = clrlist;
			mInflater = LayoutInflater.from(mContext);
		}
		@Override
		public int getCount() {
			return colorlist.size();
		}

		@Override
		public FontColor getItem(int position) {
			return colorlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			FontColor fontcolor = getItem(position);
			ViewHolder holder;
			
			if(convertView == null)
			{
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.colordialog_list_row, null);
				holder.colorNameText = (TextView) convertView.findViewById(R.id.colordialog_Colorname);
				holder.shape = (Button) convertView.findViewById(R.id.color_shape);	
				convertView.setTag(holder);
			}else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			holder.colorNameText.setText(fontcolor.getColorName());
			// Color.parseColor throws IllegalArgumentException on a malformed code. For example,
			// "#000000" gives opaque black.
			holder.shape.setBackgroundColor(Color.parseColor(fontcolor.getColorCode()));
			return convertView;
		}
	}
	
	
	
	private class ViewHolder
	{
		TextView colorNameText;
		Button shape;
	}
	
	/** creates a shapedrawable object for given color string*/
	
	public ShapeDrawable createUserDrawable(String color)
	{
		ShapeDrawable drawable = new ShapeDrawable();
		// Bounds of 10 by 20 pixels.
		drawable.setBounds(0,0,10,20);
		float r = 4;
		// Eight values give an x and a y radius for each of the four corners, all set to 4.
		float[] outerR = new float[] { r, r, r, r, r, r, r, r };
		 
		// here r is the radius for the corners of rectangle
		RoundRectShape rr = new RoundRectShape(outerR, new RectF(), outerR);
		drawable.setShape(rr);    
		Paint p = drawable.getPaint();
		// The shape is drawn with the drawable's own Paint, so setting its colour sets the fill.
		p.setColor(Color.parseColor(color));
		
		return drawable;
	}
	
	
	/**
	 * Callback that receives the colour picked in the dialog.
	 */
	public interface OnColorDialogListClickListener{		
		void onColorListClick(FontColor fontcolor);
	}
	
}
