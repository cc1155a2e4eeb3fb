/*
 * Shares a message twice through ShareOnFacebook and checks the feed lines the server recorded.
 * Both posts must carry the token stored under facebook-credentials, which shows the second share
 * reused the first sign-in.
 */
package com.obtadex.mch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class ShareOnFacebookTest extends AppTest {

	@Test
	public void postsToTheFeedSigningInOnlyTheFirstTime() throws Exception {
		assertTrue(share("http://places.example/images/logo2.png").isFinishing());
		String token = RuntimeEnvironment.getApplication()
				.getSharedPreferences("facebook-credentials", Context.MODE_PRIVATE).getString("access_token", null);
		List<String> feed = server.records("feed");
		assertEquals("token=" + token + " message=Meet me at Harbor Pizza picture=yes", feed.get(0));

		ShadowToast.reset();
		// The toast is reset so the wait in share matches this share's toast. StandInServer serves
		// images only under /images/, so this path gets a 404 and the post carries no picture.
		share("http://places.example/missing.png");
		feed = server.records("feed");
		assertEquals("token=" + token + " message=Meet me at Harbor Pizza picture=no", feed.get(1));
	}

	private ShareOnFacebook share(String image) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareOnFacebook.class)
				.putExtra("content", "Meet me at Harbor Pizza").putExtra("image", image);
		ShareOnFacebook activity = Robolectric.buildActivity(ShareOnFacebook.class, intent).setup().get();
		waitFor(() -> "Post share on your facebook wall!".equals(ShadowToast.getTextOfLatestToast()));
		return activity;
	}
}
