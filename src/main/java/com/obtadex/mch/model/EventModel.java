package com.obtadex.mch.model;

//***********
//**** Model Class which handles an Event Data 
//***********
public class EventModel {
	
	private String image;
	/**
	 * Any int is accepted for month and date; no range is checked. The no-arg constructor sets
	 * both to 0.
	 */
	private int month;
	private int date;
	private String content;
	private String time;
	
	//Constructor with 5 arguments
	//First is image of the event
	//2nd is month of the event
	//3rd is date of the event
	//4th is description of the event
	//5th is time of the event
	public EventModel(String _image, int _month, int _date, String _content, String _time)
	{
		image = _image;
		month = _month;
		date = _date;
		content = _content;
		time = _time;
	}
	
	/**
	 * Defaults every string to "" so getters return "" rather than null.
	 */
	public EventModel() {
		image ="";
		month = 0;
		date = 0;
		content = "";
		time = "";
	}

	//Setter and getter functions
	
	public void setImage(String _image)
	{
		image = _image;
	}

	public String getImage()
	{
		return image;
	}
	
	public void setMonth(int _month)
	{
		month = _month;
	}
	
	public int getMonth()
	{
		return month;
	}
	
	public void setDate(int _date)
	{
		date = _date;
	}
	
	public int getDate()
	{
		return date;
	}
	
	public void setContent(String _content)
	{
		content = _content;
	}
	
	public String getContent()
	{
		return content;
	}
	
	public void setTime(String _time)
	{
		time = _time;
	}
	
	public String getTime()
	{
		return time;
	}
}
