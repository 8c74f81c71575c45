/*
 * Checks the price line built from a hand-made asset: a subscription title when the asset has one,
 * the rental prices, and how the two combine.
 */
package com.calmetra.companionapp.ui.vod;

import static org.junit.Assert.assertEquals;

import android.support.v4.content.ContextCompat;

import com.calmetra.companionapplib.model.VodAsset;
import com.calmetra.companionapplib.model.VodProduct;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The price line of the VOD details: the subscriptions that hold the asset, the lowest rental price. */
@RunWith(RobolectricTestRunner.class)
public class VodPriceTest {

	/**
	 * A non-null pack adds a purchase product priced 9.99 and sets the flag; each rental adds a
	 * product titled Rental.
	 */
	private static String price(String pack, String... rentals) {
		VodAsset asset = new VodAsset();
		asset.isAdult = pack != null; // the svod flag, as the parser fills it
		add(asset.purchase.purchases, pack, "9.99");
		for (String rental : rentals) {
			add(asset.rental.purchases, "Rental", rental);
		}
		return ContextCompat.formatPrice(asset, RuntimeEnvironment.getApplication().getResources());
	}

	private static void add(List<VodProduct> products, String title, String price) {
		if (title != null) {
			VodProduct product = new VodProduct();
			product.title = title;
			product.price = price;
			products.add(product);
		}
	}

	/**
	 * One rental shows its price; several show "from" the lowest (4.49 and 3.49 give 3.49); a pack
	 * and a rental are joined with "or"; a pack alone shows its title; an unreadable price gives
	 * an empty line.
	 */
	@Test
	public void priceRules() {
		assertEquals("3.99 EUR", price(null, "3.99"));
		assertEquals("from 3.49 EUR", price(null, "4.49", "3.49"));
		assertEquals("Cinema Pack or 2.99 EUR", price("Cinema Pack", "2.99"));
		assertEquals("Online Pack", price("Online Pack"));
		assertEquals("", price(null, "n/a"));
	}
}
