package com.calmetra.companionapp.ui.vod;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.support.v4.content.ContextCompat;

import com.calmetra.companionapplib.model.VodAsset;
import com.calmetra.companionapplib.model.VodProduct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The price line of the VOD details: the lowest rental price, after the subscriptions that hold the asset. */
@RunWith(RobolectricTestRunner.class)
public class VodPriceTest {

	private static VodAsset asset(String pack, String... rentals) {
		VodAsset asset = new VodAsset();
		// as the parser fills them: svod flag, svod group, tvod group
		asset.isAdult = pack != null;
		if (pack != null) {
			asset.purchase.purchases.add(product(pack, "9.99"));
		}
		for (String price : rentals) {
			asset.rental.purchases.add(product("Rental", price));
		}
		return asset;
	}

	private static VodProduct product(String title, String price) {
		VodProduct product = new VodProduct();
		product.title = title;
		product.price = price;
		return product;
	}

	@Test
	public void priceRules() {
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		assertEquals("3.99 EUR", ContextCompat.formatPrice(asset(null, "3.99"), resources));
		assertEquals("from 3.49 EUR", ContextCompat.formatPrice(asset(null, "4.49", "3.49"), resources));
		assertEquals("Cinema Pack or 2.99 EUR", ContextCompat.formatPrice(asset("Cinema Pack", "2.99"), resources));
		assertEquals("Cinema Pack or from 2.99 EUR", ContextCompat.formatPrice(asset("Cinema Pack", "3.99", "2.99"), resources));
		// no rental, or none with a price that parses: the subscriptions alone
		assertEquals("Online Pack", ContextCompat.formatPrice(asset("Online Pack"), resources));
		assertEquals("", ContextCompat.formatPrice(asset(null, "n/a"), resources));
	}
}
