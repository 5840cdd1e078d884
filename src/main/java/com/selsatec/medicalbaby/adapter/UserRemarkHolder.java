/*
 * Keeps the user name and remark text views of one remark row, with the adapter that created it.
 */
package com.selsatec.medicalbaby.adapter;

import android.widget.TextView;

final public class UserRemarkHolder extends BaseHolder {
	final UserRemarkAdapter owner;
	
    public TextView nameText;
    public TextView remarkText;
	
	public UserRemarkHolder(UserRemarkAdapter owner, TextView nameText, TextView remarkText) {
		super();
		this.owner = owner;
		this.nameText = nameText;
		this.remarkText = remarkText;
	}
	
}
