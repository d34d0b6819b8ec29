package com.soltavan.laserlevel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.soltavan.laserlevel.R;

import base.BaseBarLayout;

/**
 * Navigation Bar.
 */
public class NavigationBar extends BaseBarLayout {

    public NavigationBar(Context context, AttributeSet attrs){
		super(context, attrs);				

		initView(context);		
	}
	
	/**
	 * Sets the bar id and inflates its layout.
	 * @param context
	 */	
	public void initView(Context context) {
		// The id is set in code, so any id given to this bar in layout XML is replaced.
		this.setId(R.id.widget_navigation_bar);		
		View.inflate(context, R.layout.widget_navigation_bar, this);	
	}
}
