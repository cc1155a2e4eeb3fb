/*
 * Walks from the home screen's deals button to the Wednesday deal list, reads the texts of every
 * row, then opens the eighth row and checks the phone, title and photo count on the detail screen.
 */
package com.obtadex.mch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class DealsTest extends AppTest {

	@Test
	public void wednesdayListsItsDealsAndTheEighthOpens() throws Exception {
		DayofweekActivity week = fromHome(R.id.btn_main_deals, DayofweekActivity.class);
		click(week, R.id.txt_weeklist_wed);
		DealListActivity deals = next(week, DealListActivity.class);
		assertEquals("Wednesday Deals", ((TextView) deals.findViewById(R.id.txt_dailylist_title)).getText());

		ListView list = deals.findViewById(R.id.lst_dailydeal_detail);
		waitFor(() -> list.getAdapter() != null);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.addAll(rowTexts(list, i));
		}
		// rowTexts gives a list of texts for each item and all of them are pooled here, so 10
		// counts texts, not adapter items.
		assertEquals(10, rows.size());
		assertTrue(rows.contains("Harbor Pizza-Two large pizzas for 20 dollars"));
		// StandInServer returns each place with only the deal for the asked weekday, so a Harbor
		// Pizza deal from any other day must not appear.
		assertFalse(rows.contains("Harbor Pizza-Free garlic bread"));

		clickRow(list, 7);
		DealInfoActivity info = next(deals, DealInfoActivity.class);
		assertTrue(info.txtPhoneNum.getText().toString().matches("330-555-01\\d\\d"));
		assertFalse(info.txtInfoTitle.getText().toString().isEmpty());
		assertEquals("2", info.txtPhotoCnt.getText().toString());
	}
}
