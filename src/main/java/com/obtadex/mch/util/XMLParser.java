/*
 * Parses a whole XML string with DOM and then walks direct children only. List items must be
 * immediate children of the root, and each field is the text of the first direct child element
 * with that tag. A deal is a place whose image and description come from its <deal> child. Gallery
 * photos come from the <photo> children of a <gallery> child. Malformed text makes parse throw,
 * and the public methods pass that on to their callers.
 */
package com.obtadex.mch.util;

import com.obtadex.mch.model.DealModel;
import com.obtadex.mch.model.EventsListModel;
import com.obtadex.mch.model.GalleryModel;
import com.obtadex.mch.model.PlacesModel;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the server's lists: places and deals are &lt;place&gt; elements (a deal list's places each
 * hold a &lt;deal&gt;), events are &lt;event&gt; elements. A missing field reads as "". Throws
 * when the text is not XML.
 */
public class XMLParser {

	/**
	 * One PlacesModel per <place> in document order; the fourth argument is a new empty list for
	 * each place.
	 */
	public static ArrayList<PlacesModel> getPlaces(String xml) throws Exception {
		ArrayList<PlacesModel> arrPlaces = new ArrayList<PlacesModel>();
		for (Element e : children(parse(xml), "place")) {
			arrPlaces.add(new PlacesModel(text(e, "id"), text(e, "name"), text(e, "logo"),
					new ArrayList<String>(), text(e, "city"), text(e, "phone"), text(e, "contact"),
					text(e, "fax"), text(e, "email"), text(e, "description"), text(e, "companylogo"),
					text(e, "menu"), text(e, "state"), text(e, "street"), text(e, "distance"),
					text(e, "appdesc"), text(e, "latitude"), text(e, "longitude"),
					text(e, "fieldname"), text(e, "buttonlabel"), text(e, "displayname"),
					getGallery(e), text(e, "dealimagepath"), text(e, "link")));
		}
		return arrPlaces;
	}

	public static ArrayList<DealModel> getDeals(String xml) throws Exception {
		ArrayList<DealModel> arrDeals = new ArrayList<DealModel>();
		for (Element e : children(parse(xml), "place")) {
			// May be null when the place has no <deal>; text then returns "" for image and desc.
			Element deal = child(e, "deal");
			DealModel model = new DealModel(text(e, "id"), text(e, "name"), text(e, "logo"),
					new ArrayList<String>(), text(e, "city"), text(e, "phone"), text(e, "contact"),
					text(e, "fax"), text(e, "email"), text(e, "description"), text(e, "companylogo"),
					text(e, "menu"), text(e, "state"), text(e, "street"), text(e, "distance"),
					text(e, "appdesc"), text(e, "latitude"), text(e, "longitude"),
					text(e, "fieldname"), text(e, "buttonlabel"), text(e, "displayname"),
					getGallery(e), text(e, "dealimagepath"), text(deal, "image"), text(deal, "desc"));
			// The link is set after construction because the deal constructor has no parameter for
			// it.
			model.setStrPlaceLink(text(e, "link"));
			arrDeals.add(model);
		}
		return arrDeals;
	}

	public static ArrayList<EventsListModel> getEvents(String xml) throws Exception {
		ArrayList<EventsListModel> arrEvents = new ArrayList<EventsListModel>();
		for (Element e : children(parse(xml), "event")) {
			arrEvents.add(new EventsListModel(text(e, "id"), text(e, "title"), text(e, "description"),
					text(e, "startdate"), text(e, "starttime"), text(e, "enddate"),
					text(e, "endtime"), text(e, "photo")));
		}
		return arrEvents;
	}

	private static ArrayList<GalleryModel> getGallery(Element place) {
		ArrayList<GalleryModel> arrGallery = new ArrayList<GalleryModel>();
		Element gallery = child(place, "gallery");
		if (gallery != null) {
			// Photos keep document order; position is read as text and not used to sort them.
			for (Element p : children(gallery, "photo")) {
				arrGallery.add(new GalleryModel(text(p, "path"), text(p, "title"), text(p, "desc"),
						text(p, "position")));
			}
		}
		return arrGallery;
	}

	private static Element parse(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml))).getDocumentElement();
	}

	private static ArrayList<Element> children(Element parent, String tag) {
		ArrayList<Element> arrChildren = new ArrayList<Element>();
		// Walks siblings instead of searching all descendants, so a tag nested deeper, such as
		// <desc> inside <deal>, is never read as a field of the place itself.
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && n.getNodeName().equals(tag)) {
				arrChildren.add((Element) n);
			}
		}
		return arrChildren;
	}

	private static Element child(Element parent, String tag) {
		ArrayList<Element> arrChildren = children(parent, tag);
		// When a tag repeats, the first one wins.
		return arrChildren.isEmpty() ? null : arrChildren.get(0);
	}

	private static String text(Element parent, String tag) {
		Element e = parent == null ? null : child(parent, tag);
		// getTextContent joins all descendant text without trimming, so <name> Harbor </name>
		// gives " Harbor ".
		return e == null ? "" : e.getTextContent();
	}
}
