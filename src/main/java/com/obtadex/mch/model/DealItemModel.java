package com.obtadex.mch.model;

//*********
//**** Model Class which handle data of an item with an image and a title
//*********
public class DealItemModel {

	/**
	 * image holds an int drawable resource ID, not a path string like the image fields in the
	 * other models.
	 */
	private int image;
	private String title;
	
	//Constructor with two arguments
	//One is image resource ID and other one is item Title
	public DealItemModel(int _imgResource, String _title)
	{
		image = _imgResource;
		title = _title;
	}
	
	//setter method to set and get image id
	public void setImage(int _image)
	{
		image = _image;
	}
	public int getImage()
	{
		return image;
	}
	
	//setter method to set and get Title
	public void setTitle(String _title)
	{
		title = _title;
	}
	public String getTitle()
	{
		return title;
	}
}
