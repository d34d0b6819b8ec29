/*
 * A bar layout that inflates the title bar layout into itself when constructed; unlike
 * NavigationBar, it assigns no view id.
 */
package com.soltavan.laserlevel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.soltavan.laserlevel.R;

import base.BaseBarLayout;

/**
 * Title Bar.
 */
public class TitleBar extends BaseBarLayout {
	
	public TitleBar(Context context, AttributeSet attrs){
		super(context, attrs);				
		initView(context);
	}
	
	/**
	 * Inflates the bar layout.
	 * @param context
	 */
	public void initView( Context context ){
		
		View.inflate(context, R.layout.widget_title_bar, this);		
	}
}
