/*
 * Declares the setup methods an implementer provides for its action bar, navigation list, sliding
 * menu and design.
 */
package com.fendavan.custom.interfaces;

import android.content.Context;

import java.util.HashMap;

public interface PWCustomisable {

	public void setUpActionBar();
	
	public void setUpNavList();
	
	public void setUpSlidingMenu();
	
	public void setUpSiteCatalyst();
	
	public void setUpFlurry(HashMap<String,String> params);
	
	public void setUpDesign(Context context);
	
}
