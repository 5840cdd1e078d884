package com.selsatec.medicalbaby.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.model.Doctor;
import com.selsatec.medicalbaby.tools.CircularImage;

import java.io.File;
import java.util.List;

/**
 * Lists doctors from Doctor items. Name, section name, position and image fill the name, specialty,
 * title and picture.
 */
public class DoctorListAdapter extends BaseListAdapter {

	private int selectedPosition = -1;

	public DoctorListAdapter(Context context, int textViewResourceId,
			List<?> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	protected BaseHolder createHolder(View view) {

		final TextView nameView = (TextView) view.findViewById(R.id.txtname);
		final TextView departView = (TextView) view
				.findViewById(R.id.txtdepart);
		final TextView titleView = (TextView) view.findViewById(R.id.txttitle);

		CircularImage image = (CircularImage) view
				.findViewById(R.id.imageView1);

		return new DoctorViewHolder(this, image, nameView, departView,
				titleView);
	}

	@Override
	protected void bindHolder(BaseHolder holder) {
		DoctorViewHolder viewHolder = (DoctorViewHolder) holder;

		// position is the inherited field for the row being bound. Items must be Doctor, or the
		// cast fails.
		Doctor info = (Doctor) getItem(position);

		viewHolder.nameView.setText(info.getName());
		viewHolder.departView.setText("擅长：" + info.getSectionName());
		viewHolder.titleView.setText(info.getPosition());

		// An empty image, or a picture not on disk, shows the default head.
		viewHolder.imageView.setImageResource(R.drawable.user_head);
		if (info.getImage().length() > 0) {
			try {
				String imagesPath = AppCore.getImagesPath();
				// The image is joined to the images path by plain concatenation, with no
				// separator added here.
				File f = new File(imagesPath + info.getImage());

				// show the cached picture only if it is on disk
				if (f.exists()) {
					Bitmap realImage = BitmapFactory.decodeFile(imagesPath
							+ info.getImage());
					viewHolder.imageView.setImageBitmap(realImage);
				}

			} catch (Exception ex) {
			}
			// Runs after every bind with a non-empty image, whether or not the decode succeeded.
			System.gc();
		}

	}

}
