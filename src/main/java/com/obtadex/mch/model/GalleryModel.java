/*
 * Holds one gallery image's path, title, description and position, all as strings. It is
 * Serializable so that lists of it can be serialized inside the serializable place and deal
 * models.
 */
package com.obtadex.mch.model;

import java.io.Serializable;

public class GalleryModel implements Serializable {
	
	String ImagePath;	
	String ImageTitle;
	String ImageDesc;
	String ImagePosition;
	
	/**
	 * Empty strings instead of null keep the getters non-null until a setter stores otherwise.
	 */
	public GalleryModel(){
		ImagePath ="";
		ImageTitle ="";
		ImageDesc ="";
		ImagePosition ="";
	}
	/**
	 * Stores the values as given, with no checks, so null is kept as null.
	 */
	public GalleryModel(String _path, String _title, String _desc,String _pos)
	{
		this.ImagePath =_path;
		this.ImageTitle = _title;
		this.ImageDesc = _desc;
		this.ImagePosition = _pos;
	}

	// Getters and Setters
	
	public String getImagePath() {
		return ImagePath;
	}

	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}

	public String getImageTitle() {
		return ImageTitle;
	}

	public void setImageTitle(String imageTitle) {
		ImageTitle = imageTitle;
	}

	public String getImageDesc() {
		return ImageDesc;
	}

	public void setImageDesc(String imageDesc) {
		ImageDesc = imageDesc;
	}

	public String getImagePosition() {
		return ImagePosition;
	}

	public void setImagePosition(String imagePosition) {
		ImagePosition = imagePosition;
	}

	
	
}
