/*
 * Extends the screen setup contract with one more method that sets up an article list.
 */
package com.fendavan.custom.interfaces;

public interface PWCustomisableWithArticles extends PWCustomisable{
	
	public void setUpArticleList();

}
