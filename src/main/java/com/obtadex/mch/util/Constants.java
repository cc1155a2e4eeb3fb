package com.obtadex.mch.util;

public class Constants {

	/** Day names, Monday first; index 7 is the title used when no day is given. */
	public static final String[] WEEK = { "Monday", "Tuesday", "Wednesday", "Thursday", "Friday",
			"Saturday", "Sunday", "Daily" };

	/** The weekday values the deals request takes, in the order of WEEK. */
	public static final String[] kWEEKS = { "mon", "tue", "wed", "thu", "fri", "sat", "sun" };

	public static final String[] MONTH = { "January", "February", "March", "April", "May", "June",
			"July", "August", "September", "October", "November", "December" };

	/** The places' categories, by the field name they are filed under. */
	public static final String[] CATEGORIES = { "Restaurants", "Bars", "Shopping", "Hotels",
			"Entertainment", "Services" };
}
