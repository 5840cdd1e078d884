/*
 * Lists a record's attachments, showing each one's mimeType as the row title. createHolder looks
 * up the title and button once per row view and wraps them in a RecordViewHolder. bindHolder fills
 * them for the current position, attaches the shared click listener and tags the button with the
 * position so the listener can tell rows apart.
 */
package com.selsatec.medicalbaby.archive;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.adapter.BaseHolder;
import com.selsatec.medicalbaby.adapter.BaseListAdapter;
import com.selsatec.medicalbaby.model.Attachment;

import java.util.List;

class RecordListAdapter extends BaseListAdapter{
    final MedicalRecordViewerActivity activity;
    private int selectedPosition = -1;
    
    public RecordListAdapter(MedicalRecordViewerActivity activity, Context context, int layoutId, List items, android.view.View.OnClickListener clickListener)
    {
		super(context, layoutId, items);
		this.activity = activity;
		
		this.clickListener = clickListener;
    }
    
    /**
     * Although it is declared after the constructor, this initializer runs before the constructor
     * body, so the null does not overwrite the listener assigned there.
     */
    private View.OnClickListener clickListener = null;
    
    @Override
    protected BaseHolder createHolder(View v) {
      TextView titleView = (TextView) v.findViewById(R.id.txttitle);
      Button viewButton = (Button) v.findViewById(R.id.btView);
      
      return new RecordViewHolder(this, titleView, viewButton);
    }

	@Override
	protected void bindHolder(BaseHolder holder) {
	    RecordViewHolder viewHolder = (RecordViewHolder) holder;
	    Attachment item = (Attachment)getItem(position);

	    viewHolder.titleView.setText(item.mimeType);
	    viewHolder.viewButton.setOnClickListener(clickListener);
	    viewHolder.viewButton.setTag(position);
	}
}
