/*
 * Opens the trend detail for the list row that was tapped in the owning medical fragment.
 */
package com.selsatec.medicalbaby.trend;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.selsatec.medicalbaby.model.Option;

class MedicalTrendItemClickListener implements OnItemClickListener {
   final UserMedicalTrendFragment owner;
   
   MedicalTrendItemClickListener(UserMedicalTrendFragment owner) {
      this.owner = owner;
   }
   
   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      Option item = null;
      // The lock covers only the adapter lookup, and openTrendDetail is called after it is
      // released; a row that is not an Option makes the cast throw.
      synchronized (this.owner.lock) {
         item = (Option) owner.adapter.getItem(position);
      }
      owner.openTrendDetail(item);
   }
}
