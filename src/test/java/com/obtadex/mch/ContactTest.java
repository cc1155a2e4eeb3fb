/*
 * Drives the contact form. With a valid address the form reaches the server as one recorded
 * contact entry. An address without "@" is refused before any request is made.
 */
package com.obtadex.mch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class ContactTest extends AppTest {

	@Test
	public void contactFormSendsTheMessage() throws Exception {
		ContactActivity contact = fromHome(R.id.btn_main_contact, ContactActivity.class);
		fill(contact, "ann@example.org");
		click(contact, R.id.btn_contact_send);
		// The loading dialog is up right after the tap, before the background request has
		// finished.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// waitFor runs the main looper, so ZyNet's callback can deliver the reply and show the
		// toast.
		waitFor(() -> "Successfully Sent".equals(ShadowToast.getTextOfLatestToast()));
		// The server records every field of the post as one string, so this checks the names and
		// values sent.
		assertEquals(Arrays.asList("firstname=Ann lastname=Lee email=ann@example.org"
				+ " phonenumber=330-555-0199 comment=Great guide"), server.records("contact"));
	}

	@Test
	public void anEmailWithoutAtSendsNothing() {
		// Built directly, without the home screen, because this test expects no request.
		ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
		fill(contact, "ann.example.org");
		click(contact, R.id.btn_contact_send);
		assertEquals("Please input your correct email address", ShadowToast.getTextOfLatestToast());
		// A null mNet and no dialog show that validation stopped the send before any request was
		// made.
		assertNull(contact.mNet);
		assertNull(ShadowDialog.getLatestDialog());
	}

	private static void fill(ContactActivity contact, String email) {
		((EditText) contact.findViewById(R.id.edt_contact_firstname)).setText("Ann");
		((EditText) contact.findViewById(R.id.edt_contact_lastname)).setText("Lee");
		((EditText) contact.findViewById(R.id.edt_contact_phonenum)).setText("330-555-0199");
		((EditText) contact.findViewById(R.id.edt_contact_mail)).setText(email);
		((EditText) contact.findViewById(R.id.edt_contact_comment)).setText("Great guide");
	}
}
