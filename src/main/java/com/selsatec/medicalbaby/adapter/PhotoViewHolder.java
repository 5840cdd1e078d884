/*
 * Holds one photo row's title view and image button, plus the adapter that made it;
 * PhotoListAdapter sets the button's image, tag and listener through it.
 */
package com.selsatec.medicalbaby.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

public final class PhotoViewHolder extends BaseHolder {
      final PhotoListAdapter adapter;
      public TextView titleView;
      public ImageButton selectButton;
 
       
      public PhotoViewHolder(PhotoListAdapter adapter,           
      							TextView titleView, ImageButton selectButton) {
    	
            this.adapter = adapter;
            this.titleView = titleView;
            this.selectButton = selectButton;
      }
 
 
}
