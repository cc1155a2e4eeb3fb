package com.obtadex.mch.model;

import java.io.Serializable;
import java.util.ArrayList;

//*********
//**** Model Class which handle details data of a single Place
//*********

public class PlacesModel implements Serializable{

	//***** Strings used to store place details *******//
	
	String strID;	//Place id
	String strName = "";	//Place name
	String strLogoPath =""; //Place logo's path
	ArrayList<String> arrImagePath;	//Place image paths
	ArrayList<GalleryModel> arrGallery;	//Place gallery path n title n description
	/**
	 * These three lists are assigned by neither constructor, so they stay null.
	 */
	ArrayList<String> arrGalleryPaths;	//Place gallery image paths
	ArrayList<String> arrGalleryTitle;	//Place gallery image title
	ArrayList<String> arrGalleryDesc;	//Place gallery image description
	String strCity="";	//Place city name
	String strPhoneNum="";	//Place phone number
	String strContactNum="";	//Place contact number
	/**
	 * strFaxNum has no initializer, and the no-arg constructor does not set it, so getFax()
	 * returns null there while the other strings return "".
	 */
	String strFaxNum;	//Place fax number
	String strEmail="";	//Place email address
	String strDesc=""; //Place description
	String strCompanyLogo=""; //Place company logo path
	String strMenuPath=""; //Place menu path
	String strState=""; //Place state name
	String strStreet=""; //Place street name
	String strDistance=""; //Place distance
	String strAppDesc=""; //Place app description
	/**
	 * Latitude and longitude are kept as strings, so any parsing is left to the caller.
	 */
	String strLatitude=""; //Place app latitude
	String strLongitude=""; //Place app longitude
	String strFieldName=""; //Place Field name
	String strFieldButtonLabel=""; //Place Field Button label
	String strFieldDisplayName=""; //Place Field Display name
	String strDealImagePath=""; //Place Deal image path
	String strPlaceLink="";

	//Constructor
	public PlacesModel()
	{
		// Sets empty lists and "" strings so a default place has no null fields, apart from
		// strFaxNum and the three gallery string lists.
		super();
		arrImagePath = new ArrayList<String>();
        arrGallery = new ArrayList<GalleryModel>();
		strID ="";	//Place id
		strName = "";	//Place name
		strLogoPath =""; //Place logo's path
		strCity="";	//Place city name
		strPhoneNum="";	//Place phone number
		strContactNum="";	//Place contact number
		strEmail="";	//Place email address
		strDesc=""; //Place description
		strCompanyLogo=""; //Place companylogo path
		strMenuPath=""; //Place menu path
		strState=""; //Place state name
		strStreet=""; //Place street name
		strDistance=""; //Place distance
		strAppDesc=""; //Place app description
		strLatitude=""; //Place app latitude
		strLongitude=""; //Place app longitude
		strFieldName=""; //Place Field name
		strFieldButtonLabel=""; //Place Field Button label
		strFieldDisplayName=""; //Place Field Display name
		strDealImagePath=""; //Place Deal image path

        strPlaceLink="";
	}

	//Constructor with data
	public PlacesModel(String _id,String _name, String _logopath, ArrayList<String> _images, String _city,String _phone,
					   String _contact,String _fax, String _email, String _desc, String _companylogo, String _menupath, String _state, String _street, String _distance, String _appdesc, String _lat,
					   String _lon,String _fieldname, String _buttonlabel, String _displayname,ArrayList<GalleryModel> _galleries, String dealimage,String placelink)
	{
		// Arguments are matched by position. Here the last two are dealimage and placelink, which
		// differs from the trailing order in DealModel's constructor. String arguments are stored
		// as given, null included.
		this.strID =_id;	//Place id
		this.strName = _name;	//Place name
		this.strLogoPath =_logopath; //Place logo's path
		arrImagePath = new ArrayList<String>();

		//Adding place images paths to arrImagePath
		for(int i=0;i<_images.size();i++)
		{
			// _images and _galleries must be non-null. Their elements are copied into new lists,
			// so later changes to the caller's lists do not show here. The GalleryModel objects
			// themselves are shared.
			this.arrImagePath.add( _images.get(i));
		}

		arrGallery = new ArrayList<GalleryModel>();
		//Adding place galleries to arrGallery
		for(int i=0;i<_galleries.size();i++)
		{
			this.arrGallery.add( _galleries.get(i));
		}
		this.strCity=_city;	//Place city name
		this.strPhoneNum=_phone;	//Place phone number
		this.strContactNum=_contact;	//Place contact number
		this.strFaxNum = _fax;	//Place fax number
		this.strEmail=_email;	//Place email address
		this.strDesc=_desc; //Place description
		this.strCompanyLogo=_companylogo; //Place companylogo
		this.strMenuPath=_menupath; //Place menu path
		this.strState=_state; //Place state name
		this.strStreet=_street; //Place street name
		this.strDistance=_distance; //Place distance
		this.strAppDesc=_appdesc; //Place app description
		this.strLatitude=_lat; //Place app latitude
		this.strLongitude=_lon; //Place app longitude
		this.strFieldName=_fieldname; //Place Field name
		this.strFieldButtonLabel=_buttonlabel; //Place Field Button label
		this.strFieldDisplayName=_displayname; //Place Field Display name
		this.strDealImagePath=dealimage; //Place Deal imagepath
		this.strPlaceLink=placelink;

	}
	public String getStrPlaceLink() {
		return strPlaceLink;
	}

	public void setStrPlaceLink(String strPlaceLink) {
		this.strPlaceLink = strPlaceLink;
	}
	//Methods used to setter and getter purpose
	public void setID(String _id) {
		strID = _id;
	}

	public String getID() {
		return strID;
	}

	public void setName(String _name) {
		strName = _name;
	}

	public String getName() {
		return strName;
	}

	public void setLogoPath(String _path) {
		strLogoPath = _path;
	}

	public String getLogoPath() {
		return strLogoPath;
	}

	public void setImagePath(ArrayList<String> _paths) {
		// Clears the current list and then copies. Passing the list returned by getImagePath()
		// clears it before the copy, which leaves it empty.
		arrImagePath.clear();

		for (int i = 0; i < _paths.size(); i++) {
			this.arrImagePath.add(_paths.get(i));
		}
	}

	/**
	 * Returns the live list, so changes made by the caller change the model.
	 */
	public ArrayList<String> getImagePath() {
		return arrImagePath;
	}

	public void setCity(String _city) {
		strCity = _city;
	}

	public String getCity() {
		return strCity;
	}

	public void setPhoneNum(String _phoneNum) {
		strPhoneNum = _phoneNum;
	}

	public String getPhoneNum() {
		return strPhoneNum;
	}

	public void setFax(String _fax) {
		strFaxNum = _fax;
	}

	public String getFax() {
		return strFaxNum;
	}

	public void setEmail(String _email) {
		strEmail = _email;
	}

	public String getEmail() {
		return strEmail;
	}

	public void setDesc(String _desc) {
		strDesc = _desc;
	}

	public String getDesc() {
		return strDesc;
	}

	public void setCompanyLogo(String _companyLogo) {
		strCompanyLogo = _companyLogo;
	}

	public String getCompanyLogo() {
		return strCompanyLogo;
	}

	public void setMenuPath(String _menupath) {
		strMenuPath = _menupath;
	}

	public String getMenuPath() {
		return strMenuPath;
	}

	public void setState(String _state) {
		strState = _state;
	}

	public String getState() {
		return strState;
	}

	public void setStreet(String _street) {
		strStreet = _street;
	}

	public String getStreet() {
		return strStreet;
	}

	public void setDistance(String _distance) {
		strDistance = _distance;
	}

	public String getDistance() {
		return strDistance;
	}

	public void setAppDesc(String _desc) {
		strAppDesc = _desc;
	}

	public String getAppDesc() {
		return strAppDesc;
	}

	public void setLatitude(String _lat) {
		strLatitude = _lat;
	}

	public String getLatitude() {
		return strLatitude;
	}

	public void setLongitude(String _lon) {
		strLongitude = _lon;
	}

	public String getLongitude() {
		return strLongitude;
	}

	public void setFieldName(String _fieldname) {
		strFieldName = _fieldname;
	}

	public String getFieldName() {
		return strFieldName;
	}

	public void setButtonLabel(String _buttonlabel) {
		strFieldButtonLabel = _buttonlabel;
	}

	public String getButtonLabel() {
		return strFieldButtonLabel;
	}

	public void setDisplayName(String _displayname) {
		strFieldDisplayName = _displayname;
	}

	public String getDisplayName() {
		return strFieldDisplayName;
	}

	public void setGallery(ArrayList<GalleryModel> _galleries) {
		// Stores the caller's list itself, unlike setImagePath. Later changes to that list show
		// here, and passing null makes getGallery() return null.
		arrGallery = _galleries;
	}

	public ArrayList<GalleryModel> getGallery() {
		return arrGallery;
	}

	public void setDealImagePath(String _path) {
		strDealImagePath = _path;
	}

	public String getDealImagePath() {
		return strDealImagePath;
	}
}
