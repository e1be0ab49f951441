/*
 * Declares one setup method that takes a Context and applies an implementer's design.
 */
package com.fendavan.custom.interfaces;

import android.content.Context;

public interface PWCustomisableFragment {
	
	public void setUpDesign(Context context);

}
