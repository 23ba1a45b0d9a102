/*
 * A RelativeLayout subclass that only forwards the two-argument constructor, so it can be inflated
 * from XML.
 */
package com.ixravex.board.data;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.RelativeLayout;

public class SelectView extends RelativeLayout
{

	ListView list;
	public SelectView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

}
