/*
 * Base fragment for the customisable screens; its view-creation helper applies the subclass's
 * design hook using the given context.
 */
package com.fendavan.custom;

import android.content.Context;

import com.actionbarsherlock.app.SherlockFragment;
import com.fendavan.custom.interfaces.PWCustomisableFragment;

public abstract class PWSherlockFragment extends SherlockFragment implements PWCustomisableFragment {

	//--- BASIC DESIGN
	public void setUpFragmentOnCreateView(Context context) {
		setUpDesign(context);
	}
}
