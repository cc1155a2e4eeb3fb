package com.obtadex.mch.model;

//*********
//**** Model Class which handle data of an item in Event list
//*********
public class EventsListModel {

	//Strings used to store Event data
	private String eventID;	//Event Id
	private String eventTitle;	//Event Title
	private String eventDesc;	//Event Description
	/**
	 * Dates and times are plain strings with no format check.
	 */
	private String startDate;	//Event Start date
	private String startTime;	//Event Start time
	private String endDate;		//Event end date
	private String endTime;		//Event End time
	private String photoLink; 	//Event Photolink
	
	//Constructor with 8 arguments
	//1st is Event Id
	//2nd is Title
	//3rd is Description
	//4th is Start date
	//5th is Start time
	//6th is End Date
	//7th is End Time
	//8th is Photo link
	public EventsListModel(String _id, String _title, String _desc, String _startDate, String _startTime, String _endDate, String _endTime, String _link)
	{
		// Values are stored as given, so null arguments stay null.
		eventID = _id;
		eventTitle = _title;
		eventDesc = _desc;
		startDate = _startDate;
		startTime = _startTime;
		endDate = _endDate;
		endTime = _endTime;
		photoLink = _link;
		
	}
	/**
	 * Starts every field at "", so getters return null only if the full constructor or a setter
	 * passed null.
	 */
	public EventsListModel(){
		eventID = "";
		eventTitle = "";
		eventDesc = "";
		startDate = "";
		startTime = "";
		endDate = "";
		endTime = "";
		photoLink = "";
	}
	
	//setter method to set Event details
	public void setEventID(String _id)
	{
		eventID = _id;
	}
	public String getEventID()
	{
		return eventID;
	}
	
	public void setEventTitle(String _title)
	{
		eventTitle = _title;
	}
	public String getEventTitle()
	{
		return eventTitle;
	}
	
	public void setEventDesc(String _desc)
	{
		eventDesc = _desc;
	}
	public String getEventDesc()
	{
		return eventDesc;
	}
	
	public void setStartDate(String date)
	{
		startDate = date;
	}
	public String getStartDate()
	{
		return startDate;
	}
	
	public void setStartTime(String time)
	{
		startTime = time;
	}
	public String getStartTime()
	{
		return startTime;
	}
	
	public void setEndDate(String date)
	{
		endDate = date;
	}
	public String getEndDate()
	{
		return endDate;
	}
	
	public void setEndTime(String time)
	{
		endTime = time;
	}
	public String getEndTime()
	{
		return endTime;
	}
	
	public void setPhotoLink(String link)
	{
		photoLink = link;
	}
	public String getPhotoLink()
	{
		return photoLink;
	}
	
	/**
	 * Puts the object back in the same state as the no-arg constructor, which lets one instance be
	 * reused.
	 */
	public void clearAll()
	{
		eventID = "";
		eventTitle = "";
		eventDesc = "";
		startDate = "";
		startTime = "";
		endDate = "";
		endTime = "";
		photoLink = "";
		
	}
}
