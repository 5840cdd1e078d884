/*
 * Shows Attachment items as rows with the mime type as a title and a thumbnail on an image button.
 * createHolder wraps both views in a PhotoViewHolder. bindHolder fills them from the item at the
 * inherited position, wires the button to the constructor's listener and loads the thumbnail
 * lazily.
 */
package com.selsatec.medicalbaby.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.model.Attachment;
import com.selsatec.medicalbaby.tools.FileUtils;

import java.io.File;
import java.util.List;

public class PhotoListAdapter extends BaseListAdapter {

    private int selectedPosition = -1;
    private int imageSize = 1;
    
    private View.OnClickListener clickListener = null;
	public PhotoListAdapter(Context context,
            int textViewResourceId, List<?> objects, View.OnClickListener listener, int size) {
       super(context, textViewResourceId, objects);
       
       this.clickListener = listener;
       this.imageSize = size;
    }
	
    @Override
    protected BaseHolder createHolder(View view) {

            final TextView titleView = (TextView) view.findViewById(R.id.txtTitle);
            final ImageButton selectButton = (ImageButton) view.findViewById(R.id.imgsel);

            return new PhotoViewHolder(this, titleView, selectButton);
    }

    @Override
    protected void bindHolder(BaseHolder holder) {
            PhotoViewHolder viewHolder = (PhotoViewHolder)holder;

            Attachment info = (Attachment) getItem(position);

            viewHolder.titleView.setText(info.mimeType); 

            viewHolder.selectButton.setOnClickListener(this.clickListener);
            // Every row's button shares one listener, so this row index in the tag is what tells
            // rows apart.
            viewHolder.selectButton.setTag(position);
            
            // load the thumbnail once, falling back to a placeholder picture
            if (info.thumbnail == null ){
	            try{
		            File f= new File(info.fileName);
		            if (f.exists()){
		            	// The decoded bitmap, sized by imageSize in both dimensions, is cached on
		            	// the Attachment, so later binds of the same item skip the file check and
		            	// decode.
		            	info.thumbnail = FileUtils.decodeSampledBitmap(info.fileName, imageSize, imageSize);
		            }
		            else{
		            	info.thumbnail = AppCore.getBitmap(R.drawable.no_pic);
		            }
	            }
	            catch(Exception ex){
	            	// Leaves thumbnail null, so the next bind tries again, and skips setting the
	            	// image, so the button keeps its previous bitmap.
	            	return;
	            }
            }
            
            if (info.thumbnail !=null){
            	viewHolder.selectButton.setImageBitmap(info.thumbnail);
            }
    }


}
