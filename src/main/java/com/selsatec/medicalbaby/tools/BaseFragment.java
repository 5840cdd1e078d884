/*
 * Fragment base class through which a host can push data objects and integer status codes into its
 * subclasses.
 */
package com.selsatec.medicalbaby.tools;

public abstract class BaseFragment extends android.support.v4.app.Fragment {

	public abstract void SetData (Object object);

	public abstract void NotifyStatus (int what);
}
