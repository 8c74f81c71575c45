/*
 * Checks under Robolectric that the manifest's application class is the one that starts, and that
 * four resource ids written as numeric literals still resolve.
 */
package com.calmetra.companionapp.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CompanionApplicationTest {

	@Test
	public void manifestApplicationStartsAndPinnedIdsResolve() {
		// RuntimeEnvironment gives the application that Robolectric built from the manifest, so
		// this fails if the manifest names another class.
		assertTrue(RuntimeEnvironment.getApplication() instanceof CompanionApplication);
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		// ids that the code uses as numeric literals, one of each pinned type
		assertEquals("asset_details_episode", resources.getResourceEntryName(2131034147));
		assertEquals("white", resources.getResourceEntryName(2131230906));
		assertEquals("epg_grid_now_text_size", resources.getResourceEntryName(2131296401));
		// The drawable id is checked by decoding it: a null bitmap fails the check.
		assertNotNull(BitmapFactory.decodeResource(resources, 2130837848));
	}
}
